package com.britetia.spcclib;

import android.os.RemoteException;

import app.aidl.ServiceInterface;

/**
 * Base of the API objects that SPCCServiceProvider.getSpccService hands out: each sends its calls
 * to the SPCC system service under its own service id (SPCCDefines).
 */
public abstract class SpccApi {

	private final ServiceInterface mServiceInterface;
	private final int mServiceId;

	protected SpccApi(ServiceInterface serviceInterface, int serviceId) {
		mServiceInterface = serviceInterface;
		mServiceId = serviceId;
	}

	protected Object call(String method, Object... args) {
		try {
			return mServiceInterface.call(mServiceId, method, args);
		} catch (RemoteException e) {
			throw e.rethrowFromSystemServer();
		}
	}

	protected boolean callBoolean(String method, Object... args) {
		return Boolean.TRUE.equals(call(method, args));
	}

	protected int callInt(String method, Object... args) {
		Object result = call(method, args);
		return (result instanceof Integer) ? (Integer) result : -1;
	}

	protected String callString(String method, Object... args) {
		Object result = call(method, args);
		return (result != null) ? result.toString() : null;
	}
}
