/*
 * Lets the user choose the gap between notification repeats, how many repeats happen, and whether
 * repeating is on. Each choice is written straight into SharedPreferenceManager, with no separate
 * save step. onCreate inflates the layout and calls setupViews. setupViews builds two
 * label-to-value maps, wraps them in MapAdapter instances for two spinners and attaches listeners.
 * It then restores the saved interval, count and enable flag. The count spinner also drives a hint
 * row that says at which repeat a continuous beep starts, and its value 0 stands for repeating
 * until cleared.
 */
package com.pridanex.scout.scoutclient.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.ui.MapAdapter;

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.utils.Scoututils;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import java.util.LinkedHashMap;

public class RepeatSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Adapters over the label-to-value maps built in setupViews; minutesAdapter also serves to
     * find the saved count's row when the screen is restored.
     */
    MapAdapter minutesAdapter;
    MapAdapter timesAdapter;
    private CheckBox enableCheckBox;
    TextView beepHintText;
    LinearLayout beepHintLayout;
    View beepHintDivider;
    private final int defaultRepeatCount = 10;
    private Spinner timesSpinner;
    private Spinner minutesSpinner;

    /**
     * Function to Setup views and its click events
     */
    private void setupViews() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            String title = getString(R.string.repeat_notification);
            Scoututils.configureDialog(actionBar, title);
        }
        minutesSpinner = findViewById(R.id.minutes_list);
        timesSpinner = findViewById(R.id.times_list);
        beepHintText = findViewById(R.id.beep_hint_text);
        beepHintLayout = findViewById(R.id.beep_message_layout);
        beepHintDivider =  findViewById(R.id.beep_hint_divider);

        // LinkedHashMap keeps insertion order, so rows appear in the order they are put. Each
        // numeric row therefore sits at index value minus one: "5 minutes" at 4, "10 times" at 9.
        LinkedHashMap<String,String> minutes = new LinkedHashMap<>();
        LinkedHashMap<String,String> times = new LinkedHashMap<>();

        minutes.put("1 minute","1");
        minutes.put("2 minutes","2");
        minutes.put("3 minutes","3");
        minutes.put("4 minutes","4");
        minutes.put("5 minutes","5");
        minutes.put("6 minutes","6");
        minutes.put("7 minutes","7");
        minutes.put("8 minutes","8");
        minutes.put("9 minutes","9");
        minutes.put("10 minutes","10");
        minutes.put("11 minutes","11");
        minutes.put("12 minutes","12");
        minutes.put("13 minutes","13");
        minutes.put("14 minutes","14");
        minutes.put("15 minutes","15");

        times.put("1 time","1");
        times.put("2 times","2");
        times.put("3 times","3");
        times.put("4 times","4");
        times.put("5 times","5");
        times.put("6 times","6");
        times.put("7 times","7");
        times.put("8 times","8");
        times.put("9 times","9");
        times.put("10 times","10");
        // The endless option is put last, so it takes index 10 of the times list; value 0 marks
        // repeating until cleared.
        times.put("Do not stop until cleared","0");

        minutesAdapter = new MapAdapter(this, R.layout.multi_sim_spinner_text,minutes);
        timesAdapter = new MapAdapter(this, R.layout.multi_sim_spinner_text,times);

        minutesSpinner.setAdapter(minutesAdapter);
        timesSpinner.setAdapter(timesAdapter);

        minutesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected item's string is parsed as an integer, so every item must be a
                // numeric string or parseInt throws NumberFormatException.
                String selectedItem = adapterView.getItemAtPosition(i).toString();
                // Together with the next check, only intervals 1 through 15 reach the preference;
                // anything outside that range returns without saving.
                if(Integer.parseInt(selectedItem) >= 16){
                    return;
                }
                if(Integer.parseInt(selectedItem) <= 0){
                    return;
                }
                SharedPreferenceManager.getInstance(getApplicationContext())
                        .setRepeatInterval(Integer.parseInt(selectedItem));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        timesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItem = adapterView.getItemAtPosition(i).toString();
                // Written before the hint and range checks, so the until-cleared flag follows
                // every selection and is true only for 0.
                SharedPreferenceManager.getInstance(getApplicationContext())
                        .setRepeatUntilCleared(Integer.parseInt(selectedItem)==0);
                // Counts above 3 build the hint from the number with a "th" suffix; for example 7
                // gives "Continuous beep at 7th repeat". Values 1 to 3 get their own wording
                // below.
                if(Integer.parseInt(selectedItem) > 3){
                    beepHintLayout.setVisibility(View.VISIBLE);
                    beepHintDivider.setVisibility(View.VISIBLE);
                    String beepHintTextStr = "Continuous beep at " + selectedItem + "th repeat";
                    beepHintText.setText(beepHintTextStr);
                }else if (selectedItem.equals("3")) {
                    beepHintLayout.setVisibility(View.VISIBLE);
                    beepHintDivider.setVisibility(View.VISIBLE);
                    beepHintText.setText("Continuous beep at 3rd repeat");
                }
                else if (selectedItem.equals("2")) {
                    beepHintLayout.setVisibility(View.VISIBLE);
                    beepHintDivider.setVisibility(View.VISIBLE);
                    beepHintText.setText("Continuous beep at 2nd repeat");
                }
                else if (selectedItem.equals("1")) {
                    beepHintLayout.setVisibility(View.VISIBLE);
                    beepHintDivider.setVisibility(View.VISIBLE);
                    beepHintText.setText("Continuous beep at 1st repeat");
                }
                else if (selectedItem.equals("0")) {
                    // INVISIBLE hides the hint and divider for the endless option but keeps their
                    // space, so the rows below do not move.
                    beepHintLayout.setVisibility(View.INVISIBLE);
                    beepHintDivider.setVisibility(View.INVISIBLE);
                }
                // Counts 0 through 10 are stored; 0 is saved as the count alongside the
                // until-cleared flag set above.
                if(Integer.parseInt(selectedItem) >= 11){
                    return;
                }
                if(Integer.parseInt(selectedItem) < 0){
                    return;
                }
                SharedPreferenceManager.getInstance(getApplicationContext())
                        .setRepeatCount(Integer.parseInt(selectedItem));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The check box is wired to onClick, which keeps its state and the stored enable flag
        // equal.
        enableCheckBox = findViewById(R.id.repeatRadioBtn);
        enableCheckBox.setOnClickListener(this);

        boolean enableRepeatFlag = SharedPreferenceManager.getInstance(getApplicationContext()).isRepeatEnabled();
        enableCheckBox.setChecked(enableRepeatFlag);

        int savedMinutes = SharedPreferenceManager.getInstance(getApplicationContext()).getRepeatInterval();
        int savedTimes = SharedPreferenceManager.getInstance(getApplicationContext()).getRepeatCount();
        int selectedSavedMinutes = minutesAdapter.positionOf(Integer.toString(savedMinutes));
        // Positions "1".."10" are the same in both lists; "0" is not in the minutes list and falls back to index 10
        int selectedSavedTimes = minutesAdapter.positionOf(Integer.toString(savedTimes));
        // The selections are set after the listeners are attached, so the spinners report them
        // through onItemSelected once laid out. The restored values are then written back and the
        // beep hint matches the saved count.
        minutesSpinner.setSelection(selectedSavedMinutes);
        timesSpinner.setSelection(selectedSavedTimes==-1?10:selectedSavedTimes);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The new state comes from the stored flag, not from the box. Stored true sets both box
        // and flag to false, and stored false sets both to true, so they always end up equal.
        switch (v.getId()) {
            case R.id.repeatRadioBtn:
                if (SharedPreferenceManager.getInstance(getApplicationContext()).isRepeatEnabled()){
                    enableCheckBox.setChecked(false);
                    SharedPreferenceManager.getInstance(getApplicationContext()).setRepeatEnabled(false);
                }
                else {
                    enableCheckBox.setChecked(true);
                    SharedPreferenceManager.getInstance(getApplicationContext()).setRepeatEnabled(true);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before setupViews, because findViewById there needs the
        // inflated layout.
        setContentView(R.layout.repeat_settings_dialog);
        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle home button click event
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's home button closes this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
