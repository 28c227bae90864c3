package com.pridanex.scout.scoutclient.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.utils.ScoutApplication;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void freshProcess() {
        FreshProcess.start();
    }

    @Test
    public void theChosenServerAndOptionAreStoredReadBackAndTheSessionStartsAgain() {
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(ScoutApplication.getInstance());
        prefs.setServerToken("token-of-the-old-server");
        prefs.setPublicKeyStored(true);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((RadioButton) settings.findViewById(R.id.dev)).setChecked(true);
        CheckBox option = settings.findViewById(R.id.enable_check_box);
        option.setChecked(true);
        ViewGroup form = (ViewGroup) option.getParent();
        form.getChildAt(form.getChildCount() - 1).performClick();

        assertTrue(settings.isFinishing());
        assertEquals("https://dev.devicecloud.example", prefs.getServerUrl());
        assertTrue(prefs.isEnableOption());
        assertFalse(prefs.isPublicKeyShared());
        assertEquals("", prefs.getServerToken());
        assertEquals("0", ScoutApplication.getInstance().getLocalRepository().getPushyCredentialsDao().getPushyAvailableInClient());

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.dev)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.enable_check_box)).isChecked());
    }
}
