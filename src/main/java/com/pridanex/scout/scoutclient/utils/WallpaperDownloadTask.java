/*
 * Downloads an image over HTTP on a background thread, writes it into AppConstants.DOWNLOAD_DIR
 * under a timestamp name, then sets it as the device wallpaper on the main thread. doInBackground
 * delegates to download, which stores the written path in filePath; onPostExecute passes the
 * result to handleResult, which calls setWallpaper only for result 0 with filePath set. download
 * returns -1 for defaultUrl, an unknown content length or any exception, and 0 otherwise, so a
 * non-200 response also gives 0 but leaves filePath null, and no wallpaper is set.
 */
package com.pridanex.scout.scoutclient.utils;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import constants.AppConstants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WallpaperDownloadTask extends AsyncTask<Void, Void, Integer> {
    private final int readTimeout = 20000;  // 20 sec
    private final int connectTimeout = 10000;  // 10 sec
    private final int bufferSize = 1024 * 1024;  // 1 MB buffer
    private Context context;
    private String url;
    private String filePath;
    /**
     * A URL equal to this value makes download return -1 without opening any connection.
     */
    private final String defaultUrl = "http://local";

    public WallpaperDownloadTask(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    private void setWallpaper(String filePath) {
        File imgFile = new File(filePath);
        if (imgFile.exists() == false) {
            Log.e("DownloadWallpaperTask", "wallpaper does not exists");
            return;
        }

        // Decoding with inJustDecodeBounds reads only the width, height and MIME type, so the size
        // check below costs no pixel memory.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgFile.getAbsolutePath(), bounds);

        Log.d("DownloadWallpaperTask", "Image dims : " + "height = " + bounds.outHeight + " width =" + bounds.outWidth
                + " MimeType " + bounds.outMimeType);
        // Both sides must be at most 2000 pixels: a 1920x1080 image is set, while a 2400x1200
        // image is only logged.
        if (bounds.outHeight <= 2000 && bounds.outWidth <= 2000) {
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            try {
                wallpaperManager.setBitmap(myBitmap);
            } catch (IOException e) {
                Log.e("DownloadWallpaperTask", "IOException " + e.getMessage());
            }
            // decodeFile returns null when the file cannot be decoded; otherwise the bitmap is
            // recycled after setBitmap returns.
            if (myBitmap != null) {
                myBitmap.recycle();
            }
        } else {
            Log.e("DownloadWallpaperTask",
                    "Image resolution is larger than 2000*2000 pixels. Not setting it as a wallpaper");
        }
        Log.d("DownloadWallpaperTask", "setWallpaper end");
    }

    protected Integer download(Void... param) {
        if (url.contentEquals(defaultUrl)) {
            return -1;
        }
        Log.d("DownloadWallpaperTask", "downloadUrl link:" + url);
        OutputStream output = null;
        InputStream input = null;
        HttpURLConnection connection = null;
        try {
            URL url_l = new URL(url);
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url_l.openConnection());
            connection.setRequestMethod("GET");
            connection.setRequestProperty("connection", "CLOSE");
            // Redirects are not followed, so a 3xx answer leads to the non-200 return below, with
            // no file written.
            connection.setInstanceFollowRedirects(false);
            connection.setReadTimeout(readTimeout);
            connection.setConnectTimeout(connectTimeout);

            connection.connect();
            int file_length = connection.getContentLength();
            Log.w("DownloadWallpaperTask", "Length of file to download: " + file_length
                    + " for  id_download ");

            // The length check runs before the response code, so a response with no declared
            // Content-Length returns -1 whatever its status.
            if (file_length == -1) {
                Log.e("DownloadWallpaperTask", "file length is -1, so failed to download");
                return -1;
            }

            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return 0;
            }

            Log.i("DownloadWallpaperTask", "download started... ");
            input = new BufferedInputStream(connection.getInputStream(), bufferSize);

            File folder = new File(AppConstants.DOWNLOAD_DIR);
            if (!folder.exists()) {
                folder.mkdirs();
                Log.d("DownloadWallpaperTask", "folder: " + folder.mkdirs());
            }
            String path = AppConstants.DOWNLOAD_DIR;
            Log.d("DownloadWallpaperTask", "path: " + path);
            final String mFileName = System.currentTimeMillis() + ".jpg";
            // filePath joins directory and name by plain concatenation, while the file is created
            // with File(path, name); setWallpaper finds the written file only when DOWNLOAD_DIR
            // ends with a separator.
            this.filePath = path + mFileName;
            Log.d("DownloadWallpaperTask", "mFilePath: " + this.filePath);

            File file = new File(path, mFileName);
            output = new FileOutputStream(file);
            byte[] data = new byte[1024];
            int total;
            // Copies in 1 KB chunks from the 1 MB buffered stream until read returns -1 at end of
            // stream.
            while ((total = input.read(data)) != -1) {
                output.write(data, 0, total);
            }
        } catch (Exception e) {
            Log.e("DownloadWallpaperTask", "exception while download:  " + e.getMessage());
            return -1;
        } finally {
            // Runs on every exit from the try, including the early -1 and 0 returns after connect.
            try {
                if (output != null) {
                    output.flush();
                    output.close();
                }

                if (input != null) {
                    input.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }

            } catch (Exception e) {
                Log.e("DownloadWallpaperTask", "error while flush of input and output " + e.getMessage());
            }

        }
        return 0;
    }

    protected void handleResult(Integer handle) {
        super.onPostExecute(handle);
        if (handle == 0 && this.filePath != null) {
            Log.d("DownloadWallpaperTask", "onPostExecute: " + this.filePath);
            setWallpaper(this.filePath);
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return download(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        handleResult(result);
    }

}
