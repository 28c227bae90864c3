/*
 * Downloads one URL into a local file on a background thread and reports the outcome through a
 * ResponseChannel. The constructor stores the target, URL, listener, context and request.
 * doInBackground runs downloadFile, and its status is passed to onPostExecute and then to
 * onDownloadComplete. downloadFile sends the success response itself and returns 202 as a marker,
 * so onDownloadComplete sends an error response through failDownload for any other status. The
 * stream fields are set inside downloadFile and closed in its finally block, and an AsyncTask runs
 * only once, so each instance serves one download.
 */
package app.ssw;

import android.content.Context;
import android.os.AsyncTask;
import android.os.RemoteException;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.pridanex.scout.service.ResponseChannel;
import com.pridanex.scout.service.model.RequestData;
import com.pridanex.scout.service.model.ResponseData;

import scout.common.AppLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * A raw AsyncTask, so parameters and result are plain Objects: doInBackground casts its params to
 * Void[] and onPostExecute casts its result to Integer.
 */
public class DownloadFileTask extends AsyncTask {
    private final int MEGABYTE = 1048576;
    private final int connectionTimeout = 10000;
    private final int readTimeout = 20000;
    /**
     * Set only while downloadFile runs, and kept as fields so the finally block can close
     * whichever streams were opened before a failure.
     */
    private InputStream inputStream;
    private ResponseChannel listener;
    private OutputStream outputStream;
    private File targetFile;
    private Context context;
    private RequestData requestData;
    private String url;

    public DownloadFileTask(File targetFile, String url, ResponseChannel listener, Context context, RequestData data) {
        AppLogger.info("DownloadFileFromUrl", "download has requested..");
        this.targetFile = targetFile;
        this.url = url;
        this.listener = listener;
        this.context = context;
        this.requestData = data;
    }

    /**
     * Sends an error response with the given status and this request's action; onDownloadComplete
     * catches the RemoteException it may throw.
     */
    private void failDownload(int downloadStatus) throws RemoteException {
        AppLogger.info("DownloadFileFromUrl", "error while file download :");
        new ResponseData().sendErrorResponse(downloadStatus, requestData.getAction(), context, listener);
    }

    protected Integer downloadFile(Void... params) {
        int status = 200;
        try {
            AppLogger.info("DownloadFileFromUrl", "download yet to start...." + url);
            try {
                HttpURLConnection connection = (HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(new URL(url)
                        .openConnection());
                connection.setRequestMethod("GET");
                connection.setRequestProperty("connection", "CLOSE");
                // Redirects are not followed, so a 3xx reply reaches the code check unchanged and
                // ends as a failure with that code, e.g. 302.
                connection.setInstanceFollowRedirects(false);
                connection.setReadTimeout(20000);
                connection.setConnectTimeout(10000);
                connection.connect();
                int contentLength = connection.getContentLength();
                AppLogger.verbose("DownloadFileFromUrl",
                        "Length of file to download: " + contentLength + " for  id_download ");
                if (contentLength == -1) {
                    AppLogger.info("DownloadFileFromUrl", "file length is -1, so failed to download");
                    status = 400;
                } else {
                    status = 200;
                }
                if (connection.getResponseCode() == 200) {
                    AppLogger.info("DownloadFileFromUrl", "download started... ");
                    // The stream is buffered with a 1 MiB buffer while the loop reads 1 KiB at a
                    // time; read returns -1 at end of stream, which ends the copy.
                    inputStream = new BufferedInputStream(connection.getInputStream(), 1048576);
                    // FileOutputStream creates the file or truncates an existing one, so an
                    // earlier file at this path is overwritten.
                    outputStream = new FileOutputStream(targetFile);
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, read);
                    }
                    AppLogger.info("DownloadFileFromUrl", "fileName---->" + targetFile.getPath());
                    if (targetFile.exists()) {
                        AppLogger.info("DownloadFileFromUrl", "received the filePath :" + targetFile.getPath());
                        // The success response carries the file path, and returning 202 rather
                        // than 200 keeps onDownloadComplete from also sending an error.
                        new ResponseData().sendSuccessResponse(200, requestData.getAction(), targetFile.getPath(), listener);
                        return 202;
                    }
                    AppLogger.info("DownloadFileFromUrl", "Error file doesnot exist deleted unknowingly ");
                } else {
                    AppLogger.info("DownloadFileFromUrl", "Error in the internal communication/ link might expired");
                }
                // Reached when the reply was not 200 or the file is missing after the copy. In the
                // missing-file case the status becomes 200, which still counts as failure because
                // it is not 202.
                status = connection.getResponseCode();
            } catch (Exception e) {
                AppLogger.info("DownloadFileFromUrl", "exception while download:  " + e.getMessage());
                status = 500;
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.flush();
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {
                    AppLogger.info("DownloadFileFromUrl", "error while flush of input and output " + e.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Runs after doInBackground through onPostExecute; any status other than 202, such as 500
     * after an exception, is forwarded as an error.
     */
    protected void onDownloadComplete(Integer downloadStatus) {
        super.onPostExecute(downloadStatus);
        AppLogger.info("DownloadFileFromUrl", "download response Http Code :" + downloadStatus);
        if (downloadStatus.intValue() != 202) {
            try {
                failDownload(downloadStatus);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds because SswDownloadHandler calls execute with a Void array.
        return downloadFile((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onDownloadComplete((Integer) result);
    }
}
