// Stand-in for handmark Android-PullToRefresh 2.1.x PullToRefreshBase: a vertical LinearLayout holding the
// refreshable view between a header and a footer label. A vertical drag past 60dp at the start (or end) of the
// content, where the Mode allows it, starts a refresh and calls the OnRefreshListener2; onRefreshComplete() ends it.
// Children given in layout XML go into the refreshable view. Layout XML may set ptrMode (0 disabled, 1 start, 2 end,
// 3 both; default start). Test hooks: setRefreshing() and simulatePull(fromStart).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		/** Old names of PULL_FROM_START and PULL_FROM_END. */
		public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;
		public static final Mode PULL_UP_TO_REFRESH = PULL_FROM_END;

		boolean permits(boolean fromStart) {
			return this == BOTH || this == (fromStart ? PULL_FROM_START : PULL_FROM_END);
		}
	}

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private final TextView mHeader, mFooter;
	private Mode mMode = Mode.PULL_FROM_START;
	private State mState = State.RESET;
	private OnRefreshListener2<T> mListener;
	private boolean mFromStart = true, mDragging;
	private float mDownY;
	private final int mTouchSlop, mPullDistance;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mPullDistance = (int) (60 * getResources().getDisplayMetrics().density);
		for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
			if ("ptrMode".equals(attrs.getAttributeName(i))) {
				int v = attrs.getAttributeIntValue(i, 1);
				mMode = v == 0 ? Mode.DISABLED : v == 2 ? Mode.PULL_FROM_END : v == 3 ? Mode.BOTH : Mode.PULL_FROM_START;
			}
		}
		mHeader = newLabel(context);
		mFooter = newLabel(context);
		mRefreshableView = createRefreshableView(context, attrs);
		// It was built from this view's attributes: it must not share the id nor a visibility the app changes on this view.
		mRefreshableView.setId(View.NO_ID);
		mRefreshableView.setVisibility(VISIBLE);
		super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Children given in layout XML go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) mRefreshableView).addView(child, index, params);
	}

	private static TextView newLabel(Context context) {
		TextView label = new TextView(context);
		label.setGravity(android.view.Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		label.setPadding(0, pad, 0, pad);
		label.setVisibility(GONE);
		return label;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final State getState() {
		return mState;
	}

	public final boolean isRefreshing() {
		return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	public final void onRefreshComplete() {
		if (isRefreshing()) {
			setState(State.RESET);
		}
	}

	/** Shows the refreshing state and calls the listener, as a pull from the start would (from the end when only that is allowed). */
	public final void setRefreshing() {
		if (!isRefreshing()) {
			mFromStart = mMode != Mode.PULL_FROM_END;
			setState(State.MANUAL_REFRESHING);
			callListener();
		}
	}

	/** Test hook: a completed pull from the start (down) or the end (up). Returns false when the Mode or a running refresh prevents it. */
	public final boolean simulatePull(boolean fromStart) {
		if (isRefreshing() || !mMode.permits(fromStart)) {
			return false;
		}
		mFromStart = fromStart;
		setState(State.REFRESHING);
		callListener();
		return true;
	}

	private void callListener() {
		if (mListener != null) {
			if (mFromStart) {
				mListener.onPullDownToRefresh(this);
			} else {
				mListener.onPullUpToRefresh(this);
			}
		}
	}

	private void setState(State state) {
		mState = state;
		TextView label = mFromStart ? mHeader : mFooter;
		mHeader.setVisibility(GONE);
		mFooter.setVisibility(GONE);
		if (state == State.RESET) {
			return;
		}
		label.setVisibility(VISIBLE);
		if (state == State.PULL_TO_REFRESH) {
			label.setText(mFromStart ? "下拉刷新" : "上拉加载更多");
		} else if (state == State.RELEASE_TO_REFRESH) {
			label.setText("松开立即刷新");
		} else {
			label.setText("正在加载...");
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mDragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
			startDragIfReady(ev.getY() - mDownY);
		}
		return mDragging;
	}

	private void startDragIfReady(float dy) {
		if (isRefreshing() || Math.abs(dy) <= mTouchSlop) {
			return;
		}
		boolean fromStart = dy > 0;
		if (mMode.permits(fromStart) && (fromStart ? isReadyForPullStart() : isReadyForPullEnd())) {
			mDragging = true;
			mFromStart = fromStart;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getY();
				return mMode != Mode.DISABLED;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - mDownY;
				if (!mDragging) {
					startDragIfReady(dy);
				}
				if (mDragging) {
					setState(Math.abs(dy) > mPullDistance ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mDragging) {
					mDragging = false;
					if (mState == State.RELEASE_TO_REFRESH) {
						setState(State.REFRESHING);
						callListener();
					} else {
						setState(State.RESET);
					}
				}
				return true;
		}
		return false;
	}
}
