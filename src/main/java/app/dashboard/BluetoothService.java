package app.dashboard;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.UUID;

/**
 * Owns one Bluetooth serial link and reports to the UI only through the Handler. The what codes
 * are 1 for a state change (arg1 is the new state), 2 for read data (obj is a byte[]), 4 for the
 * device name and 5 for toast text.
 */
public class BluetoothService {

	/**
	 * Standard Serial Port Profile UUID. The remote device must advertise this service for the
	 * first connect attempt to succeed.
	 */
	public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
    public final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    public final Handler handler; // Handler to pass messages to the activity
    // States: 0 none, 2 connecting, 3 connected, 5 connection lost
    public int state = 0;
    public BluetoothService.ConnectThread connectThread;
    public BluetoothService.ConnectedThread connectedThread;
    public BluetoothService.ReadingThread readingThread;
    /**
     * Number of bytes stored in buffer, always between 0 and 1023. The connected thread raises it
     * via receive(), and ReadingThread and each new ConnectedThread reset it.
     */
    public volatile int bytesRead = 0;
    public byte[] buffer = new byte[1024];

    /****************************************************************************
     *  !!! Constructor														    *
     *  !!! Set the Handler used for the message passing interface              *
     ****************************************************************************/
    public BluetoothService(Handler handler) {
        this.handler = handler;
    }

    /****************************************************************************
     *  !!! Set the current connection state and send a message to the Handler  *
     ****************************************************************************/
    public final synchronized void setState(int newState) {
        // Every state change posts a message to the UI, even a repeat of the same state.
        state = newState;
        // Message 1: connection state changed
        handler.obtainMessage(1, newState, -1).sendToTarget();
    }

    /****************************************************************************
     *  !!! Start the ConnectThread to initiate a connection to a remote device *
     ***************************************************************************/
    public synchronized void connect(BluetoothDevice device) {

		// !!! Cancel any thread attempting to make a connection or an existing socket is running

		if (state == 2) {
			// A pending attempt is cancelled only while the state is still 2; an existing
			// connection below is always dropped.
			if (connectThread != null) {
				connectThread.cancel();
				connectThread = null;
			}
		}

		if (connectedThread != null) {
			connectedThread.cancel();
			connectedThread = null;
		}

		// !!! Start the thread to connect with the given device

		connectThread = new ConnectThread(device);
        // State 2 is posted after the thread starts, but the thread sleeps one second before
        // dialling, so the state normally reaches the UI before any outcome.
        connectThread.start();
	    setState(2);
    }

    /**********************************************************************
     *  !!! New connection has been established									*
     *  !!! Cancel the thread that was used to make the connection		*
     *  !!! Start the thread to run the connection and manage any 		*
     *  !!! transactions														*
     **********************************************************************/
    public synchronized void connected(BluetoothSocket socket, BluetoothDevice
      device) {

        // !!! Cancel the connection thread at the end of its lifecycle

        if (connectThread != null) {
            // ConnectThread clears connectThread before calling here, so this cancel does not
            // close the socket being handed over.
            connectThread.cancel();
            connectThread = null;
        }

        // !!! Cancel any thread currently running a connection

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        // !!! Start the thread to manage the connection and perform transactions

       	connectedThread = new ConnectedThread(socket);
        // The device name (what 4) is sent before the state 3 message.
        connectedThread.start();

        // !!! Send the name of the connected device back to the UI Activity

        sendText(4, "device_name", device.getName());

	    setState(3);
    }

    /****************************************************************************
     *  !!! Stop all threads																				*
     ****************************************************************************/
    public synchronized void stop() {
        if (connectThread != null) {
            connectThread.cancel();
	        connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        setState(0);
    }

    /**
     * Data is dropped without notice unless the state is 3.
     */
    public void write(byte[] out) {
        // !!! Create temporary object

        BluetoothService.ConnectedThread thread;
        synchronized (this) {
            if (state != 3) return;
            // Only the reference is taken under the lock, so a blocking socket write does not hold
            // up connect(), stop() or receive().
            thread = connectedThread;
        }
        // !!! Perform the write unsynchronized

        thread.write(out);
    }

    public synchronized void startReading (int expectedBytes, int timeOut) {
        // !!! Cancel any running reading thread
        if (readingThread != null){
            readingThread.cancel();
            readingThread = null;
        }
        // !!! Start a thread that waits for the expected bytes or the timeout

        readingThread = new ReadingThread(expectedBytes, timeOut);
        readingThread.setName("ReadingOBDII");
        readingThread.start();
    }


    /****************************************************************************
     *  !!! Connect thread 																				*
     ****************************************************************************/

    public class ConnectThread extends Thread {

        /**
         * Dials one device in the background. On success it hands the socket to connected(); on
         * failure it posts state 0 and a toast.
         */
        public BluetoothSocket socket;
        public final BluetoothDevice device;

        public ConnectThread(BluetoothDevice device) {
            this.device = device;
        }

        public void run() {
	        setName("ConnectThread");
            // A running discovery slows down an RFCOMM connect, so it is stopped first.
            adapter.cancelDiscovery();

            // Wait one second before connecting
            try {
                // An interrupt only ends the delay early; the connect still goes ahead.
                Thread.sleep(1000);
            }catch(InterruptedException e) {
            }

            try {

                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();

                // !!! Reset the ConnectThread because we're done

                synchronized (BluetoothService.this) {
                    // Cleared under the service lock before connected(), which would otherwise
                    // cancel this thread and close the new socket.
                    connectThread = null;
                }

                // !!! Start the connected thread

                connected(socket, device);

           /******************************************************************
            *  !!! alternate socket connection code					            *
            *  !!! creates socket via supplied method signature					*
            ******************************************************************/

            } catch (Exception e1)  {
                // socket is null if creation threw; the resulting exception is swallowed along
                // with any close error.
                try {
                    socket.close();
                } catch (Exception e3) {
                }
                socket = null;
                try {
                    // Fallback path: the hidden createRfcommSocket(int) method, found by
                    // reflection and called with channel 1, instead of a lookup by UUID.
                    Method m = device.getClass().getMethod("createRfcommSocket", new Class[] {int.class});
                    socket = (BluetoothSocket)m.invoke(device, Integer.valueOf(1));
                    socket.connect();

                    synchronized (BluetoothService.this) {
                        connectThread = null;
                    }

                    connected(socket, device);

                } catch (Exception e2) {
                    try {
                        socket.close();
                    } catch (Exception e3) {
	                }
	                // Both attempts failed, so the state returns to 0 and the UI gets a toast.
	                setState(0);
	                // Message 5: toast text
                    sendText(5, "toast", "Unable to connect device");
                    return;
                }
            }
		}
        /**
         * Closing the socket makes a blocked connect() throw, which ends run().
         */
        public void cancel() {
			try {
                socket.close();
            } catch (Exception e) {
			}
		}
	}



    /****************************************************************************
     *  !!! Connected thread																			*
     ****************************************************************************/

    public class ConnectedThread extends Thread {
        /**
         * Owns the live socket. It writes on request and feeds every received byte to receive()
         * until a read fails.
         */
        public final BluetoothSocket socket;
        public final InputStream inStream;
        public final OutputStream outStream;

		public ConnectedThread(BluetoothSocket socket) {
            this.socket = socket;
            // A new connection starts with an empty read buffer.
            bytesRead = 0;
			InputStream tmpIn = null;
            OutputStream tmpOut = null;

            // !!! Get the BluetoothSocket input and output streams

            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
			}

            inStream = tmpIn;
            outStream = tmpOut;
        }

	    public void write(byte[] buffer) {
            try {
                // Write errors are dropped; a dead link is reported only by the read loop.
                outStream.write(buffer);
            } catch (IOException e) {
            }
        }

	     public void run() {
            while (true) {
                try {
                    int data_byte = inStream.read();
                    // Line feeds (10) and end-of-stream (-1) are never stored.
                    if(data_byte == 10 || data_byte == -1){
                        // Carry on
                    }else {
                        receive(data_byte);
                    }
                 } catch (IOException e) {
                    // A socket closed by stop() or a new connection is no lost link
                    synchronized (BluetoothService.this) {
                        if (connectedThread == this) connectionLost();
                    }
                    // The thread ends on the first read error.
                    break;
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

    /****************************************************************************
     *  !!! Store a byte read from the adapter                                  *
     ****************************************************************************/
    public synchronized void receive(int data_byte) {
        // The byte goes in at the current index before the count moves. At index 1023 the count
        // wraps to 0: byte 1024 lands in buffer[1023] and byte 1025 overwrites buffer[0].
        buffer[bytesRead] = (byte) data_byte;
        if (bytesRead < (buffer.length - 1)) {

            bytesRead++;

        }else {
            // Buffer full: start again from the beginning
            bytesRead = 0;
        }
    }

    /**
     * Reached from the read loop with the service lock held. Posts the toast (what 5) before state
     * 5.
     */
    public void connectionLost() {
        sendText(5, "toast", "Device connection was lost");
        setState(5);
    }

    /****************************************************************************
     *  !!! Send a text to the UI Activity: 4 device name, 5 toast              *
     ****************************************************************************/
    public void sendText(int what, String key, String text) {
        // The Bundle carries a single string under key, which the Handler reads for this what
        // code.
        Message msg = handler.obtainMessage(what);
        Bundle bundle = new Bundle();
        bundle.putString(key, text);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

	/*****************************************
	 * Reading Thread
	 *****************************************/

	public class ReadingThread extends Thread {

		/**
		 * Waits up to timeOut milliseconds for at least expectedBytes bytes, then posts whatever
		 * has arrived as one what 2 message.
		 */
		public int expectedBytes;
		public int timeOut;

		public ReadingThread(int expectedBytes, int timeOut) {
            this.expectedBytes = expectedBytes;
            this.timeOut = timeOut;
		}

        public void cancel() {

		}

		public void run() {
            long t =System.currentTimeMillis();
			// Polls every 10 ms. For example, with expectedBytes 8 and timeOut 500 it posts as
			// soon as 8 bytes are in, or after about 500 ms with fewer, possibly none.
			while (System.currentTimeMillis() < timeOut + t) {
                try {
                    Thread.sleep(10);
                } catch (Exception e){ }
                if(bytesRead >= expectedBytes){
                    break;
                }
            }
            // Copy and reset happen under the same lock as receive(), so no byte can land between
            // them.
            synchronized (BluetoothService.this) {
                //Trim unused bytes and convert it into byte array
                byte[] output = Arrays.copyOf(buffer, bytesRead);
                //Send copy to handler (message 2: data read)
                handler.obtainMessage(2, -1, -1, output).sendToTarget();
                //Reset bytes read
                bytesRead = 0;
            }
		}
	}
}
