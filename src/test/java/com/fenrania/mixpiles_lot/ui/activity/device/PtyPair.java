/*
 * Starts socat to link two pseudo-terminals, reads their device paths from its log, and keeps the
 * process running until close destroys it.
 */
package com.fenrania.mixpiles_lot.ui.activity.device;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/** Two linked pseudo-terminals (socat): the app opens one end as its serial port, a stand-in the other. */
public class PtyPair {
    public final String app, peer;
    private final Process socat;

    public PtyPair() throws IOException {
        socat = new ProcessBuilder("socat", "-d", "-d", "pty,raw,echo=0", "pty,raw,echo=0").start();
        BufferedReader err = new BufferedReader(new InputStreamReader(socat.getErrorStream()));
        String[] ends = new String[2];
        // With -d -d, socat logs each terminal on stderr as "PTY is <path>". The counter i
        // advances only on such a line, and a null line means socat exited first.
        for (int i = 0; i < 2; ) {
            String line = err.readLine();
            if (line == null) throw new IOException("socat gave no terminals");
            int at = line.indexOf("PTY is ");
            if (at >= 0) ends[i++] = line.substring(at + 7).trim();
        }
        app = ends[0];
        peer = ends[1];
    }

    public void close() {
        socat.destroy();
    }
}
