package com.pridanex.scout.service.model;

/**
 * One entry of a client request, {"action","pkg","url","data"}; the encrypted form of data is kept
 * beside it for the call to the server and is not part of the JSON.
 */
public class RequestData {

    private String action;
    private String pkg;
    private String url;
    private String data;
    private transient String encrData;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getEncryData() {
        return encrData;
    }

    public void setEncrData(String encrData) {
        this.encrData = encrData;
    }
}
