/*
 * Sends JSON request strings either through a bound service or, while no binding exists, to a
 * local ClientRequestHandler, then hands the reply to the ResponseCallback given on the latest
 * sendRequest. getInstance creates the single instance and starts binding. The ServiceConnection
 * sets or clears the service field as the binding comes and goes, and that field decides which
 * path each request takes. Both paths report through the same responseListener, which forwards
 * only string success and error replies.
 */
package app.datarepository;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.gson.Gson;

import com.pridanex.scout.service.CommonService;
import com.pridanex.scout.service.ClientRequestListener;
import com.pridanex.scout.service.ResponseChannel;
import com.pridanex.scout.service.model.ClientRequest;

import org.json.JSONException;

import scout.client.ClientRequestHandler;
import scout.common.AppLogger;

import network.ResponseCallback;

/**
 * Forwards client requests to the bound service, or handles them locally
 * while the service is not connected.
 */

public class ApiClient {
    private String tag = "RemoteRepository";
    /**
     * Static and set once by the first getInstance; both bindService and the local handler use it.
     */
    private static Context appContext;
    private static ApiClient instance;
    private ClientRequestListener service;
    /**
     * Replaced on every sendRequest, so with overlapping requests each reply goes to the most
     * recently passed callback.
     */
    private ResponseCallback callback;

    private ApiClient(){
    }

    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Wraps the binder as the request interface; from here on sendRequest takes the
            // service path.
            ApiClient.this.service = ClientRequestListener.Stub.asInterface(service);
            AppLogger.debug(tag, "service connected-->" + ApiClient.this.service);

        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            AppLogger.debug(tag, "service disconnected");
            // Clearing the field sends later requests down the local path until the service
            // reconnects.
            service = null;
        }
    };

    private ResponseChannel.Stub responseListener = new ResponseChannel.Stub() {

        // The byte, file-descriptor and boolean callbacks do nothing; only string replies reach
        // the caller.
        @Override
        public void onBytes(byte[] response) {
        }

        @Override
        public void onSuccess(String response) {
            AppLogger.debug(tag, "service request success: " + response);
            callback.onSuccess(response);
        }

        @Override
        public void onError(String error) {
            AppLogger.debug(tag, "service error: " + error);
            callback.onError(error);
        }

        @Override
        public void onFileDescriptor(ParcelFileDescriptor fd) {
        }

        @Override
        public void onResult(boolean result) {
        }
    };

    /**
     * Binding is asynchronous, so service stays null until onServiceConnected runs, and requests
     * sent in between go to the local handler.
     */
    private void bindService() {
        if (service == null) {
            Intent intent = new Intent(appContext, CommonService.class);
            appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    public static synchronized ApiClient getInstance(Application context) {
        if (instance == null) {
            instance = new ApiClient();
            // The context comes from the first call only; later calls return the existing instance
            // unchanged.
            appContext = context;
            instance.bindService();
        }
        return instance;
    }

    public void sendRequest(String request, ResponseCallback cb) throws RemoteException {
        callback = cb;

        try {
            if (service != null) {
                service.sendRequest(request, responseListener);
           } else {
                // On the local path the JSON text is parsed into a ClientRequest and handled
                // in-process, using the same listener as the service path.
                ClientRequest clientRequest = new Gson().fromJson(request,
                        ClientRequest.class);
                try { ClientRequestHandler handler = new ClientRequestHandler(appContext);
                handler.handleRequest(clientRequest,responseListener);
                } catch (JSONException e) {
                    // A JSONException is logged and reported to the callback as an error with no
                    // reply data.
                    AppLogger.error(tag, "exception " + e.getMessage());
                    cb.onError(null);
                }
            }
        } catch (RemoteException e) {
            // A RemoteException is logged and reported to the callback as an error with no reply
            // data.
            AppLogger.error(tag, "exception " + e.getMessage());
            cb.onError(null);
        }
    }


}
