/*
 * Posts an encrypted request to the server with Retrofit and turns the reply into a response on
 * the caller's channel. A valid decrypted reply sends a success response. An invalid token
 * resubmits the whole request through ClientRequestHandler. HTTP errors, read failures and network
 * failures become error responses. "device_data" requests only log the decrypted reply.
 * apiService, context, toRequestBody and isTokenValid come from BaseRequestHandler.
 */
package scout.client;

import scout.common.AppLogger;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Context;
import android.os.RemoteException;

import com.pridanex.scout.scoutclient.utils.ScoutStartup;
import com.pridanex.scout.service.ResponseChannel;
import com.pridanex.scout.service.common.BaseRequestHandler;
import com.pridanex.scout.service.common.PayloadCipher;
import com.pridanex.scout.service.common.SharedPreferenceManager;
import com.pridanex.scout.service.model.ClientRequest;
import com.pridanex.scout.service.model.RequestData;
import com.pridanex.scout.service.model.ResponseData;
import com.pridanex.scout.service.repository.LocalRepository;

import java.io.IOException;

import org.json.JSONException;

public class ScoutRequestProcessor extends BaseRequestHandler {


    public ScoutRequestProcessor(Context context) {
        super(context);
    }

    /**
     * Starts ScoutStartup, then sends an error response with the given code. Delivery failures are
     * only logged.
     */
    private void sendError(int code, String action, ResponseChannel channel) {
        ScoutStartup.getInstance().start();
        try {

            ResponseData response = new ResponseData();
            response.sendErrorResponse(code, action, context, channel);

        } catch (RemoteException e) {
            AppLogger.error("ScoutRequestProcesser", "failure while sending the response. " + e.getMessage());
        } catch (Exception e) {
            AppLogger.error("ScoutRequestProcesser", "failure while sending the response. " + e.getMessage());
        }

    }

    /**
     * Decrypts the server reply. A null result is reported with code 558. A valid token sets the
     * stored client status to 1 and returns the decrypted data with code 200. An invalid token
     * reruns handleRequest with the same request and channel.
     */
    private void processEncryptedResponse(String response, String action, ClientRequest clientRequest, ResponseChannel channel) {

        ScoutStartup.getInstance().start();
        try {
            ResponseData responseData;
            String decrData = PayloadCipher.decrypt(response);
            if (decrData != null) {
                if (isTokenValid(decrData)) {
                    SharedPreferenceManager.getInstance(context).setScoutClientStatus(1);
                    responseData = new ResponseData();
                    responseData.sendSuccessResponse(200, action, decrData, channel);
                } else {
                    try {
                        AppLogger.error("ScoutRequestProcesser", "due to invalid token, we are reprocessing the request....");
                        // The rerun repeats the full handling, including a new upload, so each
                        // invalid-token reply costs another server round trip.
                        ClientRequestHandler requestHandler = new ClientRequestHandler(context);
                        requestHandler.handleRequest(clientRequest, channel);
                    } catch (RemoteException e) {
                        AppLogger.error("ScoutRequestProcesser", "Exception in response : " + e.getMessage());
                    } catch (JSONException e){
                        AppLogger.error("ScoutRequestProcesser", "Exception in response : " + e.getMessage());
                    }
                }
            } else {
                AppLogger.error("ScoutRequestProcesser", "error while decryption of the data : ");
                sendError(558,action,channel);
            }
        } catch (RemoteException e) {
            AppLogger.error("ScoutRequestProcesser", "Encountered encrypted " + e.getMessage());
        }
    }

    /**
     * Posts the encrypted payload to the request's URL asynchronously. The callback, not this
     * method, replies on the channel, so the method returns before the server answers.
     */
    public void sendToServer(final RequestData requestBundle, final ClientRequest clientRequest,
                             final ResponseChannel channel) {
        AppLogger.error("ScoutRequestProcesser", "url " + requestBundle.getUrl());
        Call<ResponseBody> call = apiService.post(requestBundle.getUrl(), toRequestBody(requestBundle.getEncryData()));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.isSuccessful()) {
                            // body().string() reads and closes the body, so it can be called only
                            // once.
                            String encryData = response.body().string();
                            AppLogger.debug("ScoutRequestProcesser", "data has received from the server" + encryData);
                            // For "device_data" in any letter case, the reply is decrypted only
                            // for logging and nothing is sent to the channel.
                            if (requestBundle.getAction().equalsIgnoreCase("device_data")) {
                                AppLogger.debug("ScoutRequestProcesser", "decryptData" + PayloadCipher.decrypt(encryData));
                            } else {
                                // Stored app reports are deleted once the server answers
                                // successfully, so a later attachAppConfigs does not include them
                                // again.
                                LocalRepository.getInstance(context.getApplicationContext()).getScoutAppConfigDao().deleteAppReport();
                                processEncryptedResponse(encryData, requestBundle.getAction(), clientRequest, channel);
                            }
                        } else {
                            String jsonResponse= response.errorBody().string();
                            AppLogger.error("ScoutRequestProcesser", "error response has received" + response.code() + " error body " + jsonResponse);
                            // A non-2xx reply forwards its HTTP status code, such as 404, as the
                            // error code.
                            sendError(response.code(), requestBundle.getAction(), channel);
                        }
                    } catch (IOException e) {
                        AppLogger.error("ScoutRequestProcesser", "Exception has recevied " + e.getMessage());
                        // A read failure reports the reply's HTTP code, which may be a success
                        // code.
                        sendError(response.code(), requestBundle.getAction(), channel);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    AppLogger.error("ScoutRequestProcesser", "May be poor internet connection" + t.getMessage());
                    // Transport failures have no HTTP code, so 500 is reported.
                    sendError(500, requestBundle.getAction(), channel);
                }
            });
    }


}
