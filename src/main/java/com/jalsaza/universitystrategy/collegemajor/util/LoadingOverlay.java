/*
 * Builds a full-screen loading layer from widget_loading_overlay and shows or hides it, running
 * the frame animation behind its image while it is visible. The layer exists only when the context
 * is an mBaseActivity; otherwise show and hide just flip the showing flag. The flag tracks the
 * last call whether or not a layer was built.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;

public class LoadingOverlay {
	private View overlayView;
	private ImageView animationView;
	private TextView messageView;
	private mBaseActivity activity;
	private Boolean showing = false;

	public LoadingOverlay(Context context) {
		this(context, true);
	}

	/**
	 * With isAttached false the layer is inflated but never added to the activity, so showing it
	 * changes nothing on screen.
	 */
	public LoadingOverlay(Context context, boolean isAttached) {
		if (context instanceof mBaseActivity) {
			activity = (mBaseActivity) context;
			overlayView = LayoutInflater.from(activity).inflate(
					R.layout.widget_loading_overlay, null);
			// Starts hidden, so adding it to the content doesn't cover the screen until show runs.
			overlayView.setVisibility(View.GONE);
			animationView = (ImageView) overlayView
					.findViewById(R.id.loadingView);
			messageView = (TextView) overlayView.findViewById(R.id.message);
			if (isAttached) {
				LayoutParams params = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				// addContentView stacks the overlay at full size above the activity's existing
				// content.
				activity.addContentView(overlayView, params);
			}
		}
	}

	// The callers' other names for show() and hide().
	public void showLoading() { show(); }
	public void showProgress() { show(); }
	public void showTip() { show(); }
	public void hideLoading() { hide(); }
	public void dismiss() { hide(); }
	public void dismissLoading() { hide(); }
	public void hideProgress() { hide(); }
	public void hideTip() { hide(); }

	public Boolean isShowing() {
		return showing;
	}

	public void show() {
		showing = true;
		if (overlayView != null) {
			overlayView.setVisibility(View.VISIBLE);
			animationView.setVisibility(View.VISIBLE);
			// The message text is hidden on every show.
			messageView.setVisibility(View.GONE);
			// Only a frame-animation background is started; any other background is shown as it
			// is.
			if (animationView.getBackground() instanceof AnimationDrawable) {
				AnimationDrawable frameAnimation = (AnimationDrawable) animationView
						.getBackground();
				frameAnimation.start();
			}
		}
	}

	public void hide() {
		showing = false;
		if (overlayView != null) {
			overlayView.setVisibility(View.GONE);
			animationView.setVisibility(View.GONE);
			if (animationView.getBackground() instanceof AnimationDrawable) {
				AnimationDrawable frameAnimation = (AnimationDrawable) animationView
						.getBackground();
				// Checking isRunning lets hide be called repeatedly.
				if (frameAnimation.isRunning()) {
					frameAnimation.stop();
				}
			} else {
				// For a background of any other kind, a view animation set on the image is cleared
				// instead.
				animationView.clearAnimation();
			}
		}
	}
}
