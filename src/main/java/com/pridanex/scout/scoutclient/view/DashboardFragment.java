/*
 * Shows one page of dashboard entries in a RecyclerView and turns taps into screens, app launches
 * or dialogs. The page index comes from newInstance's arguments and selects one sub-list from the
 * activity-scoped ScoutAboutViewModel, which loadData observes on each resume. While the fragment
 * is resumed, an AppUpdateReceiver registered on the application context either reloads the data
 * or, for an update event, shows an update prompt. That prompt can open a store listing or hand
 * off to an updater package. launchApp sends each package down its own path, and an activation
 * status of zero blocks the page with an error dialog that finishes the activity.
 */
package com.pridanex.scout.scoutclient.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ItemAdapter;
import scout.common.AppLogger;
import scout.common.ApiConfig;
import viewmodel.ScoutAboutViewModel;
import kiosk.ActionHelper;

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.utils.ScoutApplication;
import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.scoutclient.utils.StringCheckHelper;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class DashboardFragment extends Fragment implements ItemAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private ItemAdapter adapter;
    private List items = null;
    private int pageNumber;
    /**
     * Static, so the reference is shared by all instances and onPause dismisses whichever
     * remote-support dialog was shown last.
     */
    private static AlertDialog remoteSupportDialog = null;
    /**
     * Static handle to the last kiosk dialog; onPause dismisses it if it is still showing.
     */
    private static AlertDialog confirmDialog = null;
    /**
     * Kept so showErrorDialog does not stack a second error dialog and checkAndShowDialog can
     * dismiss it once activation returns.
     */
    private androidx.appcompat.app.AlertDialog errorDialog = null;
    private static final String TAG = "com.pridanex.scout.scoutclient.view.b";
    private Intent launchIntent;
    private AppUpdateReceiver updateReceiver;
    /**
     * Public static one-shot gate: handleUpdateBroadcast shows a prompt only while this is true
     * and clears it first, so each time it is set true allows one prompt.
     */
    public static boolean showUpdateAlert;
    /**
     * Host activity cached in onAttach and cleared in onDetach; getActivityContext prefers it over
     * getActivity().
     */
    private Activity activity;
    /**
     * Public static and assigned only in setupRecyclerView. launchApp and the update prompt's
     * cancel button read it for install checks, so those paths rely on the view having been set
     * up.
     */
    public static PackageManager packageManager;


    /**
     * Receives both actions registered in onResume. The update-event action goes to
     * handleUpdateBroadcast with the application context; any other action, here the cloud one,
     * reloads the list.
     */
    public class AppUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (!intent.getAction().equalsIgnoreCase("com.pridanex.scout.APP_UPDATE_EVENT_NOTIFICATION")) {
                    loadData();
                } else {
                    handleUpdateBroadcast(intent, context.getApplicationContext());
                }
            }
        }
    }

    /**
     * An activation status of 0 clears the recent tasks and shows the blocking error dialog. Any
     * other status dismisses that dialog if it is up, so running this on every load keeps the
     * screen in step with the stored status.
     */
    private void checkAndShowDialog() {
        if (SharedPreferenceManager.getInstance(getContext()).getActivationStatus() == 0) {
            Scoututils.removeRecentScoutTasks(getActivityContext(), true);
            showErrorDialog();
        } else {
            if (errorDialog != null && errorDialog.isShowing()) {
                errorDialog.dismiss();

            }
        }

    }

    /**
     * Builds an update prompt and acts on its buttons. "special" is true when Build.MODEL contains
     * any of the listed model substrings, and it changes both the message resource and what OK
     * does.
     */
    private void showAlertDialog(String appName, final String packageName, final String updatingPackageName, final Context context) {

        AppLogger.info(TAG, "showing alert dialog for this package" + packageName);
        final String deviceModelName;
        deviceModelName = Build.MODEL;
        String message;
        String title = appName;
        final boolean special;
        if (deviceModelName.contains("XP8") || deviceModelName.contains("XP9") || deviceModelName.contains("KWSA80K") || deviceModelName.contains("RS60") || deviceModelName.contains("RS80") || deviceModelName.contains("X800") || deviceModelName.contains("X802") || deviceModelName.contains("X400")) {
            special = true;
        } else {
            special = false;
        }
        // A dotted appName is treated as a package name: its last segment, upper-cased, becomes
        // the title, and two known segments are mapped to readable names. For "x.y.callscreening"
        // the segment "CALLSCREENING" equals "CallScreening" ignoring case, so the title is "Call
        // Screening"; for "x.y.notes" the title is "NOTES".
        if (appName.contains(".")) {
            /**
             * appName contains splitting this, and getting name
             */
            String[] separations = appName.split("\\.");

            String newName = separations[separations.length - 1];
            newName = newName.toUpperCase();
            //set the new title
            title = ("Call Screening");
            if (newName.equalsIgnoreCase("Call Screening".replaceAll(" ", ""))) {
                title = "Call Screening";
            } else if (newName.equalsIgnoreCase("Stealth Mode".replaceAll(" ", ""))) {
                title = "Stealth Mode";
            } else {
                title = newName;
            }

            String messages;
            // The title is upper-cased again inside the message, so "Call Screening" appears there
            // as "CALL SCREENING".
            if (special) {
                messages = context.getString(R.string.pls_update_app_message_new, title.toUpperCase());

            } else {
                messages = context.getString(R.string.pls_update_app_message, title.toUpperCase());

            }
            message = messages;
        } else {
            // On the listed models, plain names get getAlertMessage's text, which has its own
            // wording for the excluded package; other models use the default resource.
            if (special) {

                message = getAlertMessage(packageName, appName, context);


            } else {
                //Default dialog
                message = context.getString(R.string.pls_update_app, appName);

            }
        }
        Scoututils.showConfirmDialog(context, title, message, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {

                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        // On the listed models, OK opens the store page of the updating package
                        // when it is non-empty and differs from packageName, otherwise the page of
                        // packageName. For example, packageName "a.b" with updating "a.c" opens
                        // "a.c", while an updating value of "" opens "a.b".
                        if (special) {
                            // use the updating package if it is set and differs
                            String pkgName = updatingPackageName;
                            if (pkgName != null && !pkgName.isEmpty() && !updatingPackageName.equalsIgnoreCase(packageName)) {
                                pkgName = updatingPackageName;
                            } else {
                                //Just use old package

                                pkgName = packageName;
                            }
                            openPlayStore(pkgName, context);

                        } else {

                            // On other models, OK acts only for a non-null updating package other
                            // than the excluded one. It aims a setup-complete broadcast at the
                            // first updater package if that is installed, otherwise at the
                            // fallback updater, launches that updater through launchApp, and then
                            // sends the broadcast. FLAG_INCLUDE_STOPPED_PACKAGES lets the
                            // broadcast reach an updater that has not run yet.
                            if (updatingPackageName != null && !updatingPackageName.equalsIgnoreCase("com.britetia.spcc")) {
                                Intent intent = new Intent();
                                intent.setAction("com.britetia.setupwizard.ten.SETUP_COMPLETE");
                                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

                                if (ApiConfig.isPackageInstalled(context, "com.pridanex.scout.appupdater")) {
                                    intent.setPackage("com.pridanex.scout.appupdater");
                                    launchApp(context, "com.pridanex.scout.appupdater");

                                } else {
                                    intent.setPackage("com.britetia.sonimupdater");
                                    launchApp(context, "com.britetia.sonimupdater");
                                }
                                context.sendBroadcast(intent);
                            }
                        }
                        break;

                    // Cancel opens the current app itself instead, unless it is the excluded
                    // package or is not installed.
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        if (!packageName.equalsIgnoreCase("com.britetia.spcc")) {
                            if (Scoututils.isPackageInstalled(packageName, packageManager)) {
                                launchApp(context, packageName);
                            }
                        }
                        break;
                }

            }
        }, context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel));
    }

    /**
     * Can return null when onAttach cached nothing and the fragment has no host activity; UI
     * callers guard with isFragmentReady.
     */
    private Activity getActivityContext() {
        Activity context = null;
        if (activity != null) {
            context = activity;

        } else {
            if (getActivity() != null) {
                context = getActivity();
            }
        }
        return context;
    }

    /**
     * Ready means added to an activity with a non-null activity context. Each UI path checks this
     * so it does not touch a detached fragment.
     */
    private boolean isFragmentReady() {
        boolean isFragmentReady = false;
        if (isAdded() && getActivityContext() != null) {
            isFragmentReady = true;
        } else {
            AppLogger.debug(TAG, "Dashboard fragment is not attached");
        }


        return isFragmentReady;
    }

    /**
     * The excluded package gets its own alert resource; every other package gets the formatted
     * message with appName.
     */
    private String getAlertMessage(String packageName, String appName, Context context) {
        String alertMessage = "";
        if (!packageName.equalsIgnoreCase("com.britetia.spcc")) {
            alertMessage = context.getString(R.string.pls_update_app_message_new_s, appName);

        } else {
            alertMessage = context.getString(R.string.spcc_app_update_alert);

        }
        return alertMessage;
    }

    /**
     * Starts with an empty list so the view has an adapter before loadData delivers data;
     * updateList later replaces this adapter. This is also the only place packageManager is set.
     */
    private void setupRecyclerView() {
        if (isFragmentReady()) {
            items = new ArrayList<>();

            DividerItemDecoration itemDecorator = new DividerItemDecoration(getActivityContext(), LinearLayoutManager.VERTICAL);
            itemDecorator.setDrawable(ContextCompat.getDrawable(getActivityContext(), R.drawable.divider));

            recyclerView.addItemDecoration(itemDecorator);

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
            packageManager = getActivityContext().getPackageManager();
            adapter = new ItemAdapter(getActivityContext(), items);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * An item with a package name is handled only when StringCheckHelper's check returns false;
     * items without a package name are always handled.
     */
    @Override
    public void onItemClick(View view, int position) {

        if (adapter.getItemAt(position).getPackageName() != null) {

            String packageName = adapter.getItemAt(position).getPackageName();
            if (!StringCheckHelper.getInstance().check(packageName)) {
                handleItemClick(position);
            }
        } else {

            handleItemClick(position);
        }
    }

    /**
     * Dispatches on package name. One package starts its launch intent, or a fixed action when it
     * has none. The remote-support package goes through a consent flow, and the kiosk package
     * opens the kiosk dialog. Two packages show the update prompt when missing, the log collector
     * opens a fixed activity, and everything else starts the main activity found by
     * Scoututils.getMainActivityName. Callers may pass the application context, hence
     * FLAG_ACTIVITY_NEW_TASK on each start.
     */
    private void launchApp(Context context, String packageName) {


        String className;


        if (packageName.equals("com.pridanex.safeguard")) {
            try {
                launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent == null) {
                    launchIntent = new Intent("pridanex.intent.action.SAFE");
                }
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(context, R.string.app_not_installed, Toast.LENGTH_SHORT).show();
                AppLogger.error(
                        TAG,
                        "App is not installed");
                AppLogger.error(TAG, "exception " + anfe.getMessage());
            }
        } else if (packageName.equals("com.splashtop.sos.pridanex")) {
            // Nothing happens when the package is not installed. Once consent has been shown and
            // granted, a confirm dialog guards the start; otherwise the consent dialog appears
            // again, built on the cached activity rather than the passed context.
            boolean isPackageInstalled = Scoututils.isPackageInstalled("com.splashtop.sos.pridanex", packageManager);
            if (isPackageInstalled) {
                if (SharedPreferenceManager.getInstance(context).isRemoteSupportDialogShown()) {
                    if (SharedPreferenceManager.getInstance(context).isRemoteSupportPermissionGranted()) {
                        Scoututils.showConfirmDialog(context, "Remote Support", context.getString(R.string.lbl_startRemoteAssitantServiceAlert), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        dialog.dismiss();
                                        startActivitySafely(new Intent()
                                                .setClassName(
                                                        "com.splashtop.sos.pridanex",
                                                        "com.splashtop.sos.MainActivity"), context);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        }, context.getString(R.string.lbl_ok), context.getString(R.string.cancel));
                    } else {
                        showRemoteSupportDialog(activity);
                    }
                } else {
                    showRemoteSupportDialog(activity);
                }
            }
        } else if (packageName.equalsIgnoreCase("com.pridanex.kiosk")) {
            showKioskDialog(context);
        } else {
            try {
                // Looked up for every package in this branch; the first special case below
                // replaces it with a fixed activity class.
                className = Scoututils.getMainActivityName(
                        ScoutApplication.getInstance(),
                        packageName);
                if (packageName.equals("com.pridanex.scout.callscreening")) {

                    String className2 = "com.pridanex.scout.callscreening.view.CallScreeningActivity";
                    className = className2;
                    boolean appInstallStatus = Scoututils.isPackageInstalled("com.pridanex.scout.callscreening", packageManager);
                    // A missing package shows the update prompt, with the package name as appName
                    // and an empty updating name, then returns before any launch.
                    if (!appInstallStatus) {
                        AppLogger.error(
                                TAG,
                                "App is not installed");
                        /**
                         * set this function to show the update dialog
                         *
                         */
                        showAlertDialog("com.pridanex.scout.callscreening", "com.pridanex.scout.callscreening", "", context);
                        return;
                    }
                } else if (packageName.equals("com.pridanex.scout.stealthmode")) {

                    boolean appInstallStatus = Scoututils.isPackageInstalled("com.pridanex.scout.stealthmode", packageManager);

                    if (!appInstallStatus) {
                        AppLogger.error(
                                TAG,
                                "App is not installed");
                        /**
                         * set this function to show the update dialog
                         *
                         */
                        showAlertDialog("com.pridanex.scout.stealthmode", "com.pridanex.scout.stealthmode", "", context);
                        return;
                    }


                }

           /*
        SRLC
         */
                else if (packageName.equals("com.pridanex.logcollector")) {

                    // This package is handled completely here and the branch returns, so the
                    // generic launch below never runs for it.
                    boolean appInstallStatus = Scoututils.isPackageInstalled("com.pridanex.logcollector", packageManager);
                    if (appInstallStatus) {
                        startLogCollector(new Intent().setClassName(packageName, "com.pridanex.logcollector.view.MainActivity"), context);

                    } else {
                        AppLogger.error(
                                TAG,
                                "SRLC App is not installed");
                        Toast.makeText(context, R.string.app_not_installed, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // An empty class name means no main activity was found, and it is reported as not
                // installed.
                if (!TextUtils.isEmpty(className)) {
                    launchIntent = new Intent();

                    launchIntent.setClassName(packageName,
                            className);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                } else {
                    AppLogger.error(
                            TAG,
                            "App is not installed");
                    Toast.makeText(context, R.string.app_not_installed, Toast.LENGTH_SHORT).show();
                }
            } catch (ActivityNotFoundException anfe) {
                AppLogger.error(TAG, "exception " + anfe.getMessage());
            } catch (NullPointerException npe) {
                AppLogger.error(TAG, "exception " + npe.getMessage());

            }
        }
    }

    /**
     * Compares the tapped item's title with string resources to pick a screen. Only an item that
     * matches none of them but has both a title and a package name is launched as an app, using
     * the application context.
     */
    private void handleItemClick(int position) {
        if (isFragmentReady()) {
            if (adapter.getItemAt(position).getTitle().equals(getResources().getString(R.string.kiosk))) {

                showKioskDialog(getActivityContext());
            } else if (adapter.getItemAt(position).getTitle().equals(getResources().getString(R.string.warranty_info))) {
                // Warranty info opens only when the device or product name contains the listed
                // identifiers; on other devices the tap does nothing.
                if (Build.DEVICE.contains("XP5815") || Build.PRODUCT.contains("XP8815")) {
                    startActivityOf(getActivityContext(), WarrantyInfoForSL.class);
                }

            } else if (adapter.getItemAt(position).getTitle().equals(getResources().getString(R.string.mdmHelper))) {
                startActivityOf(getActivityContext(), MDMHelperActivity.class);
            } else if (adapter.getItemAt(position).getTitle().equals(getResources().getString(R.string.device_info))) {
                startActivityOf(getActivityContext(), DeviceInformationActivity.class);
            } else if (adapter.getItemAt(position).getTitle().equals(getResources().getString(R.string.scout_info))) {
                startActivityOf(getActivityContext(), ScoutInfoActivity.class);
            } else if (adapter.getItemAt(position).getTitle().equals(getResources().getString(R.string.support_contacts))) {
                startActivityOf(getActivityContext(), SupportContactActivity.class);
            } else if (adapter.getItemAt(position).getTitle().equals(getResources().getString(R.string.device_setting))) {
                startActivityOf(getActivityContext(), DeviceSetttingActivity.class);
            } else if (adapter.getItemAt(position).getTitle().equals(getResources().getString(R.string.application_setting))) {
                startActivityOf(getActivityContext(), RepeatNotificationActivity.class);
            } else if (adapter.getItemAt(position).getTitle().equals(getResources().getString(R.string.usb_connection))) {
                startActivityOf(getActivityContext(), UsbConnectActivity.class);
            } else if (adapter.getItemAt(position).getTitle().equals(getResources().getString(R.string.custom_notification_header))) {
                startActivityOf(getActivityContext(), MessagesActivity.class);
            } else if (adapter.getItemAt(position).getTitle() != null && adapter.getItemAt(position).getPackageName() != null) {

                launchApp(getActivityContext()
                        .getApplicationContext(), adapter.getItemAt(position)
                        .getPackageName());
            }
        }
    }

    /**
     * Stores the page index under "fragmentNumber". onCreate reads it back, and updateList uses it
     * to choose which sub-list to show.
     */
    public static Fragment newInstance(int pageNumber) {
        Fragment fragmentFirst = new DashboardFragment();
        Bundle args = new Bundle();
        args.putInt("fragmentNumber", pageNumber);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    /**
     * Uses the given context without FLAG_ACTIVITY_NEW_TASK, so callers pass the activity rather
     * than the application context.
     */
    private void startActivityOf(Context context, Class cls) {
        launchIntent = new Intent(context, cls);
        context.startActivity(launchIntent);
    }

    /**
     * Opens the listing through a view intent on the public store details URL, then finishes the
     * host activity. If no app handles the intent, a toast is shown and the activity stays open.
     */
    private void openPlayStore(String pkgName, Context context) {
        try {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW)
                    .setData(Uri
                            .parse("https://play.google.com/store/apps/details?id="
                                    + pkgName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            getActivity().finish();
        } catch (android.content.ActivityNotFoundException anfe) {
            Toast.makeText(context, R.string.play_store_not_install, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Caches the context passed to onAttach when it is an activity, falling back to getActivity()
     * otherwise.
     */
    private void setActivity(Context context) {

        if (context instanceof Activity) {

            activity = (Activity) context;
        } else {
            activity = getActivity();
        }
    }

    /**
     * Records that consent was shown before the dialog is built, so later launches come straight
     * back here unless OK stores the granted flag. The message is HTML with a link: newlines
     * become <br>, and LinkMovementMethod makes the link tappable. The dialog is shown as an
     * application-overlay window.
     */
    private void showRemoteSupportDialog(final Context context) {
        SharedPreferenceManager.getInstance(context).setRemoteSupportDialogShown(true);
        final String warningMsg = context.getString(R.string.lbl_alertPermissionMsg1) + " <" + "a href='https://www.vendor.example/'>"
                + context.getString(R.string.company_name) + "</a> " + context.getString(R.string.lbl_alertPermissionMsg2);
        LinearLayout layout = new LinearLayout(context);
        TextView tvMsg = new TextView(context);
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        tvMsg.setText(Html.fromHtml(warningMsg.replace("\n", "<br>")));

        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dialog_msg_text_size));
        tvMsg.setTextColor(Color.BLACK);

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding((int) context.getResources().getDimension(R.dimen.dialog_layout_padding), (int) context.getResources().getDimension(R.dimen.dialog_layout_padding_5), (int) context.getResources().getDimension(R.dimen.dialog_layout_padding_end), 0);
        layout.addView(tvMsg);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder
                .setTitle("Remote Support")
                .setPositiveButton(R.string.lbl_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                // Consent is stored before the remote-support activity starts, so
                                // the next launch gets the shorter confirm dialog instead.
                                SharedPreferenceManager.getInstance(context).setRemoteSupportPermissionGranted(true);
                                startActivitySafely(new Intent()
                                        .setClassName(
                                                "com.splashtop.sos.pridanex",
                                                "com.splashtop.sos.MainActivity"), context);
                            }
                        })
                .setView(layout)
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.dismiss();
                            }
                        }).setCancelable(false);
        remoteSupportDialog = builder.create();
        remoteSupportDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        remoteSupportDialog.show();
    }

    /**
     * OK enables kiosk mode only if it is not already active, but schedules sync work with "1"
     * either way. Every button dismisses the dialog.
     */
    private void showKioskDialog(final Context context) {
        confirmDialog = Scoututils.showKioskDialog(context, context.getString(R.string.kiosk), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {

                    case DialogInterface.BUTTON_POSITIVE:

                        if (!SharedPreferenceManager.getInstance(
                                context).isKioskModeActive()) {
                            ActionHelper
                                    .enableKioskMode(context);
                        }
                        Scoututils.scheduleSyncWork("1");
                        break;

                }
                dialog.dismiss();
            }
        });


    }

    /**
     * Returns early when the error dialog is already showing, so repeated loads do not stack it.
     * The dialog cannot be cancelled, and its OK button finishes the host activity. Exceptions
     * while building or showing it, such as a window that is already gone, are only logged.
     */
    private void showErrorDialog() {
        try {

            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            }
            errorDialog = new androidx.appcompat.app.AlertDialog.Builder(getActivityContext()).setTitle(getResources().getString(R.string.guard_mode_error_message)).

                    setMessage(getResources().getString(R.string.guard_mode_error_details)).setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    getActivityContext().finish();
                }
            }).setCancelable(false).setIcon(getResources().getDrawable(R.mipmap.ic_error_black_24dp)).create();
            errorDialog.show();
        } catch (Exception e) {

            AppLogger.error(TAG, "window leakaed exception" + e.getMessage());
        }
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK because the context may be the application context. A missing
     * target activity produces a toast instead of a crash.
     */
    private void startActivitySafely(Intent intent, Context context) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivityContext(), R.string.app_not_installed, Toast.LENGTH_SHORT).show();
            AppLogger.error(TAG, "Guide Me and Remote Control package is not present");
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as startActivitySafely, used for the log-collector activity.
     */
    private void startLogCollector(Intent intent, Context context) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivityContext(), R.string.app_not_installed, Toast.LENGTH_SHORT).show();
            AppLogger.error(TAG, "SRLC package is not present");
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setActivity(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key falls back to page 0.
            pageNumber = getArguments().getInt("fragmentNumber", 0);
            AppLogger.error(
                    TAG,
                    "mPage :"
                            + pageNumber);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is wired up here with an empty adapter; real data arrives when onResume calls
        // loadData.
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        setupRecyclerView();


    }

    /**
     * Checks activation first, then observes the activity-scoped ViewModel's app lists with the
     * view's lifecycle owner, so updates stop when the view is destroyed. All pages share one
     * ViewModel. Each delivery resets items and rebuilds the adapter through updateList.
     */
    private void loadData() {
        if (isFragmentReady()) {
            checkAndShowDialog();
            ScoutAboutViewModel.ScoutViewModelFactory factory = new ScoutAboutViewModel.ScoutViewModelFactory(getActivityContext().getApplication());
            ScoutAboutViewModel model = ViewModelProviders.of((FragmentActivity) getActivityContext(), factory).get(ScoutAboutViewModel.class);

            model.getAppLists().observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object o) {
                    showAppLists((List) o);
                }

                public void showAppLists(List o) {

                    items = new ArrayList<>();
                    updateList(o);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops references to the view, activity, list and adapter. After this isFragmentReady
        // fails, so UI work is skipped.
        recyclerView = null;
        activity = null;
        items = null;
        adapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is made on each resume and removed in onPause, so broadcasts arrive only
        // while the fragment is resumed. From Android 13 (TIRAMISU), registerReceiver needs an
        // explicit export flag, and RECEIVER_EXPORTED lets other apps deliver these actions.
        updateReceiver = new AppUpdateReceiver();
        if (isFragmentReady()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.pridanex.scout.APP_UPDATE_EVENT_NOTIFICATION");
            filter.addAction("com.pridanex.cloud");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ScoutApplication.getInstance().registerReceiver(updateReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                ScoutApplication.getInstance().registerReceiver(updateReceiver, filter);
            }
            loadData();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // An IllegalArgumentException from unregistering a receiver that onResume never
        // registered, because the fragment was not ready, is logged and ignored. The static
        // dialogs are dismissed so none outlives the pause.
        try {
            if (updateReceiver != null) {
                ScoutApplication.getInstance().unregisterReceiver(updateReceiver);
                updateReceiver = null;
            }
            if (remoteSupportDialog != null && remoteSupportDialog.isShowing()) {
                remoteSupportDialog.dismiss();
            }
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            AppLogger.error(TAG, "exceptions " + e.getMessage());
        } catch (Exception ex) {
            AppLogger.error(TAG, "exceptiosn " + ex.getMessage());
        }


    }


    /**
     * A pageNumber of 0, 1 or 2 picks the sub-list at that index; for example, page 1 shows
     * lists.get(1). Any other page keeps the empty list set by the observer, so that page shows
     * nothing. The adapter is recreated rather than updated in place.
     */
    private void updateList(List lists) {
        if (pageNumber == 0) {
            items = (List) lists.get(pageNumber);
        } else if (pageNumber == 1) {
            items = (List) lists.get(pageNumber);
        } else if (pageNumber == 2) {
            items = (List) lists.get(pageNumber);
        }
        if (isFragmentReady()) {
            adapter = new ItemAdapter(getActivityContext(), items);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        }


    }

    /**
     * Reads the app name, package and updating-package extras; the last uses the key
     * "udpating_package_name" exactly as written. A missing package extra, or a cleared
     * showUpdateAlert, means no prompt. The prompt uses the activity when the fragment is ready,
     * otherwise the receiver's application context.
     */
    private void handleUpdateBroadcast(Intent intents, Context context) {

        AppLogger.info(TAG, "we need to show the alert Dialog....");
        if (intents.getAction() != null) {
            if (intents.getAction().equals("com.pridanex.scout.APP_UPDATE_EVENT_NOTIFICATION")) {
                String appName = intents.getStringExtra("appName");
                String packageName = intents.getStringExtra("pkgName");
                String updatingPackageName = intents.getStringExtra("udpating_package_name");
                AppLogger.error(TAG,
                        "need to show the alert dialog for this " + packageName);
                /**
                 * show the alert dialog for user to update
                 */
                if (packageName != null) {

                    if (showUpdateAlert) {
                        // Cleared before showing, so the prompt appears once per time the flag is
                        // set true.
                        showUpdateAlert = false;
                        if (isFragmentReady()) {
                            showAlertDialog(appName, packageName, updatingPackageName, getActivityContext());
                        } else {
                            showAlertDialog(appName, packageName, updatingPackageName, context);
                        }

                    }

                }
            }
        }
    }

}
