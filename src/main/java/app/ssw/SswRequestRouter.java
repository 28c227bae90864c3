/*
 * Routes a ClientRequest. actionDownload, matched without regard to case, goes to
 * SswDownloadHandler; every other action is status-checked, encrypted and passed to
 * SswRequestProcessor. The inherited checkStatus decides whether to go on, and a refusal is
 * answered with its own code. Any exception thrown on the way becomes error 605.
 * SswRequestProcessor calls dispatchRequest again to repeat a request whose token check failed.
 */
package app.ssw;

import android.content.Context;
import android.os.RemoteException;

import com.pridanex.scout.service.ResponseChannel;
import com.pridanex.scout.service.common.PayloadCipher;
import com.pridanex.scout.service.model.ClientRequest;
import com.pridanex.scout.service.model.RequestData;
import com.pridanex.scout.service.model.ResponseData;

import scout.common.AppLogger;
import scout.common.StatusResult;

import org.json.JSONException;

public class SswRequestRouter extends PayloadCipher {
    /**
     * One ResponseData is reused for every error reply this router sends.
     */
    private ResponseData responseData = new ResponseData();

    public SswRequestRouter(Context context) {
        super(context);
    }

    public void dispatchRequest(ClientRequest clientRequest, ResponseChannel listener) throws RemoteException, JSONException {
        // An empty list throws IndexOutOfBoundsException here, before the try, so it reaches the
        // caller instead of becoming 605.
        RequestData requestData = clientRequest.getData().get(0);
        try {
            if (clientRequest.getAction().equalsIgnoreCase("actionDownload")) {
                AppLogger.info("SswRequest", " request for download ...");
                new SswDownloadHandler(this.context).handleRequest(clientRequest, listener);
                return;
            }
            StatusResult statusResult = checkStatus();
            AppLogger.info("SswRequest", "statusCode--------------->" + statusResult);
            if (statusResult.isAccepted()) {
                // The plain data is encrypted with the device key from serverConnector and stored
                // back on requestData, which both processor paths then send.
                requestData.setEncrData(encrypt(requestData.getData(), this.context, this.serverConnector.getDeviceKey()));
                // actionDateTime is compared exactly and posts to the URL as given; other actions
                // go through postInformation's action switch.
                if ("actionDateTime".equals(requestData.getAction())) {
                    new SswRequestProcessor(this.context).processDateTime(requestData, clientRequest, listener);
                } else {
                    new SswRequestProcessor(this.context).postInformation(requestData, clientRequest, listener);
                }
            } else {
                this.responseData.sendErrorResponse(statusResult.getCode(), requestData.getAction(), this.context, listener);
            }
        } catch (SecurityException securityException) {
            AppLogger.info("SswRequest", "received the error response " + securityException.getMessage());
            this.responseData.sendErrorResponse(605, requestData.getAction(), this.context, listener);
        } catch (Exception exception) {
            AppLogger.info("SswRequest", "received the error response " + exception.getMessage());
            this.responseData.sendErrorResponse(605, requestData.getAction(), this.context, listener);
        }
    }
}
