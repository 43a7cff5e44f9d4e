// Stand-in for the maker's ravenesslibrary BddParam: numbered key/value parameters in one SQLite table.
package com.obtalin.ravenesslibrary.divers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.UUID;

// MyBddParam uses keys 0-22 and 10007, so the base's own keys start at 9001.
public class BddParam {

    public static final String TABLE = "bdd_param";

    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE
            + " (id INTEGER PRIMARY KEY, valeur TEXT)";

    protected static final int PARAM_IDENTIFIANT = 9001;
    protected static final int PARAM_GRPD_ACCEPTED = 9002;
    protected static final int PARAM_NB_LAUNCH_WITHOUT_CLICK = 9003;
    protected static final int PARAM_NB_LAUNCH = 9004;
    protected static final int PARAM_RATING_DONE = 9005;

    protected SQLiteDatabase bdd;

    public BddParam(SQLiteDatabase bdd) {
        this.bdd = bdd;
        bdd.execSQL(CREATE_TABLE);
    }

    public String getParam(int key) {
        return getParam(key, "");
    }

    public String getParam(int key, String defaultValue) {
        Cursor c = bdd.rawQuery("SELECT valeur FROM " + TABLE + " WHERE id = ?", new String[]{String.valueOf(key)});
        try {
            if (c.moveToFirst() && !c.isNull(0)) {
                return c.getString(0);
            }
            return defaultValue;
        } finally {
            c.close();
        }
    }

    public void setParam(int key, String value) {
        bdd.execSQL("INSERT OR REPLACE INTO " + TABLE + " (id, valeur) VALUES (?, ?)", new Object[]{key, value});
    }

    public void setParam(int key, int value) {
        setParam(key, String.valueOf(value));
    }

    public void resetNbLaunchWithoutClick() {
        setParam(PARAM_NB_LAUNCH_WITHOUT_CLICK, 0);
    }

    public void addNbLaunchWithoutClick() {
        setParam(PARAM_NB_LAUNCH_WITHOUT_CLICK, getNbLaunchWithoutClick() + 1);
    }

    public int getNbLaunchWithoutClick() {
        return parseInt(getParam(PARAM_NB_LAUNCH_WITHOUT_CLICK, "0"));
    }

    public int getNbLaunch() {
        return parseInt(getParam(PARAM_NB_LAUNCH, "0"));
    }

    public boolean isRatingDone() {
        return getParam(PARAM_RATING_DONE).equals("1");
    }

    // Made on first use and kept.
    public String getIdentifiant(Context context) {
        String id = getParam(PARAM_IDENTIFIANT);
        if (id.equals("")) {
            id = UUID.randomUUID().toString();
            setParam(PARAM_IDENTIFIANT, id);
        }
        return id;
    }

    public boolean isGrpdAccepted() {
        return getParam(PARAM_GRPD_ACCEPTED).equals("1");
    }

    public void setGrpdAccepted(boolean accepted) {
        setParam(PARAM_GRPD_ACCEPTED, accepted ? "1" : "0");
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
