/*
 * Drives a countdown timer screen. Two horizontal pickers choose hours and five-minute steps. OK
 * converts the choice to seconds and hands it to the OnEvent listener, while reset cancels through
 * the same listener and zeroes the pickers. Any picker change restyles the reset button so it
 * looks active only when something is selected. The owner pushes the remaining time back through
 * setSecondesRestantes, which shows or hides the countdown text. setOnEventListener must be called
 * before either button is tapped, since both clicks call onEvent without a null check.
 */
package com.milanix.turquie.page;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.milanix.turquie.MainActivity;
import com.milanix.turquie.R;
import com.milanix.turquie.include.HeaderTimerAlarm;
import com.milanix.utils.MyHorizontalPicker;
import com.obtalin.ravenesslibrary.divers.MyPage;

public class PageTimer extends MyPage {
    TextView tv_reset;
    TextView tv_text_decompte;
    OnEvent onEvent = null;

    /**
     * Returns only the largest non-zero unit, truncated: 4000 gives "1H", 150 gives "2M", 45 gives
     * "45S", and 0 gives "0S".
     */
    public static String getValueAff(int secondesTotal) {
        int heures = secondesTotal / 3600;
        if (heures > 0) {
            return heures + "H";
        }
        secondesTotal = secondesTotal - (heures * 60);
        int minutes = secondesTotal / 60;
        if (minutes > 0) {
            return minutes + "M";
        }
        secondesTotal = secondesTotal - (minutes * 60);
        return secondesTotal + "S";
    }

    MainActivity mainActivity;

    MyHorizontalPicker spinner_heure;
    MyHorizontalPicker spinner_minute;
    RelativeLayout rl_reset;
    RelativeLayout rl_ok;

    /**
     * Wires the views found under v and applies the shared fonts from mainActivity. The header
     * object is created but not stored. The page ends hidden, with its countdown text invisible.
     */
    public PageTimer(View v, final MainActivity mainActivity) {
        super(v);

        this.mainActivity = mainActivity;

        new HeaderTimerAlarm(v.findViewById(R.id.include_entete_timer_alarm), mainActivity, HeaderTimerAlarm.forWhat.TIMER);

        tv_text_decompte = v.findViewById(R.id.tv_text_decompte);
        tv_reset = v.findViewById(R.id.tv_reset);

        tv_text_decompte.setTypeface(mainActivity.mf.getDefautBold());
        tv_reset.setTypeface(mainActivity.mf.getDefautBold());

        TextView tv_ok = v.findViewById(R.id.tv_ok);
        tv_ok.setTypeface(mainActivity.mf.getDefautBold());
        TextView tv_text_heure = v.findViewById(R.id.tv_text_hours);
        TextView tv_text_minute = v.findViewById(R.id.tv_text_minutes);

        tv_text_heure.setTypeface(mainActivity.mf.getDefautRegular());
        tv_text_minute.setTypeface(mainActivity.mf.getDefautRegular());

        rl_ok = v.findViewById(R.id.rl_ok);
        rl_reset = v.findViewById(R.id.rl_reset);

        spinner_heure = v.findViewById(R.id.spinner_heure);
        spinner_heure.setTypeFace(mainActivity.mf.getDefautBold());
        // Picker values come from string arrays, and only the selected position is read later,
        // never the text.
        spinner_heure.setValues(mainActivity.getResources().getStringArray(R.array.picker_heure));
        spinner_minute = v.findViewById(R.id.spinner_minute);
        spinner_minute.setTypeFace(mainActivity.mf.getDefautBold());
        spinner_minute.setValues(mainActivity.getResources().getStringArray(R.array.picker_minute));

        // Both pickers share the same handler, so the reset button follows a change on either one.
        spinner_heure.setOnItemSelectedListener(new MyHorizontalPicker.OnItemSelected() {
            @Override
            public void onItemSelected(int position) {
                updateDisplayBtReset();
            }
        });

        spinner_minute.setOnItemSelectedListener(new MyHorizontalPicker.OnItemSelected() {
            @Override
            public void onItemSelected(int position) {
                updateDisplayBtReset();
            }
        });

        // each minute picker item is a 5 minute step
        rl_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: hour position 2 and minute position 3 give 7200 + 3 × 5 × 60 = 8100
                // seconds.
                int nbSecondesRestantes = (spinner_heure.getSelectedItem() * 3600) + (spinner_minute.getSelectedItem() * 5 * 60);
                onEvent.onValidate(nbSecondesRestantes);
                mainActivity.pageSelector.updateDisplayed(null);
            }
        });

        rl_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told first and the UI is cleared after. The style refresh is
                // called explicitly so the button returns to its inactive look once both pickers
                // are back at 0.
                onEvent.onCancel();
                tv_text_decompte.setVisibility(View.INVISIBLE);
                spinner_heure.setSelectedItem(0);
                spinner_minute.setSelectedItem(0);
                updateDisplayBtReset();
            }
        });

        tv_text_decompte.setVisibility(View.INVISIBLE);

        setDisplayed(false);

    }

    /**
     * The active look is white text with a white stroke; the inactive look is black text with a
     * black stroke.
     */
    private void updateDisplayBtReset() {
        boolean resetButtonShow;
        // Only the sign matters: the sum is positive whenever either picker is past position 0.
        int sommeIndex = (spinner_heure.getSelectedItem() + spinner_minute.getSelectedItem());
        if (sommeIndex > 0) {
            resetButtonShow = true;
        } else {
            resetButtonShow = false;
        }

        if (resetButtonShow) {
            tv_reset.setTextColor(ContextCompat.getColor(mainActivity, R.color.blanc));
            rl_reset.setBackgroundResource(R.drawable.bt_stroke_blanc);
        } else {
            tv_reset.setTextColor(ContextCompat.getColor(mainActivity, R.color.black));
            rl_reset.setBackgroundResource(R.drawable.bt_stroke_noir);
        }
    }

    public void setOnEventListener(OnEvent onEvent) {
        this.onEvent = onEvent;
    }


    /**
     * Hours are not wrapped at 24: 3725 gives "01:02:05" and 90000 gives "25:00:00". Zero or a
     * negative value still sets the text but hides it.
     */
    public void setSecondesRestantes(int nbSecondesRestantes) {
        int heures = nbSecondesRestantes / 3600;
        int minutes = nbSecondesRestantes % 3600 / 60;
        int secondes = nbSecondesRestantes % 60;
        tv_text_decompte.setText(String.format("%02d:%02d:%02d", heures, minutes, secondes));
        if (nbSecondesRestantes <= 0) {
            tv_text_decompte.setVisibility(View.INVISIBLE);
        } else {
            tv_text_decompte.setVisibility(View.VISIBLE);
        }
    }


    public interface OnEvent {
        void onValidate(int nbSecondes);

        void onCancel();
    }


}
