/*
 * Runs an Android service that bound apps send JSON requests to, and that watches device events
 * through broadcast receivers. Each request is checked so that its declared package belongs to the
 * calling uid, then handed to the handler chosen by that package name. Receivers record package
 * installs and removals, re-enable a kiosk package, and apply static IP Wi-Fi settings from
 * permitted apps, replying once a network connects. onCreate registers the receivers and a
 * factory-reset callback on the SPCC service, either at once or after that service broadcasts that
 * it is up; onDestroy unregisters them.
 */
package com.pridanex.scout.service;

import scout.common.ApiConfig;
import scout.common.AppLogger;
import scout.common.ReportParser;

import spcc.SpccSystemService;
import spcc.SystemServiceCallback;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import scout.client.ClientRequestHandler;
import comm.CommService;
import com.google.gson.Gson;
import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.models.scoutmodel.StaticIPConfigurationModel;
import com.pridanex.scout.scoutclient.utils.NetworkChangeMonitor;
import com.pridanex.scout.scoutclient.utils.ScoutApplication;
import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.service.common.RetryCounter;
import com.pridanex.scout.service.common.ServerConnector;
import com.pridanex.scout.service.common.SharedPreferenceManager;
import com.pridanex.scout.service.model.ClientRequest;
import com.pridanex.scout.service.model.ResponseData;
import com.britetia.spcclib.SPCCServiceProvider;
import kiosk.ActionHelper;
import org.json.JSONException;
import org.json.JSONObject;
import app.receiver.AirplaneModeReceiver;
import app.sos.SosRequestHandler;
import app.ssw.SswRequestRouter;
import warranty.request.WarrantyRequestHandler;

/**
 * Receiver fields are null until registered and set back to null on unregister, so the register
 * methods use a null check to avoid registering twice.
 */
public class CommonService extends Service {
    private ServerConnector commonHelper;
    private SharedPreferenceManager preferenceManager;
    private PackageUpdateReceiver packageReceiver;
    private AirplaneModeReceiver airplaneModeReceiver;
    private StaticIpConfigReceiver staticIpReceiver;
    private StaticIPConfigurationModel staticIpConfig;
    /**
     * Created once per service instance and handed to the SPCC service by registerFactoryReset,
     * which may run from onCreate or later from spccStatusReceiver.
     */
    private FactoryResetCallback factoryResetCallback = new FactoryResetCallback();
    /**
     * Both SPCC fields start null and are filled lazily by registerFactoryReset; while spccService
     * stays null, each later call tries the lookup again.
     */
    private SPCCServiceProvider spccProvider = null;
    private SpccSystemService spccService = null;
    /**
     * Delay in milliseconds between switching Wi-Fi on and applying a static IP configuration;
     * with 3000 the configuration starts three seconds after the broadcast.
     */
    private static int wifiEnableDelayMs = 3000;
    /** Held by the apps that may send a static IP configuration */
    static final String STATICIP_PERMISSION = "com.pridanex.scout.permission.STATICIP_CONFIGURATION";
    /**
     * Reports whether the package has either of the two tested bits set in its ApplicationInfo
     * flags. A package the manager cannot find, as can happen once it has been removed, logs the
     * exception and counts as not a system app.
     */
    private boolean isSystemApp(PackageManager pkgMgr, String pkgName) {
        boolean result = false;
        try {
            final ApplicationInfo appInfo = pkgMgr.getApplicationInfo(pkgName, 0);
            if(((appInfo.flags & 0x00000080) != 0) || ((appInfo.flags & 0x00000001) != 0)) {
                result = true;
            }
        } catch (PackageManager.NameNotFoundException exception) {
            AppLogger.error(CommonService.class.getSimpleName(), "isAppInSystemPartition exception" + exception.getMessage());
        }
        return result;
    }

    public CommonService() { }

    /**
     * Compares the declared name against every package sharing the uid of the current binder
     * caller. Binder.getCallingUid names the remote caller only while a binder transaction is
     * being handled, so this must be called inside the binder method itself, not from a posted
     * task. A null name or a uid with no packages gives false.
     */
    private boolean isCallerPackage(String pkgName) {
        String[] callerPackages = getPackageManager().getPackagesForUid(Binder.getCallingUid());
        if (null != callerPackages && null != pkgName) {
            for (String callerPackage : callerPackages) {
                if (pkgName.equals(callerPackage)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Binder returned to every client from onBind; only sendRequest does real work.
     */
    private final ClientRequestListener.Stub binder = new ClientRequestListener.Stub() {
        @Override
        public void sendRequest(String data, ResponseChannel responseChannel) {
            // With a null response channel the request is dropped without parsing, since no
            // handler could reply.
            if(null != responseChannel) {
                AppLogger.debug(CommonService.class.getSimpleName(), "data received from client :" + data);
                ClientRequest clientRequest = null;
                try {
                    // Malformed JSON, or null data that leaves clientRequest null, ends in an
                    // exception that the catches below log; the client gets no response in that
                    // case.
                    clientRequest = new Gson().fromJson(data, ClientRequest.class);
                    // The SecurityException is caught by the generic catch below, so it is logged
                    // rather than returned to the client; a caller naming another package's name
                    // simply receives nothing.
                    if (!isCallerPackage(clientRequest.getPackageName())) {
                        throw new SecurityException("Declared package does not belong to the calling uid");
                    }
                    // Only the warranty and SOS handlers are given this counter; the other
                    // handlers are built without it.
                    RetryCounter responseHandler = new RetryCounter();
                    // While the scout client status is 0, only the scout client itself may send requests
                    if(SharedPreferenceManager.getInstance(getApplicationContext())
                            .getScoutClientStatus() == 0 && !clientRequest.getPackageName()
                            .equalsIgnoreCase("com.pridanex.scout.scoutclient")) {
                        // Rejects the request with code 604 and a localized message. The exemption
                        // compares case-insensitively, while the switch below matches package
                        // names exactly.
                        new ResponseData().sendErrorResponse(604, clientRequest.getAction(), getApplicationContext().getString(R.string.scoutclientnotregistered), responseChannel);
                    } else {
                        // The switch has no default branch, so a verified caller whose package is
                        // not listed gets no response. The four report packages share ReportParser
                        // and differ only in the label passed, for example "Contact" for the
                        // contact package.
                        switch (clientRequest.getPackageName()) {
                            case "com.pridanex.scout.warranty":
                                new WarrantyRequestHandler(getApplicationContext(), responseHandler).processRequest(clientRequest, responseChannel);
                                break;
                            case "com.pridanex.scout.scoutclient":
                                new ClientRequestHandler(getApplicationContext()).handleRequest(clientRequest, responseChannel);
                                break;
                            case "com.pridanex.scout.mdmhelper":
                                new ReportParser(getApplicationContext()).handleReport(clientRequest, responseChannel, "SDK");
                                break;
                            case "com.pridanex.scout.contact":
                                new ReportParser(getApplicationContext()).handleReport(clientRequest, responseChannel, "Contact");
                                break;
                            case "com.pridanex.scout.callscreening":
                                new ReportParser(getApplicationContext()).handleReport(clientRequest, responseChannel, "Call Screening");
                                break;
                            case "com.pridanex.scout.stealthmode":
                                new ReportParser(getApplicationContext()).handleReport(clientRequest, responseChannel, "Stealth Mode");
                                break;
                            case "com.pridanex.scout.ssw":
                                new SswRequestRouter(getApplicationContext()).dispatchRequest(clientRequest, responseChannel);
                                break;
                            case "com.pridanex.scout.sos":
                                new SosRequestHandler(getApplicationContext(), responseHandler).handleRequest(clientRequest, responseChannel);
                                break;
                        }
                    }
                } catch (IllegalStateException e) {
                    // Both catches only log, and they are scoped to a single call, so one failing
                    // request leaves the binder usable for the next one.
                    AppLogger.error(CommonService.class.getSimpleName(), "error in the response : " + e.getMessage());
                } catch (Exception ex) {
                    AppLogger.error(CommonService.class.getSimpleName(), "error in the response : " + ex.getMessage());
                }
            }
        }

        // Returns a zero-length array for any path, and the response channel is never used.
        @Override
        public byte[] getFileData(String filePath, ResponseChannel responseChannel) {
            return new byte[0];
        }


        // This method and queryInfo below accept the call and do nothing, so no reply is ever sent
        // on the channel.
        @Override
        public void sendFileRequest(String data, String filePath, ResponseChannel responseChannel) {
        }

        @Override
        public void queryInfo(String data, ResponseChannel responseChannel) {
        }
    };

    /**
     * Every bind gets the same binder instance, so all clients share one stub, and its caller
     * check runs per call.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * startForegroundNotification runs before any other setup, then a token is generated and the
     * receivers are registered. In the SPCC branch, the factory-reset callback is registered now
     * if the SPCC service is already running. Otherwise the service waits for that service's
     * connection-state broadcast, which leads to the same registerFactoryReset.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.debug(CommonService.class.getSimpleName(), "on create is invoked.");

        startForegroundNotification();
        commonHelper = new ServerConnector(getApplicationContext());
        commonHelper.generateToken(getApplicationContext());


        preferenceManager = SharedPreferenceManager.getInstance(getApplicationContext());

        if(null == packageReceiver) {
            registerPackageReceiver();
        }

        if (null == airplaneModeReceiver){
            registerAirplaneModeReceiver();
        }
        registerStaticIpReceiver();
        if (Scoututils.isServiceRunning(ScoutApplication.getInstance(), "com.britetia.spccservice.SPCCService"))
        {
            registerFactoryReset();
        }
        else
        {
            AppLogger.debug(CommonService.class.getSimpleName(), "SPCC Service is not Running, registering the Broadcast");
            IntentFilter spccStatus = new IntentFilter("spcc_system_service_connection_state");
            // From API 33 a context-registered receiver takes an explicit exported flag.
            // RECEIVER_EXPORTED lets the broadcast from the other process arrive, while the
            // permission argument limits senders to holders of SPCC_STATE_PERMISSION.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                registerReceiver(spccStatusReceiver, spccStatus, SPCCServiceProvider.SPCC_STATE_PERMISSION, null, Context.RECEIVER_EXPORTED);
            else
                registerReceiver(spccStatusReceiver, spccStatus, SPCCServiceProvider.SPCC_STATE_PERMISSION, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // spccStatusReceiver is registered only when SPCC was not running at creation. In the
        // other case unregisterReceiver throws IllegalArgumentException, which is logged. The
        // field is nulled only after a successful unregister.
        if(null != spccStatusReceiver) {
            try {
                unregisterReceiver(spccStatusReceiver);
                spccStatusReceiver = null;
            } catch(IllegalArgumentException e) {
                AppLogger.error(CommonService.class.getSimpleName(), "ServiceConnectionReceiver was not registered");
            }
        }

        unregisterAirplaneModeReceiver();
        // The package and static IP receivers were registered on the ScoutApplication instance, so
        // they are unregistered there. Each field is nulled even when unregistering throws, so a
        // later registration is not blocked by the null check.
        if(null != packageReceiver) {
            try {
                ScoutApplication.getInstance().unregisterReceiver(packageReceiver);
            } catch(IllegalArgumentException e) {
                AppLogger.debug(CommonService.class.getSimpleName(), "PackageUpdateReceiver already Unregistered" + e.getMessage());
            }
            packageReceiver = null;
        }
        if(null != staticIpReceiver) {
            try {
                ScoutApplication.getInstance().unregisterReceiver(staticIpReceiver);
            } catch(IllegalArgumentException e) {
                AppLogger.debug(CommonService.class.getSimpleName(), "StaticIpConfigReceiver already Unregistered" + e.getMessage());
            }
            staticIpReceiver = null;
        }
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed. Each start also
     * runs startForegroundNotification again and restores the package receiver if onDestroy had
     * cleared it.
     */
    @Override
    public int onStartCommand(Intent intent, int Flags, int startId) {
        AppLogger.debug(CommonService.class.getSimpleName(), "onStartCommand");
        startForegroundNotification();

        if(null == packageReceiver) {
            registerPackageReceiver();
        }
        return START_STICKY;
    }

    /**
     * Keeps the installed-package records in step with install, update, removal and state-change
     * broadcasts, and re-enables the kiosk package when the kiosk preference is on.
     */
    class PackageUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.verbose(CommonService.class.getSimpleName(), "PackageUpdateReceiver :");
            if(null == intent || null == intent.getAction()) {
                return;
            }

            AppLogger.verbose(CommonService.class.getSimpleName(), " : PackageUpdateReceiver :" + intent.getAction());
            // The system label is computed for every action, but only ADDED and REMOVED consult
            // it. Those two are recorded for non-system apps only, while REPLACED and CHANGED are
            // recorded for every package.
            String packageName = Scoututils.getIntentDataPart(intent);
            String systemApp = null;
            PackageManager packageManager = getApplicationContext().getPackageManager();
            if(isSystemApp(packageManager, packageName)) {
                systemApp = "UNDER_SYS";
            } else {
                systemApp = "NOT_UNDER_SYS"; // not system app
            }

            switch(intent.getAction()) {
                case Intent.ACTION_PACKAGE_ADDED:
                    AppLogger.debug(CommonService.class.getSimpleName(), "onReceive: package added" + packageName);
                    if(systemApp.equalsIgnoreCase("NOT_UNDER_SYS")) {
                        Scoututils.updateInstalledPackagesDetailsInDb(context, packageName, 1);
                    }
                    break;
                case Intent.ACTION_PACKAGE_REPLACED:
                    AppLogger.debug(CommonService.class.getSimpleName(), "onReceive: package replaced" + packageName);
                    Scoututils.updateInstalledPackagesDetailsInDb(context, packageName, 2);
                    break;
                case Intent.ACTION_PACKAGE_REMOVED:
                    AppLogger.debug(CommonService.class.getSimpleName(), "onReceive: package removed" + packageName);
                    if(systemApp.equalsIgnoreCase("NOT_UNDER_SYS")) {
                        Scoututils.updateRemovedPackagesDetailsInDb(context, packageName, 3);
                    }
                    break;
                case Intent.ACTION_PACKAGE_CHANGED:
                    AppLogger.debug(CommonService.class.getSimpleName(), "onReceive: package change" + packageName);
                    Scoututils.updateInstalledPackagesStatusInDb(context, packageName);
                    break;
                default:
                    AppLogger.debug(CommonService.class.getSimpleName(), "onReceive: package replaced default");
            }
            // If package added or Removed or Replaced and package is Kiosk, if kiosk is enabled, enable it.
            if (intent.getAction().equalsIgnoreCase(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equalsIgnoreCase(Intent.ACTION_PACKAGE_REMOVED) || intent.getAction().equalsIgnoreCase(Intent.ACTION_PACKAGE_REPLACED)) {
                // Reached for ADDED, REMOVED and REPLACED alike, and acts only on the kiosk
                // package while its enabled preference is set. Every such event sets the package
                // enabled again. A replace also stores the updated flag and then calls
                // enableKioskMode.
                if (packageName.equalsIgnoreCase("com.pridanex.kiosk") && ActionHelper.isPreferenceEnabled(context, "PridanexKiosk_enabled")){
                    try {
                        // setApplicationEnabledSetting throws IllegalArgumentException for a
                        // package that is not installed, as after a removal; that exception and
                        // any other is logged and the event ends there.
                        context.getPackageManager().setApplicationEnabledSetting("com.pridanex.kiosk", PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
                        if(intent.getAction().equalsIgnoreCase(Intent.ACTION_PACKAGE_REPLACED)) {
                            ActionHelper.setPreferenceEnabled(context, "PridanexKioskPackage_updated", true);
                            AppLogger.debug(CommonService.class.getSimpleName(), " Kiosk package Updated/Replaced, enable Kiosk");
                            ActionHelper.enableKioskMode(context);
                        }
                    } catch (IllegalArgumentException e) {
                        AppLogger.error(CommonService.class.getSimpleName(), "exception " + e.getMessage());
                    } catch (Exception ex) {
                        AppLogger.error(CommonService.class.getSimpleName(), "exception " + ex.getMessage());
                    }
                }
            }
         }
    }


    /**
     * The SPCC service calls this on factory reset; it reads the current token from ApiConfig and
     * stores it in shared preferences through setScoutToken.
     */
    class FactoryResetCallback extends SystemServiceCallback {
        @Override
        public void onFactoryReset() {
            super.onFactoryReset();
            AppLogger.info(CommonService.class.getSimpleName(), "SPCC : inside onFactoryReset");
            String scoutToken = ApiConfig.getToken();
            SharedPreferenceManager preferenceManager = SharedPreferenceManager.getInstance(getApplication().getApplicationContext());
            preferenceManager.setScoutToken(scoutToken);
        }

    }

    /**
     * Acts only when the "state" extra is true; a missing extra defaults to false and is ignored.
     * The receiver stays registered afterwards, so each later true broadcast calls
     * registerFactoryReset again.
     */
    public BroadcastReceiver spccStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(null != intent && null != intent.getAction()){
                 if(intent.getAction().equalsIgnoreCase("spcc_system_service_connection_state")){
                    boolean spccServiceStatus = intent.getBooleanExtra("state",false);
                    if (spccServiceStatus){
                        AppLogger.debug(CommonService.class.getSimpleName(), "Received SPCC Service Status");
                        registerFactoryReset();
                    }
                }
            }
        }
    };

    /**
     * Looks up the SPCC provider and service once and keeps them; once the service is known, each
     * call only registers the callback again. The boolean from registerCallback and the two caught
     * exceptions are only logged, so a failed registration is retried only when another state
     * broadcast arrives.
     */
    private void registerFactoryReset() {
        if (null == spccService) {
            spccProvider = SPCCServiceProvider.get(getApplicationContext());
            if (spccProvider != null)
                spccService = (SpccSystemService) spccProvider.getSpccService(4);
        }
        if (spccProvider != null && spccService != null) {
            try {
                if (spccService.registerCallback(factoryResetCallback, 4)) {
                    AppLogger.info(CommonService.class.getSimpleName(), "SPCC Register Factory reset success");
                } else {
                    AppLogger.info(CommonService.class.getSimpleName(), "SPCC Register factory reset fail");
                }
            } catch (SecurityException e) {
                AppLogger.debug(CommonService.class.getSimpleName(), "Exception " + e.getMessage());
            } catch (NullPointerException e) {
                AppLogger.debug(CommonService.class.getSimpleName(), "Exception " + e.getMessage());
            }
        }
    }

    /**
     * Registers on the ScoutApplication instance, which is where onDestroy unregisters it. The
     * inner null check repeats the callers' check, so a direct call cannot register a second
     * receiver.
     */
    private void registerPackageReceiver() {
        if(null == packageReceiver) {
            AppLogger.debug(CommonService.class.getSimpleName(), "registerPackageStatus.");
            packageReceiver = new PackageUpdateReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
            // Package broadcasts carry the package as a data URI with the "package" scheme. A
            // filter without this scheme would match none of the four actions.
            intentFilter.addDataScheme("package");
            ScoutApplication.getInstance().registerReceiver(packageReceiver, intentFilter);
        }
    }
    /**
     * Uses the same null guard as the package receiver; the airplane-mode handling itself lives in
     * AirplaneModeReceiver.
     */
    private void registerAirplaneModeReceiver() {
        if(null == airplaneModeReceiver) {
            airplaneModeReceiver = new AirplaneModeReceiver();
            IntentFilter airplaneModeIntent = new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            ScoutApplication.getInstance().registerReceiver(airplaneModeReceiver,airplaneModeIntent);
            AppLogger.debug(CommonService.class.getSimpleName(), "AirplaneModeReceiver Registered");
        }
    }
    /**
     * The field is nulled only when unregistering succeeds; if the call throws, the field keeps
     * its value.
     */
    private void unregisterAirplaneModeReceiver()
    {
        if(null != airplaneModeReceiver) {
            try {
                getApplicationContext().unregisterReceiver(airplaneModeReceiver);
                AppLogger.debug(CommonService.class.getSimpleName(), "AirplaneModeReceiver Unregistered");
                airplaneModeReceiver = null;
            } catch(IllegalArgumentException e) {
                AppLogger.debug(CommonService.class.getSimpleName(), "AirplaneModeReceiver already Unregistered" + e.getMessage());
            }
        }
    }
    /**
     * Only senders holding STATICIP_PERMISSION can deliver this action. On API 33 and above the
     * receiver is marked exported explicitly so that other apps can reach it.
     */
    private void registerStaticIpReceiver() {
        if(null == staticIpReceiver) {
            AppLogger.debug(CommonService.class.getSimpleName(), "registerStaticIpStatus");
            staticIpReceiver = new StaticIpConfigReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.pridanex.scout.STATICIP_CONFIGURATION");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ScoutApplication.getInstance().registerReceiver(staticIpReceiver, intentFilter, STATICIP_PERMISSION, null, Context.RECEIVER_EXPORTED);
            }
            else
                ScoutApplication.getInstance().registerReceiver(staticIpReceiver, intentFilter, STATICIP_PERMISSION, null);

        }
    }

    /**
     * Creates the "Service_Channel" channel, builds a notification with an empty title and text,
     * passes it to startForeground, then calls stopForeground(true), which removes the
     * notification. Creating a channel whose ID already exists does not fail, so the repeated
     * calls from onStartCommand do not error.
     */
    private void startForegroundNotification() {

        String NOTIFICATION_CHANNEL_ID = "Service_Channel";
        String channelName = "PridanexService";
        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(notificationChannel);

        Notification.Builder notificationBuilder = new Notification.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
        Notification notification = notificationBuilder.setContentTitle("")
                .setContentText("").build();

        startForeground(0, notification);
        stopForeground(true);
    }

    /**
     * Applies a static IP request. If Wi-Fi is off, it switches Wi-Fi on and defers the work by
     * wifiEnableDelayMs on the current looper, which for a receiver registered without a handler
     * is the main thread. The lambda keeps the original intent, so the delayed run reads the same
     * extras.
     */
    class StaticIpConfigReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.verbose(CommonService.class.getSimpleName(), "StaticIpConfigReceiver :");
            if(null == intent || null == intent.getAction()) {
                return;
            }
            if (intent.getAction().equalsIgnoreCase("com.pridanex.scout.STATICIP_CONFIGURATION")){
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if(!wifiManager.isWifiEnabled()) {
                    AppLogger.debug(CommonService.class.getSimpleName(), "Wifi is enabling");
                    wifiManager.setWifiEnabled(true);

                    Handler handler = new Handler(Looper.myLooper());

                    Runnable runnable = () -> {
                        startStaticIpConfiguration(intent, context);
                    };
                    handler.postDelayed(runnable, wifiEnableDelayMs);
                }
                else
                    startStaticIpConfiguration(intent, context);
            }
        }

    }

    private void startStaticIpConfiguration(Intent intent, Context context)
    {
        Gson staticIpDataJson = new Gson();
        // Gson returns null for a missing "staticipdata" extra, which ends the attempt with only a
        // log entry and no reply. A parsed config replaces staticIpConfig, which the network
        // callbacks read later, so a newer request sends the reply to its own package.
        StaticIPConfigurationModel parsedConfig = staticIpDataJson.fromJson(intent.getStringExtra("staticipdata"), StaticIPConfigurationModel.class);
        if (null == parsedConfig) {
            AppLogger.debug(CommonService.class.getSimpleName(), "startConfiguration Failed, no static ip data");
            return;
        }
        staticIpConfig = parsedConfig;

        // On failure the requesting package is answered at once; on success the reply waits until
        // the network monitor reports.
        if (!configureStaticIp(staticIpConfig, context)){
            AppLogger.debug(CommonService.class.getSimpleName(), "startConfiguration Failed ");
            Scoututils.sendStaticIpResponse(false, staticIpConfig.getPackageName());
        }
        else {
            applyWhenNetworkReady(context);
        }

    }

    /**
     * Builds the JSON that configureWifiNetwork receives. The three addresses are checked in
     * order: IP, then gateway, then DNS. The first invalid one returns false before anything is
     * sent. A true result means only that the request was handed over; the result of
     * configureWifiNetwork is not read.
     */
    private boolean configureStaticIp(StaticIPConfigurationModel ipConfiguration, Context context){
        AppLogger.debug(CommonService.class.getSimpleName(), "Static Ip Configuration");
        CommService commServiceSPCC = (CommService) SPCCServiceProvider.get(context).getSpccService(15);
        JSONObject wifiAPInfo = new JSONObject();
        try {
            wifiAPInfo.put("ssid",ipConfiguration.getSsid());
            wifiAPInfo.put("password",ipConfiguration.getPassword());
            wifiAPInfo.put("hiddenssid",ipConfiguration.isHiddenSSID());
            wifiAPInfo.put("security",ipConfiguration.getSecurity());

            if (isValidIpAddress(ipConfiguration.getIpAddress()))
                 wifiAPInfo.put("ipAddress", ipConfiguration.getIpAddress());
            else
                return false;
            if (isValidIpAddress(ipConfiguration.getGwIpAddress()))
                wifiAPInfo.put("gwIpAddress", ipConfiguration.getGwIpAddress());
            else
                return false;
            if (isValidIpAddress(ipConfiguration.getDnsAddress()))
                wifiAPInfo.put("dnsAddress", ipConfiguration.getDnsAddress());
            else
                return false;

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        commServiceSPCC.configureWifiNetwork(wifiAPInfo.toString());
        return true;
    }

    public static boolean isValidIpAddress(String ipAddress) {
        try {
            if (ipAddress == null || ipAddress.isEmpty()) {
                return false;
            }

            String[] parts = ipAddress.split("\\.");
            if (parts.length != 4) {
                return false;
            }

            for (String s : parts) {
                int i = Integer.parseInt(s);
                if ((i < 0) || (i > 255)) {
                    return false;
                }
            }
            // split drops trailing empty strings, so "10.0.0.1." still yields four valid parts;
            // this check is what rejects it.
            if(ipAddress.endsWith(".")) {
                return false;
            }

            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /**
     * Registers both callbacks; whichever fires first unregisters the monitor, so each
     * registration gives at most one reply.
     */
    private void applyWhenNetworkReady(Context context)
    {
        NetworkChangeMonitor.register(context, new NetworkChangeMonitor.DisconnectedCallback() {

            @Override
            public void onDisconnected() {
                AppLogger.debug(CommonService.class.getSimpleName(), "onNetworkNotAvailable");
                // Losing the network is reported as a failure to the package held in
                // staticIpConfig.
                Scoututils.sendStaticIpResponse(false, staticIpConfig.getPackageName());
                NetworkChangeMonitor.unregister(context);
            }

        }, new NetworkChangeMonitor.ConnectedCallback() {
            @Override
            public void onConnected() {
                AppLogger.debug(CommonService.class.getSimpleName(), "**onNetworkAvailable");

                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // If there is no Wi-Fi info or the SSID is empty, no reply is sent, though the
                // monitor is still unregistered below.
                if (null != wifiInfo && !TextUtils.isEmpty(wifiInfo.getSSID())){
                    // Both names pass through quoteSsid before the comparison, so a configured
                    // Office and a reported "Office" compare equal. The comparison is
                    // case-sensitive.
                    String currentNetworkName = quoteSsid(staticIpConfig.getSsid());;// Required network name
                    String requiredNetworkName = quoteSsid(wifiInfo.getSSID());// Currently connected network name

                    if (requiredNetworkName.equals(currentNetworkName)) {
                        Scoututils.sendStaticIpResponse(true, staticIpConfig.getPackageName());
                    } else {
                        Scoututils.sendStaticIpResponse(false, staticIpConfig.getPackageName());
                    }
                }
                NetworkChangeMonitor.unregister(context);
            }
        });
    }

    /**
     * Wraps the SSID in double quotes unless it already starts and ends with one; null and empty
     * strings come back unchanged. For example, Office becomes "Office" and "Office" stays as it
     * is. A lone quote character also counts as quoted, because its first and last characters are
     * the same.
     */
    private static String quoteSsid(String ssid) {
        if (ssid == null)
            return null;
        if (ssid.equalsIgnoreCase(""))
            return "";
        int end = ssid.length() - 1;
        if (end < 0 || (ssid.charAt(0) == '\"' && ssid.charAt(end) == '\"'))
            return ssid;
        return "\"" + ssid + "\"";
    }

}
