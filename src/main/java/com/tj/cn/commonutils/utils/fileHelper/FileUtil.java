/*
 * Loads and saves small data files in one of three layouts picked by an int mode: a whole file
 * holding a single JSON object, or a properties file whose values are JSON text or plain text.
 * loadFile and writeFile only switch on the mode and hand off to a private loader or writer, and
 * any unknown mode falls through to the key/value layout. Loaders return a map of JSON objects and
 * log failures instead of throwing. The properties writers read the existing file, change one key
 * and rewrite the whole file. copyFile separately streams an InputStream to a path.
 */
package com.tj.cn.commonutils.utils.fileHelper;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtil {
    /**
     * Mode values shared by loadFile and writeFile; a file should be read with the same mode it
     * was written with.
     */
    public static final int FILE_WITH_JSON_OBJECT_ONLY = 1;
    public static final int FILE_WITH_KEY_AND_JSON_OBJECT = 2;
    public static final int FILE_WITH_KEY_AND_VALUE = 3;
    private static final String TAG = "FileUtil";

    /**
     * 加载文件
     * @param isNeedSave    是否强制重新加载
     * @param mode   文件保存模式
     * @param fileName   文件名
     * @return  Map<String, JSONObject>
     */
    public static Map<String, JSONObject> loadFile(boolean isNeedSave, int mode, String fileName) {
        Map<String, JSONObject> result;
        // A new empty map is passed on every call, so each loader's isEmpty check is always true
        // and the file is re-read every time whatever isNeedSave says.
        Map<String, JSONObject> cMap = new HashMap<>();
        switch (mode) {
            case FILE_WITH_JSON_OBJECT_ONLY://    只有jsonObject
                result = loadFile_Json_only(isNeedSave, cMap, fileName);
                break;
            case FILE_WITH_KEY_AND_JSON_OBJECT://   key:json格式
                result = loadFile_key_Json(isNeedSave, cMap, fileName);
                break;
            case FILE_WITH_KEY_AND_VALUE://    键值对
            // Any mode other than 1 or 2, including 3, is handled as key/value.
            default:
                result = loadFile_key_value(isNeedSave, cMap, fileName);
                break;
        }
        return result;
    }

    /**
     * 加载文件,格式：jsonObject
     * @param isNeedSave    是否强制重新加载
     * @param cMap     保存键值对的map
     * @param fileName   文件名
     * @return  Map<String, JSONObject>
     */
    private static Map<String, JSONObject> loadFile_Json_only(boolean isNeedSave, Map<String, JSONObject> cMap, String fileName) {
        BufferedReader reader = null;
        String sReadLine;
        try {
            // Reload only when the map is empty or a reload is forced; otherwise the map is
            // returned as it stands.
            if (cMap.isEmpty() || isNeedSave) {
                cMap.clear();
                File fileOpen = new File(fileName);
                if (!fileOpen.exists()) {
                    // A missing file yields an empty map, not an error.
                    return cMap;
                }
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
                StringBuffer sb = new StringBuffer();
                // readLine strips line endings, so lines are joined with nothing between them;
                // this keeps JSON intact because its newlines are only whitespace.
                while (( sReadLine = reader.readLine()) != null) {
                    sb.append(sReadLine);
                }
                // The single entry is keyed by fileName exactly as passed in, so callers must look
                // it up with the same string.
                cMap.put(fileName, new JSONObject(sb.toString()));
            }
        } catch (Exception e) {
            System.out.println("loadFile_Json_only(): " + e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    System.out.println("loadFile_Json_only(): " + e);
                }
            }
        }

        return cMap;
    }


    /**
     * 加载文件
     * @param isNeedSave    是否强制重新加载
     * @param cMap     保存键值对的map
     * @param fileName   文件名
     * @return  Map<String, JSONObject>
     */
    private static Map<String, JSONObject> loadFile_key_Json(boolean isNeedSave, Map<String, JSONObject> cMap, String fileName) {
        BufferedReader reader = null;
        try {
            if (cMap.isEmpty() || isNeedSave) {
                cMap.clear();
                File fileOpen = new File(fileName);
                if (!fileOpen.exists()) {
                    return cMap;
                }
                Properties properties = new Properties();
                // The reader field is closed by the finally block.
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
                // Properties parses key=value or key:value lines, skips # and ! comments and
                // undoes escapes such as those written by Properties.store in the writers below.
                properties.load(reader);
                Enumeration<?> enumeration = properties.propertyNames();

                while(enumeration.hasMoreElements()) {
                    String strKey = (String) enumeration.nextElement();
                    // A value that is not a JSON object throws here, and the outer catch ends the
                    // loop, so keys already put stay in the map and the rest are dropped.
                    JSONObject json = new JSONObject(properties.getProperty(strKey));
                    cMap.put(strKey, json);
                }
            }


        } catch (Exception e) {
            System.out.println("loadFile_key_Json(): " + e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    System.out.println("loadFile_key_Json(): " + e);
                }
            }
        }

        return cMap;
    }

    /**
     * 加载文件
     * @param isNeedSave    是否强制重新加载
     * @param cMap     保存键值对的map
     * @param fileName   文件名
     * @return  Map<String, JSONObject>
     */
    private static Map<String, JSONObject> loadFile_key_value(boolean isNeedSave, Map<String, JSONObject> cMap, String fileName) {
        BufferedReader reader = null;
        try {
            if (cMap.isEmpty() || isNeedSave) {
                cMap.clear();
                File fileOpen = new File(fileName);
                if (!fileOpen.exists()) {
                    return cMap;
                }
                Properties properties = new Properties();
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
                properties.load(reader);
                Enumeration<?> enumeration = properties.propertyNames();

                while(enumeration.hasMoreElements()) {
                    String strKey = (String) enumeration.nextElement();
                    // Values here are also parsed as JSON objects, so a plain string value is
                    // skipped and loading goes on with the later keys.
                    try {
                        cMap.put(strKey, new JSONObject(properties.getProperty(strKey)));
                    } catch (JSONException e) {
                        System.out.println("loadFile_key_value(): " + strKey + ": " + e);
                    }
                    // Every raw value is printed, including ones that failed to parse above.
                    System.out.println("loadFile(): " + strKey + ": " + properties.getProperty(strKey));
                }


            }


        } catch (Exception e) {
            System.out.println("loadFile_key_value(): " + e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    System.out.println("loadFile_key_value(): " + e);
                }
            }
        }

        return cMap;
    }


    /**
     * 写入文件
     * @param fileName  文件名
     * @param mode   写入文件类型
     * @param key   关键字
     * @param content   写入内容
     */
    public static void writeFile(String fileName, int mode, String key, Object content) {
        switch (mode) {
            case FILE_WITH_JSON_OBJECT_ONLY://    只有jsonObject
                writeFile_json_only(fileName, content);
                break;
            case FILE_WITH_KEY_AND_JSON_OBJECT://   key:json格式
                writeFile_key_json(fileName, key, content);
                break;
            case FILE_WITH_KEY_AND_VALUE://    键值对
            default:
                writeFile_key_value(fileName, key, content);
                break;
        }
    }

    /**
     * 写入文件
     * @param fileName  文件名
     * @param content   写入内容
     */
    private static void writeFile_json_only(String fileName, Object content) {
        // FileOutputStream without append truncates the file, so its old content is fully
        // replaced; try-with-resources closes the writer.
        try (OutputStreamWriter output = new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8")) {
            // content is written as its text form, so a String or a JSON object both work.
            output.write(content.toString());
            output.flush();
        } catch (IOException e) {
            System.out.println("writeFile_json_only(): " + e);
        }
    }

    /**
     * 写入文件
     * @param fileName  文件名
     * @param key   关键字
     * @param content   写入内容
     */
    private static void writeFile_key_json(String fileName, String key, Object content) {
        Properties properties = new Properties();
        OutputStreamWriter output = null;
        InputStreamReader input = null;
        try {
            // The existing file, if any, is read first so other keys survive; a missing file is
            // created by the write.
            if (new File(fileName).exists()) {
                input = new InputStreamReader(new FileInputStream(fileName), "UTF-8");
                properties.load(input);
            }
            // The output is opened only after the load, because opening it truncates the file;
            // reversed, the old keys would be read from an empty file and lost.
            output = new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8");
            // An existing key is overwritten; the value is content's toString text, which
            // Properties escapes when storing.
            properties.setProperty(key, content.toString());
            // The key is also written as the header comment, followed by the timestamp line that
            // store adds, so the file's first lines always change on each write.
            properties.store(output, key);
            output.flush();
        } catch (IOException e) {
            System.out.println("writeFile_key_json(): " + e);
        } finally {
            try {
                if (input != null) input.close();
                if (output != null) output.close();
            } catch (IOException e) {
                System.out.println("writeFile_key_json(): " + e);
            }
        }
    }
    /**
     * 写入文件
     * @param fileName  文件名
     * @param key   关键字
     * @param content   写入内容
     */
    private static void writeFile_key_value(String fileName, String key, Object content) {
        Properties properties = new Properties();
        OutputStreamWriter output = null;
        InputStreamReader input = null;
        try {
            if (new File(fileName).exists()) {
                input = new InputStreamReader(new FileInputStream(fileName), "UTF-8");
                properties.load(input);
            }
            output = new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8");
            // content must be a String; any other type throws ClassCastException, which the
            // IOException handler below does not catch.
            properties.setProperty(key, (String)content);
            properties.store(output, key);
            output.flush();
        } catch (IOException e) {
            System.out.println("writeFile_key_value(): " + e);
        } finally {
            try {
                if (input != null) input.close();
                if (output != null) output.close();
            } catch (IOException e) {
                System.out.println("writeFile_key_value(): " + e);
            }
        }
    }


    // 复制文件
    public static void copyFile(String newPath, InputStream inStream) {
        int byteread;
        int bytesum = 0;
        try (FileOutputStream fs = new FileOutputStream(newPath)) {
            byte[] buffer = new byte[1444];
            // read returns -1 at end of stream; each pass writes only the byteread bytes actually
            // filled, not the whole buffer.
            while ((byteread = inStream.read(buffer)) != -1) {
                bytesum += byteread; //字节数 文件大小
                fs.write(buffer, 0, byteread);
            }
            // The input stream is closed here; the output stream fs is closed on leaving the try.
            inStream.close();
        } catch (Exception e) {
            Log.e(TAG,""+e.getMessage());
        }
    }



}
