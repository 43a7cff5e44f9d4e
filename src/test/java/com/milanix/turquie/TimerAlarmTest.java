/*
 * Robolectric tests for the sleep timer, the alarm page and ObjAlarm's next-trigger rule, each run
 * against a MainActivity given by launch(). The first two tests drive the UI as a user would,
 * through clicks, synthetic touches and dialog buttons. They then read back views, the MyPlayer
 * state and the queue of ShadowAlarmManager. Time passes only through idle(), which runs the main
 * looper forward by a duration, so countdowns of several minutes take no real time. calendarRules
 * sets the JVM default time zone, which is state shared with anything that runs after it in the
 * same JVM.
 */
package com.milanix.turquie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.milanix.utils.MyHorizontalPicker;
import com.milanix.utils.MyPlayer;
import com.radios.radiolib.objet.ObjAlarm;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class TimerAlarmTest extends AppTestBase {

    // Timer: a picker tap sets 5 min, OK counts down on page and bar and stops playback at zero; reset cancels.
    @Test
    public void timerStopsPlaybackAtZeroAndResetCancels() throws Exception {
        MainActivity a = launch();
        MyPlayer player = MyPlayer.get(a);
        player.play(stations[0]);
        // The STOPPED check further down only proves the timer worked if playback had reached
        // PLAYING first.
        waitFor(() -> player.getEtat() == MyPlayer.PLAYING);
        a.barLecture.ll_bt_timer.performClick();
        assertTrue(a.pageTimer.isDisplayed());
        View page = a.findViewById(R.id.include_page_timer);
        MyHorizontalPicker minutes = page.findViewById(R.id.spinner_minute);
        TextView decompte = page.findViewById(R.id.tv_text_decompte);
        // Lets queued main-looper work run before the picker's width is read for the tap position.
        idle(Duration.ZERO);
        // A tap near the right edge of the minute picker; the next assertion shows it selects item
        // 1, the 5-minute value.
        float x = minutes.getWidth() * 0.9f;
        // A DOWN and then an UP at the same point, 10 ms apart, make a tap rather than a drag.
        minutes.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        minutes.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals(1, minutes.getSelectedItem());
        // Once a value is chosen, the reset label is expected in white.
        assertEquals(a.getColor(R.color.blanc), ((TextView) page.findViewById(R.id.tv_reset)).getCurrentTextColor());
        page.findViewById(R.id.rl_ok).performClick();
        idle(Duration.ofSeconds(10));
        // 300 s minus the 10 s idled leaves 4 min 50 s.
        assertEquals("00:04:50", decompte.getText().toString());
        // The bar shows whole minutes left, so 4 min 50 s reads 4M.
        assertEquals("4M", a.barLecture.tv_timer.getText().toString());
        // 10 + 289 = 299 s, one second short of zero, so playback must still run; the next second
        // reaches 300 s.
        idle(Duration.ofSeconds(289));
        assertEquals(MyPlayer.PLAYING, player.getEtat());
        idle(Duration.ofSeconds(1));
        assertEquals(MyPlayer.STOPPED, player.getEtat());
        assertEquals(View.INVISIBLE, decompte.getVisibility());
        // The picker is still on 5 minutes, so this OK starts a new countdown that reset has to
        // cancel.
        player.play(stations[0]);
        page.findViewById(R.id.rl_ok).performClick();
        idle(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, decompte.getVisibility());
        page.findViewById(R.id.rl_reset).performClick();
        assertEquals(0, minutes.getSelectedItem());
        // Twice the 300 s timer; playback still running afterwards shows that reset removed the
        // pending stop.
        idle(Duration.ofSeconds(600));
        assertEquals(MyPlayer.PLAYING, player.getEtat());
        assertEquals(View.INVISIBLE, decompte.getVisibility());
        assertEquals(View.GONE, a.barLecture.ll_txt_timer.getVisibility());
    }

    // Alarm: time, station, repeat day; enable schedules it, disable cancels, firing plays and re-schedules.
    @Test
    public void alarmSchedulesCancelsAndFiresStation() throws Exception {
        MainActivity a = launch();
        // Makes canScheduleExactAlarms() report true for the app.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) a.getSystemService(AlarmManager.class));
        View alarmMenu = a.findViewById(R.id.include_page_menu).findViewById(R.id.tv_alarm);
        alarmMenu.performClick();
        assertTrue(a.pageAlarm.isDisplayed());
        View page = a.findViewById(R.id.include_page_alarm), enable = page.findViewById(R.id.rl_enabled_alarm);
        enable.performClick();
        // With no time, station or day chosen yet, enabling must leave nothing scheduled.
        assertNull(alarms.peekNextScheduledAlarm());
        // Twelve hours from the current hour, e.g. 15 when it is 3; the alarm is then set for that
        // hour at minute 35.
        int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 12) % 24;
        value(page, R.id.include_elt_alarm_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 35);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        value(page, R.id.include_elt_alarm_radio).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        ShadowAlertDialog stationsDialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The label of the third station, compared later with what the player plays once the alarm
        // fires.
        String station = stationsDialog.getItems()[2].toString();
        stationsDialog.clickOnItem(2);
        value(page, R.id.include_elt_alarm_repeat).performClick();
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 2 of the day list; the WEDNESDAY assertion below shows the list starts on
        // Monday.
        days.getListView().performItemClick(null, 2, 2);
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        enable.performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar when = a.objAlarm.getCalendar(false);
        // The queued trigger must match to the millisecond what ObjAlarm computes for the chosen
        // settings.
        assertEquals(when.getTimeInMillis(), alarm.getTriggerAtMs());
        assertEquals(Calendar.WEDNESDAY, when.get(Calendar.DAY_OF_WEEK));
        assertNotNull(alarm.getAlarmClockInfo());
        // With an alarm on, the bar's timer text shows its time, e.g. 15h35.
        assertEquals(String.format("%02dh35", hour), a.barLecture.tv_timer.getText().toString());
        alarmMenu.performClick();
        page.findViewById(R.id.rl_disabled_alarm).performClick();
        assertNull(alarms.peekNextScheduledAlarm());
        alarmMenu.performClick();
        enable.performClick();
        // Firing hands the alarm's intent to the app; idle then lets the work it posts run.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        idle(Duration.ZERO);
        assertEquals(MyPlayer.BUFFERING, MyPlayer.get(a).getEtat());
        assertEquals(station, MyPlayer.get(a).getRadio().getNom());
        // The clock has not moved, so the re-scheduled trigger is the same next Wednesday computed
        // earlier.
        assertEquals(when.getTimeInMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs());
    }

    // getCalendar: later today, tomorrow once passed, next repeat day (a week on for today only).
    @Test
    public void calendarRules() {
        long now = System.currentTimeMillis();
        // The offset is noon minus the UTC time of day, cut to whole minutes, so local time is
        // within a minute of 12:00; e.g. at 09:30 UTC the offset is +2h30.
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * 3600000L - now % 86400000L) / 60000 * 60000, "noon"));
        // Maps Calendar's Sunday=1 to Saturday=7 onto Monday=0 to Sunday=6, e.g. Monday (2) gives
        // (2+5)%7 = 0.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        ObjAlarm alarm = new ObjAlarm();
        alarm.heure = 13;
        // It is about noon, so 13:00 is still ahead today.
        assertEquals(at(0, 13), alarm.getCalendar(false).getTimeInMillis());
        alarm.heure = 11;
        // 11:00 has passed, so the next one is tomorrow.
        assertEquals(at(1, 11), alarm.getCalendar(false).getTimeInMillis());
        alarm.setSelected(today, true);
        // Only today is selected and 11:00 has passed, so the next one is a week on.
        assertEquals(at(7, 11), alarm.getCalendar(false).getTimeInMillis());
        alarm.setSelected((today + 3) % 7, true);
        alarm.heure = 13;
        // Today and today+3 are selected and 13:00 is ahead, so today wins.
        assertEquals(at(0, 13), alarm.getCalendar(false).getTimeInMillis());
        alarm.setSelected(today, false);
        // With only today+3 left, the next one is three days on.
        assertEquals(at(3, 13), alarm.getCalendar(false).getTimeInMillis());
    }

    /**
     * Epoch millis of hour:00:00.000 local time, a given number of days from today; e.g. at(1, 11)
     * is tomorrow at 11:00, and add() carries across month and year ends.
     */
    private static long at(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, days);
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), hour, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Each alarm setting is an included row whose shown value and click target is its tv_value
     * text.
     */
    private static TextView value(View page, int include) {
        return page.findViewById(include).findViewById(R.id.tv_value);
    }

    /**
     * Runs main-looper tasks that fall due within d, advancing Robolectric's clock by d; ZERO runs
     * only what is already due.
     */
    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }
}
