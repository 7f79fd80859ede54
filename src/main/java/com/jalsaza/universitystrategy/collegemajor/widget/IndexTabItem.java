/*
 * Draws a tab made of an icon with a label under it. As iconAlpha goes from 0 to 1, a tinted copy
 * of the icon and a colored label fade in over the plain icon and gray label. The icon, tint,
 * label and text size come from the indexTab styled attributes, and the icon and tint can be
 * changed later through setters. onMeasure computes iconRect, which both icon and text drawing
 * depend on. iconAlpha survives state save and restore inside a Bundle that wraps the superclass
 * state.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.jalsaza.universitystrategy.collegemajor.R;

public class IndexTabItem extends View {
	private int iconColor = 0xff00a1fc;
	private Bitmap icon;

	private float iconAlpha = 0;
	private Rect iconRect;
	private String text = "";
	private int textSize = (int) TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_SP, 10, this.getResources()
					.getDisplayMetrics());
	private Rect textBounds = new Rect();
	private Paint textPaint;

	private Bitmap cacheBitmap;
	private Canvas cacheCanvas;
	private Paint maskPaint;

	public IndexTabItem(Context context) {
		this(context, null);
	}

	public IndexTabItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray ta = context
				.obtainStyledAttributes(attrs, R.styleable.indexTab);
		int cnt = ta.getIndexCount();
		for (int i = 0; i < cnt; i++) {
			int attr = ta.getIndex(i);
			// The cases match attribute positions within R.styleable.indexTab in declaration
			// order: 0 icon drawable, 1 tint color, 2 label, 3 text size.
			switch (attr) {
			case 0:
				// The cast expects the icon attribute to resolve to a bitmap drawable.
				BitmapDrawable drawable = (BitmapDrawable) ta.getDrawable(attr);
				icon = drawable.getBitmap();
				break;
			case 1:
				iconColor = ta.getColor(attr, 0x45c01a);
				break;
			case 2:
				text = ta.getString(attr);
				break;
			case 3:
				textSize = (int) ta.getDimension(attr, TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_SP, 10, this.getResources()
								.getDisplayMetrics()));
				break;
			}
		}
		ta.recycle();
		textPaint = new Paint();
		textPaint.setTextSize(textSize);
		textPaint.setColor(0xff555555);
		// textBounds is measured once here; it is later used to center the label and to reserve
		// the label's height in onMeasure.
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
	}

	private void refreshView() {
		// invalidate must run on the UI thread; from any other thread, postInvalidate queues the
		// redraw onto it instead.
		if (Looper.getMainLooper() == Looper.myLooper()) {
			invalidate();
		} else {
			postInvalidate();
		}
	}

	private void drawGrayText(Canvas canvas, int alpha) {
		textPaint.setTextSize(textSize);
		textPaint.setColor(Color.DKGRAY);
		// The gray and colored labels get complementary alphas: at alpha 128 the gray one draws at
		// 127, so the two cross-fade.
		textPaint.setAlpha(255 - alpha);
		// The label is centered under the icon, with its baseline one text-height below the icon's
		// bottom.
		canvas.drawText(
				text,
				iconRect.left + iconRect.width() / 2 - textBounds.width() / 2,
				iconRect.bottom + textBounds.height(),
				textPaint);
	}

	private void drawColoredText(Canvas canvas, int alpha) {
		textPaint.setColor(iconColor);
		textPaint.setAlpha(alpha);
		canvas.drawText(
				text,
				iconRect.left + iconRect.width() / 2 - textBounds.width() / 2,
				iconRect.bottom + textBounds.height(),
				textPaint);
	}

	private void setupTargetBitmap(int alpha) {
		cacheBitmap = Bitmap.createBitmap(getMeasuredWidth(),
				getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		cacheCanvas = new Canvas(cacheBitmap);
		maskPaint = new Paint();
		maskPaint.setColor(iconColor);
		maskPaint.setAntiAlias(true);
		maskPaint.setDither(true);
		maskPaint.setAlpha(alpha);// 设置透明度
		// Fills iconRect with the tint at the requested alpha. The DST_IN draw that follows keeps
		// this fill only where the icon has opaque pixels, which yields a tinted icon silhouette.
		cacheCanvas.drawRect(iconRect, maskPaint);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		// Alpha goes back to full so that the icon's own alpha, not the fade, decides what DST_IN
		// keeps.
		maskPaint.setAlpha(255);// 去掉透明效果
		cacheCanvas.drawBitmap(icon, null, iconRect, maskPaint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example: iconAlpha 0.5 gives ceil(127.5) = 128; 0 gives 0 and 1 gives 255.
		int alpha = (int) Math.ceil((255 * iconAlpha));
		if (icon != null) {
			/** draw the original icon */
			canvas.drawBitmap(icon, null, iconRect, null);
			// A new full-size bitmap is allocated on every draw that has an icon.
			setupTargetBitmap(alpha);
		}
		/** draw the gray text */
		drawGrayText(canvas, alpha);
		/** draw the colored text */
		drawColoredText(canvas, alpha);
		if (icon != null) {
			// The tinted layer is drawn last so it covers the plain icon drawn first.
			canvas.drawBitmap(cacheBitmap, 0, 0, null);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The icon's side is the smaller of the padded width and the padded height minus the label
		// height. Example: a 200x150 view with no padding and a 30px label gives min(200, 120) =
		// 120, left 40, and top (150-30)/2 - 60 = 0.
		int bounds = Math.min(getMeasuredWidth() - getPaddingLeft()
				- getPaddingRight(), getMeasuredHeight() - getPaddingTop()
				- getPaddingBottom() - textBounds.height());
		int left = getMeasuredWidth() / 2 - bounds / 2;
		int top = (getMeasuredHeight() - textBounds.height()) / 2 - bounds / 2;

		iconRect = new Rect(left, top, left + bounds, top + bounds);
	}

	/**
	 * Unwraps the Bundle built by onSaveInstanceState; any other Parcelable goes straight to the
	 * superclass.
	 */
	protected void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			iconAlpha = bundle.getFloat("state_alpha");
			Parcelable parcelable = bundle.getParcelable("instance_state");
			super.onRestoreInstanceState(parcelable);
		} else {
			super.onRestoreInstanceState(state);
		}

	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		// The superclass state is nested under instance_state so that onRestoreInstanceState can
		// hand it back unchanged.
		bundle.putParcelable("instance_state", super.onSaveInstanceState());
		bundle.putFloat("state_alpha", iconAlpha);
		return bundle;
	}

	public void setIcon(int resId) {
		icon = BitmapFactory.decodeResource(getResources(), resId);
		// Before the first measure, iconRect is null and no redraw is requested; the new icon
		// appears on the first draw.
		if (iconRect != null) {
			refreshView();
		}
	}

	public void setIcon(Bitmap bitmap) {
		icon = bitmap;
		if (iconRect != null) {
			refreshView();
		}
	}

	public void setIconAlpha(float alpha) {
		iconAlpha = alpha;
		refreshView();
	}

	/**
	 * No redraw is requested; the new color is used from the next draw onward.
	 */
	public void setIconColor(int color) {
		iconColor = color;
	}

}
