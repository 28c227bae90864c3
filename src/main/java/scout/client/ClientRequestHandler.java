/*
 * Handles one client request. It stores the server URL read from a content provider and checks
 * status. It then merges locally stored app configuration into the report JSON and encrypts it.
 * Once the EULA status is 1, or the action is "eula", it passes the request to
 * ScoutRequestProcessor for upload. When the status check fails, it sends an error response
 * through the caller's channel instead. context, serverConnector and checkStatus come from the
 * PayloadCipher base class.
 */
package scout.client;

import scout.common.ApiConfig;
import scout.common.AppLogger;
import scout.common.StatusResult;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.pridanex.scout.scoutclient.utils.ScoutApplication;
import com.pridanex.scout.service.ResponseChannel;
import com.pridanex.scout.service.common.PayloadCipher;
import com.pridanex.scout.service.common.SharedPreferenceManager;
import com.pridanex.scout.service.db.ScoutAppsConfigEntity;
import com.pridanex.scout.service.model.ClientRequest;
import com.pridanex.scout.service.model.RequestData;
import com.pridanex.scout.service.model.ResponseData;
import com.pridanex.scout.service.repository.LocalRepository;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientRequestHandler extends PayloadCipher {


    /**
     * Used only to send the error reply when the status check rejects the request.
     */
    private com.pridanex.scout.service.model.ResponseData response;

    public ClientRequestHandler(Context context) {
        super(context);
        response = new ResponseData();
    }

    /**
     * Parses the request payload and replaces its "report" string with the object built by
     * attachAppConfigs. If the payload itself does not parse, the result is null. A failure after
     * parsing returns the payload as parsed so far.
     */
    private JSONObject buildReportJson(Context context, String reportJso) {
        JSONObject responseData = null;
        try {
            responseData = new JSONObject(reportJso);

            JSONObject changedReportObject=attachAppConfigs(context, responseData.getString("report"));
            responseData.put("report", changedReportObject);
        } catch (JSONException e) {
            AppLogger.error("ScoutClientRequest", "JSONException "+e.getMessage());
        } catch (Exception e) {
            AppLogger.error("ScoutClientRequest", "Exception "+e.getCause());
        }
        return responseData;
    }

    /**
     * Parses the report and adds app configuration rows from the local database. "SDK" rows go
     * under the key "MDM", "kiosk" rows go under their own name, and any other app name is
     * collected into "appConfig". Returns null if the report does not parse.
     */
    private JSONObject attachAppConfigs(Context context, String reportJson) {
         JSONObject changedReport = null;

        try {
            changedReport = new JSONObject(reportJson);
            JSONObject appConfigs = new JSONObject();

            LocalRepository localRepository=LocalRepository.getInstance(context.getApplicationContext());
            //Get the appconfig data from the local database.
            List<ScoutAppsConfigEntity> appsConfigEntityList=localRepository.getScoutAppConfigDao().getAllappsResponse();
            if(appsConfigEntityList != null && !appsConfigEntityList.isEmpty()) {
                for (int i = 0; i < appsConfigEntityList.size(); i++) {

                    //Fill the each appconfig data in corresponding app json object based on the app name.
                    switch (appsConfigEntityList.get(i).getAppName()){
                        case "SDK" :
                            changedReport.put("MDM", new JSONObject(appsConfigEntityList.get(i).getResponse()));
                            break;
                        case "kiosk":
                            changedReport.put(appsConfigEntityList.get(i).getAppName(), new JSONObject(appsConfigEntityList.get(i).getResponse()));
                            break;
                        default:
                            AppLogger.error("ScoutClientRequest", "default case : for supporting of dynamically generating of report..");
                            appConfigs.put(appsConfigEntityList.get(i).getAppName(), new JSONObject(appsConfigEntityList.get(i).getResponse()));
                    }
                }
                // For example, rows for "SDK" and "kiosk" only leave appConfigs empty, so neither
                // "ID" nor "appConfig" is added. One extra row named "x" adds both.
                if(appConfigs.length()!=0){
                    changedReport.put("ID",SharedPreferenceManager.getInstance(context).getId());
                    changedReport.put("appConfig", appConfigs);
                }

                AppLogger.debug("ScoutClientRequest", "added report " + appConfigs.toString());
            }

        } catch (JSONException e) {
            AppLogger.error("ScoutClientRequest", "JSON Exception "+e.getCause());
        } catch (Exception e) {
            AppLogger.error("ScoutClientRequest", "Exception "+e.getCause());
        }

        return changedReport;
    }


    /**
     * Reads the server URL from a content provider and returns the value from the last row read.
     * It returns an empty string when the query throws, the cursor is null or empty, or reading a
     * column fails.
     */
    private String readServerUrl(Context context) {
        Cursor cursor;
        String value = "";
        try {
            Uri myUri = Uri.parse("content://com.pridanex.scout.scoutclient.provider/scout_server_url" + "/8");
            cursor = context.getContentResolver().query(myUri, null, null, null, null);
        } catch (Exception e) {
            AppLogger.error("Error occured while accessing DB", e.toString());
            return "";
        }
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    try {
                        // String.valueOf turns a null column value into the text "null".
                        value = String.valueOf(cursor.getString(cursor.getColumnIndex("scout_server_url")));
                    } catch (Exception e) {
                        // The early return skips the close below, so the cursor is closed here
                        // first.
                        AppLogger.debug("ScoutClientRequest", "Error occured while accessing the db value" + e.toString());
                        cursor.close();
                        return "";
                    }
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return value;
    }

    /**
     * Only the first entry of the request's data list is handled.
     */
    public void handleRequest(ClientRequest clientRequest, ResponseChannel channel) throws RemoteException, JSONException {
        RequestData requestData = clientRequest.getData().get(0);
        ApiConfig.storeToken(context, readServerUrl(context));
        StatusResult statusResult = checkStatus();
        if (statusResult.isAccepted()) {
           JSONObject reportJson;
            // Without a payload nothing new is encrypted, and the request goes on with whatever
            // encrypted data it already holds.
            if(requestData.getData()!=null) {
               reportJson = buildReportJson(context, requestData.getData());
               // If the report could not be rebuilt, the original payload is kept and encrypted as
               // is.
               if(reportJson!=null){
                   AppLogger.error("ScoutClientRequest", "yet to share report " + reportJson.toString());
                   requestData.setData(reportJson.toString());
               }
                AppLogger.debug("ScoutClientRequest", "report to share to the server "+requestData.getData());
                // The text encrypted with serverConnector's device key is what sendToServer later
                // posts.
                String encrData = PayloadCipher.encrypt(requestData.getData(), context, serverConnector.getDeviceKey());
                requestData.setEncrData(encrData);
            }

            int eulaStatus = ScoutApplication.getInstance().getLocalRepository().getPushyCredentialsDao().getEULAsStatus();
            AppLogger.debug("ScoutClientRequest", "Eula Status :--> " + eulaStatus);
            // A stored EULA status of 1, or the "eula" action itself, sends the request. Otherwise
            // the EULA status is fetched when a token exists, and this request is not sent.
            if (eulaStatus == 1 || requestData.getAction().equals("eula")) {
                ScoutRequestProcessor requestProcessor = new ScoutRequestProcessor(context);
                requestProcessor.sendToServer(requestData, clientRequest, channel);
            } else {
                String token = SharedPreferenceManager.getInstance(context).getToken();
                if (token != null && !token.isEmpty()) {
                    serverConnector.requestEulaStatus(context, channel);
                } else {
                    // Here only a log entry is written, and the channel gets no reply from this
                    // method.
                    AppLogger.info("ScoutClientRequest", "token is missing before calling eula fetch api ..");
                }
            }
        } else {
            //send exception to the client
            AppLogger.error("ScoutClientRequest", " something error "+ statusResult.getCode() );
            // A rejected status goes back to the client as an error response carrying the status
            // code and the request's action.
            response.sendErrorResponse(statusResult.getCode(),requestData.getAction(),context,channel);
        }
    }

}
