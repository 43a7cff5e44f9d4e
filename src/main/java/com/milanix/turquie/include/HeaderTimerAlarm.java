/*
 * Sets up a two-tab header that switches between the alarm and timer pages. A close icon clears
 * the displayed page. The constructor looks up the header's views under the given root, routes
 * each tap to the activity's page selector, and colours the active tab according to the forWhat
 * value given at creation. That styling is applied once and is not changed later by this class.
 */
package com.milanix.turquie.include;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.milanix.turquie.MainActivity;
import com.milanix.turquie.R;
import com.milanix.turquie.page.PageSelector;

public class HeaderTimerAlarm {

    /**
     * Chooses which of the two tabs is drawn as active.
     */
    public static enum forWhat {
        ALARM,
        TIMER,
    }

    MainActivity mMainActivity;
    View root;
    ImageView iv_alarm;
    TextView tv_alarm;
    ImageView iv_timer;
    TextView tv_timer;
    ImageView iv_close;
    LinearLayout ll_alarm;
    LinearLayout ll_timer;
    forWhat alarmOrTimer;

    public HeaderTimerAlarm(View root, MainActivity mainActivity, forWhat alarmOrTimer) {
        mMainActivity = mainActivity;
        this.root = root;
        this.alarmOrTimer = alarmOrTimer;
        // An empty listener makes the header clickable, so taps inside it do not fall through to
        // views underneath.
        this.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        this.iv_alarm = this.root.findViewById(R.id.iv_alarm);
        this.tv_alarm = this.root.findViewById(R.id.tv_alarm);
        this.iv_timer = this.root.findViewById(R.id.iv_timer);
        this.tv_timer = this.root.findViewById(R.id.tv_timer);
        this.iv_close = this.root.findViewById(R.id.iv_close);
        this.ll_alarm = this.root.findViewById(R.id.ll_alarm);
        this.ll_timer = this.root.findViewById(R.id.ll_timer);

        this.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null to the page selector asks for no page to be displayed.
                mMainActivity.pageSelector.updateDisplayed(null);
            }
        });
        this.ll_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMainActivity.pageSelector.updateDisplayed(PageSelector.Page.ALARM);
            }
        });
        ll_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMainActivity.pageSelector.updateDisplayed(PageSelector.Page.TIMER);
            }
        });

        // Either branch sets both tabs, giving the active one the "on" colour and icon and the
        // other the "off" pair. For example, TIMER gives the alarm tab the off colour and
        // alarm_menu_off, and the timer tab the on colour and timer_menu_on.
        if (alarmOrTimer == forWhat.ALARM) {
            tv_alarm.setTextColor(ContextCompat.getColor(mMainActivity, R.color.header_timer_alarm_on));
            tv_timer.setTextColor(ContextCompat.getColor(mMainActivity, R.color.header_timer_alarm_off));
            iv_alarm.setImageResource(R.mipmap.alarm_menu_on);
            iv_timer.setImageResource(R.mipmap.timer_menu_off);
        } else {
            tv_alarm.setTextColor(ContextCompat.getColor(mMainActivity, R.color.header_timer_alarm_off));
            tv_timer.setTextColor(ContextCompat.getColor(mMainActivity, R.color.header_timer_alarm_on));
            iv_alarm.setImageResource(R.mipmap.alarm_menu_off);
            iv_timer.setImageResource(R.mipmap.timer_menu_on);
        }
        // Makes every text under the root bold, including both tab labels.
        mainActivity.mf.setBoldToAll(this.root);
    }

}
