/*
 * Stand-in for android.serialport.SerialPortFinder of the serial-port library, which no registry
 * serves. Lists this machine's serial devices: /dev/tty followed by a letter (ttyS0, ttyUSB0...),
 * then the pseudo-terminals /dev/pts/<n> that stand in for ports (one end of a pair, e.g. from socat).
 */
package android.serialport;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SerialPortFinder {
    public String[] getAllDevices() {
        List<String> devices = new ArrayList<>();
        String[] names = new File("/dev").list();
        if (names != null) {
            for (String name : names) {
                if (name.matches("tty[A-Za-z].*")) devices.add("/dev/" + name);
            }
        }
        Collections.sort(devices);
        String[] pts = new File("/dev/pts").list();
        if (pts != null) {
            List<String> terminals = new ArrayList<>();
            for (String name : pts) {
                if (name.matches("[0-9]+")) terminals.add(name);
            }
            Collections.sort(terminals, (a, b) -> Integer.parseInt(a) - Integer.parseInt(b));
            for (String name : terminals) devices.add("/dev/pts/" + name);
        }
        return devices.toArray(new String[0]);
    }
}
