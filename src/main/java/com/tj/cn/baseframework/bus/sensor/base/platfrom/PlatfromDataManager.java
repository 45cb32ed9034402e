/*
 * Singleton that stores lists as serialized object arrays in files under the app default path, and
 * reads them back. writeObject replaces the whole file with the list's contents. readObjectForList
 * returns the array as a list, or null when the file is absent or unreadable. deleteFile empties a
 * file rather than removing it. No method throws; failures are logged and reported by the return
 * value.
 */
package com.tj.cn.baseframework.bus.sensor.base.platfrom;

import android.util.Log;

import com.tj.cn.commonutils.AppEnvironment;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;

public class PlatfromDataManager {
    private static final String TAG = "PlatfromDataManager";
    private static PlatfromDataManager instance;
    /**
     * File names begin with a slash and are appended directly to _path.
     */
    public final static String colorsVCV = "/colorVCV.dat";
    public final static String colorsCount = "/colorCount.dat";
    private String _path;

    /**
     * init is synchronized but getInstance is not; both create the same default-path instance on
     * first use.
     */
    public static synchronized void init() {
        if (instance == null) {
            instance = new PlatfromDataManager(AppEnvironment.getDefaultPath());
        }
    }

    public static PlatfromDataManager getInstance() {
        if (instance == null) {
            instance = new PlatfromDataManager(AppEnvironment.getDefaultPath());
        }
        return instance;
    }

    private PlatfromDataManager(String path) {
        _path = path;
    }


    public <T> boolean writeObject(List<T> elements, String appendFile) {
        boolean writeSuccess = false;
        // The list is copied to an Object[] and written as one object, so every element must be
        // Serializable, or writeObject throws and false is returned.
        Object[] objects = elements.toArray();
        try {
            File file = new File(_path + appendFile);
            // Opened without append, so each write replaces the previous contents of the file.
            try (FileOutputStream fos = new FileOutputStream(file);
                 ObjectOutputStream obj = new ObjectOutputStream(fos)) {
                obj.writeObject(objects);
                obj.flush();
                writeSuccess = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "writeObject Exception:" + e.getMessage());
        }
        return writeSuccess;
    }

    public <E> List<E> readObjectForList(String appendFile) {

        try {
            File file = new File(_path + appendFile);
            if (file.exists()) {
                try (FileInputStream fis = new FileInputStream(file);
                     ObjectInputStream obj = new ObjectInputStream(fis)) {
                    Object[] objects = (Object[]) obj.readObject();
                    // The cast is unchecked, so a wrong element type only fails when an element is
                    // used; the result is fixed-size, so add or remove throws.
                    return Arrays.asList((E[]) objects);
                }
            } else {
                LogToFile.d(TAG, appendFile + "文件不存在");
            }
        } catch (Exception e) {
            Log.e(TAG, "readObjectForList Exception:" + e.getMessage());
        }
        // Reached for a missing file or any read error, so callers must handle null.
        return null;
    }

    public boolean deleteFile(String fileName) {
        FileWriter fw = null;
        boolean beDel = false;
        try {
            // Truncates the file to empty instead of removing it; reading it afterwards fails at
            // the stream header and readObjectForList returns null.
            fw = new FileWriter(_path + fileName);
            fw.write("");
            fw.flush();
            fw.close();
            beDel = true;
        } catch (IOException e) {
            e.printStackTrace();
            beDel = false;
        }
        return beDel;
    }
}
