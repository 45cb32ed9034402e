/*
 * Stand-in for com.tp.tpservice.TPServiceManager, the receiver vendor's CORS service SDK that
 * BDStarSdkChannel/BDStartSdkTransceiver use (not served by any registry). A plain stand-in: it
 * speaks NTRIP 1 over a real TCP connection to the host and port of the settings, with the SDK
 * account (ak/as) as the user and password and the SDK mount point, so a caster (such as
 * standin.NtripCaster) serves it. Return codes are those of BDStarSdkStateEnum: 0 OK,
 * 3042 incomplete login parameters, 5001 SDK not loaded, 6002 no connection, 1001 no reply,
 * 3002 account or password refused, 3027 no such mount point.
 */
package com.tp.tpservice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class TPServiceManager {
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final int REPLY_TIMEOUT_MS = 5000;

    private static final TPServiceManager INSTANCE = new TPServiceManager();

    private boolean loaded;
    private String user;
    private String pwd;
    private String mountpoint;
    private Socket socket;

    public static TPServiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void loadSDK() {
        loaded = true;
    }

    /**
     * Keeps the account for connectService. deviceId, the frequency and the authentication type
     * travel in no NTRIP field, so they are only checked for presence.
     */
    public synchronized int initSDK(String user, String pwd, String deviceId, String mountpoint, int frequency, int authType) {
        if (!loaded) {
            return 5001;
        }
        if (isEmpty(user) || isEmpty(pwd) || isEmpty(mountpoint)) {
            return 3042;
        }
        this.user = user;
        this.pwd = pwd;
        this.mountpoint = mountpoint;
        return 0;
    }

    public synchronized int connectService(String host, int port) {
        if (isEmpty(user)) {
            return 3042;
        }
        closeSocket();
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            s.setSoTimeout(REPLY_TIMEOUT_MS);
            String auth = Base64.getEncoder().encodeToString((user + ":" + pwd).getBytes(StandardCharsets.UTF_8));
            String request = "GET /" + mountpoint + " HTTP/1.0\r\n"
                    + "User-Agent: NTRIP TPService\r\n"
                    + "Authorization: Basic " + auth + "\r\n\r\n";
            OutputStream out = s.getOutputStream();
            out.write(request.getBytes(StandardCharsets.US_ASCII));
            out.flush();
            String status = readLine(s.getInputStream());
            int code;
            if (status == null) {
                code = 1001;
            } else if (status.startsWith("ICY 200")) {
                code = 0;
            } else if (status.contains("401")) {
                code = 3002;
            } else if (status.startsWith("SOURCETABLE")) {
                code = 3027;
            } else {
                code = 1001;
            }
            if (code != 0) {
                s.close();
                return code;
            }
            s.setSoTimeout(0);
            socket = s;
            return 0;
        } catch (IOException e) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
            return 6002;
        }
    }

    /** Writes one GGA sentence, ending it with CR LF when it does not end so already. */
    public void sendGGA(String gga) throws IOException {
        Socket s = socket;
        if (s == null) {
            throw new IOException("service not connected");
        }
        String line = gga.endsWith("\r\n") ? gga : gga.trim() + "\r\n";
        OutputStream out = s.getOutputStream();
        out.write(line.getBytes(StandardCharsets.US_ASCII));
        out.flush();
    }

    /** The correction bytes received since the last call, or null when none have arrived. */
    public byte[] getRtcm() throws IOException {
        Socket s = socket;
        if (s == null) {
            return null;
        }
        InputStream in = s.getInputStream();
        int available = in.available();
        if (available <= 0) {
            return null;
        }
        byte[] buf = new byte[available];
        int n = in.read(buf);
        if (n <= 0) {
            return null;
        }
        if (n < available) {
            byte[] part = new byte[n];
            System.arraycopy(buf, 0, part, 0, n);
            return part;
        }
        return buf;
    }

    public synchronized void stopSDK() {
        closeSocket();
    }

    private void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }

    /** Reads the status line byte by byte, so the correction bytes after it stay in the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                break;
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        return new String(line.toByteArray(), StandardCharsets.US_ASCII);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
