/*
 * Gets a device location fix, saves its accuracy, latitude and longitude through
 * SharedPreferenceManager, then stops listening. init picks the source: on feature phones, a
 * GoogleApiClient with the fused location API; otherwise, the platform LocationManager with the
 * best enabled fine-accuracy provider. Both listeners feed saveLocation, which calls
 * removeLocationUpdates, so each registration saves one fix. The manager, platform listener,
 * provider and last location are static and shared. init must run first because it sets the
 * context and the LocationManager that the request methods use.
 */
package com.pridanex.scout.scoutclient.utils;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import scout.common.AppLogger;

public class GpsUtils {

    private final int minUpdateInterval = 1000;
    private static LocationManager locationManager;
    private static GpsLocationListener locationListener;
    private static String provider;
    private GoogleApiClient apiClient;
    private Context context;
    private com.google.android.gms.location.LocationListener gpsListener;
    private static GpsUtils instance;
    private static Location lastLocation;

    private GpsUtils() {
    }

    public static GpsUtils getInstance() {
        if (instance == null) {
            instance = new GpsUtils();
        }
        return instance;
    }

    /**
     * Builds the client and the fused listener only; nothing is requested until connect is called
     * and onConnected fires.
     */
    private void setupApiClient() {

        apiClient = new GoogleApiClient.Builder(ScoutApplication.getAppContext())
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnectionSuspended(int i) {

                    }

                    @Override
                    public void onConnected(Bundle bundle) {
                        AppLogger.debug("GpsUtils", "onConnected ::true");
                        // Seeds lastLocation with the fused provider's cached fix, which can be
                        // null, before asking for fresh updates.
                        lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
                        requestApiLocationUpdates();
                    }
                })
                .addApi(LocationServices.API)
                .build();
        gpsListener = new com.google.android.gms.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                lastLocation = location;
                AppLogger.debug("GpsUtils", "gmsLongitude ::" + location.getLongitude() + "gmsLatitude :" + location.getLatitude() + "gmsAccuracy: " + location.getAccuracy());
                saveLocation(lastLocation);
            }
        };

    }

    /**
     * The double coordinates are stored as float, which keeps about seven significant digits: a
     * latitude of 12.3456789 is saved as roughly 12.345679. Removing updates right after saving
     * makes each registration deliver one fix.
     */
    private void saveLocation(Location location) {
        AppLogger.debug("GpsUtils", "fetchCurrentLatLong");
        SharedPreferenceManager.getInstance(context).setLocationAccuracy(location.getAccuracy());
        SharedPreferenceManager.getInstance(context).setLatitude((float) location.getLatitude());
        SharedPreferenceManager.getInstance(context).setLongitude((float) location.getLongitude());
        removeLocationUpdates();
    }

    public void init() {
        AppLogger.info("GpsUtils", "InitGpsUtils locationListener : " + locationListener);
        context = ScoutApplication.getAppContext();
        if (locationListener == null) {
            locationListener = new GpsLocationListener();
        }
        if (Scoututils.isFeaturePhone()) {
            setupApiClient();
            // The client is connected right after it is built; its connect callback requests
            // the updates.
            disconnectApi();
        } else {
            if (locationManager == null) {
                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            }
            requestLegacyLocationUpdates();
        }
    }

    void disconnectApi() {
        if (apiClient != null) {
            apiClient.connect();
        }
    }

    public void removeLocationUpdates() {
        try {
            AppLogger.debug("GpsUtils", "removeLocationUpdates locationManager : " + locationManager + " locationListener : " + locationListener);
            // Each source is removed only when it was set up, so the same call works whichever
            // path init took.
            if (locationManager != null && locationListener != null) {
                locationManager.removeUpdates(locationListener);
                AppLogger.debug("GpsUtils", "removeLocationUpdates ::true");
            }
            AppLogger.debug("GpsUtils", "removeLocationUpdates gpslocationListener : " + gpsListener);
            // After removal, gpsListener is nulled and the client is disconnected, so
            // requestApiLocationUpdates does nothing until init builds a new client and listener.
            if (gpsListener != null && apiClient != null && apiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, gpsListener);
                gpsListener = null;
                apiClient.disconnect();
            }
        } catch (Exception e) {
            AppLogger.error("GpsUtils", "Exception : " + e.getMessage());
        }
    }

    public void requestApiLocationUpdates() {

        if (apiClient != null && apiClient.isConnected() && gpsListener != null) {
            // Removing first stops a repeated onConnected from registering the same listener
            // twice; the request asks for high accuracy at a 1000 ms interval, with callbacks on
            // the main thread.
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, gpsListener);
            LocationRequest request = new LocationRequest();
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            request.setInterval(minUpdateInterval);
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, request, gpsListener, Looper.getMainLooper());
        }
    }

    public void requestLegacyLocationUpdates() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setCostAllowed(false);

        // With enabledOnly true, getBestProvider returns null when no enabled provider meets fine
        // accuracy without cost, and then nothing is requested.
        provider = locationManager.getBestProvider(criteria, true);
        if (provider == null) {
            return;
        }

        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
            // minTime is 1000 ms and minDistance is 0, so there is no distance threshold on
            // updates; lastLocation then takes the provider's last known fix, which may be null.
            locationManager.requestLocationUpdates(provider, minUpdateInterval, 0, locationListener);
            lastLocation = locationManager.getLastKnownLocation(provider);
        }
    }

    private class GpsLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            lastLocation = location;
            AppLogger.debug("GpsUtils", "Longitude ::" + location.getLongitude() + "Latitude " + location.getLatitude() + "Accuracy " + location.getAccuracy());
            saveLocation(lastLocation);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {
            AppLogger.debug("GpsUtils", "onProviderEnabled : " + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            AppLogger.debug("GpsUtils", "onProviderDisabled : " + provider);
            // A disabled provider ends both registrations, so nothing resumes until init or a
            // request method runs again.
            removeLocationUpdates();
        }
    }

}
