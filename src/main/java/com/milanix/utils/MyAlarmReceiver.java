/*
 * Schedules the alarm broadcast, cancels it, and handles it when it fires. enableAlarm and cancel
 * both build the PendingIntent from the same request code and receiver intent, so a new schedule
 * replaces the previous one and cancel removes it. onReceive reloads the alarm from the settings
 * database each time, so it acts on the last saved alarm.
 */
package com.milanix.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.radios.radiolib.objet.ObjAlarm;

import java.util.Calendar;

// Plays the alarm's station; a repeating alarm is set again, a one-time one switched off.
public class MyAlarmReceiver extends BroadcastReceiver {

    public static void enableAlarm(Context context, Class<?> receiver, Calendar calendar) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // set() may be deferred under doze: used only without the exact-alarm permission.
        if (Build.VERSION.SDK_INT >= 31 && !alarmManager.canScheduleExactAlarms())
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), getPendingIntent(context, receiver));
        else
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), null), getPendingIntent(context, receiver));
    }

    public static void cancel(Context context, Class<?> receiver) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getPendingIntent(context, receiver));
    }

    private static PendingIntent getPendingIntent(Context context, Class<?> receiver) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, receiver),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MyBddParam myBddParam = new MyBddParam(new MyBdd(context).getLink());
        ObjAlarm objAlarm = myBddParam.getAlarm();
        // A disabled alarm that still fires is ignored.
        if (!objAlarm.hasAlarm) return;
        MyPlayer.get(context).play(objAlarm.radio);
        boolean repeat = false;
        // Any selected day makes the alarm repeating; with no day selected it is one-time.
        for (boolean jour : objAlarm.getForPickerBoolean()) repeat |= jour;
        if (repeat) {
            // The receiver schedules itself again for the time that getCalendar(false) returns.
            enableAlarm(context, getClass(), objAlarm.getCalendar(false));
        } else {
            // A one-time alarm is saved as off after it has started the station.
            objAlarm.hasAlarm = false;
            myBddParam.setAlarm(objAlarm);
        }
    }
}
