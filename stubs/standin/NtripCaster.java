/*
 * Stand-in for the NTRIP caster that CrosServer/NtripDevice (corrections) and DiffDeviceActivity ("get", the
 * mount list) talk to over TCP: a small working NTRIP 1 caster.
 *   GET / (or an unknown mount)  -> "SOURCETABLE 200 OK" headers, one "STR;<mount>;..." line per mount point and
 *                                   "ENDSOURCETABLE", written in one piece, then the connection is closed.
 *   GET /<mount> with "Authorization: Basic base64(user:pass)" matching -> "ICY 200 OK\r\n", then the bytes of
 *                                   the RTCM file, one chunk a second, looping at the end of the file. Chunks
 *                                   end on RTCM3 frame boundaries when the file is RTCM3 (0xD3 frames), else
 *                                   they are plain 1024-byte pieces.
 *   wrong or missing credentials -> "HTTP/1.0 401 Unauthorized" and close.
 * Lines the client sends after the request that are NMEA GGA sentences ($..GGA) are kept (ggaLines()) and
 * appended to the log file when one is given.
 *
 * Start:  java -cp target/classes standin.NtripCaster <port> <user:pass> <mount1,mount2> <rtcm-file> [gga-log]
 * In a test:  NtripCaster c = NtripCaster.start(0, "u:p", "MP1,MP2", rtcmPath, null); c.getPort(); c.stop();
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class NtripCaster {
    private static final int PLAIN_CHUNK = 1024;

    private final ServerSocket server;
    private final String credentials;
    private final List<String> mounts;
    private final List<byte[]> chunks;
    private final String ggaLog;
    private final List<String> ggaLines = Collections.synchronizedList(new ArrayList<String>());
    private final List<Socket> clients = Collections.synchronizedList(new ArrayList<Socket>());
    private volatile boolean running = true;

    public static void main(String[] args) throws IOException {
        if (args.length < 4 || args.length > 5) {
            System.err.println("usage: java -cp target/classes standin.NtripCaster <port> <user:pass> <mount1,mount2> <rtcm-file> [gga-log]");
            System.exit(2);
        }
        NtripCaster caster = start(Integer.parseInt(args[0]), args[1], args[2], args[3], args.length == 5 ? args[4] : null);
        System.out.println("NtripCaster listening on port " + caster.getPort());
    }

    public static NtripCaster start(int port, String userPass, String mountList, String rtcmFile, String ggaLog) throws IOException {
        return new NtripCaster(port, userPass, mountList, Files.readAllBytes(Paths.get(rtcmFile)), ggaLog);
    }

    private NtripCaster(int port, String userPass, String mountList, byte[] rtcm, String ggaLog) throws IOException {
        this.credentials = userPass;
        this.mounts = new ArrayList<String>();
        for (String m : mountList.split(",")) {
            if (!m.trim().isEmpty()) {
                mounts.add(m.trim());
            }
        }
        this.chunks = chunk(rtcm);
        this.ggaLog = ggaLog;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(port));
        Thread accept = new Thread(this::acceptLoop, "ntrip-accept");
        accept.setDaemon(false);
        accept.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The GGA sentences received so far, oldest first. */
    public List<String> ggaLines() {
        synchronized (ggaLines) {
            return new ArrayList<String>(ggaLines);
        }
    }

    public void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        synchronized (clients) {
            for (Socket s : clients) {
                try {
                    s.close();
                } catch (IOException ignored) {
                    // closing anyway
                }
            }
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                final Socket s = server.accept();
                clients.add(s);
                Thread t = new Thread(() -> serve(s), "ntrip-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) {
                    System.err.println("accept: " + e);
                }
            }
        }
    }

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            List<String> header = new ArrayList<String>();
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                header.add(line);
            }
            if (header.isEmpty()) {
                return;
            }
            String[] request = header.get(0).split(" ");
            String path = request.length > 1 ? request[1] : "/";
            String mount = path.startsWith("/") ? path.substring(1) : path;
            if (!request[0].equals("GET") || mount.isEmpty() || !mounts.contains(mount)) {
                out.write(sourceTable());
                out.flush();
                return;
            }
            if (!authorized(header)) {
                out.write(("HTTP/1.0 401 Unauthorized\r\nServer: NTRIP standin\r\n"
                        + "WWW-Authenticate: Basic realm=\"/" + mount + "\"\r\nContent-Type: text/plain\r\n"
                        + "Connection: close\r\n\r\n401 Unauthorized\r\n").getBytes(StandardCharsets.US_ASCII));
                out.flush();
                return;
            }
            out.write("ICY 200 OK\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            Thread reader = new Thread(() -> keepGga(in), "ntrip-gga");
            reader.setDaemon(true);
            reader.start();
            int i = 0;
            while (running && !s.isClosed() && !chunks.isEmpty()) {
                out.write(chunks.get(i));
                out.flush();
                i = (i + 1) % chunks.size();
                Thread.sleep(1000);
            }
        } catch (IOException | InterruptedException e) {
            // client gone
        } finally {
            clients.remove(s);
            try {
                s.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    private void keepGga(InputStream in) {
        try {
            String line;
            while ((line = readLine(in)) != null) {
                String l = line.trim();
                if (l.startsWith("$") && l.length() > 6 && l.substring(3, 6).equals("GGA")) {
                    ggaLines.add(l);
                    if (ggaLog != null) {
                        synchronized (this) {
                            try (FileOutputStream f = new FileOutputStream(ggaLog, true)) {
                                f.write((l + "\n").getBytes(StandardCharsets.US_ASCII));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            // client gone
        }
    }

    private boolean authorized(List<String> header) {
        for (String h : header) {
            int colon = h.indexOf(':');
            if (colon < 0 || !h.substring(0, colon).trim().equalsIgnoreCase("Authorization")) {
                continue;
            }
            String value = h.substring(colon + 1).trim();
            if (!value.toLowerCase(Locale.ROOT).startsWith("basic ")) {
                return false;
            }
            try {
                String decoded = new String(Base64.getDecoder().decode(value.substring(6).trim()), StandardCharsets.UTF_8);
                return decoded.equals(credentials);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        return false;
    }

    private byte[] sourceTable() {
        StringBuilder body = new StringBuilder();
        for (String m : mounts) {
            body.append("STR;").append(m).append(';').append(m)
                    .append(";RTCM 3.2;1004(1),1012(1),1006(10);2;GPS+GLO;NTRIP;CHN;0.00;0.00;1;0;standin;none;B;N;9600;\r\n");
        }
        body.append("ENDSOURCETABLE\r\n");
        byte[] b = body.toString().getBytes(StandardCharsets.US_ASCII);
        String head = "SOURCETABLE 200 OK\r\nServer: NTRIP standin\r\nContent-Type: text/plain\r\nContent-Length: "
                + b.length + "\r\n\r\n";
        byte[] h = head.getBytes(StandardCharsets.US_ASCII);
        byte[] all = Arrays.copyOf(h, h.length + b.length);
        System.arraycopy(b, 0, all, h.length, b.length);
        return all;
    }

    /** RTCM3 frames (D3, 6 reserved bits + 10-bit length, payload, CRC24) grouped up to ~1 KB; else plain pieces. */
    static List<byte[]> chunk(byte[] data) {
        List<byte[]> frames = new ArrayList<byte[]>();
        int i = 0;
        boolean rtcm = data.length > 0;
        while (i < data.length) {
            if ((data[i] & 0xFF) != 0xD3 || i + 3 > data.length) {
                rtcm = false;
                break;
            }
            int len = ((data[i + 1] & 0x03) << 8) | (data[i + 2] & 0xFF);
            int end = i + 3 + len + 3;
            if (end > data.length) {
                rtcm = false;
                break;
            }
            frames.add(Arrays.copyOfRange(data, i, end));
            i = end;
        }
        List<byte[]> chunks = new ArrayList<byte[]>();
        if (!rtcm) {
            for (int p = 0; p < data.length; p += PLAIN_CHUNK) {
                chunks.add(Arrays.copyOfRange(data, p, Math.min(data.length, p + PLAIN_CHUNK)));
            }
            return chunks;
        }
        ByteArrayOutputStream group = new ByteArrayOutputStream();
        for (byte[] f : frames) {
            if (group.size() > 0 && group.size() + f.length > PLAIN_CHUNK) {
                chunks.add(group.toByteArray());
                group.reset();
            }
            group.write(f, 0, f.length);
        }
        if (group.size() > 0) {
            chunks.add(group.toByteArray());
        }
        return chunks;
    }

    /** One line without its CR/LF; null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                b.write(c);
            }
        }
        if (c < 0 && b.size() == 0) {
            return null;
        }
        return new String(b.toByteArray(), StandardCharsets.US_ASCII);
    }
}
