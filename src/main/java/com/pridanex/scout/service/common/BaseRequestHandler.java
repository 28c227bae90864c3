package com.pridanex.scout.service.common;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import network.ApiClient;
import network.ApiService;

/**
 * Base of the classes that send a client request to the server: the Retrofit service, the request
 * body (the encrypted payload and the server token) and the invalid-token check of an answer.
 */
public class BaseRequestHandler extends PayloadCipher {
    protected ApiService apiService;

    public BaseRequestHandler(Context context) {
        super(context);
        apiService = ApiClient.getInstance().create(ApiService.class);
    }

    protected Map<String, String> toRequestBody(String encryptedData) {
        Map<String, String> body = new HashMap<>();
        body.put("data", encryptedData != null ? encryptedData : "");
        body.put("token", SharedPreferenceManager.getInstance(context).getServerToken());
        return body;
    }

    /**
     * False when the decrypted answer is {"code":402}: the token is cleared and a new one
     * fetched, and the caller sends the request again.
     */
    public boolean isTokenValid(String decryptedData) {
        try {
            JSONObject json = new JSONObject(decryptedData);
            if (json.optInt("code") == HttpURLConnection.HTTP_PAYMENT_REQUIRED) {
                SharedPreferenceManager.getInstance(context).setServerToken("");
                serverConnector.generateToken(context);
                return false;
            }
        } catch (JSONException e) {
            // not a JSON object: an answer, not a token error
        }
        return true;
    }
}
