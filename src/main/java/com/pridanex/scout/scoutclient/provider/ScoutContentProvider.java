/*
 * Exposes Scout client data through a content provider. A static UriMatcher turns each URI into an
 * integer code, and each CRUD method switches on that code. URIs backed by tables go to DAOs taken
 * from LocalRepository in onCreate. Hotspot config, service availability and the server URL live
 * in SharedPreferenceManager and come back as one-row MatrixCursors. Inserting a support contact
 * also replaces the stored contact, updates the info profile, schedules a repeating alarm from the
 * CIC value and, given restriction JSON, flags which stored apps are listed. Deleting any of the
 * contact, info or apps URIs wipes all three and re-seeds default apps.
 */
package com.pridanex.scout.scoutclient.provider;

import scout.common.AppLogger;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.pridanex.scout.scoutclient.db.ContactDeleteExistingEntity;
import com.pridanex.scout.scoutclient.db.DeleteContactDao;
import com.pridanex.scout.scoutclient.db.ScoutDao;
import com.pridanex.scout.scoutclient.db.ScoutDeviceSettingDao;
import com.pridanex.scout.scoutclient.db.ScoutDeviceSettingEnitiy;
import com.pridanex.scout.scoutclient.db.ScoutInfoDao;
import com.pridanex.scout.scoutclient.db.ScoutInfoEntity;
import com.pridanex.scout.scoutclient.db.SupportContactDao;
import com.pridanex.scout.scoutclient.db.SupportContactEntity;
import com.pridanex.scout.scoutclient.repository.LocalRepository;
import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.scoutclient.utils.PeriodicTaskScheduler;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoutContentProvider extends ContentProvider {
    private static final String TAG = "ScoutContentProvider";
    /**
     * Key of the CIC value in inserted ContentValues; insert also parses that same value as an
     * integer for the alarm interval.
     */
    private static final String CIC="CIC";
    public static final Uri SUPPORT_CONTACT_URI = Uri.parse("content://com.pridanex.scout.scoutclient.provider/support_contact");
    public static final Uri SCOUT_APPS_URI = Uri.parse("content://com.pridanex.scout.scoutclient.provider/scout_apps");
    public static final Uri SCOUT_INFO_URI = Uri.parse("content://com.pridanex.scout.scoutclient.provider/scout_info");
    public static final Uri SCOUT_DEVICE_SETTINGS_URI = Uri.parse("content://com.pridanex.scout.scoutclient.provider/scout_device_settings");
    /**
     * NO_MATCH makes unregistered URIs match -1, so they fall to the default branch of each
     * switch.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * The first three codes share one branch in both insert and delete, so writing or deleting any
     * of those URIs affects all three stores.
     */
    private static final int SUPPORT_CONTACT = 1;
    private static final int SCOUT_INFO = 2;
    private static final int SCOUT_APPS = 3;
    private static final int SCOUT_DEVICE_SETTINGS = 4;
    private static final int SSW_HOTSPOT = 5;
    private static final int DELETE_EXISTING_CONTACTS = 6;
    private static final int SERVICE_AVAILABILITY = 7;
    private static final int SCOUT_SERVER_URL_PATH = 8;

    /**
     * These DAOs are assigned only in onCreate, and only when a context exists; otherwise they
     * stay null, and the null checks in insert and query return null.
     */
    private ScoutDao scoutDao;
    private SupportContactDao supportContactDao;
    private ScoutInfoDao scoutInfoDao;
    private ScoutDeviceSettingDao deviceSettingDao;
    private DeleteContactDao deleteContactDao;
    private Context context;
    private LocalRepository localRepository;

    /**
     * Column names for the MatrixCursors built in query; insert also reads hotSpotConfigColumn and
     * contactAddDeleteRefColumn as keys of ContentValues.
     */
    private String idColumn="_id";
    private String hotSpotConfigColumn="hot_spot_config";
    private String serviceAvailabilityColumn="scout_service_availability";
    private String contactAddDeleteRefColumn="contact_add_delete_ref";
    private String serverUrlColumn="scout_server_url";


    static {
        uriMatcher.addURI("com.pridanex.scout.scoutclient.provider", "support_contact", SUPPORT_CONTACT);
        uriMatcher.addURI("com.pridanex.scout.scoutclient.provider", "scout_info", SCOUT_INFO);
        uriMatcher.addURI("com.pridanex.scout.scoutclient.provider", "scout_apps", SCOUT_APPS);
        uriMatcher.addURI("com.pridanex.scout.scoutclient.provider", "scout_device_settings", SCOUT_DEVICE_SETTINGS);
        uriMatcher.addURI("com.pridanex.scout.scoutclient.provider", "ssw_hotspot_teth_config", SSW_HOTSPOT);
        uriMatcher.addURI("com.pridanex.scout.scoutclient.provider", "deleteExisting", DELETE_EXISTING_CONTACTS);
        uriMatcher.addURI("com.pridanex.scout.scoutclient.provider", "scout_service_availability", SERVICE_AVAILABILITY);
        // The wildcard matches exactly one extra segment, for example scout_server_url/x; query
        // ignores that segment and returns the single stored URL.
        uriMatcher.addURI("com.pridanex.scout.scoutclient.provider", "scout_server_url/*", SCOUT_SERVER_URL_PATH);
    }

    /**
     * Gathers every key of every object in the array as a package name, then walks all stored apps
     * and sets each one's flag to 1 if its trimmed pkgName is listed, else 0. For example,
     * [{"a,b":…},{"c":…}] gives [a, b, c], so a stored " b" is set to 1 and a stored "d" to 0.
     */
    private void updateScoutAppsFromRestrictions(JSONArray jsonArray) {
        Cursor cursor = null;

        try {
            List<String> scoutAppList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                Iterator<?> keys = jsonObject1.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    // A key may hold several comma-separated package names
                    if (key.contains(",")){
                        String[] scoutApps = key.split(",");
                        scoutAppList.addAll(Arrays.asList(scoutApps));
                    }else{
                        scoutAppList.add(key);
                    }

                }
            }

            // Any exception, including a bad JSON element, is logged and swallowed, leaving
            // updates already made in place; the cursor is closed in finally.
            cursor = scoutDao.selectAll();
            // A null cursor is treated as empty, so no flags change.
            int cursorCount = cursor != null ? cursor.getCount() : 0;
            if (cursorCount > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String name = cursor.getString(cursor.getColumnIndex("pkgName"));
                        if (scoutAppList.contains(name.trim())) {
                            // The flagged call passes the trimmed name taken from the list, while
                            // the unflagged call passes the raw column value.
                            scoutDao.updateScoutList(scoutAppList.get(scoutAppList.indexOf(name.trim())), 1);
                        } else {
                            scoutDao.updateScoutList(name, 0);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, "Exxception " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Ignores selection and returns a fixed count of 1 or 0 rather than the number of rows
     * removed; unknown URIs and an IllegalArgumentException from the DAOs both give 0.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;
        int uriMatch = uriMatcher.match(uri);
        try {
            switch (uriMatch) {
                case SCOUT_DEVICE_SETTINGS:
                    deviceSettingDao.deleteDeviceSettingInfo();
                    count = 1;
                    break;
                case SCOUT_INFO:
                case SUPPORT_CONTACT:
                case SCOUT_APPS:
                    supportContactDao.deleteSupportContact();
                    scoutInfoDao.deleteInfo();
                    scoutDao.deleteScoutApps();
                    // Clearing the apps is followed by re-seeding the defaults and resetting
                    // service availability to 1, so a delete restores the initial state rather
                    // than leaving the stores empty.
                    Scoututils.insertDefaultScoutApps(LocalRepository.getInstance(context));
                    SharedPreferenceManager.getInstance(context).setServiceAvailability(1);
                    count = 1;
                    break;
                case DELETE_EXISTING_CONTACTS:
                    // This DAO stays null if onCreate ran without a context.
                    if (deleteContactDao != null) {
                        deleteContactDao.deleteAllContacts();
                        count = 1;
                    } else {
                        count = 0;
                    }
                    break;
                default:
                    count = 0;
            }
            return count;
        } catch(IllegalArgumentException e){
            count = 0;
            return count;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
    /**
     * Returns the URI with an id appended: the new row id for support contacts and the
     * delete-existing table, and 0 for every other case. For example, a hotspot insert returns
     * …/ssw_hotspot_teth_config/0. Unknown URIs store nothing and still return uri/0.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id=0;
        int uriMatch =  uriMatcher.match(uri);
        switch (uriMatcher.match(uri)) {
            case SUPPORT_CONTACT:
            case SCOUT_INFO:
            case SCOUT_APPS:
                // Returns null before reading values when the provider was not initialised.
                if(context==null||(scoutDao==null)||(scoutInfoDao==null)||(supportContactDao==null))
                    return null;
               try {
                   SupportContactEntity supportContactEntity = new SupportContactEntity();
                   supportContactEntity.setPhone(values.getAsString("Phone"));
                   supportContactEntity.setEmail(values.getAsString("Email"));
                   supportContactEntity.setCic(values.getAsString(CIC));
                   String supportActProfile = "";
                   // Name, CIC and RestrictedElements must be present: getAsString returns null
                   // for a missing key, and the call here, Integer.parseInt or isEmpty then
                   // throws, because only JSONException is caught.
                   if (!values.getAsString("Name").isEmpty()) {
                       // Reuses the existing info row if there is one, so only its support profile
                       // changes before it is written back.
                       ScoutInfoEntity info = scoutInfoDao.getScoutInfo();
                       if (info == null) {
                           info = new ScoutInfoEntity();
                       }
                       supportActProfile = values.getAsString("Name");
                       info.setSupportContactProfile(supportActProfile);
                       scoutInfoDao.insert(info);
                   }
                   // The contact name stays "" when Name is empty, and in that case the info row
                   // is left untouched.
                   supportContactEntity.setName(supportActProfile);

                   // Existing support contacts are cleared before the new one is inserted.
                   supportContactDao.deleteSupportContact();
                   id= supportContactDao.insert(supportContactEntity);
                    (new PeriodicTaskScheduler()).scheduleRepeatingAlarm(context, Integer.parseInt(values.getAsString(CIC)));

                   // Restrictions are applied only for a non-empty string. A parse failure is
                   // printed after the contact has already been stored and the alarm scheduled.
                   if (!values.getAsString("RestrictedElements").isEmpty()) {
                       updateScoutAppsFromRestrictions(new JSONArray(values.getAsString("RestrictedElements")));
                   }
               }catch(JSONException e){
                   e.printStackTrace();
               }
                break;

            case SCOUT_DEVICE_SETTINGS:
                if(deviceSettingDao==null)
                    return null;
                // The anonymous TypeToken keeps the generic element type, so Gson builds a List of
                // setting entities from the JSON array under "deviceSettings". That list then
                // replaces all existing settings.
                Type listTypeSettings = new TypeToken<List<ScoutDeviceSettingEnitiy>>() {}.getType();
                List<ScoutDeviceSettingEnitiy> settinglist = new Gson().fromJson(values.getAsString("deviceSettings"), listTypeSettings);
                deviceSettingDao.deleteDeviceSettingInfo();
                deviceSettingDao.insert(settinglist);
                break;

            case SSW_HOTSPOT:
                // Stored in preferences only, so no row id exists and the returned id stays 0.
                SharedPreferenceManager.getInstance(context).setHotspotConfig(values.getAsString(hotSpotConfigColumn));
                break;

            case DELETE_EXISTING_CONTACTS:
                if (deleteContactDao != null) {
                    String contactID = values.getAsString(contactAddDeleteRefColumn);
                    ContactDeleteExistingEntity saveContactDelete = new ContactDeleteExistingEntity();
                    saveContactDelete.setContactID(contactID);
                    id = deleteContactDao.insert(saveContactDelete);
                }
                break;

            case SERVICE_AVAILABILITY:
                SharedPreferenceManager.getInstance(context).setServiceAvailability(values.getAsInteger("Service"));
                break;

            default:
                break;

        }
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * Always reports success, even without a context; in that case the DAOs stay null, and insert
     * and query return null.
     */
    @Override
    public boolean onCreate() {
        if (getContext() != null) {
            context = getContext();

            localRepository = LocalRepository.getInstance(context);
            scoutDao = localRepository.getScoutDao();
            supportContactDao = localRepository.getSupportContactDao();
            scoutInfoDao = localRepository.getScoutInfoDao();
            deviceSettingDao = localRepository.getScoutDeviceSettingDao();
            deleteContactDao=localRepository.getDeleteContactDao();

        }

        return true;
    }

    /**
     * Projection, selection and sortOrder are ignored. The outer switch rejects unknown URIs with
     * IllegalArgumentException and checks initialisation, and the inner switch picks the data
     * source.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        MatrixCursor mc = null;
        switch (uriMatcher.match(uri)) {
            case SUPPORT_CONTACT:
            case SCOUT_INFO:
            case SCOUT_APPS:
            case SCOUT_DEVICE_SETTINGS:
            case SSW_HOTSPOT:
            case DELETE_EXISTING_CONTACTS:
            case SERVICE_AVAILABILITY:
            case SCOUT_SERVER_URL_PATH:
                if(context==null||(scoutDao==null)||(scoutInfoDao==null)||(supportContactDao==null)||(deleteContactDao==null))
                    return null;

                switch (uriMatcher.match(uri)) {
                    case SUPPORT_CONTACT:
                        cursor = supportContactDao.selectAll();
                        break;
                    case SCOUT_APPS:
                        cursor = scoutDao.selectAll();
                        break;
                    case SCOUT_INFO:
                        cursor = scoutInfoDao.selectAll();
                        break;
                    case SCOUT_DEVICE_SETTINGS:
                        cursor = deviceSettingDao.selectAll();
                        break;
                    case SSW_HOTSPOT:
                        // Values held in preferences are wrapped in a MatrixCursor with one row
                        // and a fixed _id of 1, so callers read them like a table.
                        String[] columnsHotspotConfig = {idColumn,hotSpotConfigColumn};
                        Object[] valuesHotspotConfig = {1, SharedPreferenceManager.getInstance(context).getHotspotConfig()};
                        mc = new MatrixCursor(columnsHotspotConfig);
                        cursor=mc;
                        mc.addRow(valuesHotspotConfig);
                        break;
                    case DELETE_EXISTING_CONTACTS:
                        cursor = deleteContactDao.getStoredContacts();
                        break;
                    case SERVICE_AVAILABILITY:
                        String[] columnsServiceAvavailability = {idColumn,serviceAvailabilityColumn};
                        Object[] valuesServiceAvailability = {1, SharedPreferenceManager.getInstance(context).getServiceAvailability()};
                        mc = new MatrixCursor(columnsServiceAvavailability);
                        cursor=mc;
                        mc.addRow(valuesServiceAvailability);
                        break;
                    case SCOUT_SERVER_URL_PATH:
                        String[] columnsServerUrlPath = {idColumn,serverUrlColumn};
                        Object[] valuesServerUrlPath = {1, SharedPreferenceManager.getInstance(context).getScoutServerUrl()};
                        mc = new MatrixCursor(columnsServerUrlPath);
                        cursor=mc;
                        mc.addRow(valuesServerUrlPath);
                        break;

                  default:
                    throw new IllegalArgumentException("Unknown URI: " + uri);
                }

                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        return cursor;
    }

    /**
     * Updates are not supported; nothing is changed and 0 is always returned.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
