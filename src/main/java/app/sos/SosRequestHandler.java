/*
 * Routes one client request by its action. "report" goes to ReportParser; any other action first
 * passes a status check, and a rejection is reported with its code. While the static eula flag is
 * set, every such action is rerouted to "eula". "peer_to_peer" and "sos_data_upload" post the
 * first RequestData, adding the base URL unless the URL already points at the backend host. "eula"
 * sets the flag and posts a device-info body to the fetch endpoint, and any other action gets
 * error 605. ResponseSender reads and clears the same static flag.
 */
package app.sos;

import scout.common.AppLogger;
import scout.common.ApiConfig;
import scout.common.ReportParser;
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

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import device.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SosRequestHandler extends PayloadCipher {

    /**
     * Process-wide state shared by every instance and by ResponseSender; it is set when the eula
     * path is sent and cleared by the next valid reply.
     */
    private static boolean eulaShared = false;
    /**
     * Built per handler with the caller's RetryCounter, so retries it starts keep the same count.
     */
    private ResponseSender responder;
    private ResponseData responseData = new ResponseData();

    private static final String TAG = "a";


    public SosRequestHandler(Context ctx, RetryCounter retryCounter) {
        super(ctx);
        responder = new ResponseSender(ctx, retryCounter);
    }

    public static boolean getEulaShared() {
        return eulaShared;
    }

    public static void setEulaShared(boolean state) {
        eulaShared = state;
    }

    public void handleRequest(ClientRequest request, ResponseChannel responseChannel) throws RemoteException {
        String url;
        String action = request.getAction();
        List<RequestData> requestDataList = request.getData();
        // Only the first entry is used; an empty list throws IndexOutOfBoundsException here.
        RequestData requestData = requestDataList.get(0);
        AppLogger.info(TAG, "Inside SosRequest" + action);

        if (action.equalsIgnoreCase("report")) {
            new ReportParser(context).handleReport(request, responseChannel, "sos");
        } else {
            // checkStatus is inherited; a rejected status sends its own code and stops before any
            // network call.
            StatusResult statusResult = checkStatus();
            //check status
            if (!statusResult.isAccepted()) {
                responseData.sendErrorResponse(statusResult.getCode(), action, context, responseChannel);
                return;
            }

            if (getEulaShared())
                action = "eula";

            switch (action) {
                case "peer_to_peer":
                case "sos_data_upload":
                    url = requestData.getUrl();
                    if(!isBackendUrl(url)) {
                        url = ApiConfig.getBaseUrl(context) + requestData.getUrl();
                        requestData.setUrl(url);
                    }
                    responder.sendRequest(requestData, request, responseChannel);
                    break;
                case "eula":
                    setEulaShared(true);
                    fetchData(requestData.getData(), responseChannel);
                    break;
                default:
                    // Unknown actions are answered with error 605 without any network call.
                    responseData.sendErrorResponse(605, action, context, responseChannel);
            }
        }

    }

    /**
     * Matches the exact host or any subdomain, ignoring case; "notbackend.example" fails because
     * the suffix check needs the leading dot. Malformed or host-less URLs return false.
     */
    private static boolean isBackendUrl(String url) {
        try {
            String host = new URI(url).getHost();
            if (host == null) {
                return false;
            }
            host = host.toLowerCase(Locale.ROOT);
            return host.equals("backend.example") || host.endsWith(".backend.example");
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * Builds {"IMEI", "info", "report"}, with report parsed from data as a JSON object; on
     * JSONException it logs and returns whatever keys were added before the failure.
     */
    private String buildRequestBody(String data) {
        String imei;
        DeviceInfo deviceInfo = new DeviceInfo(context);
        JSONObject jsonRequest = new JSONObject();
        JSONObject jsonReport;

        try {
            imei = DeviceInfo.getImei();
            jsonRequest.put("IMEI", imei);
            jsonRequest.put("info", Scoututils.getDeviceInfoJson(deviceInfo));

            jsonReport = new JSONObject(data);
            jsonRequest.put("report", jsonReport);
        } catch (JSONException e) {
            AppLogger.error(TAG, "exception " + e.getMessage());
        }

        return jsonRequest.toString();

    }

    /**
     * Wraps the request in a one-entry ClientRequest so ResponseSender has a request object to
     * pass on when it retries.
     */
    public void fetchData(String data, ResponseChannel responseChannel){
        RequestData requestData = new RequestData();
        requestData.setAction("data");
        requestData.setPkg("com.pridanex.scout.scoutclient");
        String url = ApiConfig.getBaseUrl(context) + "/api/v2/scout/fetchData";
        requestData.setUrl(url);
        requestData.setData(buildRequestBody(data));

        ClientRequest clientRequest = new ClientRequest();
        List<RequestData> requestDataList = new ArrayList<>();
        requestDataList.add(requestData);
        clientRequest.setData(requestDataList);

        // Posted under action "data", but because the eula flag is set, the first valid reply is
        // reported under "eula" by ResponseSender.
        responder.sendRequest(requestData, clientRequest, responseChannel);
    }

}
