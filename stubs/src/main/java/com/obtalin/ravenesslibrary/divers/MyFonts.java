// Stand-in for the maker's ravenesslibrary MyFonts: the app's typefaces (no font files: the system ones).
package com.obtalin.ravenesslibrary.divers;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MyFonts {

    private final Typeface defautBold;
    private final Typeface defautRegular;

    public MyFonts(Context context) {
        defautBold = Typeface.DEFAULT_BOLD;
        defautRegular = Typeface.DEFAULT;
    }

    public Typeface getDefautBold() {
        return defautBold;
    }

    public Typeface getDefautRegular() {
        return defautRegular;
    }

    public void setBoldToAll(View root) {
        setFontForAll(root, defautBold);
    }

    public void setRegularToAll(View root) {
        setFontForAll(root, defautRegular);
    }

    public static void setFontForAll(View root, Typeface tf) {
        if (root == null) {
            return;
        }
        if (root instanceof TextView) {
            ((TextView) root).setTypeface(tf);
        } else if (root instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) root;
            for (int i = 0; i < vg.getChildCount(); i++) {
                setFontForAll(vg.getChildAt(i), tf);
            }
        }
    }
}
