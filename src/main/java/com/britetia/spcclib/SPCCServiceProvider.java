/*
 * Keeps one process-wide provider that looks up the SPCC system service binder, registers with it,
 * and builds API wrapper objects around that binder. Each get overload creates the instance on
 * first use, or retries the lookup while no interface is held. The listener overloads then report
 * the current state. A receiver registered at construction keeps the shared isSvrConnected flag
 * current and repeats the lookup when the service reports it is up. close() drops the singleton,
 * so the next get builds a fresh one.
 */
package com.britetia.spcclib;

import app.aidl.ServiceInterface;
import common.CommonApi;
import common.LocationApi;
import communication.ScoutCommunicationApi;
import control.ExternalDisplayApi;
import control.SpccService;
import device.SensorApi;
import device.SettingsApi;
import device.TelephonyApi;
import general.ScoutGeneralApi;
import media.ScoutMediaApi;
import network.BluetoothTetherController;
import proprietary.ProprietaryApi;
import ptt.PttUtilApi;
import scoutapp.ScoutAppApi;
import security.ScoutSecurityApi;
import sentrify.SentrifyApi;
import usbc.ScoutUsbcApi;
import util.UtilApi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.ServiceManager;
import android.util.Log;

/**
 * @class SPCCServiceProvider
 * The starting point for interacting with the SPCC feature.
 */

public class SPCCServiceProvider {

	/**
	 * Name under which the service is looked up in ServiceManager; when that lookup finds nothing,
	 * the provider stays disconnected.
	 */
	private static final String SPCC_SERVICE = "spccsystemservice";
	private static final String TAG = "SPCC_LIB";
	private static SPCCServiceProvider me = null;
	/**
	 * Static, so it keeps its value across close() and feeds isServiceConnected and the listener
	 * overloads of get.
	 */
	private static boolean isSvrConnected = false;
	/**
	 * Only one listener is kept; a later non-null listener passed to get replaces it.
	 */
	private ISPCCServiceConnectionListener listener = null;
	private ServiceInterface mServiceInterface;
	/**
	 * Local token sent with the package name to registerCallback after every successful lookup.
	 */
	private final Binder mBinder = new Binder();
	private final Context mContext;
	private final String SPCC_SERVICE_V3_PKG_NAME = "com.britetia.spcc";
	private final IntentFilter intentFilter = new IntentFilter("spcc_system_service_connection_state");
	/** Held by the SPCC service that sends the connection state */
	public static final String SPCC_STATE_PERMISSION = "com.pridanex.scout.permission.SPCC_SERVICE_STATE";
	
	
	/**
	 * Initialization with an optional connection listener
	 * @param context
	 * @param listener - may be null
	 */
	private SPCCServiceProvider(Context context, ISPCCServiceConnectionListener listener) {
		// Keeps the application context, so the static singleton does not hold on to whatever
		// Activity or Service was passed in.
		context = context.getApplicationContext();
		mContext = context;
		this.listener = listener;
		Log.v(TAG, "Loaded SPCC Lib. VersionName:" + VersionInfo.version);
		// The lookup runs before the receiver is registered, so isSvrConnected already reflects
		// the first attempt when construction returns.
		initSPCCService();

		// Exported so the service process can deliver the broadcast, but only senders holding
		// SPCC_STATE_PERMISSION get through; with a null handler, onReceive runs on the main
		// thread.
		context.registerReceiver(svrConnectioReceiver,intentFilter,SPCC_STATE_PERMISSION,null,Context.RECEIVER_EXPORTED );
		
	}
	
	/**
	 * Initialization by getting the instance
	 * @param context
	 * @param listener - notified with the connection result
	 * @param permission - not used
	 */

	private SPCCServiceProvider(Context context, ISPCCServiceConnectionListener listener, boolean... permission) {

		context = context.getApplicationContext();
		mContext = context;
		this.listener = listener;
		Log.v(TAG, "Loaded SPCC Lib. VersionName:" + VersionInfo.version);
		initSPCCService();

		context.registerReceiver(svrConnectioReceiver,intentFilter,SPCC_STATE_PERMISSION,null,Context.RECEIVER_EXPORTED );
	}
	
	/**
	 * Initialization by getting the instance
	 * @param context
	 */
	public static SPCCServiceProvider get(Context context) {
		// Later calls ignore the context argument and reuse the existing instance.
		if(me==null){
			me = new SPCCServiceProvider(context, null);
		}else if (me != null && me.mServiceInterface == null){			
			Log.v(TAG, "Const1. SPCCServProvider not null re-init interface obj");
			me.initSPCCService();
		}
		return me;	
	}
	
	/**
	 * Initialization by getting the instance
	 * @param context any context
	 * @param listener - notified with the connection result
	 */

	public static SPCCServiceProvider get(Context context,
			ISPCCServiceConnectionListener listener) {
		if (me == null) {
			me = new SPCCServiceProvider(context,listener);
		} else if (me != null && me.mServiceInterface == null) {
			Log.v(TAG, "Const2. SPCCServProvider not null re-init interface obj");
			me.initSPCCService();
		}
		// A null listener leaves any earlier one in place; a non-null one is told the current
		// state at once, on a new thread.
		if (listener != null) {
			me.listener = listener;
			me.notifyListener(isSvrConnected);
		}

		return me;
	}
	/**
	 * Initialization by getting the instance
	 * @param context
	 * @param listener - notified with the connection result
	 * @param accessToBroadcastPermission - not used
	 */

	public static SPCCServiceProvider get(Context context,ISPCCServiceConnectionListener listener,boolean... accessToBroadcastPermission) {
	
		if (me == null) {
			me = new SPCCServiceProvider(context,listener, null);
		} else if (me != null && me.mServiceInterface == null) {
			Log.v(TAG, "Const3. SPCCServProvider not null re-init interface obj");
			me.initSPCCService();
		}
		if (listener != null) {
			me.listener = listener;
			me.notifyListener(isSvrConnected);
		}
	
		return me;	
	}
	
	

	private void initSPCCService() {
		try {

			Log.d(TAG, "Build.VERSION.SDK_INT is " + Build.VERSION.SDK_INT);
			// asInterface yields null when ServiceManager holds no binder under this name, and
			// that counts as not connected.
			mServiceInterface = ServiceInterface.Stub.asInterface(ServiceManager.getService(SPCC_SERVICE));
			if(mServiceInterface != null){
				mServiceInterface.registerCallback(mBinder, mContext.getPackageName());
			}
			// The flag follows the lookup result: a broadcast with state true followed by a failed
			// lookup ends with the flag false.
			isSvrConnected = (mServiceInterface != null) ? true : false;
		} catch (Exception e) {
				e.printStackTrace();
				// Any exception, such as one from registerCallback, clears both the interface and
				// the flag, so the next get or getSpccService retries.
				mServiceInterface = null;
				isSvrConnected = false;
		}
	}
	private boolean isSPCCV3IsInstalled() {
		try {
			mContext.getPackageManager().getPackageInfo(SPCC_SERVICE_V3_PKG_NAME, 0);
		} 
		catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}

	/**
	 * Updates the flag from the service's broadcast, repeats the lookup when it is up, and calls
	 * the listener directly.
	 */
	private final BroadcastReceiver svrConnectioReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// A broadcast with no state extra counts as connected.
				isSvrConnected = intent.getBooleanExtra("state", true);
				Log.v(TAG, "Received broadcast in SPCCLib action=" + intent.getAction() + " isSvrConnected=" + isSvrConnected);
				// When the state is false, no lookup runs and the old interface is left as it was.
				if (isSvrConnected)
					initSPCCService();
				// Unlike notifyListener, this call is synchronous, and it reports the flag as
				// initSPCCService may have just changed it.
				if (listener != null)
					listener.onServiceConnectionResult(isSvrConnected);
			}
		}
	};

	/**
	 * Sends the value captured at call time on a new thread, but reads the listener field only
	 * when that thread runs, so a listener swapped in meanwhile gets it.
	 */
	private void notifyListener(final boolean isConnected) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (SPCCServiceProvider.this.listener != null) {
					SPCCServiceProvider.this.listener.onServiceConnectionResult(isConnected);
				}
			}
		}).start();
	}
	/**
	 * Unregister the broadcast receiver, reset the instance and remove the interface obj
	 */
	public void close() {
		// Requires the receiver to still be registered; unregisterReceiver throws
		// IllegalArgumentException on a second close.
		mContext.unregisterReceiver(svrConnectioReceiver);
		// With me cleared, the next get constructs and registers a new instance; isSvrConnected
		// keeps its last value.
		me = null;
		mServiceInterface = null;
		Log.v(TAG, "In Close() unregistered BroadcastReceiver me = " + me + " mServiceInterface = " + mServiceInterface);

	}
	/**
	 * Get API object 
	 * @param service - Can be seen in SPCCDefines.java file
	 * @return - Object for getting a reference to a service. 
	 */
	public Object getSpccService(int service) {
		Object obj = null;
		// Retries the lookup once; if the service is still missing, every selector yields null.
		if (mServiceInterface == null) {
			Log.v(TAG, "getSPCCService provider not null re-init interface obj");
			initSPCCService();
			if (mServiceInterface == null) {
				Log.v(TAG, "getSPCCService provider not null re-init interface fail");
				return null;
			}
		}
		
		// All three switches run in turn on the same value. For selectors 10 to 18, the first
		// switch's default sets null and a later switch then assigns the wrapper; for example, 15
		// gives null here and then ScoutSecurityApi in the second switch.
		switch (service) {
			case SPCCDefines.SPCC_SETTINGS:               
				obj = new SettingsApi(mServiceInterface);
				break;
			case SPCCDefines.SPCC_LOCATION:               
				obj = new LocationApi(mServiceInterface,mContext);
				break;
			case SPCCDefines.SPCC_UTIL:      
				obj = new UtilApi(mServiceInterface,mContext);
				break;
			case SPCCDefines.SPCC_COMMON:        
				obj = new CommonApi(mServiceInterface,mContext);
				break;
			case SPCCDefines.SPCC_TELEPHONY:      
				obj = new TelephonyApi(mServiceInterface);
				break;
			case SPCCDefines.SPCC_SENSOR_MANAGER:               
				obj = new SensorApi(mServiceInterface,mContext);
				break;
			case SPCCDefines.SPCC_PTT_UTIL:                     
				obj = new PttUtilApi(mServiceInterface,mContext);
				break;
			case SPCCDefines.SPCC_CONTROL_MANAGER :   
				obj = new SpccService(mServiceInterface,mContext);
				break;
			case SPCCDefines.SPCC_SENTRIFY_MANAGER :              
				obj = new SentrifyApi(mServiceInterface);
				break;
			default:
				obj = null;
		}
				
		switch (service){
			case SPCCDefines.SPCC_SCOUT_APP_MANAGER:                
			    obj = new ScoutAppApi(mServiceInterface,mContext);
			    break;            
			case SPCCDefines.SPCC_SCOUT_COMMUNICATION_MANAGER:
				obj =  new ScoutCommunicationApi(mServiceInterface,mContext);
				break;			
			case SPCCDefines.SPCC_SCOUT_GENERAL_MANAGER:  
				obj =  new ScoutGeneralApi(mServiceInterface,mContext);
				break;			
			case SPCCDefines.SPCC_SCOUT_MEDIA_MANAGER:  
				obj =  new ScoutMediaApi(mServiceInterface,mContext);
				break;		
			case SPCCDefines.SPCC_SCOUT_NETWORK_MANAGER:  
				obj =  new BluetoothTetherController(mServiceInterface,mContext);
				break;			
			case SPCCDefines.SPCC_SCOUT_SECURITY_MANAGER:  
				obj =  new ScoutSecurityApi(mServiceInterface,mContext);
				break;			
			case SPCCDefines.SPCC_SCOUT_USBC_MANAGER:  
				obj =  new ScoutUsbcApi(mServiceInterface,mContext);
				break;
		}
		
		// For any value outside 1 to 18, obj is still the null set by the first switch's default.
		switch (service){
			case SPCCDefines.SPCC_PROPRIETARY_MANAGER:  
				obj = new ProprietaryApi(mServiceInterface,mContext); 
				break;
			case SPCCDefines.SPCC_CONTROL_EXTERNAL_DISPLAY_MANAGER:  
				obj = new ExternalDisplayApi(mServiceInterface,mContext); 
				break;
			}
		// Every call builds a new wrapper, which the caller casts to the type matching the
		// selector.
		return obj;
	}



	/**
	 * Check whether connection to the SPCC service
	 * @return True or false
	 */
	public boolean isServiceConnected() {

		// Returns the last known state from a lookup or broadcast without contacting the service.
		return isSvrConnected;
	}
}
