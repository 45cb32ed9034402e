/*
 * Copies one file to another path through NIO channels, creating the target's parent directories
 * first and reporting the outcome as a boolean instead of throwing.
 */
package com.tj.cn.commonutils.utils.fileHelper;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileManager {
    private static final String TAG = "FileManager";


    /**
     * 复制文件
     * @param sourceFile    源文件
     * @param targetFile    目标文件
     * @return  成功/失败
     */
    public static boolean CopyFile(String sourceFile, String targetFile){

        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        boolean result = false;
        // Takes everything up to and including the last '/', so "/sdcard/a/b.txt" gives
        // "/sdcard/a/"; a name with no '/' gives index -1 + 1 = 0 and an empty path, so no
        // directory is made.
        String dirPath = targetFile.substring(0, targetFile.lastIndexOf("/")+1);
        boolean isSuccessed = true;
        File dir = new File(dirPath);
        if(!dirPath.isEmpty() && !dir.exists()){
            // If the directories cannot be made, nothing is opened and the method returns false.
            isSuccessed = dir.mkdirs();
        }
        if(isSuccessed) {
            try {
                fis = new FileInputStream(sourceFile);
                fos = new FileOutputStream(targetFile);
                inChannel = fis.getChannel();
                outChannel = fos.getChannel();
                // Transfers from position 0 for the source's full size in one call; result becomes
                // true only if this returns without throwing.
                inChannel.transferTo(0, inChannel.size(), outChannel);
                result = true;
            } catch (Exception ex) {
                Log.e(TAG, "CopyFile:" + ex.getMessage());
            } finally {
                try {
                    if (fis != null) fis.close();
                    if (fos != null) fos.close();
                    if (inChannel != null) inChannel.close();
                    if (outChannel != null) outChannel.close();
                } catch (IOException ex) {
                    Log.e(TAG, "CopyFile:" + ex.getMessage());
                }
            }
        }
        return result;
    }

}
