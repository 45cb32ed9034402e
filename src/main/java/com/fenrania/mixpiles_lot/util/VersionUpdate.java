package com.fenrania.mixpiles_lot.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new version of the app through the system DownloadManager. The id of the download
 * goes to the preferences "versionUpdate" under "downloadId", where DownloadBroadcastReceiver
 * looks for it when a download completes and then starts the installer.
 */
public class VersionUpdate {
    private static final String TAG = "VersionUpdate";
    private static final String PREFS = "versionUpdate";
    private static final String KEY_DOWNLOAD_ID = "downloadId";
    private static final int TIMEOUT = 5000;

    private static VersionUpdate instance;

    private VersionUpdate() {
    }

    public static synchronized VersionUpdate getInstance() {
        if (instance == null) {
            instance = new VersionUpdate();
        }
        return instance;
    }

    /**
     * Asks the server whether the package at path (an http or https address) can be downloaded.
     * Returns its Uri when the server answers 200, otherwise null. Blocks, so it is called off the
     * main thread.
     */
    public Uri checkVersion(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(path).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return Uri.parse(path);
            }
        } catch (Exception e) {
            Log.e(TAG, "checkVersion:" + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * Queues the download of uri into the app's external download folder and stores its id for
     * DownloadBroadcastReceiver.
     */
    public void updateVersion(Context context, Uri uri) {
        String name = uri.getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = "update.apk";
        }
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(name);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name);

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadId = downloadManager.enqueue(request);

        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(KEY_DOWNLOAD_ID, downloadId).commit();
    }
}
