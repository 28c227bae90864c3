/*
 * Pairs a resolved Android app entry with a checked flag that can be changed after construction.
 */
package com.pridanex.scout.scoutclient.models.scoutmodel;

import android.content.pm.ResolveInfo;

public class AppsModel {
    private ResolveInfo mApplicationInfo;
    /**
     * Boxed Boolean, so it can hold null; unboxing a null result of getIsChecked into a boolean
     * throws NullPointerException.
     */
    private Boolean mIsChecked;

    public AppsModel(ResolveInfo mApplicationInfo, Boolean mIsChecked) {
        this.mApplicationInfo = mApplicationInfo;
        this.mIsChecked = mIsChecked;
    }

    public ResolveInfo getApplicationInfo() {
        return mApplicationInfo;
    }

    public void setIsChecked(Boolean mIsChecked) {
        this.mIsChecked = mIsChecked;
    }

    public Boolean getIsChecked() {
        return mIsChecked;
    }
}
