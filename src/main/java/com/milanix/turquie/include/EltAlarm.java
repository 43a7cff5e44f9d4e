/*
 * Binds one alarm setting row, made of a label and a value, to an already inflated view. It sets
 * both texts to the activity's default bold font and switches the value's rounded background
 * between a normal and a red error shape. Taps on the value go to whatever OnEvent callback is set
 * at that moment.
 */
package com.milanix.turquie.include;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milanix.turquie.MainActivity;
import com.milanix.turquie.R;

public class EltAlarm {

    MainActivity mMainActivity;
    View root;
    public TextView tv_libelle;
    public TextView tv_value;
    LinearLayout ll_value;

    public EltAlarm(View root, MainActivity mainActivity) {
        mMainActivity = mainActivity;
        this.root = root;
        // An empty listener makes the row clickable, so taps on it are consumed here instead of
        // reaching views behind it.
        this.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        this.tv_libelle = this.root.findViewById(R.id.tv_libelle);
        this.tv_value = this.root.findViewById(R.id.tv_value);
        this.ll_value = this.root.findViewById(R.id.ll_value);

        this.tv_libelle.setTypeface(mMainActivity.mf.getDefautBold());
        this.tv_value.setTypeface(this.mMainActivity.mf.getDefautBold());

        this.tv_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback field is read at tap time, so setOnEvent may be called after the
                // constructor.
                onEventData.onClickValue();
            }
        });
    }

    public void setInError(boolean yes) {
        // True selects the red rounded background and false restores the normal one.
        ll_value.setBackgroundResource((yes ? R.drawable.rounded_elt_alarm_red : R.drawable.rounded_elt_alarm));
    }

    public interface OnEvent {
        void onClickValue();
    }

    protected OnEvent onEventData = null;

    public void setOnEvent(OnEvent mycallback) {
        onEventData = mycallback;
    }


}
