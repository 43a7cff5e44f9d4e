/*
 * Edits an alarm on a working copy, objAlarmTmp, of the activity's live objAlarm, and lets the
 * user switch the live alarm on or off. The time, radio and repeat rows each open a picker that
 * writes into the copy and then calls disableAlarm. disableAlarm clears hasAlarm on the live
 * alarm, persists it and cancels the scheduled broadcast, so any edit leaves the alarm off. Only
 * the enable button copies the validated working copy back, persists it and schedules it. refresh
 * redraws every row and both toggle buttons from the copy and the live flag.
 */
package com.milanix.turquie.page;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.milanix.objet.JsonData;
import com.milanix.turquie.MainActivity;
import com.milanix.turquie.R;
import com.milanix.turquie.include.EltAlarm;
import com.milanix.turquie.include.HeaderTimerAlarm;
import com.milanix.utils.MyAlarmReceiver;
import com.milanix.utils.WrapperRadios;
import com.radios.radiolib.objet.ObjAlarm;
import com.radios.radiolib.objet.UneRadio;
import com.obtalin.ravenesslibrary.divers.MyPage;
import com.obtalin.ravenesslibrary.divers.MyWrapper;

import java.util.ArrayList;

public class PageAlarm extends MyPage {

    MainActivity mMainActivity;
    /**
     * Working copy edited by the pickers; it reaches mMainActivity.objAlarm only through the
     * enable button, and the disable button resets it from the live alarm.
     */
    ObjAlarm objAlarmTmp;
    TextView tv_enabled_alarm, tv_disabled_alarm;
    RelativeLayout rl_disabled_alarm, rl_enabled_alarm;
    EltAlarm include_elt_alarm_time;
    EltAlarm include_elt_alarm_radio;
    EltAlarm include_elt_alarm_repeat;

    public PageAlarm(View root, MainActivity mMainActivity) {
        super(root);
        this.mMainActivity = mMainActivity;

        // Copying keeps unsaved edits out of the live alarm, which disableAlarm persists on every
        // edit.
        objAlarmTmp = mMainActivity.objAlarm.copie();

        // --------------- entête -----------------
        new HeaderTimerAlarm(root.findViewById(R.id.include_entete_timer_alarm), mMainActivity, HeaderTimerAlarm.forWhat.ALARM);

        // --------------- Activer / désactiver le réveil -----------------
        tv_enabled_alarm = this.root.findViewById(R.id.tv_enabled_alarm);
        tv_disabled_alarm = this.root.findViewById(R.id.tv_disabled_alarm);
        rl_disabled_alarm = this.root.findViewById(R.id.rl_disabled_alarm);
        rl_enabled_alarm = this.root.findViewById(R.id.rl_enabled_alarm);
        tv_enabled_alarm.setTypeface(mMainActivity.mf.getDefautBold());
        tv_disabled_alarm.setTypeface(mMainActivity.mf.getDefautBold());

        // --------------- temps -----------------
        include_elt_alarm_time = new EltAlarm(root.findViewById(R.id.include_elt_alarm_time), mMainActivity);
        include_elt_alarm_time.setOnEvent(new EltAlarm.OnEvent() {
            @Override
            public void onClickValue() {
                TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int min) {
                        // Hour and minute go into the copy only. The picker opens on the copy's
                        // current values in 24-hour mode, and a new time switches the live alarm
                        // off, so it takes effect only after the user enables again.
                        objAlarmTmp.heure = hour;
                        objAlarmTmp.minute = min;
                        disableAlarm();
                    }
                };
                TimePickerDialog dialog = new TimePickerDialog(mMainActivity, onTimeSetListener, objAlarmTmp.heure, objAlarmTmp.minute, true);
                dialog.show();
            }
        });
        include_elt_alarm_time.tv_libelle.setText(mMainActivity.getString(R.string.time));

        // --------------- radio -----------------
        include_elt_alarm_radio = new EltAlarm(root.findViewById(R.id.include_elt_alarm_radio), mMainActivity);
        include_elt_alarm_radio.setOnEvent(new EltAlarm.OnEvent() {
            @Override
            public void onClickValue() {
                getChoixRadio();
            }
        });
        include_elt_alarm_radio.tv_libelle.setText(mMainActivity.getString(R.string.radio_station));

        include_elt_alarm_repeat = new EltAlarm(root.findViewById(R.id.include_elt_alarm_repeat), mMainActivity);
        include_elt_alarm_repeat.setOnEvent(new EltAlarm.OnEvent() {
            @Override
            public void onClickValue() {
                AlertDialog dialog = new AlertDialog.Builder(mMainActivity)
                        .setTitle(R.string.repeat)
                        .setMultiChoiceItems(objAlarmTmp.getForPickerString(mMainActivity), objAlarmTmp.getForPickerBoolean(), new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                objAlarmTmp.setSelected(which, isChecked);
                                disableAlarm();
                            }
                        })
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                dialog.show();
            }
        });
        include_elt_alarm_repeat.tv_libelle.setText(R.string.repeat);

        tv_enabled_alarm.setTypeface(mMainActivity.mf.getDefautBold());
        tv_disabled_alarm.setTypeface(mMainActivity.mf.getDefautBold());
        rl_enabled_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkInput marks both rows before returning, so a false result leaves every
                // missing field flagged, not only the first.
                if (checkInput()) {
                    // sauver et activer l'alarm
                    mMainActivity.objAlarm = objAlarmTmp.copie();
                    mMainActivity.objAlarm.hasAlarm = true;
                    mMainActivity.myBddParam.setAlarm(mMainActivity.objAlarm);
                    MyAlarmReceiver.enableAlarm(mMainActivity, MyAlarmReceiver.class, mMainActivity.objAlarm.getCalendar(false));

                    refresh();

                    mMainActivity.pageSelector.updateDisplayed(null);
                }
            }
        });
        rl_disabled_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag before copying resets the working copy to the last saved
                // settings and drops unsaved edits; disableAlarm then persists the cleared flag
                // and cancels the broadcast.
                mMainActivity.objAlarm.hasAlarm = false;
                objAlarmTmp = mMainActivity.objAlarm.copie();
                disableAlarm();

                mMainActivity.pageSelector.updateDisplayed(null);
            }
        });


        refresh();
    }

    /**
     * Persists the live alarm with hasAlarm false, not the working copy, so edits stay unsaved
     * until the enable button copies them; refresh and checkInput then redraw the values and error
     * marks.
     */
    private void disableAlarm() {
        mMainActivity.objAlarm.hasAlarm = false;
        mMainActivity.myBddParam.setAlarm(mMainActivity.objAlarm);
        MyAlarmReceiver.cancel(mMainActivity, MyAlarmReceiver.class);

        refresh();
        checkInput();
    }

    /**
     * A radio id of -1 or an hour of -1 means that field is unset. Each row is checked and marked
     * on its own, and the result is true only when neither field is unset.
     */
    public boolean checkInput() {
        boolean ok = true;
        if (objAlarmTmp.radio.getId() == -1) {
            include_elt_alarm_radio.setInError(true);
            ok = false;
        } else
            include_elt_alarm_radio.setInError(false);
        if (objAlarmTmp.heure == -1) {
            include_elt_alarm_time.setInError(true);
            ok = false;
        } else
            include_elt_alarm_time.setInError(false);
        return ok;
    }

    public void setRadio(UneRadio uneRadio) {
        // A radio is filled in only when the copy has none (null or id -1) and the given one has a
        // real id, so a station the user picked is never replaced. Unlike the pickers, this leaves
        // the live alarm as it is.
        if ((objAlarmTmp.radio == null || objAlarmTmp.radio.getId() == -1) && uneRadio != null && uneRadio.getId() != -1) {
            objAlarmTmp.radio = uneRadio;
            refresh();
        }
    }

    public void getChoixRadio() {
        final ProgressDialog progress = new ProgressDialog(mMainActivity);
        progress.setIndeterminate(true);
        // The progress dialog cannot be cancelled, so it blocks the page until endLoading
        // dismisses it.
        progress.setCancelable(false);
        progress.show();

        new WrapperRadios(mMainActivity.api, mMainActivity.getString(R.string.type_radio), mMainActivity.getString(R.string.code_pays), new MyWrapper.MyOnEventLoading() {
            @Override
            public void startLoading() {
            }

            @Override
            public void endLoading() {
                progress.dismiss();
            }
        }, new WrapperRadios.OnEventDataReceived() {
            @Override
            public void onGetData(JsonData jsonData, boolean firstPage) {
                // Page -1 asks for the whole list, which comes in one answer.
                showChoixRadio(jsonData.RADIOS);
            }

            @Override
            public void onError(String error) {
                // On failure only a toast is shown and no picker opens.
                Toast.makeText(mMainActivity, "Error", Toast.LENGTH_SHORT).show();
            }
        }).execute(-1, "", 0, "POPULAR", "");
    }

    public void showChoixRadio(final UneRadio[] RADIOS) {
        ArrayList<CharSequence> listNom = new ArrayList<>();
        // Names are collected in the same order as RADIOS, so the index the dialog reports maps
        // straight back to the chosen radio.
        for (UneRadio uneRadio : RADIOS) {
            listNom.add(uneRadio.getNom());
        }
        CharSequence[] listNomTmp = listNom.toArray(new CharSequence[listNom.size()]);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mMainActivity);
        builder.setItems(listNomTmp, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking a station, like the other pickers, switches the live alarm off until it
                // is enabled again.
                objAlarmTmp.radio = RADIOS[which];
                disableAlarm();
            }
        });
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void setDisplayed(boolean isDisplayed) {
        // Redrawing before showing lets the page reflect the current live flag and working copy
        // each time it appears.
        if (isDisplayed)
            refresh();
        super.setDisplayed(isDisplayed);
    }

    private void refresh() {
        // An hour of -1 shows "-"; otherwise the copy's hour and minute getters are joined with
        // "h". A radio with an empty name also shows "-".
        if (objAlarmTmp.heure == -1)
            include_elt_alarm_time.tv_value.setText("-");
        else
            include_elt_alarm_time.tv_value.setText(objAlarmTmp.getHeure() + "h" + objAlarmTmp.getMinute());
        include_elt_alarm_repeat.tv_value.setText(objAlarmTmp.countNbJourSelectedString());
        include_elt_alarm_radio.tv_value.setText(objAlarmTmp.radio.getNom().isEmpty() ? "-" : objAlarmTmp.radio.getNom());

        // The button that matches the live state gets white text and the blue stroke, and the
        // other gets black text and the black stroke. When hasAlarm is true the enable button is
        // highlighted; when it is false the disable button is.
        tv_enabled_alarm.setTextColor(mMainActivity.objAlarm.hasAlarm ? ContextCompat.getColor(mMainActivity, R.color.blanc) : ContextCompat.getColor(mMainActivity, R.color.black));
        rl_enabled_alarm.setBackgroundResource(mMainActivity.objAlarm.hasAlarm ? R.drawable.bt_stroke_bleu : R.drawable.bt_stroke_noir);

        tv_disabled_alarm.setTextColor(mMainActivity.objAlarm.hasAlarm ? ContextCompat.getColor(mMainActivity, R.color.black) : ContextCompat.getColor(mMainActivity, R.color.blanc));
        rl_disabled_alarm.setBackgroundResource(mMainActivity.objAlarm.hasAlarm ? R.drawable.bt_stroke_noir : R.drawable.bt_stroke_bleu);

        // barLecture may still be null, so its alarm button text is updated only when it is set.
        if (mMainActivity.barLecture != null)
            mMainActivity.barLecture.updateTxtBtAlarm(0);
    }
}
