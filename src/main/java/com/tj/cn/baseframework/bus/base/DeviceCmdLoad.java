/*
 * Loads device commands from a CSV file in the app assets into a list of Cmd. The caller gives the
 * name without ".csv". The first line is skipped as a header, and each later line is split on
 * commas into cmd, hex, crlf and desc. Any exception is logged, and the method returns the rows it
 * had parsed so far.
 */
package com.tj.cn.baseframework.bus.base;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * @description: 读取指令
 */
public class DeviceCmdLoad {
    private static final String TAG = "DeviceCmdLoad";


    /**
     * 功能描述: 读取指令 <br/>
     *
     * @param: [ctx, fileName 文件名(不含.csv后缀)]
     * @return: java.util.List<com.tj.cn.baseframework.bus.base.Cmd>
     */
    public static List<Cmd> loadCmd(Context ctx, String fileName) {
        List<Cmd> cmdList = new ArrayList<>();
        try {
            AssetManager assetManager = ctx.getAssets();
            // Try-with-resources closes the buffered reader, the stream reader and the asset
            // stream even when parsing throws. Bytes are decoded as UTF-8.
            try (InputStream in = assetManager.open(fileName + ".csv");
                 InputStreamReader reader = new InputStreamReader(in, "UTF-8");
                 BufferedReader br = new BufferedReader(reader)) {
            // 跳过表头
            br.readLine();
            String temp;
            while ((temp = br.readLine()) != null) {
                // Plain comma split with no quote handling. A row needs at least four fields, or
                // indexing throws. For example, "A,1,0,Open" gives cmd "A", hex 1, crlf 0 and desc
                // "Open".
                String[] szArray = temp.split(",");
                Cmd tempCmd = new Cmd();
                tempCmd.setCmd(szArray[0]);
                // parseInt throws on text or padded values such as " 1", which ends the whole
                // load. Only desc is trimmed.
                tempCmd.setHex(Integer.parseInt(szArray[1]));
                tempCmd.setCrlf(Integer.parseInt(szArray[2]));
                tempCmd.setDesc(szArray[3].trim());
                cmdList.add(tempCmd);
            }
            }
        } catch (Exception ex) {
            // The returned list is never null; it holds every row parsed before the failure.
            Log.e(TAG, "loadCmd:" + ex.getMessage());
        }
        return cmdList;
    }
}
