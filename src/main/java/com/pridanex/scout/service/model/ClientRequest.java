/*
 * Holds a list of RequestData entries and reads the action and package name from the first entry.
 * An empty list gives empty strings, and setData must have been called first.
 */
package com.pridanex.scout.service.model;

import java.util.List;

public class ClientRequest {

    private List<RequestData> data;

    public String getAction() {
        if(!data.isEmpty())
            return data.get(0).getAction();

        return "";
    }

    public List<RequestData> getData() {
        return data;
    }

    public String getPackageName() {
        if(!data.isEmpty())
            return data.get(0).getPkg();

        return "";
    }

    public void setData(List<RequestData> data) {
        this.data = data;
    }
}
