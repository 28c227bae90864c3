/*
 * Performs the network side of warranty requests: it posts encrypted payloads, uploads a file and
 * then registers, and reports each outcome over the ResponseChannel. Calls are enqueued
 * asynchronously with Retrofit, so results arrive in callbacks. If a decrypted reply fails
 * isTokenValid, the whole request is re-run through a new WarrantyRequestHandler while the shared
 * RetryCounter allows it. The upload path takes IMEI and fileUri from the first RequestData and
 * resolves the file. Media-provider content is first copied into the app files folder. The file is
 * sent as multipart, and if the returned status is non-zero the second RequestData is encrypted
 * and posted. A copied file is deleted after its upload callback runs.
 */
package warranty.request;

import scout.common.AppLogger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.OpenableColumns;

import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.service.ResponseChannel;
import com.pridanex.scout.service.common.BaseRequestHandler;
import com.pridanex.scout.service.common.PayloadCipher;
import com.pridanex.scout.service.common.RetryCounter;
import com.pridanex.scout.service.common.SharedPreferenceManager;
import com.pridanex.scout.service.model.ClientRequest;
import com.pridanex.scout.service.model.RequestData;
import com.pridanex.scout.service.model.ResponseData;

import crypto.ResponseDecryptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class WarrantyRequestProcessor extends BaseRequestHandler {
    private ResponseData response;
    /**
     * Holds the "Message" text from the last upload the server rejected with status 0. It is only
     * ever written.
     */
    private String uploadMessage;
    /**
     * Shared with the handler that built this processor and with every handler made in
     * retryRequest, so canRetry sees the total across re-runs.
     */
    private RetryCounter retryCounter;
    public WarrantyRequestProcessor(Context context, RetryCounter retry_counter) {
        super(context);
        response = new ResponseData();
        this.retryCounter = retry_counter;
    }

    /**
     * This method is to process the request to the server.
     * @param requestData object of RequestData.
     * @param clientRequest - ClientRequest
     * @param responseChannel - ResponseChannel
     */
    public void sendToServer(RequestData requestData, ClientRequest clientRequest, ResponseChannel responseChannel) {
        // Posts the payload the caller already stored with setEncrData. The reply is handled in
        // executeRequest's callback, so this returns before the client hears anything.
        Call<ResponseBody> responseBodyApiCall = apiService.post(requestData.getUrl(), toRequestBody(requestData.getEncryData()));
        executeRequest(requestData.getAction(), responseBodyApiCall, clientRequest, responseChannel);
    }

    /**
     * This method sends the response to the client.
     * @param decryptedData - String
     * @param action - String
     * @param responseChannel - ResponseChannel
     */
    public void sendDecryptedResponse(String decryptedData, String action, ResponseChannel responseChannel){
        try {
            // A new ResponseData is used for each success. A RemoteException from the channel is
            // only logged, so the client gets no other reply.
            new ResponseData().sendSuccessResponse(200, action, decryptedData, responseChannel);
        } catch (RemoteException e) {
            AppLogger.error("WarrantyRequestProcessor","Exception while sending response :"+e.getMessage());
        }
    }
    /**
     * Builds the same POST as sendToServer. The handler routes the "fetch" and "sync" actions
     * here.
     */
    public void fetchInfo(RequestData requestData, ClientRequest clientRequest, ResponseChannel responseChannel) {
        Call<ResponseBody> responseBodyApiCall = apiService.post(requestData.getUrl(), toRequestBody(requestData.getEncryData()));
        executeRequest(requestData.getAction(), responseBodyApiCall, clientRequest, responseChannel);
    }

    /**
     * This method will handle the response from the server.
     * @param action - String
     * @param responseBody - String
     * @param request - ClientRequest
     * @param responseChannel - ResponseChannel
     */
    public void handleServerResponse(String action, String responseBody, ClientRequest request, ResponseChannel responseChannel) throws RemoteException {
        // A null result counts as a decryption failure and is answered with code 558 below.
        String warrantyDecryptedData = PayloadCipher.decrypt(responseBody);
        if (warrantyDecryptedData != null) {
            // A reply that decrypts but fails isTokenValid is retried instead of reported, until
            // canRetry turns false; after that the client gets 403.
            if (isTokenValid(warrantyDecryptedData)) {
                AppLogger.debug("WarrantyRequestProcessor","warrantyDecryptedData:" + warrantyDecryptedData);
                sendDecryptedResponse(warrantyDecryptedData, action, responseChannel);
            } else {
                if (retryCounter.canRetry()) {
                    AppLogger.error("WarrantyRequestProcessor","Retry Attempt " +  retryCounter.getCount());
                    // retryRequest only enqueues a new call, so increment runs before that call's
                    // reply comes back to this method.
                    retryRequest(request, responseChannel);
                    retryCounter.increment();
                } else {
                    AppLogger.error("WarrantyRequestProcessor","Retry Attempt Exceeded" +  retryCounter.getCount());
                    sendErrorToClient(403, action, responseChannel);
                }
            }
        } else {
            AppLogger.error("WarrantyRequestProcessor","error while decryption of the data : ");
            sendErrorToClient(558, action, responseChannel);
        }
    }

    /**
     * Enqueues the call and forwards the server result to the client.
     * @param action - String
     * @param responseBodyApiCall - Call
     * @param request - ClientRequest
     * @param responseChannel - ResponseChannel
     */
    private void executeRequest(String action, Call<ResponseBody> responseBodyApiCall, ClientRequest request, ResponseChannel responseChannel) {
        // Every outcome has to be reported from inside these callbacks, because executeRequest
        // returns as soon as the call is queued.
        responseBodyApiCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()){
                        ResponseBody responseBody = (ResponseBody) response.body();
                        // string() reads the whole body and may throw IOException, which goes to
                        // the first catch clause below.
                        String responseData = responseBody.string();
                        AppLogger.debug("WarrantyRequestProcessor","successfully response on warranty request processor : " + responseData);
                        handleServerResponse(action,responseData,request,responseChannel);
                    } else {
                        // The error body is only logged; the client receives just the HTTP status
                        // code.
                        AppLogger.debug("WarrantyRequestProcessor",action+" : Error response received from the server : "+ response.code() + " error code :"+response.errorBody().string());
                        sendErrorToClient(response.code(),action,responseChannel);
                    }
                } catch (IOException e){
                    try {
                        // The counter is reset only when reading the body throws IOException.
                        // Success, token retries and non-2xx replies leave it unchanged.
                        retryCounter.reset();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    AppLogger.debug("WarrantyRequestProcessor",action+" : Error response received from the server : "+ response.code() + " error code :"+e.getMessage());
                    sendErrorToClient(response.code(),action,responseChannel);
                } catch (RemoteException e) {
                    // A RemoteException from handleServerResponse is answered with this response's
                    // HTTP status code.
                    AppLogger.debug("WarrantyRequestProcessor",action+" : Error response received from the server : "+ response.code() + " error code :"+e.getMessage());
                    sendErrorToClient(response.code(),action,responseChannel);
                }
            }
            @Override
            public void onFailure(Call call, Throwable throwable) {
                AppLogger.debug("WarrantyRequestProcessor",action+" :failure in connecting to the server may be timeout/ HandShake issue");
                // Failures to get any response at all, such as timeouts or handshake errors, are
                // all reported as code 500.
                sendErrorToClient(500, action, responseChannel);
            }
        });
    }

    /**
     * This method will handle the file processing request.
     * -Firstly it will upload the file to the server.
     * - Based on the response, it will process the request.
     * @param context - Context
     * @param request - ClientRequest
     * @param responseChannel - ResponseChannel
     * @throws JSONException - JSONException
     */
    public void handleFileUploadRequest(Context context, ClientRequest request, ResponseChannel responseChannel) throws JSONException {
        // Reads the upload fields from the first entry. The second entry is only read later, after
        // a successful upload.
        RequestData requestData = request.getData().get(0);
        JSONObject jsonObject = new JSONObject(requestData.getData());
        String imei = null;
        String fileUri = null;
        String fileName = null;
        if (jsonObject.has("IMEI")) {
            imei = jsonObject.getString("IMEI");
        }
        if (jsonObject.has("fileUri")) {
            fileUri = jsonObject.getString("fileUri");
        }
        if (jsonObject.has("fileName")) {
            fileName = jsonObject.getString("fileName");
        }
        // All three keys must be present. If any is missing, the client gets 558 and nothing is
        // sent.
        if((imei != null && fileUri != null && fileName != null)){
            AppLogger.debug("WarrantyRequestProcessor","warrantyFileUpload()");
            warrantyFileUpload(context,request,imei,fileUri,responseChannel);
        }
        else {
            AppLogger.debug("WarrantyRequestProcessor","error in the received data.");
            sendErrorToClient(558,requestData.getAction(),responseChannel);
        }
    }

    /**
     * This method will send the error response to the client.
     * @param errorCode - int
     * @param action - String
     * @param responseChannel - ResponseChannel
     */
    private void sendErrorToClient(int errorCode, String action, ResponseChannel responseChannel){
        try {
            // Channel errors are only logged here, so the callbacks that call this never see a
            // RemoteException.
            response.sendErrorResponse(errorCode, action, context, responseChannel);
        } catch (RemoteException e) {
            AppLogger.debug("WarrantyRequestProcessor","data has received from the server "+ e.getMessage());
        }
    }

    /**
     * This method will upload the file to the server.
     * -It will call uploadFile method to upload the file to server.
     * -Based on the response it will process the request.
     * @param context - Context
     * @param request - ClientRequest
     * @param imei - String
     * @param fileUri - String
     * @param responseChannel - ResponseChannel
     */
    private void warrantyFileUpload(Context context, ClientRequest request, String imei, String fileUri, ResponseChannel responseChannel) {
        String warrantyUploadFilePath;
        // Three cases. A media-documents URI is copied into the files folder and the copy is used.
        // A path whose canonical form lies in the app data directory is refused. Any other string
        // is used as a path as it is. So a plain path under the data directory's files folder is
        // refused, while a media URI copied to that same folder is accepted, because the media
        // check comes first.
        if(isMediaDocumentUri(Uri.parse(fileUri))){
            warrantyUploadFilePath = getFilePathFromUri(Uri.parse(fileUri));
        } else if (isInsideAppDataDir(fileUri)) {
            AppLogger.error("WarrantyRequestProcessor","file path is not allowed for upload: " + fileUri);
            warrantyUploadFilePath = null;
        } else {
            warrantyUploadFilePath = fileUri;
        }
        AppLogger.debug("WarrantyRequestProcessor","warrantyUploadFilePath-:" + warrantyUploadFilePath);
        RequestData requestData = request.getData().get(0);
        // A null path from either branch ends with 558 before any network call.
        if(warrantyUploadFilePath == null){
            sendErrorToClient(558,requestData.getAction(),responseChannel);
        }
        else {
            File file = new File(warrantyUploadFilePath);
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The file travels in a part named "popfile". IMEI, device id and the file name are
            // separate plain parts passed to uploadFile.
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("popfile", file.getName(), fileBody);
            RequestBody imeiBody = RequestBody.create(MediaType.parse("multipart/form-data"), imei);
            String deviceId = SharedPreferenceManager.getInstance(context).getDeviceId();
            RequestBody deviceIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), deviceId);
            RequestBody fileNameBody = RequestBody.create(MediaType.parse("multipart/form-data"), file.getName());
            Call<ResponseBody> responseBodyApiCall = apiService.uploadFile(requestData.getUrl(), imeiBody, deviceIdBody, filePart, fileNameBody);
            responseBodyApiCall.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (response.isSuccessful()){
                            ResponseBody responseBody = (ResponseBody) response.body();
                            String responseData = responseBody.string();
                            AppLogger.debug("WarrantyRequestProcessor","received data "+ responseData);
                            // The upload reply is JSON whose "data" field holds the encrypted
                            // payload. It is decrypted with ResponseDecryptor, while
                            // handleServerResponse uses PayloadCipher.
                            JSONObject jsonObject = new JSONObject(responseData);
                            String data = jsonObject.getString("data");
                            String decryptedData = ResponseDecryptor.decrypt(data);
                            AppLogger.debug("WarrantyRequestProcessor", "parseRegistrationResponse decrypted resp is:" + decryptedData);
                            if (decryptedData != null && !decryptedData.isEmpty()) {
                                JSONObject json = new JSONObject(decryptedData);
                                // A status of 0 means the upload was rejected, and the decrypted
                                // body is passed to loadPopError with 558. Any other status goes
                                // on to registration.
                                if (json.getInt("status") == 0){
                                    uploadMessage = json.getString("Message");
                                    AppLogger.debug("WarrantyRequestProcessor", "error while uploading the files : " + uploadMessage);

                                    ResponseData responseData1 = new ResponseData();
                                    responseData1.loadPopError(558, requestData.getAction(), decryptedData, responseChannel);
                                }
                                else {
                                    AppLogger.debug("WarrantyRequestProcessor", "file uploaded, we need to register. ");
                                    // The request must carry a second entry for this step. Its
                                    // payload is encrypted and its URL rewritten here, because the
                                    // handler only prepared the first entry.
                                    RequestData requestData1 = request.getData().get(1);
                                    requestData1.setEncrData(PayloadCipher.encrypt(requestData1.getData(), context, serverConnector.getDeviceKey()));
                                    requestData1.setUrl(Scoututils.rewriteUrlForEnvironment(requestData1));
                                    // Going through sendToServer means the registration reply
                                    // reaches handleServerResponse. There a token retry re-runs
                                    // the whole "popload" request, upload included.
                                    sendToServer(requestData1, request, responseChannel);
                                }
                            }
                            else {
                                AppLogger.error("WarrantyRequestProcessor","exception while uploading the file. ");
                                sendErrorToClient(response.code(),requestData.getAction(),responseChannel);
                            }
                        }
                        else {
                            AppLogger.error("WarrantyRequestProcessor","exception while uploading the file. ");
                            sendErrorToClient(response.code(),requestData.getAction(),responseChannel);
                        }
                    } catch (NoSuchAlgorithmException e) {
                        AppLogger.error("WarrantyRequestProcessor", "Exception : "+e.getMessage());
                        sendErrorToClient(558,requestData.getAction(),responseChannel);
                    } catch (NoSuchPaddingException e) {
                        AppLogger.error("WarrantyRequestProcessor", "Exception : "+e.getMessage());
                        sendErrorToClient(558,requestData.getAction(),responseChannel);
                    } catch (InvalidKeyException e) {
                        AppLogger.error("WarrantyRequestProcessor", "Exception : "+e.getMessage());
                        sendErrorToClient(558,requestData.getAction(),responseChannel);
                    } catch (IllegalBlockSizeException e) {
                        AppLogger.error("WarrantyRequestProcessor", "Exception : "+e.getMessage());
                        sendErrorToClient(558,requestData.getAction(),responseChannel);
                    } catch (BadPaddingException e) {
                        AppLogger.error("WarrantyRequestProcessor", "Exception : "+e.getMessage());
                        sendErrorToClient(558,requestData.getAction(),responseChannel);
                    } catch (KeyStoreException e) {
                        AppLogger.error("WarrantyRequestProcessor", "Exception : "+e.getMessage());
                        sendErrorToClient(558,requestData.getAction(),responseChannel);
                    } catch (CertificateException e) {
                        AppLogger.error("WarrantyRequestProcessor", "Exception : "+e.getMessage());
                        sendErrorToClient(558,requestData.getAction(),responseChannel);
                    } catch (UnrecoverableEntryException e) {
                        AppLogger.error("WarrantyRequestProcessor", "Exception : "+e.getMessage());
                        sendErrorToClient(558,requestData.getAction(),responseChannel);
                    } catch (IOException e) {
                        AppLogger.error("WarrantyRequestProcessor","Exception while uploading the file " + e.getMessage());
                        sendErrorToClient(558,requestData.getAction(),responseChannel);
                    } catch (JSONException e) {
                        AppLogger.error("WarrantyRequestProcessor","Exception while uploading the file " + e.getMessage());
                        sendErrorToClient(558,requestData.getAction(),responseChannel);
                    } catch (RemoteException e) {
                        AppLogger.error("WarrantyRequestProcessor", "Exception : "+e.getMessage());
                    }
                    // Runs after every outcome of onResponse that reaches this line, and only for
                    // media URIs, because only those were copied. For example, copyUriToFile wrote
                    // filesDir/report.pdf, file.getName() gives "report.pdf", and deleteFile
                    // resolves that same file under filesDir.
                    if (isMediaDocumentUri(Uri.parse(fileUri))) deleteFile(file.getName());
                }
                @Override
                public void onFailure(Call call, Throwable throwable) {
                    AppLogger.error("WarrantyRequestProcessor","connection error " + throwable.getMessage());
                    sendErrorToClient(500,requestData.getAction(),responseChannel);
                    if (isMediaDocumentUri(Uri.parse(fileUri))) deleteFile(file.getName());
                }
            });
        }
    }
    private boolean isMediaDocumentUri(Uri uri) {
        // Matches only the Android media documents provider authority. Other content URIs fall
        // through to the path checks.
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Checks whether the given path points into the application's private data folder.
     * @param path - String
     * @return - boolean
     */
    private boolean isInsideAppDataDir(String path) {
        try {
            // Both paths are made canonical before comparing, so ".." segments and symlinks are
            // resolved. For a data dir of /d/app, the path /d/app/files/a matches through the
            // added separator, while /d/application does not.
            String target = new File(path).getCanonicalPath();
            String base = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            AppLogger.error("WarrantyRequestProcessor","path check exception:" + e.getMessage());
            // If either path cannot be resolved, it is treated as inside the data dir and the
            // upload is refused.
            return true;
        }
    }

    /**
     * Copies the file behind the uri into the app's files folder.
     * @param uri - Uri
     * @return - String
     */
    private String getFilePathFromUri(Uri uri) {
        if (uri == null) {
            AppLogger.error("WarrantyRequestProcessor","URI is null");
            return null;
        }
        String filePath = null;
        try {
            // Only the first row is read. The display name becomes "Unknown" if the column is
            // absent, and the size is only logged.
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                String fileName = (nameIndex >= 0) ? cursor.getString(nameIndex) : "Unknown";
                long fileSize = (sizeIndex >= 0) ? cursor.getLong(sizeIndex) : -1;
                AppLogger.debug("WarrantyRequestProcessor","File Name: " + fileName + ", Size: " + fileSize + " bytes");
                // A null cursor, an empty result or an exception leaves filePath null, and the
                // caller answers that with 558.
                filePath = copyUriToFile(uri,fileName);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e){
            AppLogger.error("WarrantyRequestProcessor","Error checking URI " + uri + ": " + e.getMessage());
        }
        return filePath;
    }

    /**
     * Reprocesses the request after the server reported an invalid token.
     * @param clientRequest - ClientRequest
     * @param responseChannel - ResponseChannel
     */
    private void retryRequest(ClientRequest clientRequest, ResponseChannel responseChannel) {
        try {
            AppLogger.error("WarrantyRequestProcessor","due to invalid token, we are reprocessing the request....");
            // A fresh handler with the same context and RetryCounter repeats the whole flow: URL
            // rewrite, status check, payload preparation and dispatch. It answers on the same
            // channel.
            WarrantyRequestHandler warrantyRequestHandler = new WarrantyRequestHandler(context, retryCounter);
            warrantyRequestHandler.processRequest(clientRequest,responseChannel);
        } catch (RemoteException e) {
            AppLogger.error("WarrantyRequestProcessor", "Exception in response : "+ e.getMessage());
        } catch (JSONException e) {
            AppLogger.error("WarrantyRequestProcessor", "Exception in response : "+ e.getMessage());
        } catch (Exception e){
            AppLogger.error("WarrantyRequestProcessor", "Exception in response : "+ e.getMessage());
        }
    }

    /**
     * Writing the file in the application files folder
     *
     * @param uri      - Uri
     * @param fileName - String
     * @return - string absolute path of the file.
     */
    private String copyUriToFile(Uri uri, String fileName) {
        // The provider's display name becomes the local file name inside the app files folder.
        File outFile = new File(context.getFilesDir(), fileName);
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // Refuses names that resolve outside the files folder. For example, "../x" becomes
            // canonical in the parent folder and lacks the files-folder prefix plus separator, so
            // null is returned. A name that resolves to the folder itself also fails, because the
            // separator is required.
            if (!outFile.getCanonicalPath().startsWith(context.getFilesDir().getCanonicalPath() + File.separator)) {
                AppLogger.error("WarrantyRequestProcessor","invalid file name:" + fileName);
                return null;
            }
            inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream != null) {
                outputStream = Files.newOutputStream(outFile.toPath());
                // Copies in 1024-byte chunks until read returns -1.
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.flush();
            }
        } catch (Exception e) {
            AppLogger.error("WarrantyRequestProcessor","exception:" +e.getMessage());
            // Any failure returns null, and the finally block still closes whichever streams were
            // opened.
            return null;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e1) {
                    AppLogger.error("WarrantyRequestProcessor","OutputStream exception:" +e1.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                    AppLogger.error("WarrantyRequestProcessor","InputStream exception:" +e1.getMessage());
                }
            }
        }
        return outFile.getAbsolutePath();
    }

    /**
     * After the upload attempt, we are deleting the file from the application files folder.
     *
     * @param file - String
     */
    private void deleteFile(String file){
        try{
            // The name is resolved under the files folder, the same place copyUriToFile writes. A
            // missing file or a failed delete is only logged.
            File myfile = new File(context.getFilesDir(),file);
            if(myfile.exists()){
                if(myfile.delete()){
                    AppLogger.info("WarrantyRequestProcessor","File deleted successfully:" + myfile.getAbsolutePath());
                } else {
                    AppLogger.error("WarrantyRequestProcessor","Failed to delete file:" + myfile.getAbsolutePath());
                }
            } else {
                AppLogger.info("WarrantyRequestProcessor","File does not exists:" + myfile.getAbsolutePath());
            }
        } catch (Exception e) {
            AppLogger.error("WarrantyRequestProcessor","fileDelete:" +e.getMessage());
        }
    }
}
