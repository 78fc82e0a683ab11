package c.c.a;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for FTDI's D2xx USB driver, a device library that no registry serves. It lists and
 * opens the devices attached to it; a device is a pair of streams, attached by a try or a test.
 */
public class b_2 {
    /** A device's description: chip type and serial number. */
    public static class e {
        public int c;
        public String h;
    }

    /** The driver failed. */
    public static class c_2 extends Exception {
        public c_2(String message) {
            super(message);
        }
    }

    /** An open device. */
    public static class Device {
        public final e info = new e();
        public final InputStream in;
        public final OutputStream out;
        public int baudRate;

        Device(String serial, int chipType, InputStream in, OutputStream out) {
            info.h = serial;
            info.c = chipType;
            this.in = in;
            this.out = out;
        }

        public void setBaudRate(int baudRate) {
            this.baudRate = baudRate;
        }

        /** Writes the bytes; -1 once the device is gone. */
        public int write(byte[] data) {
            try {
                out.write(data);
                out.flush();
                return data.length;
            } catch (IOException ex) {
                return -1;
            }
        }

        /** Waits for bytes and returns how many were read; -1 once the device is gone. */
        public int read(byte[] data) {
            try {
                return in.read(data);
            } catch (IOException ex) {
                return -1;
            }
        }

        public void close() {
            try {
                in.close();
                out.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static final b_2 instance = new b_2();
    public final List<Device> devices = new ArrayList<>();

    public static b_2 b(Context context) throws c_2 {
        return instance;
    }

    /** Plugs in a device that reads from {@code fromDevice} and writes to {@code toDevice}. */
    public static void attach(String serial, int chipType, InputStream fromDevice, OutputStream toDevice) {
        synchronized (instance) {
            instance.devices.add(new Device(serial, chipType, fromDevice, toDevice));
        }
    }

    /** The number of attached devices. */
    public synchronized int a(Context context) {
        return devices.size();
    }

    /** Fills {@code list} with the descriptions of the first {@code count} devices. */
    public synchronized int a(int count, e[] list) {
        int n = Math.min(count, devices.size());
        for (int i = 0; i < n; i++) {
            list[i] = devices.get(i).info;
        }
        return n;
    }

    /** The attached device with this serial number, or null. */
    public synchronized Device openBySerialNumber(Context context, String serial) {
        for (Device device : devices) {
            if (device.info.h.equals(serial)) {
                return device;
            }
        }
        return null;
    }
}
