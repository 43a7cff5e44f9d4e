/*
 * Controls the playback bar: it binds its views, sends play/pause and close taps to a listener,
 * and shows the stream title next to the radio name. The timer area shows the alarm time, a
 * running countdown or a timer button, in that order of priority. Visibility switches between
 * VISIBLE and GONE, and the listener hears displayChange only when it really changes. The listener
 * is set with setOnEvent after construction and must be set before the bar is tapped or its
 * visibility changes.
 */
package com.milanix.turquie.bar;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteButton;

import com.milanix.turquie.MainActivity;
import com.milanix.turquie.R;
import com.milanix.turquie.page.PageTimer;

public class BarLecture
{
	public SeekBar sbBlockDetailLectureVolume;
	public ImageView iv_bt_like;
	public ImageView iv_bt_play_pause;

	View root;
	MainActivity mMainActivity;

	/**
	 * Null until setOnEvent; the click handlers and setDisplayed use it without a check.
	 */
	protected onEvent onEvent = null;

	public BarLecture(View v, MainActivity mainActivity)
	{
		this.mMainActivity = mainActivity;
		root = v;

		// An empty click listener makes the root clickable, so taps on the bar are consumed
		// instead of reaching the views behind it.
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		sbBlockDetailLectureVolume = root.findViewById(R.id.seekBar_volume);
		media_route_button = root.findViewById(R.id.media_route_button);
		ll_bt_cast = root.findViewById(R.id.ll_bt_cast);
		tv_timer = root.findViewById(R.id.tv_timer);
		iv_bt_like = root.findViewById(R.id.iv_bt_like);
		iv_bt_play_pause = root.findViewById(R.id.iv_bt_play_pause);
		ll_bt_like = root.findViewById(R.id.ll_bt_like);
		ll_bt_play_pause = root.findViewById(R.id.ll_bt_play_pause);
		ll_bt_google_plus = root.findViewById(R.id.ll_bt_google_plus);
		tv_nom_radio = root.findViewById(R.id.tv_nom_radio);
		tv_titre = root.findViewById(R.id.tv_titre);
		ll_bt_close = root.findViewById(R.id.ll_bt_close);
		ll_bt_timer = root.findViewById(R.id.ll_bt_timer);
		ll_txt_timer = root.findViewById(R.id.ll_txt_timer);

		ll_bt_play_pause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BarLecture.this.onEvent.playPause();
			}
		});

		ll_bt_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BarLecture.this.onEvent.stopAndclose();
			}
		});

		tv_nom_radio.setTypeface(mainActivity.mf.getDefautBold());
		tv_titre.setTypeface(mainActivity.mf.getDefautRegular());

		media_route_button.setBackgroundResource(R.drawable.rounded_cast_off);

		// With a countdown of 0 the first state depends only on the alarm: its time if one is set,
		// otherwise the timer button.
		updateTxtBtAlarm(0);

		// setSplitTrack exists only from API 21, so older devices skip it; false draws the track
		// unbroken under the thumb.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			sbBlockDetailLectureVolume.setSplitTrack(false);
	}

	public void setOnEvent(onEvent onEvent)
	{
		this.onEvent = onEvent;
	}

	public boolean isDisplayed()
	{
		// Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
		return (root.getVisibility() == View.VISIBLE);
	}

	public void setDisplayed(boolean displayed)
	{
		// The comparison stops repeated calls with the same value from firing displayChange again.
		if( isDisplayed() != displayed )
		{
			if( displayed )
				root.setVisibility(View.VISIBLE);
			else
				root.setVisibility(View.GONE);

			onEvent.displayChange();
		}
	}

    public void updateTxtBtAlarm(int timerEcouter) {
        // An alarm wins over a countdown; hour 7 and minute 5 are shown as "07h05".
        if (mMainActivity.objAlarm.hasAlarm) {
            ll_txt_timer.setVisibility(View.VISIBLE);
            ll_bt_timer.setVisibility(View.GONE);
            tv_timer.setText(String.format("%02dh%02d", mMainActivity.objAlarm.heure, mMainActivity.objAlarm.minute));
        }
        else if( timerEcouter > 0 )
        {
            // A positive countdown is formatted by PageTimer.getValueAff.
            ll_txt_timer.setVisibility(View.VISIBLE);
            ll_bt_timer.setVisibility(View.GONE);
            tv_timer.setText(PageTimer.getValueAff(timerEcouter));
        }
        else
        {
            // With no alarm and a countdown of zero or less, the text is hidden and the button is
            // shown again.
            ll_txt_timer.setVisibility(View.GONE);
            ll_bt_timer.setVisibility(View.VISIBLE);
        }
    }

    public void setTitre(String titre) {
        // The " : " prefix makes the title read after the radio name; an empty title is hidden so
        // no bare separator shows.
        tv_titre.setText(" : " + titre);

        if( titre.equals("") )
            tv_titre.setVisibility(View.GONE);
        else
            tv_titre.setVisibility(View.VISIBLE);

        // Selecting the view is what lets a marquee-ellipsized TextView scroll.
        tv_titre.setSelected(true);
    }

    public MediaRouteButton media_route_button;
    public LinearLayout ll_bt_cast;
    public TextView tv_timer;
    public LinearLayout ll_bt_like;
    public LinearLayout ll_bt_google_plus;
    public LinearLayout ll_bt_close;
    public LinearLayout ll_bt_timer;
    public LinearLayout ll_txt_timer;
    private LinearLayout ll_bt_play_pause;

    public TextView tv_nom_radio;
    private TextView tv_titre;

	public static interface onEvent
	{
		void displayChange();
        void playPause();
        void stopAndclose();
	}
}
