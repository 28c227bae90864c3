/*
 * Shows an agreement text that must be scrolled to its end before it can be accepted, and stores
 * the user's answer. The stored EULA status picks the text: -1 shows terms.html, and 1 shows
 * prominent_disclosure.html. Accepting at -1 stores 1 and swaps in the disclosure text; accepting
 * at 1 launches the next screen and finishes. Declining stores -1 in the local database and
 * finishes. On some models the on-screen buttons are hidden and hardware keys handled in onKeyUp
 * take their place.
 */
package com.pridanex.scout.scoutclient.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.utils.ScoutApplication;
import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class EULATermsActivity extends BaseActivity implements View.OnClickListener {

    private static String TAG = EULATermsActivity.class.getName();
    private TextView termsView;
    private String termsHtml;
    private Button acceptButton, declineButton;
    /**
     * Set once the scroll view can no longer move down; accepting by key in onKeyUp waits for it.
     */
    private boolean scrolledToEnd;


    /**
     * The empty body swallows back presses, so back does not leave the screen.
     */
    @Override
    public void onBackPressed() {
        // do nothing...
    }

    /**
     * Status values other than -1 and 1 make this do nothing.
     */
    private void acceptEula() {

        int EulaStatus = SharedPreferenceManager.getInstance(getApplicationContext()).getEulaStatus();
        if (EulaStatus == -1) {
            SharedPreferenceManager.getInstance(getApplicationContext()).setEulaStatus(1);
            updateTermsText();
        } else if (EulaStatus == 1) {
            Scoututils.acceptEulaAndOpenDashboard(this);
            finish();
        }
    }

    /**
     * Writes -1 through the credentials DAO; if that updates no rows, the status is saved through
     * Scoututils instead. The activity finishes either way.
     */
    private void declineEula() {
       int updated =  ScoutApplication.getInstance().
                getLocalRepository().getPushyCredentialsDao().updateEULAStatus(-1);
        if (updated == 0) {
            Log.e(TAG, "DB insert failed for EULA decline.");
            Scoututils.insertPushyEulaStatusAfterAccept(ScoutApplication.getInstance().
                    getLocalRepository(), -1);
        }
        finish();
    }

    /**
     * At status 1 the accept button is enabled at once, so the disclosure can be accepted without
     * scrolling, and the text is restyled to 15sp, left-aligned. At -1 the button keeps the
     * disabled state set in onCreate. For any other status, termsHtml keeps its previous value.
     */
    private void updateTermsText() {
        int EulaStatus = SharedPreferenceManager.getInstance(getApplicationContext()).getEulaStatus();
        Log.d(TAG, "--EulaStatus----->" + EulaStatus);

        if (EulaStatus == 1) {
            Log.d(TAG, "--------Prominent Disclosure-----------");
            termsHtml = readAssetText("prominent_disclosure.html");
            acceptButton.setEnabled(true);
            termsView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            termsView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15.0f);
        } else if (EulaStatus == -1) {
            Log.d(TAG, "------EULA Terms------------");
            termsHtml = readAssetText("terms.html");
        }
        termsView.setText(Html.fromHtml(termsHtml, Html.FROM_HTML_MODE_LEGACY));
        termsView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Reads an asset line by line and joins the lines with no separator, because readLine drops
     * line endings, so text spanning two lines meets with no space between. On an IOException it
     * returns whatever was read so far, possibly nothing.
     */
    private String readAssetText(String fileName) {
        StringBuffer asset = new StringBuffer();
        String line;
        BufferedReader assetReader = null;
        try {

            assetReader = new BufferedReader(new InputStreamReader(getAssets().open(fileName)));
            while ((line = assetReader.readLine()) != null) {
                asset.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (assetReader != null) {
                try {
                    assetReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return asset.toString();
    }

    /**
     * Compares the whole model name, ignoring case, against six models. For example, "XP5800" or
     * "xp5800" gives false, while "XP5800A" gives true.
     */
    public static boolean isStandardModel() {
        String Model = Build.MODEL;
        return (!Model.equalsIgnoreCase("XP5800") && !Model.equalsIgnoreCase("KWSA50K")
                && !Model.equalsIgnoreCase("XP3800") && !Model.equalsIgnoreCase("XP3900")
                && !Model.equalsIgnoreCase("XP5900") && !Model.equalsIgnoreCase("X320"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agree_btn:
                acceptEula();
                break;
            case R.id.disagree_btn:
                declineEula();
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eula_terms);
        acceptButton = findViewById(R.id.agree_btn);
        acceptButton.setOnClickListener(this);
        acceptButton.setEnabled(false);
        declineButton = findViewById(R.id.disagree_btn);
        declineButton.setOnClickListener(this);

        termsView = findViewById(R.id.termstext);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        String toolbarTitle = getResources().getString(R.string.app_name);
        updateTermsText();

        // Non-standard models get a plain toolbar title and no on-screen buttons; they accept and
        // decline through onKeyUp instead.
        if (!isStandardModel()) {
            mToolbar.setTitle(toolbarTitle);
            acceptButton.setVisibility(View.GONE);
            declineButton.setVisibility(View.GONE);
        } else {
            setSupportActionBar(mToolbar);
        }
        final ScrollView scroller = findViewById(R.id.terms_scroll);
        scroller.setSmoothScrollingEnabled(true);
        scroller.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // canScrollVertically(1) is false once the view cannot move further down. That
                // enables accept and, on three models, broadcasts the agree label for the left
                // navigation key.
                if (!scroller.canScrollVertically(1)) {
                    acceptButton.setEnabled(true);
                    scrolledToEnd = true;

                    String model = Build.MODEL;
                    if (model.equalsIgnoreCase("XP3900") || model.equalsIgnoreCase("XP5900") || model.equalsIgnoreCase("X320")) {
                        Intent navIntent = new Intent("android.intent.action.CHANGE_NAV_BAR").putExtra("left", getString(R.string.agree));
                        sendBroadcast(navIntent);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 82 is KeyEvent.KEYCODE_MENU. The accept keys act only after scrolling to the end but are
     * consumed either way; the decline keys act at once.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case 293:
            case 82:
                if (scrolledToEnd) {
                    acceptEula();
                }
                return true;
            case 319:
            case 295:
                declineEula();
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * On the three listed models, every resume broadcasts the next-button text as the right
     * navigation label.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String model = Build.MODEL;
        if (model.equalsIgnoreCase("XP3900") || model.equalsIgnoreCase("XP5900") || model.equalsIgnoreCase("X320")) {
            Intent i = new Intent("android.intent.action.CHANGE_NAV_BAR").putExtra("right", getString(R.string.nav_btn_next));
            sendBroadcast(i);
        }
    }
}
