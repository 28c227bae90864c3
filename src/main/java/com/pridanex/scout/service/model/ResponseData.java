/*
 * Builds JSON replies for a ResponseChannel and maps numeric codes to localized messages. Each
 * send method creates a fresh ResponseData, fills in code, action and data, serializes it with
 * Gson and passes the text to onError or onSuccess. The instance it is called on is never changed.
 * Fields left unset, such as status and publicKey, stay null, and Gson's default serialization
 * leaves them out.
 */
package com.pridanex.scout.service.model;

import scout.common.ApiConfig;

import android.content.Context;
import android.os.RemoteException;

import com.pridanex.scout.service.ResponseChannel;

import com.google.gson.Gson;

public class ResponseData {

    private String status;
    private String action;
    private int code;
    private String data;
    private String publicKey;
    private String message;


    /**
     * The message text comes from setMsg, so code 558 also clears the stored session as a side
     * effect.
     */
    public void sendErrorResponse(int errorCode, String action, Context context, ResponseChannel responseChannel) throws RemoteException {

        ResponseData res = new ResponseData();
        res.setCode(errorCode);
        res.setAction(action);
        res.setData(setMsg(context,errorCode));
        // A RemoteException from the channel propagates to the caller, here and in the other error
        // methods.
        responseChannel.onError(new Gson().toJson(res));
    }

    public void sendErrorResponse(int errorCode, String action, String data,ResponseChannel responseChannel) throws RemoteException {

        ResponseData res = new ResponseData();
        res.setCode(errorCode);
        res.setAction(action);
        res.setData(data);
        responseChannel.onError(new Gson().toJson(res));
    }

    // Maps a response code to its user-facing message.
    public static String setMsg(Context context, int errorCode) {
        // Codes that are not listed fall to the default message. 558 clears the session through
        // ApiConfig and then returns the same string resource as 403.
        switch (errorCode) {
            case 400:
                return context.getString(2131755189);

            case 401:
                return context.getString(2131755186);

            case 403:
                return context.getString(2131755121);

            case 412:
                return context.getString(2131755187);

            case 500:
                return context.getString(2131755317);

            case 558:
                ApiConfig.clearSession(context);
                return context.getString(2131755121);

            case 600:
                return context.getString(2131755222);

            case 601:
                return context.getString(2131755154);

            case 603:
                return context.getString(2131755246);

            case 604:
                return context.getString(2131755188);

            case 605:
                return context.getString(2131755185);

            default:
                return context.getString(2131755122);
        }
    }

    /**
     * Gives the same output as the string-data sendErrorResponse: the given message goes into
     * data, not into the message field.
     */
    public void loadPopError(int code, String action, String msg,ResponseChannel responseChannel) throws RemoteException {

        ResponseData res = new ResponseData();
        res.setCode(code);
        res.setAction(action);
        res.setData(msg);
        responseChannel.onError(new Gson().toJson(res));
    }

    public void sendSuccessResponse(int errorCode, String action, String data,ResponseChannel responseChannel) throws RemoteException {

        ResponseData res = new ResponseData();
        res.setCode(errorCode);
        res.setAction(action);
        res.setData(data);

        // Any exception from onSuccess, a RemoteException included, is only logged. Despite the
        // throws clause, this method does not pass channel failures on.
        try {
            responseChannel.onSuccess(new Gson().toJson(res));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
