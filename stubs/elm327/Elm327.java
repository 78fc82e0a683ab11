package elm327;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for an ELM327 OBD-II adapter with a car behind it (a device). Attached to a pair of
 * streams, it answers each request ending in "\r" as the adapter would, from the values its user
 * sets: AT commands, mode 01 PIDs, the fault lists of modes 03, 07 and 0A, 04 (clear) and 0902
 * (VIN). An unset PID is "NO DATA", an unknown command "?"; every reply ends with "\r\r>".
 */
public class Elm327 {
    public String version = "ELM327 v1.5";
    public String protocol = "AUTO, ISO 15765-4 (CAN 11/500)";
    public String vin = "1G1JC5444R7252367";

    /** Raw data bytes of each mode 01 PID. */
    public final Map<Integer, int[]> pids = new TreeMap<>();
    /** Two-byte fault codes: stored (03), pending (07) and permanent (0A). */
    public final List<Integer> stored = new ArrayList<>();
    public final List<Integer> pending = new ArrayList<>();
    public final List<Integer> permanent = new ArrayList<>();
    /** Every request received, in order. */
    public final List<String> requests = new ArrayList<>();

    public boolean echo = true;
    public Thread thread;

    public synchronized void setPid(int pid, int... bytes) {
        pids.put(pid, bytes);
    }

    /** Answers the requests read from {@code in} on {@code out}, until stopped or the streams fail. */
    public void attach(final InputStream in, final OutputStream out) {
        thread = new Thread("ELM327") {
            @Override
            public void run() {
                StringBuilder request = new StringBuilder();
                try {
                    while (true) {
                        /* A pipe's reader is woken late unless its writer flushes: look often */
                        if (in.available() == 0) {
                            Thread.sleep(2);
                            continue;
                        }
                        int c = in.read();
                        if (c == -1) {
                            break;
                        }
                        if (c != '\r') {
                            request.append((char) c);
                            continue;
                        }
                        String command = request.toString();
                        request.setLength(0);
                        boolean echoed = echo;
                        String reply = answer(command);
                        out.write(((echoed ? command + "\r" : "") + reply + "\r\r>").getBytes());
                        out.flush();
                    }
                } catch (IOException | InterruptedException e) {
                    // the link is gone, or the adapter was stopped
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
    }

    /** Unplugs the adapter: it answers no more and the link breaks. */
    public void stop() {
        thread.interrupt();
    }

    public synchronized String answer(String command) {
        String cmd = command.replace(" ", "").trim().toUpperCase();
        requests.add(cmd);
        if (cmd.equals("ATZ")) {
            echo = true;
            return version;
        } else if (cmd.equals("ATE0") || cmd.equals("ATE1")) {
            echo = cmd.endsWith("1");
            return "OK";
        } else if (cmd.startsWith("ATSP")) {
            return "OK";
        } else if (cmd.equals("ATDP")) {
            return protocol;
        } else if (cmd.equals("0902")) {
            StringBuilder reply = new StringBuilder("49 02 01");
            for (char ch : vin.toCharArray()) {
                reply.append(String.format(" %02X", (int) ch));
            }
            return reply.toString();
        } else if (cmd.equals("0100")) {
            long supported = 0;
            for (int pid : pids.keySet()) {
                if (pid >= 1 && pid <= 0x20) {
                    supported |= 1L << (32 - pid);
                }
            }
            return bytes(0x41, 0x00, (int) (supported >> 24) & 0xFF, (int) (supported >> 16) & 0xFF,
                    (int) (supported >> 8) & 0xFF, (int) supported & 0xFF);
        } else if (cmd.length() == 4 && cmd.startsWith("01")) {
            int pid = Integer.parseInt(cmd.substring(2), 16);
            int[] data = pids.get(pid);
            if (data == null) {
                return "NO DATA";
            }
            int[] reply = new int[data.length + 2];
            reply[0] = 0x41;
            reply[1] = pid;
            System.arraycopy(data, 0, reply, 2, data.length);
            return bytes(reply);
        } else if (cmd.equals("03")) {
            return codes(0x43, stored);
        } else if (cmd.equals("07")) {
            return codes(0x47, pending);
        } else if (cmd.equals("0A")) {
            return codes(0x4A, permanent);
        } else if (cmd.equals("04")) {
            stored.clear();
            pending.clear();
            return "44";
        }
        return "?";
    }

    public static String codes(int mode, List<Integer> codes) {
        int[] reply = new int[2 + 2 * codes.size()];
        reply[0] = mode;
        reply[1] = codes.size();
        for (int i = 0; i < codes.size(); i++) {
            reply[2 + 2 * i] = codes.get(i) >> 8;
            reply[3 + 2 * i] = codes.get(i) & 0xFF;
        }
        return bytes(reply);
    }

    public static String bytes(int... values) {
        StringBuilder text = new StringBuilder();
        for (int value : values) {
            text.append(text.length() == 0 ? "" : " ").append(String.format("%02X", value));
        }
        return text.toString();
    }
}
