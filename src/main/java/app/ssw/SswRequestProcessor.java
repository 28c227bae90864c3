/*
 * Sends encrypted requests through the inherited apiService with Retrofit and turns each reply
 * into a response on a ResponseChannel. processDateTime builds its call through sendToServer, and
 * postInformation builds its own callback. Both decrypt the reply body with PayloadCipher in
 * handleServerResponse. A decrypted body that passes isTokenValid is sent as success, while one
 * that fails makes a new SswRequestRouter dispatch the whole ClientRequest again. Error bodies are
 * decrypted too and sent with the server's HTTP code, and connection failures become code 500 with
 * a string resource as the message.
 */
package app.ssw;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Context;
import android.os.RemoteException;

import com.pridanex.scout.service.ResponseChannel;
import com.pridanex.scout.service.common.BaseRequestHandler;
import com.pridanex.scout.service.common.PayloadCipher;
import com.pridanex.scout.service.model.ClientRequest;
import com.pridanex.scout.service.model.RequestData;
import com.pridanex.scout.service.model.ResponseData;

import scout.common.ApiConfig;
import scout.common.AppLogger;

import java.io.IOException;

import org.json.JSONException;

public class SswRequestProcessor extends BaseRequestHandler {
    public SswRequestProcessor(Context context) {
        super(context);
    }

    /**
     * Has three outcomes. A null decryption gives error 558 with a string resource as the message,
     * a valid token sends the decrypted text as a 200 success, and any other result routes the
     * request again. A RemoteException from the success send is only logged.
     */
    private void handleServerResponse(String response, String action, ClientRequest clientRequest, ResponseChannel listener) {
        try {
            String decryptData = PayloadCipher.decrypt(response);
            if (decryptData == null) {
                AppLogger.info("SswRequestProcesser", "error while decryption of the data : ");
                sendErrorResponse(558, action, listener, this.context.getString(2131755154));
            } else if (isTokenValid(decryptData)) {
                AppLogger.info("SswRequestProcesser", "decryptData : " + decryptData);
                new ResponseData().sendSuccessResponse(200, action, decryptData, listener);
            } else {
                try {
                    AppLogger.info("SswRequestProcesser", "due to invalid token, we are reprocessing the request....");
                    // The router checks status, encrypts the data again and posts it through a new
                    // processor, so this reply is dropped and the listener receives the repeated
                    // request's answer.
                    new SswRequestRouter(this.context).dispatchRequest(clientRequest, listener);
                } catch (RemoteException e) {
                    AppLogger.info("SswRequestProcesser", "Exception in response : " + e.getMessage());
                    sendErrorResponse(500, action, listener, e.getMessage());
                } catch (JSONException e2) {
                    AppLogger.info("SswRequestProcesser", "Exception in response : " + e2.getMessage());
                    sendErrorResponse(500, action, listener, e2.getMessage());
                }
            }
        } catch (RemoteException e3) {
            AppLogger.info("SswRequestProcesser", "Encountered encrypted " + e3.getMessage());
        }
    }

    /**
     * Wraps ResponseData.sendErrorResponse so that no exception escapes into a Retrofit callback;
     * send failures are only logged.
     */
    private void sendErrorResponse(int errorCode, String action, ResponseChannel listener, String errorBody) {
        try {
            new ResponseData().sendErrorResponse(errorCode, action, errorBody, listener);
        } catch (RemoteException remoteException) {
            AppLogger.info("SswRequestProcesser", "failure while sending the response. " + remoteException.getMessage());
        } catch (Exception exception) {
            AppLogger.info("SswRequestProcesser", "failure while sending the response. " + exception.getMessage());
        }
    }

    /**
     * enqueue returns at once and the callbacks run later; action, clientRequest and listener are
     * captured for use there.
     */
    private void sendToServer(String action, Call<ResponseBody> apiCall, ClientRequest clientRequest, ResponseChannel listener) {
        apiCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response apiResponse) {
                String data = null;
                try {
                    // isSuccessful means an HTTP code from 200 to 299. Only then is body() set,
                    // and string() reads it to the end.
                    if (apiResponse.isSuccessful()) {
                        data = ((ResponseBody) apiResponse.body()).string();
                        AppLogger.debug("SswRequestProcesser", "successfully response : " + data);
                        SswRequestProcessor.this.handleServerResponse(data, action, clientRequest, listener);
                        return;
                    }
                    // On an error code the error body is decrypted before it is forwarded, e.g. a
                    // 401 reply becomes error 401 with the decrypted text.
                    String error = PayloadCipher.decrypt(apiResponse.errorBody().string());
                    AppLogger.info("SswRequestProcesser", "error response has received error code: " + apiResponse.code() + " error body: " + error);
                    SswRequestProcessor.this.sendErrorResponse(apiResponse.code(), action, listener, error);
                } catch (IOException e) {
                    AppLogger.debug("SswRequestProcesser", action + " : Error response received from the server : " + apiResponse.code() + " error code :" + e.getMessage());
                    SswRequestProcessor.this.sendErrorResponse(apiResponse.code(), action, listener, e.getMessage());
                } catch (Exception e2) {
                    AppLogger.debug("SswRequestProcesser", action + " : Error response received from the server : " + apiResponse.code() + " error code :" + e2.getMessage());
                    SswRequestProcessor.this.sendErrorResponse(apiResponse.code(), action, listener, e2.getMessage());
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                AppLogger.debug("SswRequestProcesser", action + " :failure in connecting to the server may be timeout/ HandShake issue");
                SswRequestProcessor.this.sendErrorResponse(500, action, listener, SswRequestProcessor.this.context.getString(2131755317));
            }
        });
    }

    /**
     * Posts getEncryData() to the URL as given. SswRequestRouter calls this only after setEncrData
     * on the same requestData.
     */
    public void processDateTime(RequestData requestData, ClientRequest clientRequest, ResponseChannel listener) {
        sendToServer(requestData.getAction(), this.apiService.post(requestData.getUrl(), toRequestBody(requestData.getEncryData())), clientRequest, listener);
    }

    /**
     * Chooses the URL by action. actionVerifyOTA puts the base URL from ApiConfig in front of the
     * relative url, while actionReport and actionProvisioning use the url as given. Any other
     * action leaves call null, so nothing is sent and the listener gets no response.
     */
    public void postInformation(RequestData requestData, ClientRequest clientRequest, ResponseChannel listener) {
        Call call = null;
        AppLogger.info("SswRequestProcesser", "postInformation : " + requestData.getUrl());
        String action = requestData.getAction();
        // A null action throws NullPointerException at this switch; when SswRequestRouter is the
        // caller, its catch turns that into error 605.
        switch (action) {
            case "actionVerifyOTA":
                AppLogger.debug("SswRequestProcesser", "request to server action: " + requestData.getAction());
                call = this.apiService.post(ApiConfig.getBaseUrl(this.context) + requestData.getUrl(), toRequestBody(requestData.getEncryData()));
                break;
            case "actionReport":
                AppLogger.debug("SswRequestProcesser", "request to server action: " + requestData.getAction());
                call = this.apiService.post(requestData.getUrl(), toRequestBody(requestData.getEncryData()));
                break;
            case "actionProvisioning":
                AppLogger.debug("SswRequestProcesser", "request to server action: " + requestData.getAction());
                call = this.apiService.post(requestData.getUrl(), toRequestBody(requestData.getEncryData()));
                break;
            default:
                AppLogger.debug("SswRequestProcesser", "No Action.");
                break;
        }
        if (call != null) {
            // Mirrors sendToServer's callback, but reads the action from requestData and catches
            // only IOException.
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    AppLogger.info("SswRequestProcesser", "response :" + response);
                    try {
                        if (response.isSuccessful()) {
                            String responseData = ((ResponseBody) response.body()).string();
                            AppLogger.debug("SswRequestProcesser", "data has received from the application" + responseData);
                            SswRequestProcessor.this.handleServerResponse(responseData, requestData.getAction(), clientRequest, listener);
                            return;
                        }
                        String error = PayloadCipher.decrypt(response.errorBody().string());
                        AppLogger.info("SswRequestProcesser", "error response has received error code: " + response.code() + " error body: " + error);
                        SswRequestProcessor.this.sendErrorResponse(response.code(), requestData.getAction(), listener, error);
                    } catch (IOException e) {
                        AppLogger.info("SswRequestProcesser", "Exception has recevied " + e.getMessage());
                        SswRequestProcessor.this.sendErrorResponse(response.code(), requestData.getAction(), listener, e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call call, Throwable throwable) {
                    AppLogger.info("SswRequestProcesser", "May be poor internet connection" + throwable.getMessage());
                    SswRequestProcessor.this.sendErrorResponse(500, requestData.getAction(), listener, SswRequestProcessor.this.context.getString(2131755317));
                }
            });
        }
    }
}
