/*
 * Carries the adapter link over a TCP socket while keeping BluetoothService's state, messages and
 * receive path. connect starts a WifiThread that opens the socket, then hands each received byte
 * except newlines to receive. write and stop reach that socket through wifiThread, which they read
 * or replace under the service's monitor. A thread no longer held in wifiThread stays silent when
 * it fails or ends.
 */
package app.dashboard;

import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The WiFi link to the adapter: a TCP connection, with BluetoothService's calls
 * (write, startReading, stop) and handler messages.
 */
public class WifiService extends BluetoothService {

    public WifiService.WifiThread wifiThread;

    public WifiService(Handler handler) {
        super(handler);
    }

    /****************************************************************************
     *  !!! Start the thread that connects to the adapter and reads from it     *
     ****************************************************************************/
    public synchronized void connect(String host, int port) {
        wifiThread = new WifiThread(host, port);
        wifiThread.start();
        // State 2 is set right after start, while the thread may still be connecting; the thread
        // itself moves to 3 once both streams exist.
        setState(2);
    }

    @Override
    public synchronized void stop() {
        // Closing the socket makes the thread's blocked read fail, but the loop's check takes this
        // same monitor, so it finds wifiThread already null and reports no lost connection.
        if (wifiThread != null) {
            wifiThread.cancel();
            wifiThread = null;
        }
        setState(0);
    }

    @Override
    public void write(byte[] out) {
        WifiService.WifiThread thread;
        synchronized (this) {
            // Bytes are sent only in state 3, and the socket is written outside the lock so a slow
            // write does not hold up stop or connect.
            if (state != 3) return;
            thread = wifiThread;
        }
        try {
            thread.outStream.write(out);
        } catch (IOException e) {
        }
    }

    public class WifiThread extends Thread {
        public final String host;
        public final int port;
        public final Socket socket = new Socket();
        public OutputStream outStream;

        public WifiThread(String host, int port) {
            this.host = host;
            this.port = port;
        }

        public void run() {
            setName("WifiThread");
            InputStream inStream;
            try {
                socket.connect(new InetSocketAddress(host, port), 5000);
                inStream = socket.getInputStream();
                outStream = socket.getOutputStream();
            } catch (IOException e) {
                cancel();
                if (wifiThread == this) {
                    setState(0);
                    sendText(5, "toast", "Unable to connect device");
                }
                return;
            }
            bytesRead = 0;
            sendText(4, "device_name", host + ":" + port);
            setState(3);

            while (true) {
                int data_byte;
                try {
                    data_byte = inStream.read();
                } catch (IOException e) {
                    data_byte = -1;
                }
                if (data_byte == -1) {
                    // The adapter closed the connection, or it was stopped
                    synchronized (WifiService.this) {
                        if (wifiThread == this) {
                            connectionLost();
                        }
                    }
                    break;
                }
                // Newline bytes (10) are never passed to receive.
                if (data_byte != 10) {
                    receive(data_byte);
                }
            }
        }

        public void cancel() {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }
}
