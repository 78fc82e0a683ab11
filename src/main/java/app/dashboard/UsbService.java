/*
 * Connects to a USB device by serial number and plugs it into the BluetoothService state machine.
 * connect sets state 2, opens the device at 38400 baud, starts a UsbThread that passes received
 * bytes to receive, reports the device name and sets state 3; a failed open and stop both set
 * state 0.
 */
package app.dashboard;

import android.content.Context;
import android.os.Handler;

import c.c.a.b_2;

/**
 * The USB link to the adapter: an FTDI device opened through the D2xx driver by its serial
 * number, with BluetoothService's calls (write, startReading, stop) and handler messages.
 */
public class UsbService extends BluetoothService {

    public static final int BAUD_RATE = 38400;

    public b_2.Device device;
    public UsbService.UsbThread usbThread;

    public UsbService(Handler handler) {
        super(handler);
    }

    /****************************************************************************
     *  !!! Open the device and start the thread that reads from it             *
     ****************************************************************************/
    public synchronized void connect(Context context, String serial) {
        setState(2);
        b_2.Device opened = null;
        try {
            // A driver exception leaves opened null and is handled the same way as having no
            // device with that serial.
            opened = b_2.b(context).openBySerialNumber(context, serial);
        } catch (b_2.c_2 e) {
        }
        if (opened == null) {
            setState(0);
            sendText(5, "toast", "Unable to connect device");
            return;
        }
        opened.setBaudRate(BAUD_RATE);
        device = opened;
        bytesRead = 0;
        usbThread = new UsbThread(opened);
        usbThread.start();
        sendText(4, "device_name", serial);
        setState(3);
    }

    @Override
    public synchronized void stop() {
        if (usbThread != null) {
            usbThread = null;
            device.close();
        }
        setState(0);
    }

    @Override
    public void write(byte[] out) {
        b_2.Device target;
        synchronized (this) {
            // State and device are read under the lock, but the write itself runs outside it so a
            // slow device does not hold up connect or stop.
            if (state != 3) return;
            target = device;
        }
        target.write(out);
    }

    public class UsbThread extends Thread {
        public final b_2.Device device;

        public UsbThread(b_2.Device device) {
            this.device = device;
        }

        public void run() {
            setName("UsbThread");
            byte[] data = new byte[64];
            while (true) {
                int n = device.read(data);
                if (n < 0) {
                    // The device is gone, or it was closed
                    if (usbThread == this) {
                        // Only the current thread reports a lost connection; once stop clears
                        // usbThread or a reconnect replaces it, this old thread exits quietly.
                        connectionLost();
                    }
                    break;
                }
                for (int i = 0; i < n; i++) {
                    // Byte 10 is a line feed; it is dropped so receive never sees it.
                    if (data[i] != 10) {
                        receive(data[i]);
                    }
                }
            }
        }
    }
}
