/*
 * Sends encrypted requests asynchronously over Retrofit, decrypts the replies and reports the
 * outcome to a ResponseChannel as a success or a numeric error code. sendRequest encrypts and
 * enqueues; onResponse reads the body and passes it to handleResponse, which sends 558 when
 * decryption fails, retries through a new SosRequestHandler on an invalid token, or delivers
 * success. Connection failures also retry, or report 500 once retries run out. The RetryCounter is
 * handed on to each new handler, so every attempt in a chain counts against the same limit, and
 * the static eula flag on SosRequestHandler selects a one-shot path that schedules a WorkManager
 * job.
 */
package app.sos;

import scout.common.AppLogger;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Context;
import android.os.RemoteException;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.pridanex.scout.scoutclient.jobscheduler.ScoutResponseWorkManager;
import com.pridanex.scout.scoutclient.utils.ScoutApplication;
import com.pridanex.scout.service.ResponseChannel;
import com.pridanex.scout.service.common.BaseRequestHandler;
import com.pridanex.scout.service.common.PayloadCipher;
import com.pridanex.scout.service.common.RetryCounter;
import com.pridanex.scout.service.model.ClientRequest;
import com.pridanex.scout.service.model.RequestData;
import com.pridanex.scout.service.model.ResponseData;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseSender extends BaseRequestHandler {

    private static final String TAG = "b";
    /**
     * Used for error replies; sendSuccess creates its own instance instead.
     */
    private ResponseData responseData;
    /**
     * Shared with every SosRequestHandler this class creates, so retries made from any of them
     * change the same count.
     */
    private RetryCounter callback;

    public ResponseSender(Context context, RetryCounter callback) {
        super(context);
        this.responseData = new ResponseData();
        this.callback = callback;
    }

    /**
     * Re-runs the whole request through a fresh handler, including its status check and URL
     * handling; any exception is only logged, so the channel gets no reply from this method when
     * it fails.
     */
    private void retryRequest(final ClientRequest request, final ResponseChannel responseChannel) {

        try {
            if (false) {
                throw (RemoteException) null;
            }
            if (false) {
                throw (JSONException) null;
            }
            AppLogger.info(TAG, "due to invalid token, we are reprocessing the request....");
            new SosRequestHandler(context, callback).handleRequest(request, responseChannel);

        } catch (RemoteException e) {
            AppLogger.error(TAG, "Exception in response : " + e.getMessage());
        } catch (JSONException e) {
            AppLogger.error(TAG, "Exception in response : " + e.getMessage());
        } catch (Exception e) {
            AppLogger.error(TAG, "Exception in response : " + e.getMessage());
        }

    }

    /**
     * A RemoteException from the channel is logged and swallowed, so callers never see a delivery
     * failure.
     */
    private void sendError(int errorCode, String action, ResponseChannel responseChannel) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            responseData.sendErrorResponse(errorCode, action, context, responseChannel);
        } catch (RemoteException e) {
            AppLogger.info(TAG, "data has received from the server " + e.getMessage());
        }
    }

    /**
     * Returns at once; both callback methods run later, when Retrofit completes the call.
     */
    private void enqueueCall(final String action,
                             Call<ResponseBody> apiCall,
                             final ClientRequest request,
                             final ResponseChannel channel) {

        apiCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    if (false) {
                        throw (RemoteException) null;
                    }

                    // Any 2xx status reads the full body as text and hands it on for decryption.
                    if (response.isSuccessful()) {
                        final String encData = response.body().string();
                        AppLogger.info(TAG, "successfully response : " + encData);

                        handleResponse(action, encData, request, channel);

                    } else {
                        AppLogger.info(TAG, action + " : Error response received from the server : " + response.code() + " error code :" + response.errorBody().string());
                        // The HTTP status itself becomes the error code, so a 404 reply reaches
                        // the channel as error 404.
                        sendError(response.code(), action, channel);
                    }

                } catch (IOException e) {
                    // Reached when reading the body fails; the counter is reset, and a failure
                    // while resetting is only logged, so the error reply below is still sent.
                    try {
                        // Reset the retry counter; a failure here is only logged.
                        callback.reset();
                    } catch (Exception ex) {
                        AppLogger.error(TAG, "Exception : " + ex.getMessage());
                    }

                    AppLogger.info(TAG, action + " : Error response received from the server : " + response.code() + " error code :" + e.getMessage());
                    // The reported code is the HTTP status, so a body that fails to read on a 200
                    // reply is reported as error 200.
                    sendError(response.code(), action, channel);
                } catch (RemoteException e) {
                    AppLogger.info(TAG, action + " : Error response received from the server : " + response.code() + " error code :" + e.getMessage());
                    sendError(response.code(), action, channel);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                AppLogger.info(TAG, action + " :failure in connecting to the server may be timeout/ HandShake issue");

                // The count is incremented only after the resend has been dispatched, and only
                // while canRetry allows it.
                if (callback.canRetry()) {
                    AppLogger.info(TAG, "Retry Attempt " + callback.getCount());
                    resendPeerToPeer(request, channel);
                    callback.increment();
                } else {
                    // Once retries are used up, a connection failure is reported as error 500.
                    sendError(500, action, channel);
                }
            }
        });
    }

    /**
     * Called from onFailure for every action, not only peer-to-peer ones; it behaves like
     * retryRequest apart from the log text.
     */
    private void resendPeerToPeer(ClientRequest request, ResponseChannel channel) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            if (false) {
                throw (JSONException) null;
            }
            AppLogger.info(TAG, "Failed sending peer-to-peer alers, resending ...");
            new SosRequestHandler(context, callback).handleRequest(request, channel);

        } catch (RemoteException e) {
            AppLogger.error(TAG, "Exception in response : " + e.getMessage());
        } catch (JSONException e) {
            AppLogger.error(TAG, "Exception in response : " + e.getMessage());
        } catch (Exception e) {
            AppLogger.error(TAG, "Exception in response : " + e.getMessage());
        }

    }

    /**
     * Public so a decrypted-reply path can be driven directly; it turns one encrypted server reply
     * into exactly one of success, retry or error.
     */
    public void handleResponse(final String action, String encData, final ClientRequest request, final ResponseChannel responseChannel) {
        String data = PayloadCipher.decrypt(encData);
        if (data != null) {

            // isTokenValid comes from the base handler; a false result is treated as an expired
            // token and goes down the retry path.
            if (isTokenValid(data)) {
                AppLogger.info(TAG, "isEULA shared : " + SosRequestHandler.getEulaShared());
                // The flag is cleared before the job is built, so only the first valid reply after
                // a eula request goes to the worker.
                if (SosRequestHandler.getEulaShared()) {
                    SosRequestHandler.setEulaShared(false);
                    try {
                        JSONObject json = new JSONObject();
                        // The decrypted text is wrapped as {"data": text}, and that JSON string is
                        // stored under the key "data" in the worker input.
                        json.put("data", data);

                        Data inputData = new Data.Builder()
                                .putString("data", json.toString())
                                .build();

                        OneTimeWorkRequest jobRequest = new OneTimeWorkRequest.Builder(ScoutResponseWorkManager.class)
                                .setInputData(inputData)
                                .addTag("jobscheduler")
                                .build();

                        WorkManager.getInstance(ScoutApplication.getAppContext()).enqueue(jobRequest);

                        // Reported under the action "eula" whatever action the reply belonged to.
                        sendSuccess(data, "eula", responseChannel);
                    } catch (JSONException e) {
                        AppLogger.error(TAG, "JSON Exception  : " + e.getMessage());
                    }
                } else {
                    sendSuccess(data, action, responseChannel);
                }

            } else {
                if (this.callback.canRetry()) {
                    AppLogger.info(TAG, "Retry Attempt " + this.callback.getCount());
                    retryRequest(request, responseChannel);
                    callback.increment();
                } else {
                    AppLogger.info(TAG, "Retry Attempt Exceeded" + this.callback.getCount());
                    // Running out of token retries is reported as error 403.
                    sendError(403, action, responseChannel);
                }
            }

        } else {
            AppLogger.info(TAG, "error while decryption of the data : ");
            // A null result from decryption is reported as error 558.
            sendError(558, action, responseChannel);
        }

    }

    /**
     * Encrypts the data with the device key, stores the ciphertext back on requestData, then posts
     * it to requestData's URL; serverConnector, apiService and toRequestBody come from the base
     * handler.
     */
    public void sendRequest(RequestData requestData, final ClientRequest request, final ResponseChannel responseChannel) {
        requestData.setEncrData(PayloadCipher.encrypt(requestData.getData(), context, serverConnector.getDeviceKey()));
        Call<ResponseBody> apiCall = apiService.post(requestData.getUrl(), toRequestBody(requestData.getEncryData()));
        enqueueCall(requestData.getAction(), apiCall, request, responseChannel);
    }


    /**
     * Always reports status 200 with the decrypted data; a RemoteException from the channel is
     * only logged.
     */
    public void sendSuccess(String data, String action, ResponseChannel responseChannel) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ResponseData responseData = new ResponseData();
            responseData.sendSuccessResponse(200, action, data, responseChannel);
        } catch (RemoteException e) {
            AppLogger.error(TAG, "Exception while sending response :" + e.getMessage());
        }

    }

}
