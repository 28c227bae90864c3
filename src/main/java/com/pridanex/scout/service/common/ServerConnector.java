/*
 * Registers this device with a server and checks its EULA status over Retrofit, building a device
 * key from chosen IMEI digits plus the device model and passing it to every encrypt, wrap and
 * store call. generateToken is the entry point: it makes sure a local key pair exists, then either
 * runs the key exchange (exchangePublicKey, then storePublicKey, then requestToken) or asks for a
 * token directly. handleTokenResponse saves the server token and Pushy settings. requestEulaStatus
 * sends that token asynchronously and, on a 402 reply, clears it, regenerates it on its own thread
 * and asks again. The int results are HTTP status codes, with 500 returned for local failures.
 */
package com.pridanex.scout.service.common;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Context;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Base64;

import com.google.gson.Gson;
import com.pridanex.scout.scoutclient.db.PushyCredentialsDao;
import com.pridanex.scout.scoutclient.utils.ScoutApplication;
import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.service.ResponseChannel;
import com.pridanex.scout.service.model.PushyMeDataModel;
import com.pridanex.scout.service.model.RequestData;
import com.pridanex.scout.service.model.ResponseData;
import com.pridanex.scout.service.model.TokenDataModel;

import device.DeviceInfo;
import network.ApiClient;
import network.ApiService;
import security.KeyCipher;
import security.KeyManager;
import scout.common.ApiConfig;
import scout.common.AppLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerConnector {
    private Context context;

    private PushyCredentialsDao pushyCredentialsDao;
    private ApiService api;
    /**
     * Read once in the constructor and never refreshed; it may be null or short, so each user
     * checks it first.
     */
    private String imei;
    private KeyManager keyManager;
    /**
     * Computed once in the constructor and used as the key argument for KeyManager.encrypt,
     * PayloadCipher.encrypt, KeyCipher.wrapKey and KeyCipher.storeKey, so any change to
     * buildDeviceKey changes the key every one of those calls gets.
     */
    private String deviceKey;

    /**
     * Order matters: DeviceInfo is built before its static getImei is read, and imei must be set
     * before buildDeviceKey runs because that method reads it. No key pair is created here; that
     * waits for initKeyStore.
     */
    public ServerConnector(Context context) {
        this.context = context;
        this.keyManager = new KeyManager(context);
        this.api = ApiClient.getInstance().create(ApiService.class);
        new DeviceInfo(this.context);
        this.imei = DeviceInfo.getImei();
        this.deviceKey = buildDeviceKey();
        this.pushyCredentialsDao = ScoutApplication.getInstance().getLocalRepository().getPushyCredentialsDao();
    }

    /**
     * Wraps the payload in a single "data" form field for the POST in exchangePublicKey, the one
     * request that sends data in the body rather than the query string.
     */
    private Map buildDataParam(String encryptedData) {
        Map<String, String> dataParam = new HashMap<>();
        dataParam.put("data", encryptedData);
        return dataParam;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    private static final String TAG = "ServerConnector";

    /**
     * Fifteen or more characters guarantees that every position in imeiIndices (the highest is 13)
     * lies inside the string, so buildDeviceKey's substring calls cannot go out of range.
     */
    public boolean isImeiValid() {
        return imei != null && imei.length() >= 15;
    }

    /**
     * IMEI character positions, taken in this order, that form the start of the device key.
     */
    private int[] imeiIndices = {0, 8, 3, 13, 6, 10};

    /**
     * build the device key based on the imei number
     *
     * @return built device key
     */
    private String buildDeviceKey() {
        // For IMEI "490154203237518" and model "ABC-12", positions 0, 8, 3, 13, 6 and 10 give "4",
        // "3", "1", "1", "2", "3", so the key is "431123ABC-12". With an invalid IMEI the loop
        // stops on its first pass and the key is the model alone.
        StringBuilder builtDeviceKey = new StringBuilder();
        String modelNumber = "";
        for (int index : imeiIndices) {
            // imei does not change inside the loop, so either all six characters are appended or
            // none.
            if (!isImeiValid()) {
                break;
            }
            builtDeviceKey.append(imei.substring(index, index + 1));
        }
        AppLogger.info(TAG, " mImei number after subString list ");
        modelNumber = Scoututils.getDeviceModel(ScoutApplication.getInstance());
        builtDeviceKey.append(modelNumber);
        AppLogger.info(TAG, " BuildModel number after subString list ");
        return builtDeviceKey.toString();
    }


    /**
     * Returns 500 without any network call when the IMEI is missing or shorter than six
     * characters, because the HMAC input needs its first six characters.
     */
    private int requestToken(Context context) {
        if (imei == null || imei.length() < 6) {
            return HttpURLConnection.HTTP_INTERNAL_ERROR;
        }
        // The HMAC covers the first six IMEI characters followed by the device model, so the same
        // device always produces the same value.
        String hamc = computeHmac("HMAC_KEY_PLACEHOLDER", imei.substring(0, 6)+Scoututils.getDeviceModel(ScoutApplication.getInstance()));
        hamc=hamc.replace("\\/","");
        String pushyEnabled = "0";
        // pushyMeToken is sent as "1" only when the client marks Pushy available and both the auth
        // key and the dev token are stored; in every other case it stays "0".
        if ("1".equalsIgnoreCase(pushyCredentialsDao.getPushyAvailableInClient())&&
                ScoutApplication.getInstance().getLocalRepository().getPushyCredentialsDao().getPushyAuthKey() != null &&
                ScoutApplication.getInstance().getLocalRepository().getPushyCredentialsDao().getPushyDevToken() != null) {
            pushyEnabled = ScoutApplication.getInstance().getLocalRepository().getPushyCredentialsDao().getPushyAvailableInClient();
        }
        AppLogger.info(TAG, "hamc "+hamc);
        JSONObject jsonObject = new JSONObject();
        String encrData = null;
        try {
            jsonObject.put("IMEI", imei);
            jsonObject.put("model", Scoututils.getDeviceModel(ScoutApplication.getInstance()));
            jsonObject.put("hmac", hamc);
            jsonObject.put("pushyMeToken", pushyEnabled);
            // JSONObject escapes slashes as "\/"; the replace turns them back into plain slashes
            // before encryption, and the URL encoding is needed because the result goes into the
            // query string.
            encrData = KeyManager.encrypt(jsonObject.toString().replace("\\/","/"), context,  deviceKey);
            encrData= URLEncoder.encode(encrData,"UTF-8");
        } catch (NoSuchAlgorithmException e) {
            AppLogger.error(TAG, "Exception  in NoSuchMethodEncryption: " + e.getMessage());
        } catch (NoSuchPaddingException e) {
            AppLogger.error(TAG, "Exception  in PaddingException: " + e.getMessage());
        } catch (InvalidKeyException e) {
            AppLogger.error(TAG, "Exception  in InvalidKey: " + e.getMessage());
        } catch (IllegalBlockSizeException e) {
            AppLogger.error(TAG, "Exception  in BlockSize: " + e.getMessage());
        } catch (BadPaddingException e) {
            AppLogger.error(TAG, "Exception  in badPaddingException : " + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            AppLogger.error(TAG, "Exception  EncodingException : " + e.getMessage());
        } catch (JSONException e) {
            AppLogger.error(TAG, "Exception in the JSON :" + e.getMessage());
        } catch (Exception e) {
            AppLogger.error(TAG, "Exception  :" + e.getMessage());
        }
        RequestData requestData = new RequestData();
        requestData.setUrl(ApiConfig.getBaseUrl(this.context) + "/api/v2/scout/gettoken");
        requestData.setEncrData(encrData);
        // Permitting everything lets the blocking execute call below run on whichever thread calls
        // this, the main thread included, without StrictMode stopping it; the policy stays set on
        // that thread afterwards.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        String url = buildRequestUrl(requestData);
        int returnValue = 0;

        // A synchronous call. A 200 body is decrypted and handed to handleTokenResponse, any other
        // code is returned as it is, and any exception becomes 500.
        Call<ResponseBody> response = api.get(url);
        try {
            Response<ResponseBody> jResponse = response.execute();
            int code = jResponse.code();
            if (code == 200) {
                String encryptedResp = jResponse.body().string();
                AppLogger.error(TAG, "token response received :"+ encryptedResp);
                String response_decrypted = PayloadCipher.decrypt(encryptedResp);
                returnValue = handleTokenResponse(context, response_decrypted);
            } else {
                AppLogger.error(TAG, "error of token api API.." + code);
                returnValue = code;
            }
        } catch (IOException e) {
            AppLogger.error(TAG, "timeout of token api API.." + e.getMessage());
            returnValue = HttpURLConnection.HTTP_INTERNAL_ERROR;
        }catch (Exception e){
            AppLogger.error(TAG, "timeout of exchange API.." + e.getMessage());
            returnValue = HttpURLConnection.HTTP_INTERNAL_ERROR;
        }
        return returnValue;
    }

    /**
     * this function requests the eula status for clients
     *
     * @param requestData original request body
     */
    private void fetchEulaStatus(RequestData requestData, final Context context, final ResponseChannel channel) {
        // Unlike the token calls, this one is asynchronous: the result reaches the caller only
        // through channel, and only when the reply carries an eula value of 0 or 1. Network
        // failures, error bodies and exceptions are only logged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        String url = buildRequestUrl(requestData);
        Call<ResponseBody> eulaResponse = api.get(url);
        eulaResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppLogger.error(TAG, " May be poor internet connection" + t.getMessage());

            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        String encryptedResp = response.body().string();
                        if (encryptedResp !=null ){
                            String response_decrypted = PayloadCipher.decrypt(encryptedResp);
                            if(response_decrypted !=null)
                            {
                                JSONObject jsonObject = new JSONObject(response_decrypted);
                                // A "code" key marks an error reply; 402 means the server rejected
                                // the token, and any other code is only logged.
                                if(jsonObject.has("code")){
                                    int errorCode = jsonObject.getInt("code");
                                    if (errorCode == HttpURLConnection.HTTP_PAYMENT_REQUIRED) {
                                        AppLogger.error(TAG, " invalid token " + response_decrypted);
                                        // Clearing the token to the empty string matters: in
                                        // generateToken an empty token is the only value that gets
                                        // past the early return, so this is what forces a new
                                        // token to be fetched.
                                        SharedPreferenceManager.getInstance(context).setServerToken("");
                                        // Replies arrive on the main thread; the token calls block, so they run on a thread of their own
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                int api_code = generateToken(ServerConnector.this.context);
                                                AppLogger.error(TAG , " token api code -> "  +api_code );
                                                // The EULA request is repeated only after the new
                                                // token comes back with 200; if the server answers
                                                // 402 again, this cycle of clearing, regenerating
                                                // and retrying runs again.
                                                if(api_code == HttpURLConnection.HTTP_OK){
                                                    requestEulaStatus(context , channel);
                                                }
                                            }
                                        }).start();
                                    }else {
                                        AppLogger.info(TAG ,  " error code ->" +errorCode );
                                    }
                                }else {
                                    AppLogger.info(TAG , "eula status  :"+jsonObject.getString("eula"));
                                    // Both 0 and 1 save the status through the DAO and forward the
                                    // whole decrypted JSON under "eula_status" with code 200. Any
                                    // other value sends nothing, and a missing "eula" key throws a
                                    // JSONException, which the catch below logs.
                                    if(jsonObject.getInt("eula") == 1){
                                        pushyCredentialsDao.updateEULAStatus(1);
                                        ResponseData responseData = new ResponseData();
                                        responseData.sendSuccessResponse(HttpURLConnection.HTTP_OK, "eula_status", response_decrypted, channel);
                                    } else if(jsonObject.getInt("eula") == 0){
                                        pushyCredentialsDao.updateEULAStatus(0);
                                        ResponseData responseData = new ResponseData();
                                        responseData.sendSuccessResponse(HttpURLConnection.HTTP_OK, "eula_status", response_decrypted, channel);
                                    }
                                }
                            }
                        }else {
                            AppLogger.error(TAG , " error while decryption");
                        }

                    } else {
                        AppLogger.error(TAG, " error response has received" + response.code() + " error body " + response.errorBody().string());
                    }
                } catch (IOException | JSONException | RemoteException e) {
                    AppLogger.error(TAG, " Exception has received " + e.getMessage());
                }
            }
        });
    }

    /**
     * method to store the server public key into the client keystore
     *
     * @return status code of the exchange API.
     */
    private int storePublicKey(Context context, String pubKeyResponse) {
        // Decrypts the exchange reply, reads its publicKey field through Gson, Base64-decodes it
        // into UTF-8 text and stores it under the device key before marking it stored in
        // preferences.
        String pubKeyResponseDecrypted = PayloadCipher.decrypt(pubKeyResponse);
        Gson gson = new Gson();
        ResponseData responseData = gson.fromJson(pubKeyResponseDecrypted, ResponseData.class);
        try {
            String pubKey = new String(Base64.decode(responseData.getPublicKey(), Base64.DEFAULT), "UTF-8");
            AppLogger.info(TAG, "server public key :" + pubKey.replace("\n",""));
            KeyCipher.storeKey(context, pubKey, deviceKey);
            SharedPreferenceManager.getInstance(context).setPublicKeyStored(true);
        }
        catch (IOException e){
            AppLogger.error(TAG, "exception while storing the key into keystore" + e.getMessage());
        }
        catch (NoSuchPaddingException e) {
            AppLogger.error(TAG, "exception while storing the key into keystore" + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            AppLogger.error(TAG, "exception while storing the key into keystore" + e.getMessage());
        } catch (InvalidAlgorithmParameterException e) {
            AppLogger.error(TAG, "exception while storing the key into keystore" + e.getMessage());
        } catch (InvalidKeyException e) {
            AppLogger.error(TAG, "exception while storing the key into keystore" + e.getMessage());
        }catch (Exception e){
            AppLogger.error(TAG, "exception while storing the key into keystore" + e.getMessage());
        }
        // The token request runs whether or not storing the key succeeded, so the caller gets the
        // token API's status rather than an exchange status.
        return requestToken(context);
    }

    /**
     * Parses the decrypted token reply. On status 200 it saves the server token and updates the
     * Pushy settings the reply carries, and in every case it returns the reply's own status field.
     */
    private int handleTokenResponse(Context context, String tokenResponse) {
        int returnCode = 0;
        try {
            JSONObject response = new JSONObject(tokenResponse);
            AppLogger.info(TAG, "response of token api API.." + response);
            Gson gson = new Gson();
            TokenDataModel tokenDataModel = gson.fromJson(response.toString(), TokenDataModel.class);
            if (tokenDataModel.getStatus() == HttpURLConnection.HTTP_OK) {
                SharedPreferenceManager.getInstance(context).setServerToken(tokenDataModel.getserverToken());
                if (tokenDataModel.getPushyMeToken() != null) {
                    PushyMeDataModel pushyMeDataModel = tokenDataModel.getPushyMeToken();
                    String valPushyRegAllowed = pushyMeDataModel.getPushyRegistrationAllowed();
                    // Only "1" counts as allowed; any other value, null included, is saved
                    // unchanged by the else branch below.
                    if (valPushyRegAllowed != null && valPushyRegAllowed.equalsIgnoreCase("1")) {
                        pushyCredentialsDao.updatePushyRegistrationAllowedStatus(valPushyRegAllowed);
                        String pushyStatus = pushyMeDataModel.getPushyCredentialsAvailable();
                        if (pushyStatus != null && pushyStatus.equalsIgnoreCase("1")) {
                            pushyCredentialsDao.setPushyAvailableInServerStatus("1");
                            // Credentials are written only when both the dev token and the auth
                            // key are present; otherwise only the server-availability flag is
                            // updated.
                            if (pushyMeDataModel.getPushyDevToken() != null && pushyMeDataModel.getPushyAuthKey() != null) {
                                pushyCredentialsDao.updatePushyCredentialsFromServer("1",
                                        pushyMeDataModel.getPushyDevToken(), pushyMeDataModel.getPushyAuthKey());
                            }
                        } else {
                            // Any value other than "1", null included, is saved as the server
                            // status and also turns Pushy off in preferences.
                            pushyCredentialsDao.setPushyAvailableInServerStatus(pushyStatus);
                            SharedPreferenceManager.getInstance(context).setPushyEnabled(false);
                        }
                    } else {
                        pushyCredentialsDao.updatePushyRegistrationAllowedStatus(valPushyRegAllowed);
                    }
                }
            } else {
                AppLogger.info(TAG, "error response .... at token generation ");
            }
            // The returned code is the reply's "status" field even when it is not 200; if the
            // field is missing, getInt throws, which gives 500.
            returnCode = response.getInt("status");
        } catch (JSONException e) {
            AppLogger.info(TAG, "exception due to JSON " + e.getMessage());
            returnCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
        }catch (Exception e){
            AppLogger.info(TAG, "exception  " + e.getMessage());
            returnCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
        }
        return returnCode;
    }

    /**
     * shares the client public key with the server and stores the server key.
     *
     * @return status code of exchange key API
     */
    private int exchangePublicKey(Context context) {
        // Returns 200 at once when the key has already been shared or there is no IMEI, so no
        // request is made in either case.
        int returnCode = 0;
        if (SharedPreferenceManager.getInstance(context).isPublicKeyShared() || imei==null) {
            return HttpURLConnection.HTTP_OK;
        }
        String encrData = null;
        try {
            AppLogger.info(TAG,"encrypted public key ");
            // The key pair must exist before its public key is read. That key is wrapped with the
            // device key, URL-encoded and placed in the JSON, and the JSON itself is only
            // Base64-encoded; Base64.DEFAULT breaks the output into lines.
            initKeyStore();
            String encPublicKey = KeyCipher.wrapKey(KeyManager.getPublicKey(), deviceKey);
            encPublicKey = URLEncoder.encode(encPublicKey, "UTF-8");
            AppLogger.info(TAG,"encrypted public key ");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("IMEI", imei);
            jsonObject.put("model", Scoututils.getDeviceModel(ScoutApplication.getInstance()));
            jsonObject.put("publicKey", encPublicKey);
            byte[] data = jsonObject.toString().replace("\\/","/").getBytes(Charset.forName("UTF-8"));
            encrData = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (JSONException e) {
            AppLogger.error(TAG, "exception in the JSON "+ e.getMessage());
        } catch (UnrecoverableEntryException e) {
            AppLogger.error(TAG, "exception in the encryption  "+ e.getMessage());
        } catch (KeyStoreException e) {
            AppLogger.error(TAG, "exception in the encryption  "+ e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            AppLogger.error(TAG, "exception in the encryption  "+ e.getMessage());
        } catch (CertificateException e) {
            AppLogger.error(TAG, "exception in the encryption  "+ e.getMessage());
        } catch (UnsupportedEncodingException e){
            AppLogger.error(TAG, "exception in the encryption  "+ e.getMessage());
        } catch (IOException e){
            AppLogger.error(TAG, "exception in the encryption  "+ e.getMessage());
        } catch (Exception e){
            AppLogger.error(TAG, "exception in the encryption  "+ e.getMessage());
        }
        RequestData requestData = new RequestData();
        requestData.setEncrData(encrData);
        requestData.setUrl(ApiConfig.getBaseUrl(this.context) + "/api/v2/scout/exchangekey");
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Posts the payload as the "data" form field. On any failure above, encrData is null and
        // the field carries null.
        Call<ResponseBody> response = api.post(requestData.getUrl(), buildDataParam(requestData.getEncryData()));
        try {
            Response<ResponseBody> jResponse = response.execute();
            int code = jResponse.code();
            if (code == 200) {
                AppLogger.info(TAG, "response of exchange API..");
                // On 200, storePublicKey also requests the token, so this method ends up returning
                // the token API's status, or 500 if anything throws.
                returnCode = storePublicKey(context, jResponse.body().string());
            } else {
                AppLogger.info(TAG, "error to exchange API");
                returnCode = code;
            }
        } catch (IOException e) {
            AppLogger.info(TAG, "timeout of exchange API.." + e.getMessage());
            returnCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
        }catch (Exception e){
            AppLogger.info(TAG, "timeout of exchange API.." + e.getMessage());
            returnCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
        }
        return returnCode;
    }

    /**
     * api request to check eula status for this client
     */
    public void requestEulaStatus(Context context, ResponseChannel responseChannel) {
        // Builds the request from the IMEI, version 1 and the token currently stored, encrypted
        // under the device key. A JSONException leaves encrData null, and the request then goes to
        // the bare URL.
        JSONObject jsonObject = new JSONObject();
        String encrData = null;
        try {
            jsonObject.put("IMEI", imei);
            jsonObject.put("version", 1);
            jsonObject.put("token", SharedPreferenceManager.getInstance(context).getServerToken());
            encrData = PayloadCipher.encrypt(jsonObject.toString(), context, this.deviceKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestData requestData = new RequestData();
        requestData.setUrl(ApiConfig.getBaseUrl(this.context) + "/api/v2/scout/geteulastatus");
        AppLogger.info(TAG,"URL :"+ApiConfig.getBaseUrl(this.context) + "/api/v2/scout/geteulastatus" );
        requestData.setEncrData(encrData);
        fetchEulaStatus(requestData, context, responseChannel);
    }

    /**
     * build url for the api request
     *
     * @param requestData request object which contains the payload params
     * @return request url
     */
    private String buildRequestUrl(RequestData requestData) {

        // The payload is appended exactly as given, so callers must URL-encode it first. For
        // example, URL ".../gettoken" with data "abc%2B" becomes ".../gettoken?data=abc%2B"; null
        // data gives the URL unchanged.
        if (requestData.getEncryData() != null) {
            StringBuffer sbReqUrl = new StringBuffer().append((requestData.getUrl())).append("?data=").append(requestData.getEncryData());
            AppLogger.info(TAG, "reqquest to send the data : ");
            return sbReqUrl.toString();
        } else {
            return requestData.getUrl();
        }
    }

    /**
     * Returns false only when the key was missing and was created in this call. It returns true
     * both when the key already existed and when creating it threw, so true means no new key was
     * made here.
     */
    public boolean initKeyStore()  {
        boolean isKeyAvailable = true;
        if(!keyManager.hasKey()) {
            try {
                keyManager.createKey();
                isKeyAvailable = false;
            } catch (Exception e) {
                e.printStackTrace();
                isKeyAvailable = true;
            }
        }
        return isKeyAvailable;
    }

    /**
     * generate the token for the communication with API.
     */

    public int generateToken(Context context) {
        // Synchronized on this connector so that concurrent callers, such as the retry thread
        // started from fetchEulaStatus, do not run the key exchange or token request at the same
        // time.
        synchronized (this) {
            // ApiConfig is initialised only on the call that creates the key pair.
            if (!initKeyStore()) {
                ApiConfig.initialize(context);
            }
            String srvTkn = SharedPreferenceManager.getInstance(context).getServerToken();
            // This returns early for a null or non-empty token; only an empty token, such as the
            // one fetchEulaStatus sets on a 402, goes on to fetch a new token.
            if (srvTkn ==null || !srvTkn .isEmpty()) {
                AppLogger.error(TAG, "token already exists, no need to generate once again");
                return HttpURLConnection.HTTP_OK;
            }
            if (SharedPreferenceManager.getInstance(context).isPublicKeyShared()) {
                AppLogger.info(TAG, "generate token, public already shared..");
                return requestToken(context);
            } else {
                AppLogger.info(TAG, "share public key..");
                return exchangePublicKey(context);
            }
        }
    }

    /**
     * HMAC-SHA256 of the UTF-8 message under the UTF-8 key. The 32-byte result becomes 44 Base64
     * characters plus the newline that Base64.DEFAULT adds, which trim removes. Any failure
     * returns the empty string.
     */
    public String computeHmac(String signKey, String toStrMsg) {
        String secret = "";
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(signKey.getBytes("UTF-8"), "HmacSHA256");
            sha256_HMAC.init(secret_key);
            byte[] encryptedBytes = sha256_HMAC.doFinal(toStrMsg.getBytes(StandardCharsets.UTF_8));
            secret = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            AppLogger.error(TAG, "Exception while generation of the hmac: "+ e.getMessage());
        } catch (InvalidKeyException e) {
            AppLogger.error(TAG, "Exception while generation of the hmac: "+ e.getMessage());
        } catch (UnsupportedEncodingException e) {
            AppLogger.error(TAG, "Exception while generation of the hmac: "+ e.getMessage());
        }catch (Exception e){
            AppLogger.error(TAG, "Exception while generation of the hmac: "+ e.getMessage());
        }
        return secret.trim();
    }
}
