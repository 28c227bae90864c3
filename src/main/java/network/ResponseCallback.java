package network;

/**
 * Receives the reply to a request sent through app.datarepository.ApiClient: the ResponseData JSON
 * of a success or of an error.
 */
public interface ResponseCallback {
    void onSuccess(String data);

    void onError(String data);
}
