package util.callback;

public interface ResultListener {
    void onResult(ListenerEvent event);
}
