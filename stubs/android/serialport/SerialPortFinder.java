/*
 * Stand-in for android.serialport.SerialPortFinder of the serial-port library, which no registry
 * serves. Lists this machine's serial devices: /dev/tty followed by a letter (ttyS0, ttyUSB0...).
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
        return devices.toArray(new String[0]);
    }
}
