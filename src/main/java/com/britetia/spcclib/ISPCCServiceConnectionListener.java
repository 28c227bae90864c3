/*
 * Callback contract reporting whether the SPCC system service connection succeeded.
 */
package com.britetia.spcclib;

public interface ISPCCServiceConnectionListener {
    public void onServiceConnectionResult(boolean result);
}
