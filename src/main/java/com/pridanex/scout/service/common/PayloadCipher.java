package com.pridanex.scout.service.common;

import android.content.Context;

import org.json.JSONObject;

import java.security.GeneralSecurityException;

import crypto.ResponseDecryptor;
import scout.common.AppLogger;
import scout.common.NetworkUtils;
import scout.common.StatusResult;
import security.KeyManager;

/**
 * Base of the request handlers: the payload ciphers of the server protocol (requests encrypted
 * with the server's key, answers {"data": ...} decrypted with the device's key) and the status
 * check that runs the key exchange and fetches the token before a request is sent.
 */
public class PayloadCipher {
    private static final String TAG = "PayloadCipher";
    protected Context context;
    protected ServerConnector serverConnector;

    public PayloadCipher(Context context) {
        this.context = context;
        this.serverConnector = new ServerConnector(context);
    }

    /**
     * No network gives NETWORK_ERROR; else the key exchange and token request run as needed and
     * their HTTP status decides.
     */
    public StatusResult checkStatus() {
        if (!NetworkUtils.isNetworkConnected(context)) {
            return StatusResult.NETWORK_ERROR;
        }
        return StatusResult.fromCode(serverConnector.generateToken(context));
    }

    /** Encrypts data for the server; null when it cannot (no server key yet). */
    public static String encrypt(String data, Context context, String deviceKey) {
        try {
            return KeyManager.encrypt(data, context, deviceKey);
        } catch (GeneralSecurityException | RuntimeException e) {
            AppLogger.error(TAG, "encryption failed: " + e.getMessage());
            return null;
        }
    }

    /** Decrypts a server answer, the whole {"data": ...} envelope; null when it cannot. */
    public static String decrypt(String envelope) {
        try {
            return ResponseDecryptor.decrypt(new JSONObject(envelope).getString("data"));
        } catch (Exception e) {
            AppLogger.error(TAG, "decryption failed: " + e.getMessage());
            return null;
        }
    }
}
