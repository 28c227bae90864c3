/*
 * Stores and loads JSON objects as UTF-8 text in the app's private files, named by the caller.
 * Both methods swallow their errors: a failed read returns null and a failed write is only logged,
 * so callers cannot tell a missing file from a broken one.
 */
package scout.common;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Read and Write Json files at a designated location in the device
 */

public abstract class FileUtils {
    private static final String TAG = "C2.c";

    public static JSONObject readJsonFile(Context context, String fileName) {
        JSONObject readObject = null;
        FileInputStream inputStream = null;
        try {
            inputStream = context.openFileInput(fileName);
            if (inputStream != null) {
                int bufferSize = 1024;
                byte[] buffer = new byte[bufferSize];
                ByteArrayOutputStream json = new ByteArrayOutputStream();
                // Copies the stream in 1024-byte chunks until read returns -1; a 2500-byte file
                // takes reads of 1024, 1024 and 452 bytes. Decoding happens once at the end, so
                // multi-byte characters split across chunks stay whole.
                for (int bytesRead = inputStream.read(buffer); bytesRead != -1; bytesRead = inputStream.read(buffer)) {
                    json.write(buffer, 0, bytesRead);
                }
                readObject = new JSONObject(json.toString("UTF-8"));
            }
        } catch (IOException e) {
            // A missing file lands here as FileNotFoundException and yields null; this log is
            // written even with debug off, unlike the write path.
            Log.e(TAG, "Error in Reading: " + e.getLocalizedMessage());
        } catch (JSONException e) {
            // Unparseable content also yields null.
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ioExceptionException) {
                    ioExceptionException.printStackTrace();
                }
            }
        }
        return readObject;
    }

    public static void writeJsonFile(Context context, JSONObject jsonObject, String fileName) {
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces any earlier content of the file instead of appending.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            if (fos != null) {
                // A null jsonObject throws NullPointerException here, which no catch covers.
                fos.write(jsonObject.toString().getBytes("UTF-8"));
                fos.flush();
            }
        } catch (IOException e) {
            AppLogger.error(TAG, "Error in Writing: " + e.getLocalizedMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
    }
}
