// Stand-in for the maker's radiolib ObjAlarm: the alarm settings, stored as JSON by MyBddParam.
package com.radios.radiolib.objet;

import android.content.Context;
import android.os.Build;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ObjAlarm {

    private static final int[] JOURS_SEMAINE = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};

    // -1 while not set.
    public int heure = -1;
    public int minute = 0;
    public boolean hasAlarm = false;
    public UneRadio radio = new UneRadio();
    // Repeat days, Monday first; none = one-time alarm.
    public boolean[] jours = new boolean[7];

    // The station object is shared.
    public ObjAlarm copie() {
        ObjAlarm copie = new ObjAlarm();
        copie.heure = heure;
        copie.minute = minute;
        copie.hasAlarm = hasAlarm;
        copie.radio = radio == null ? new UneRadio() : radio;
        copie.jours = getJours().clone();
        return copie;
    }

    // Next time strictly after now on a repeat day (any day if none); fromTomorrow skips today.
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
        return now;
    }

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

    public boolean[] getForPickerBoolean() {
        return getJours().clone();
    }

    public void setSelected(int index, boolean selected) {
        if (index >= 0 && index < 7)
            getJours()[index] = selected;
    }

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

    public String getHeure() {
        return String.format(Locale.US, "%02d", heure);
    }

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
