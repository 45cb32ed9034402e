/*
 * Stand-in for the peers that only take bytes: the radio modem and the Trans output (RadioServer, TransServer,
 * fed the RTCM bytes bridged from CROS/SDKCORS) when set to a TCP transport. A TCP listener that appends
 * everything that arrives, from any number of connections, to a file.
 *
 * Start:  java -cp target/classes standin.Sink <port> <out-file>
 * In a test:  Sink s = Sink.start(0, outPath); s.getPort(); s.received(); s.stop();
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Sink {
    private final ServerSocket server;
    private final FileOutputStream file;
    private final ByteArrayOutputStream kept = new ByteArrayOutputStream();
    private final List<Socket> clients = Collections.synchronizedList(new ArrayList<Socket>());
    private volatile boolean running = true;

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java -cp target/classes standin.Sink <port> <out-file>");
            System.exit(2);
        }
        Sink sink = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Sink listening on port " + sink.getPort());
    }

    public static Sink start(int port, String outFile) throws IOException {
        return new Sink(port, outFile);
    }

    private Sink(int port, String outFile) throws IOException {
        file = new FileOutputStream(outFile, true);
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(port));
        Thread accept = new Thread(this::acceptLoop, "sink-accept");
        accept.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Everything received since the start. */
    public synchronized byte[] received() {
        return kept.toByteArray();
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
        synchronized (this) {
            try {
                file.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                final Socket s = server.accept();
                clients.add(s);
                Thread t = new Thread(() -> keep(s), "sink-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) {
                    System.err.println("accept: " + e);
                }
            }
        }
    }

    private void keep(Socket s) {
        byte[] buf = new byte[4096];
        try {
            InputStream in = s.getInputStream();
            int n;
            while ((n = in.read(buf)) > 0) {
                synchronized (this) {
                    kept.write(buf, 0, n);
                    if (running) {
                        file.write(buf, 0, n);
                        file.flush();
                    }
                }
            }
        } catch (IOException e) {
            // peer gone
        } finally {
            clients.remove(s);
            try {
                s.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }
}
