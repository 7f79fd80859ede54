/*
 * Counts down a grab window once a second, showing the time in a single white TextView. It first
 * counts the seconds until the window opens, then the seconds until it closes. setCutTime starts
 * or restarts the count: it drops any pending tick, reports at once whether the window is open,
 * and posts the first tick one second later. Each tick posts the next one, until the closing count
 * reaches zero. After that nothing more is posted until setCutTime is called again. Detaching the
 * view removes the pending tick.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.OnCutTimeListener;

/**
 * 抓题倒计时：先数距抓题开始的秒数，到0时onStartCutTime(true)；再数距结束的秒数，到0时onEndCutTime(true)。
 * 每走一秒onCutTime(是否在抓题时间)
 */
public class CutTimeLayout extends LinearLayout {

	private OnCutTimeListener cutTimeListener;

	private final TextView timeText;
	private final Handler handler = new Handler();
	/** 距离出现剩余秒数，0为已出现 */
	private long appearRemaining;
	/** 距离消失剩余秒数 */
	private long disappearRemaining;

	public void setOnCutTimeListener(OnCutTimeListener timeListener) {
		cutTimeListener = timeListener;
	}

	public CutTimeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		timeText = new TextView(context);
		timeText.setTextColor(getResources().getColor(R.color.white));
		timeText.setTextSize(11);
		addView(timeText);
	}

	/**
	 * 重新开始倒计时（秒），并马上告诉监听者现在能不能抓题
	 */
	public void setCutTime(long appear, long disappear) {
		// Removing the pending tick first keeps two loops from running at once, which would count
		// two seconds in every real second.
		handler.removeCallbacks(tick);
		appearRemaining = appear;
		disappearRemaining = disappear;
		if (cutTimeListener != null) {
			cutTimeListener.onStartCutTime(appearRemaining <= 0);
		}
		showTime();
		handler.postDelayed(tick, 1000);
	}

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// disappearRemaining also drops while still waiting, so both counts are measured from
			// the same moment: with appear 10 and disappear 70, the window stays open for 60
			// seconds after it opens.
			disappearRemaining--;
			if (appearRemaining > 0) {
				appearRemaining--;
				if (appearRemaining == 0 && cutTimeListener != null) {
					cutTimeListener.onStartCutTime(true);
				}
			} else if (disappearRemaining <= 0) {
				// 抓题时段结束，由监听者设置下一段
				if (cutTimeListener != null) {
					cutTimeListener.onEndCutTime(true);
				}
				// Returning without posting ends the loop.
				return;
			}
			if (cutTimeListener != null) {
				// On the tick where the window opens, the listener gets onStartCutTime(true) and
				// then onCutTime(true).
				cutTimeListener.onCutTime(appearRemaining <= 0);
			}
			showTime();
			handler.postDelayed(this, 1000);
		}
	};

	private void showTime() {
		// While waiting, the time to opening is shown, otherwise the time to closing; for example,
		// 3725 seconds is formatted as 01:02:05.
		long seconds = appearRemaining > 0 ? appearRemaining : disappearRemaining;
		String time = String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		timeText.setText(getResources().getString(appearRemaining > 0 ? R.string.cut_time_wait : R.string.cut_time_grab, time));
	}

	@Override
	protected void onDetachedFromWindow() {
		// Without this, the posted Runnable would keep ticking and keep a reference to the view
		// after it leaves the window.
		handler.removeCallbacks(tick);
		super.onDetachedFromWindow();
	}
}
