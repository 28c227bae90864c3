/*
 * Decides whether an installed package is older than the version recorded in the local database,
 * and if so broadcasts an update event. checkAppVersion stores the package name and reads the
 * installed version code. getServerVersionCode then maps the package to another database key
 * through mapUpdatingPackageName, and may replace the installed version with that of the mapped
 * package. sendUpdateBroadcast compares the two codes. The steps pass packageName,
 * updatingPackageName and currentVersionCode through fields, so checkAppVersion must set
 * packageName before the mapping runs.
 */
package com.pridanex.scout.scoutclient.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.pridanex.scout.scoutclient.db.ScoutAppVersionDao;
import com.pridanex.scout.scoutclient.db.ScoutAppVersionInfoEntity;
import com.pridanex.scout.scoutclient.repository.LocalRepository;
import com.pridanex.scout.scoutclient.view.DashboardFragment;

import java.util.ArrayList;

import constants.AppConstants;
import scout.common.AppLogger;

public class AppVersionValidator {
	/**
	 * Static, so the one-time alert guard in sendUpdateBroadcast lasts for the whole process
	 * across all instances.
	 */
	private static boolean alertShown=false;

	private String packageName;
	private String updatingPackageName;
	private ArrayList entries;
	private int currentVersionCode=0;

	public AppVersionValidator() {
		entries = new ArrayList();
	}

	/**
	 * Broadcasts only when the installed code is lower: installed 5 against recorded 7 sends the
	 * event, while 7 against 7 returns false. The dashboard flag is set before the one-time check,
	 * so a suppressed repeat still sets it.
	 */
	private boolean sendUpdateBroadcast(int currentVersionCode , int serverVersionCode, String pkgName) {

		if (currentVersionCode < serverVersionCode) {//When the app version is less than available in the server
				DashboardFragment.showUpdateAlert = true;
				AppLogger.warning("ScoutAppVersionValidati", "need to display the alert dialog..");
				Intent intent = new Intent("com.pridanex.scout.APP_UPDATE_EVENT_NOTIFICATION");
				intent.putExtra("appName", getAppLabel());
				intent.putExtra("pkgName", pkgName);
				intent.putExtra("udpating_package_name", updatingPackageName);
				// For this one package the event goes out only the first time in a process; later
				// calls return false without broadcasting.
				if(pkgName.equalsIgnoreCase("com.britetia.spcc")) {
					if (!alertShown) {
						alertShown = true;
					} else
						return false;
				}
				ScoutApplication.getInstance().getApplicationContext().sendBroadcast(intent);
		       	return true;
			}
		return false;
	}

	/**
	 * Returns 0 when the package is not installed, so a missing package with any positive recorded
	 * version counts as outdated.
	 */
	private int getInstalledVersionCode(String pkgName) {
		int versionCode=0;
			PackageManager packageManager = getAppContext().getPackageManager();
			PackageInfo packageInfo;
			try{
				packageInfo = packageManager.getPackageInfo(pkgName, 0);
				versionCode = packageInfo.versionCode;
			} catch(NameNotFoundException e) {
				AppLogger.warning("ScoutAppVersionValidati","Error getting in package Info");
			}
			return versionCode;
	}

	/**
	 * Queries the mapped key first. If that key has a row, the installed version is re-read from
	 * the mapped package so both codes describe the same app. Otherwise the original name is
	 * queried and also becomes the broadcast's updating name. A missing row or an empty code
	 * yields 0, which never triggers an update. A non-numeric code makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private int getServerVersionCode(String pkgName) {
		ScoutAppVersionDao scoutAppVersionDao=LocalRepository.getInstance(getAppContext()).getScoutAppVersionDao();
		ScoutAppVersionInfoEntity info = scoutAppVersionDao.getVersionCode(mapUpdatingPackageName(pkgName));
		if(info==null){
			updatingPackageName = pkgName;
			info = scoutAppVersionDao.getVersionCode(pkgName);
		}
		else{
			currentVersionCode = getInstalledVersionCode(updatingPackageName);
		}
		int _vCode=0;
		if(info!=null && !info.getVCode().isEmpty())
			_vCode=Integer.parseInt(info.getVCode());
		return _vCode;
	}

	/**
	 * Uses the installed package's display label and falls back to the raw package name when the
	 * lookup fails.
	 */
	private String getAppLabel(){
		PackageManager pm=getAppContext().getPackageManager();
		ApplicationInfo ai;
		try {
		    ai = pm.getApplicationInfo(this.packageName, PackageManager.GET_META_DATA);
		} catch (final NameNotFoundException e) {
		    e.printStackTrace();
		    ai = null;
		}
		final String pkgName = (String) (ai != null ? pm.getApplicationLabel(ai) : this.packageName);
		return pkgName;
	}

	private Context getAppContext() {
		return ScoutApplication.getInstance().getApplicationContext();
	}

    /**
     * Maps a source package to the key used in the version table and stores it in
     * updatingPackageName. Unlisted packages map to this.packageName, which checkAppVersion has
     * already set to the same value.
     */
    private String mapUpdatingPackageName(String packageName) {

        switch (packageName) {

            case "cyberswift.com.pridanex":
                updatingPackageName = "com.pridanex.scout.chat";
                break;

            case "com.pridanex.safeguard":
                updatingPackageName = "com.pridanex.scout.safegaurd";
                break;

            case "com.britetia.easycontactsshare":
                updatingPackageName = "com.pridanex.scout.contact";
                break;

            case "com.pridanex.kiosk":
                updatingPackageName = "com.pridanex.scout.kiosk";
                break;

            case "com.britetia.sonimupdater":
                updatingPackageName = "com.pridanex.scout.appupdater";
                break;

            case "com.pridanex.sonimcustomercare.ten":
                updatingPackageName = "com.pridanex.scout.care";
                break;

            case "com.britetia.setupwizard.ten":
                updatingPackageName = "com.pridanex.scout.ssw";
                break;

            default:
                updatingPackageName = this.packageName;
                break;
        }

        // These case-insensitive checks run after the switch, so a match here overrides whatever
        // the switch chose.
        if(packageName.equalsIgnoreCase(AppConstants.WARRANTY_PACKAGE))
        	updatingPackageName = "com.pridanex.scout.warranty";
        else if(packageName.equalsIgnoreCase("com.pridanex.ble.connect.xp8"))
            updatingPackageName = "com.pridanex.scout.bleconnect";
        return updatingPackageName;
    }

    /**
     * Returns true only when an update broadcast was actually sent.
     */
    public boolean checkAppVersion(String _pkgName) {
    	this.packageName = _pkgName;
    	AppLogger.warning("ScoutAppVersionValidati","invoked for checking package Value");
		this.currentVersionCode = getInstalledVersionCode(_pkgName);
		int version=getServerVersionCode(_pkgName);
		AppLogger.warning("ScoutAppVersionValidati", "current app version "+this.currentVersionCode+", last version from server "+version);
		return sendUpdateBroadcast(this.currentVersionCode,version,_pkgName);
    }
}
