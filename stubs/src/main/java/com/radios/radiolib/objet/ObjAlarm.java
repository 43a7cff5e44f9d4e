// Stand-in for the maker's radiolib ObjAlarm: the alarm clock settings (time, station, repeat
// days), stored as JSON by MyBddParam.
package com.radios.radiolib.objet;

import android.content.Context;
import android.os.Build;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ObjAlarm {

    // Calendar.DAY_OF_WEEK values in the order of the repeat days (Monday first).
    private static final int[] JOURS_SEMAINE = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};

    /** Hour 0-23, -1 while not set. */
    public int heure = -1;
    public int minute = 0;
    public boolean hasAlarm = false;
    public UneRadio radio = new UneRadio();
    /** Repeat days, Monday first; none selected = one-time alarm. */
    public boolean[] jours = new boolean[7];

    public ObjAlarm() {
    }

    /**
     * A copy whose repeat days can be edited apart; the station object is shared.
     */
    public ObjAlarm copie() {
        ObjAlarm copie = new ObjAlarm();
        copie.heure = heure;
        copie.minute = minute;
        copie.hasAlarm = hasAlarm;
        copie.radio = radio == null ? new UneRadio() : radio;
        copie.jours = getJours().clone();
        return copie;
    }

    /**
     * The next time the alarm goes off, strictly after now: heure:minute on the first day that is
     * a selected repeat day (any day when none is selected), starting today. With fromTomorrow
     * true, today is skipped (for rescheduling right after the alarm went off); PageAlarm passes
     * false when the alarm is enabled. An unset hour counts as 0.
     */
    public Calendar getCalendar(boolean fromTomorrow) {
        boolean[] j = getJours();
        boolean repeat = countNbJourSelected() > 0;
        Calendar now = Calendar.getInstance();
        for (int d = fromTomorrow ? 1 : 0; d <= 7; d++) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_YEAR, d);
            cal.set(Calendar.HOUR_OF_DAY, Math.max(heure, 0));
            cal.set(Calendar.MINUTE, minute);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            if (cal.after(now) && (!repeat || j[indexJour(cal)]))
                return cal;
        }
        // Not reached: within 8 days every weekday comes after now.
        return now;
    }

    /**
     * The 7 day names in the user's language, Monday first, for the repeat picker.
     */
    public CharSequence[] getForPickerString(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24)
            locale = context.getResources().getConfiguration().getLocales().get(0);
        else
            locale = context.getResources().getConfiguration().locale;
        String[] noms = DateFormatSymbols.getInstance(locale).getWeekdays();
        CharSequence[] result = new CharSequence[7];
        for (int i = 0; i < 7; i++)
            result[i] = majuscule(noms[JOURS_SEMAINE[i]], locale);
        return result;
    }

    /**
     * The checked state of each day of getForPickerString.
     */
    public boolean[] getForPickerBoolean() {
        return getJours().clone();
    }

    public void setSelected(int index, boolean selected) {
        if (index >= 0 && index < 7)
            getJours()[index] = selected;
    }

    /**
     * The repeat days in words: "Never", "Every day", or short day names, e.g. "Mon, Wed".
     */
    public CharSequence countNbJourSelectedString() {
        int nb = countNbJourSelected();
        if (nb == 0)
            return "Never";
        if (nb == 7)
            return "Every day";
        String[] courts = DateFormatSymbols.getInstance().getShortWeekdays();
        List<String> liste = new ArrayList<>();
        for (int i = 0; i < 7; i++)
            if (getJours()[i])
                liste.add(majuscule(courts[JOURS_SEMAINE[i]], Locale.getDefault()));
        return String.join(", ", liste);
    }

    /** Two-digit hour, e.g. "07". */
    public String getHeure() {
        return String.format(Locale.US, "%02d", heure);
    }

    /** Two-digit minute, e.g. "05". */
    public String getMinute() {
        return String.format(Locale.US, "%02d", minute);
    }

    private int countNbJourSelected() {
        int nb = 0;
        for (boolean b : getJours())
            if (b)
                nb++;
        return nb;
    }

    // Stored alarms without (valid) days read back as no repeat.
    private boolean[] getJours() {
        if (jours == null || jours.length != 7)
            jours = new boolean[7];
        return jours;
    }

    private static int indexJour(Calendar cal) {
        int jour = cal.get(Calendar.DAY_OF_WEEK);
        for (int i = 0; i < 7; i++)
            if (JOURS_SEMAINE[i] == jour)
                return i;
        return 0;
    }

    private static String majuscule(String s, Locale locale) {
        if (s == null || s.isEmpty())
            return "";
        return s.substring(0, 1).toUpperCase(locale) + s.substring(1);
    }
}
