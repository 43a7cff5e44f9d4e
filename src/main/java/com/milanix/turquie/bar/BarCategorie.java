/*
 * Keeps the category filter bar: it holds the selected category, shows its label, and when tapped
 * asks the listener to open the category page and hides the keyboard. The bar starts hidden and is
 * shown when a category with a positive ID is picked, or when checkDisplay finds search text, a
 * city or a station detail. Every visibility change made through setDisplayed is reported to the
 * listener.
 */
package com.milanix.turquie.bar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milanix.turquie.MainActivity;
import com.milanix.turquie.R;
import com.radios.radiolib.objet.Categorie;
import com.obtalin.ravenesslibrary.divers.MyPage;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class BarCategorie extends MyPage
{
    public Categorie categorie;
    public boolean hasTextInSearch = false;

    /**
     * Assigned in the constructor before the final setDisplayed(false), which calls it through the
     * override, so the listener passed in must be non-null.
     */
    protected BarCategorie.onEvent onEvent = null;

    MainActivity mMainActivity;
    ImageView iv_filter;
    TextView tv_cat;
    TextView tv_cat_selected;

    public BarCategorie(View v, final MainActivity mainActivity, BarCategorie.onEvent onEvent)
    {
        super(v);

        mMainActivity = mainActivity;
        root = v;
        this.onEvent = onEvent;

        tv_cat = root.findViewById(R.id.tv_cat);
        tv_cat_selected = root.findViewById(R.id.tv_cat_selected);
        iv_filter = root.findViewById(R.id.iv_filter);

        tv_cat.setTypeface(mainActivity.mf.getDefautBold());
        tv_cat_selected.setTypeface(mainActivity.mf.getDefautBold());

        // Starts on the default all-category, so categorie is set before checkDisplay or
        // BarSearch's icon check reads its ID.
        categorie = Categorie.createDefautAll(mainActivity.getString(R.string.all));

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BarCategorie.this.onEvent.askDisplayPageCategorie();
                closeKeyboard();
            }
        });

        setDisplayed(false);
    }

    public void clear()
    {
        // Resets only the model and label; visibility is left alone until checkDisplay runs.
        categorie = Categorie.createDefautAll(mMainActivity.getString(R.string.all));
        tv_cat_selected.setText(R.string.all);
    }

    public void setCatSelected(Categorie categorieSelected)
    {
        categorie = categorieSelected;
        tv_cat_selected.setText(categorie.LIBELLE);

        // Only a positive ID shows the bar; the default all-category leaves visibility unchanged,
        // so hiding is left to checkDisplay.
        if( categorieSelected.ID > 0 )
            setDisplayed(true);
    }

    public void checkDisplay(boolean hasDetailStation, boolean hasVille)
    {
        // Any one condition keeps the bar shown; for example, no search text, category ID 0, no
        // city and no station detail hides it.
        if( hasTextInSearch || categorie.ID > 0 || hasVille || hasDetailStation)
            setDisplayed(true);
        else
            setDisplayed(false);
    }

    @Override
    public void setDisplayed(boolean displayed) {
        super.setDisplayed(displayed);

        // Reported on every call, even when the visibility does not change.
        onEvent.isDisplayed(displayed);
    }

    public void closeKeyboard()
    {
        UIUtil.hideKeyboard(mMainActivity);
    }

    public static interface onEvent
    {
        void askDisplayPageCategorie();
        void isDisplayed(boolean type);
    }
}
