/*
 * Runs a city search popup that is inflated into a container owned by the caller. Typing in the
 * text field searches through the RvVille adapter on every edit, and the keyboard search or done
 * action searches as well. Picking a result, or tapping close, hides the container and the
 * keyboard and reports to the OnEvent callback. Close reports null as the city. The container's
 * visibility is the popup's shown state.
 */
package com.milanix.turquie.include;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milanix.adapter.RvVille;
import com.milanix.turquie.MainActivity;
import com.milanix.turquie.R;
import com.radios.radiolib.objet.Ville;

public class PopupVille {

    View root;

    RelativeLayout container;
    RelativeLayout container_popup_ville_top;
    /**
     * The caller's callback receives the chosen city, or null when the popup is closed without a
     * choice.
     */
    OnEvent onEvent;
    ImageView iv_close;
    RecyclerView rv_histo;
    EditText et_text;
    RvVille rvVille;
    /**
     * closeKeyboard reads this field, and it is assigned only at the end of the constructor. Its
     * callers are listeners that fire after construction has finished.
     */
    MainActivity mainActivity;

    public PopupVille(MainActivity mainActivity,
                      RelativeLayout container,
                      RelativeLayout container_popup_ville_top,
                      OnEvent onEvent) {
        this.root = View.inflate(mainActivity, R.layout.popup_ville, null);
        // The regular font is applied before the lookups below, so every text inside the inflated
        // popup gets it.
        mainActivity.mf.setRegularToAll(this.root);
        this.container = container;
        this.container_popup_ville_top = container_popup_ville_top;
        this.onEvent = onEvent;
        // The popup view is added to the container, and setDisplay later shows or hides the
        // container as a whole, not this view.
        container.addView(this.root);

        this.iv_close = this.root.findViewById(R.id.iv_close);
        this.rv_histo = this.root.findViewById(R.id.rv_histo);
        this.et_text = this.root.findViewById(R.id.et_text);
        // An empty click listener consumes taps on the popup's background, so they do not reach
        // views behind it.
        this.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        this.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
                setDisplay(false);
                // Clearing the text also fires the TextWatcher, so this triggers a search with an
                // empty string before the caller is told.
                et_text.setText("");
                PopupVille.this.onEvent.onVilleSelected(null);
            }
        });

        this.rvVille = new RvVille(mainActivity, root.findViewById(R.id.progressBar), new RvVille.OnEvent() {
            @Override
            public void onVilleSelected(Ville ville) {
                // The caller is notified before the popup hides, and the typed text is kept,
                // unlike the close path.
                PopupVille.this.onEvent.onVilleSelected(ville);
                closeKeyboard();
                setDisplay(false);
            }
        });
        this.rv_histo.setAdapter(this.rvVille);
        this.rv_histo.setLayoutManager(new LinearLayoutManager(mainActivity));
        this.initEditText();
        this.mainActivity = mainActivity;
    }

    public interface OnEvent {
        void onVilleSelected(Ville ville);//null = quitter
    }

    public void closeKeyboard() {
        this.et_text.clearFocus();
        ((InputMethodManager) this.mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(this.et_text.getWindowToken(), 0);
    }

    /**
     * Showing the popup also moves focus to the text field. Hiding it does not clear the focus or
     * the keyboard, which is why closeKeyboard is called separately.
     */
    public void setDisplay(boolean yes) {
        this.container.setVisibility(yes ? View.VISIBLE : View.GONE);
        if (yes) {
            et_text.requestFocus();
        }
    }

    /**
     * The container's visibility is the source of truth, so a hide through setDisplay(false) is
     * reported here as not visible.
     */
    public boolean isVisible() {
        return this.container.getVisibility() == View.VISIBLE;
    }

    private void initEditText() {
        this.et_text.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                            closeKeyboard();
                            rvVille.search(et_text.getText().toString());
                        }
                        // Returning false lets the default IME handling still run after the
                        // search.
                        return false;
                    }
                }
        );
        this.et_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs a search on every change to the text, including programmatic ones such as
                // setText.
                rvVille.search(et_text.getText().toString());
            }
        });
    }

}
