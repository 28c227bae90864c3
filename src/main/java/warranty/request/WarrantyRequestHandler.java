/*
 * Routes one client request to WarrantyRequestProcessor after rewriting its URL, passing a status
 * check and preparing its payload. Only the first RequestData entry is used. For "getBootInfo" a
 * missing IMEI is filled in, and every action except "popload" gets its data encrypted with the
 * device key. The action then picks sendToServer, handleFileUploadRequest or fetchInfo. A rejected
 * status check, an unknown action, or an exception inside the try block is answered over the
 * ResponseChannel instead of being thrown.
 */
package warranty.request;

import scout.common.AppLogger;
import scout.common.StatusResult;

import android.content.Context;
import android.os.RemoteException;

import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.service.ResponseChannel;
import com.pridanex.scout.service.common.PayloadCipher;
import com.pridanex.scout.service.common.RetryCounter;
import com.pridanex.scout.service.model.ClientRequest;
import com.pridanex.scout.service.model.RequestData;
import com.pridanex.scout.service.model.ResponseData;

import device.DeviceInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WarrantyRequestHandler extends PayloadCipher{
    private WarrantyRequestProcessor processor;
    /**
     * Reused for every error reply this handler sends back over the channel.
     */
    private ResponseData response;
    /**
     * constructor
     * @param context - Context
     * @param retry_counter - RetryCounter
     */
    public WarrantyRequestHandler(Context context, RetryCounter retry_counter){
        super(context);
        // The processor keeps this same RetryCounter, and retryRequest passes it on to each new
        // handler, so attempts are counted across re-runs of one request.
        processor = new WarrantyRequestProcessor(context,retry_counter);
        response = new ResponseData();
    }
    /**
     * This method will direct the request to the related class based on the action.
     * @param clientRequest - ClientRequest
     * @param responseChannel - ResponseChannel
     * @throws RemoteException - RemoteException
     * @throws JSONException - JSONException
     */
    public void processRequest(ClientRequest clientRequest, ResponseChannel responseChannel) throws RemoteException, JSONException {
        // This runs before the try block, so a request with an empty data list throws to the
        // caller rather than getting an error response.
        List<RequestData> data = clientRequest.getData();
        RequestData requestData = data.get(0);

        // This also runs outside the try, so an exception from the rewrite reaches the caller. A
        // retried request passes through here again.
        requestData.setUrl(Scoututils.rewriteUrlForEnvironment(requestData));
        try{
            StatusResult statusResult = checkStatus();
            if(statusResult.isAccepted()){
                if(requestData.getAction().equals("getBootInfo")){
                    JSONObject jsonObject = new JSONObject(requestData.getData());
                    // optString gives an empty string for a missing key, so an absent or empty
                    // IMEI is filled from DeviceInfo, and a non-empty one is kept as sent.
                    if(jsonObject.optString("IMEI").isEmpty()){
                        jsonObject.put("IMEI", DeviceInfo.getImei());
                    }
                    requestData.setData(jsonObject.toString());
                }
                // "popload" is not encrypted here because its first entry only carries the upload
                // fields. The processor encrypts the second entry itself once the upload succeeds.
                if (!requestData.getAction().equals("popload")) {
                    requestData.setEncrData(PayloadCipher.encrypt(requestData.getData(), context, serverConnector.getDeviceKey()));
                }
                switch (requestData.getAction()) {
                    case "getResister":
                    case "getBootInfo":
                        // process registration request or get boot info request.
                        AppLogger.debug("WarrantyRequest","request to server action: " + requestData.getAction());
                        processor.sendToServer(requestData,clientRequest, responseChannel);
                        break;
                    case "popload":
                        // process warranty file upload request.
                        AppLogger.debug("WarrantyRequest","request for uploading file before Registration.");
                        processor.handleFileUploadRequest(context, clientRequest, responseChannel);
                        break;
                    case "fetch":
                    case "sync":
                        // process fetch or sync request request.
                        AppLogger.debug("WarrantyRequest","request for the fetching the information. " + requestData.getAction());
                        processor.fetchInfo(requestData,clientRequest,responseChannel);
                        break;
                    default :
                        // not able to  recognize the action .
                        response.sendErrorResponse(605,requestData.getAction(),context,responseChannel);
                        AppLogger.debug("WarrantyRequest","received new action from the client...");
                }
            } else {
                // Status check failed, report its error code.
                response.sendErrorResponse(statusResult.getCode(),requestData.getAction(),context,responseChannel);
            }
        } catch (SecurityException s){
            // A SecurityException gets the same handling as any other exception: it is logged and
            // answered with code 605.
            AppLogger.error("WarrantyRequest","received the error response " + s.getMessage());
            response.sendErrorResponse(605,requestData.getAction(),context,responseChannel);
        }
        catch (Exception e) {
            AppLogger.error("WarrantyRequest","received the error response " + e.getMessage());
            response.sendErrorResponse(605,requestData.getAction(),context,responseChannel);
        }
    }
}
