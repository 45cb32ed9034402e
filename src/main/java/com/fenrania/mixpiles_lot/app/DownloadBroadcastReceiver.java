/*
 * Handles download-complete broadcasts for app updates. It compares the broadcast's download id
 * with the id stored under "downloadId" in the "versionUpdate" preferences. When the two match, it
 * asks DownloadManager for that download's status. On success it saves the local file path under
 * "downloadUri" and opens the package installer for it. A failed download, or any other status, is
 * removed from DownloadManager.
 */
package com.fenrania.mixpiles_lot.app;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.tj.cn.commonutils.utils.ToastUtil;

import java.io.File;

public class DownloadBroadcastReceiver extends BroadcastReceiver {
    private final static String TAG = "DownloadBroadcastReceiv";

    @Override
    public void onReceive(Context context, Intent intent) {
        downloadComplete(context, intent);
    }

    /**
     * 下载完成后判断是否是刚才的下载任务
     */
    private void downloadComplete(Context context, Intent intent) {
        //获取下载的id
        SharedPreferences sharedPreferences = context.getSharedPreferences("versionUpdate", Context.MODE_PRIVATE);
        // Falls back to 0 when no id is stored, while a missing broadcast id falls back to -1, so
        // two missing values never match.
        long enqueceId = sharedPreferences.getLong("downloadId", 0);
        //通过下载管理器获取下载的文件
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadId = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (enqueceId == downloadId) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(enqueceId);
            Cursor cursor = downloadManager.query(query);
            // If the query returns no row, nothing happens, but the cursor is still closed below.
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(columnIndex)) {
                    ToastUtil.showMsg("下载完成");
                    String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    //保存到SharedPreference中
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("downloadUri", uri);
                    // commit() writes synchronously, so the path is saved before the installer is
                    // launched.
                    editor.commit();
                    //下载成功，跳转到安装界面。
                    installVersion(uri, context);

                } else if (DownloadManager.STATUS_FAILED == cursor.getInt(columnIndex)) {
                    ToastUtil.showMsg("抱歉，下载失败");
                    downloadManager.remove(downloadId);
                } else {
                    // Downloads that are still pending, running or paused are also removed.
                    downloadManager.remove(downloadId);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 安装新版本的应用
     */
    private void installVersion(String uri, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because a receiver's context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //在AndroidManifest中的android:authorities值
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            File file = new File(uri);
            Uri apkUri = FileProvider.getUriForFile(context, "com.fenrania.mixpiles_lot.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.parse("file://" + uri), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
}
