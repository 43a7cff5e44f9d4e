/*
 * Runs the search bar. Each text change and each keyboard search or done action sends the text to
 * the listener and stores it in myBddParam, and the cross button empties both. A loupe or a cross
 * icon is shown depending on the text and on the category ID of the shared BarCategorie. The bar
 * also holds share, menu and remove-ads buttons, hides the right-hand buttons while the field is
 * touched, and shows them again when the keyboard closes. The listener is set with setOnEvent
 * after construction.
 */
package com.milanix.turquie.bar;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milanix.turquie.MainActivity;
import com.milanix.turquie.R;
import com.obtalin.ravenesslibrary.divers.Divers;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class BarSearch
{
    BarCategorie barCategorie;
    InputMethodManager imm;
    View root;
    MainActivity mMainActivity;

    /**
     * Null until setOnEvent; only the TextWatcher checks for null, while the editor action, the
     * cross button and clear() use it directly.
     */
    protected BarSearch.onEvent onEvent = null;

    public BarSearch(View view, final MainActivity mainActivity, Typeface defaultType, final InputMethodManager imm, BarCategorie myBarCategorie)
    {
        this.imm = imm;
        barCategorie = myBarCategorie;
        mMainActivity = mainActivity;
        root = view;

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the bar focuses the field and forces the keyboard open.
                et_search.requestFocus();
                imm.showSoftInput(et_search, InputMethodManager.SHOW_FORCED);
            }
        });

        ll_bt_droite = root.findViewById(R.id.ll_bt_droite);
        iv_share = root.findViewById(R.id.iv_share);
        iv_loupe = root.findViewById(R.id.iv_loupe);
        et_search = root.findViewById(R.id.et_search);
        iv_effacer = root.findViewById(R.id.iv_effacer);
        iv_privacy = root.findViewById(R.id.iv_privacy);
        ll_remove_ads = root.findViewById(R.id.ll_remove_ads);

        ll_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.askRemoveAds();
            }
        });

        et_search.setTypeface(defaultType);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search and done are handled the same way; returning false still lets the
                // editor's default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE) {
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);

                    // Typing has already reported this text through the watcher, so the key sends
                    // the same text again.
                    onEvent.search(et_search.getText().toString());
                    mainActivity.myBddParam.setSearchText(et_search.getText().toString());
                    BarSearch.this.checkRedrawCroix();
                }
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check matters because the constructor restores saved text before a listener
                // exists; that change neither searches nor rewrites myBddParam.
                if (onEvent != null) {
                    onEvent.search(et_search.getText().toString());
                    mainActivity.myBddParam.setSearchText(et_search.getText().toString());
                    BarSearch.this.checkRedrawCroix();
                }
            }
        });

        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on the first touch; returning false lets the EditText still place the
                // cursor and take focus.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mainActivity.checkDisplayBordelTop(true);
                    ll_bt_droite.setVisibility(View.GONE);
                }

                return false;
            }
        });


        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a plain-text share of the link built by Divers.createShareLink from a
                // string resource, started in a new task.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, Divers.createShareLink(mainActivity.getString(R.string.link_api_gestion_app), mainActivity));
                mainActivity.startActivity(share);
            }
        });

        iv_effacer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, setText("") also fires the watcher, so the listener gets
                // search("") and then close().
                mainActivity.myBddParam.setSearchText("");
                et_search.setText("");
                onEvent.close();
                checkRedrawCroix();
                closeKeyboard();
            }
        });

        iv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.pageMenu.open();
            }
        });

        // Restores the saved search text; no listener is set yet, so no search is fired.
        et_search.setText(mainActivity.myBddParam.getSearchText());

        // When the keyboard closes, the buttons hidden on touch are shown again.
        KeyboardVisibilityEvent.setEventListener(mainActivity, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (!isOpen) {
                    ll_bt_droite.setVisibility(View.VISIBLE);
                }
            }
        });

        // Sets the first icon state from the restored text and the starting category.
        checkRedrawCroix();
    }

    public void setOnEvent(BarSearch.onEvent onEvent)
    {
        this.onEvent = onEvent;
    }

    public void clear()
    {
        // With a listener set, the watcher already reports the empty text, so search("") reaches
        // the listener twice; with none set, the direct call below needs one.
        et_search.setText("");
        onEvent.search("");
        checkRedrawCroix();
    }

    public String getText()
    {
        return et_search.getText().toString();
    }

    public void setText(String text)
    {
        // Through the watcher this also searches and stores the text once a listener is set.
        et_search.setText(text);
        checkRedrawCroix();
    }

    public void closeKeyboard()
    {
        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
    }

    LinearLayout ll_bt_droite;
    ImageView iv_share;
    ImageView iv_loupe;
    EditText et_search;
    ImageView iv_effacer;
    ImageView iv_privacy;
    public LinearLayout ll_remove_ads;

    /**
     * The cross shows when there is text or the category ID is not 0; for example, empty text with
     * category 3 still shows the cross.
     */
    private void checkRedrawCroix() {
        if( ! et_search.getText().toString().isEmpty() ||
                barCategorie.categorie.ID != 0) {
            iv_loupe.setVisibility(View.GONE);
            iv_effacer.setVisibility(View.VISIBLE);
        }
        else {
            iv_loupe.setVisibility(View.VISIBLE);
            iv_effacer.setVisibility(View.GONE);
        }
    }

    /**
     * Forces the cross whatever the state; the next checkRedrawCroix may switch back to the loupe.
     */
    public void redrawCroix() {
        iv_loupe.setVisibility(View.GONE);
        iv_effacer.setVisibility(View.VISIBLE);
    }

    public static interface onEvent
    {
        void search(String text);
        void close();
    }
}
