/*
 * Turns a download request into a target file on external storage and starts a DownloadFileTask
 * for it. handleRequest reads the first RequestData and parses its JSON data for a file name and
 * an optional path, then passes them to startDownload. With no path, startDownload uses the public
 * Downloads folder; otherwise it uses a folder under the external storage root. It refuses any
 * name or path whose canonical form falls outside that base. The chosen request is kept in
 * currentRequest so the task can report under its action.
 */
package app.ssw;

import android.content.Context;
import android.os.Environment;

import com.pridanex.scout.service.ResponseChannel;
import com.pridanex.scout.service.model.ClientRequest;
import com.pridanex.scout.service.model.RequestData;

import scout.common.AppLogger;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SswDownloadHandler {
    private RequestData currentRequest;
    private Context context;
    private ResponseChannel listener;
    private long lastProgress;

    public SswDownloadHandler(Context context) {
        this.context = context;
    }

    /**
     * downloadPath is null for the Downloads folder. Otherwise it is taken relative to the
     * external storage root, and a lone separator means the root itself.
     */
    private void startDownload(String url, ResponseChannel listener, String downloadPath, String fileName) {
        File downloadedFile;
        AppLogger.info("SswDownloads", "receive information SSW.  file need to download");
        String download;
        this.listener = listener;
        new File(url);
        String directory;
        if (downloadPath == null) {
            download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
            downloadedFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
            // The check runs on the joined file, so a name such as ../x, which resolves beside
            // Downloads, returns here without starting a task or sending a response.
            if (!isInsideFolder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), downloadedFile)) {
                AppLogger.info("SswDownloads", "file name is outside the download folder, download skipped");
                return;
            }
        } else {
            if (downloadPath.equals(File.separator)) {
                directory = Environment.getExternalStorageDirectory().getPath();
            } else {
                directory = Environment.getExternalStorageDirectory() + File.separator + downloadPath;
            }
            // Checks directory and name together: path a with name b resolves to root/a/b and
            // passes, while path ../x fails. Missing folders are created by mkdirs only after this
            // check.
            if (!isInsideFolder(Environment.getExternalStorageDirectory(), new File(directory, fileName))) {
                AppLogger.info("SswDownloads", "download path is outside the storage folder, download skipped");
                return;
            }
            File rootFolder = new File(directory);
            if (!rootFolder.exists()) {
                rootFolder.mkdirs();
            }
            downloadedFile = new File(directory, fileName);
            download = directory;
        }
        // deleteOnExit only schedules removal for when the VM exits; the task itself overwrites
        // the file through FileOutputStream.
        if (downloadedFile.exists()) {
            AppLogger.info("SswDownloads", "File exists :");
            downloadedFile.deleteOnExit();
        }
        AppLogger.info("SswDownloads", "file download started...");
        // download plus fileName names the same file as downloadedFile in both branches.
        new DownloadFileTask(new File(download, fileName), url, listener, this.context, currentRequest).execute(new Void[0]);
    }

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links, against the base
     * plus a trailing separator. A sibling such as Download2 therefore fails against base
     * Download, and so does a target equal to the base itself. An IOException counts as outside.
     */
    private static boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return target.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    public void handleRequest(ClientRequest request, ResponseChannel listener) {
        String fileName = null;
        String downloadPath = null;
        // Cleared first so a reused handler does not keep the previous request or listener.
        this.currentRequest = null;
        this.listener = null;
        // Only the first entry is used; when it is null the request is dropped without a response.
        this.currentRequest = request.getData().get(0);
        if (this.currentRequest != null) {
            AppLogger.info("SswDownloads", "receive information SSW..  " + this.currentRequest.getData());
            this.lastProgress = 0;
            String url = this.currentRequest.getUrl();
            String jsonData = this.currentRequest.getData();
            try {
                JSONObject obj = new JSONObject(jsonData);
                if (obj.has("path")) {
                    downloadPath = obj.getString("path");
                } else {
                    downloadPath = null;
                }
                // getString throws JSONException for an absent name, so a request without one ends
                // in the catch below after logging.
                fileName = obj.getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
                AppLogger.info("SswDownloads", "request data could not be read, download skipped");
                return;
            }
            // An empty path string is treated like an absent one and goes to the Downloads folder.
            if (downloadPath == null || downloadPath.isEmpty()) {
                AppLogger.info("SswDownloads", "receive information SSW. url--  " + url);
                startDownload(url, listener, null, fileName);
                return;
            }
            AppLogger.info("SswDownloads", "receive information SSW. url--  " + url);
            AppLogger.info("SswDownloads", "receive information SSW. downloadPath--  " + downloadPath);
            startDownload(url, listener, downloadPath, fileName);
        }
    }
}
