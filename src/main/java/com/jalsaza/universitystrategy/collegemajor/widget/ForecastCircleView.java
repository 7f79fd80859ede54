/*
 * Draws a percentage gauge as the upper half of a ring: a light track, a colored arc covering
 * progress percent of it, and the value as text level with the ring's ends. Every onDraw rebuilds
 * the paints with stroke and text size scaled to the view width, so the fixed sizes set by
 * initPaints in the constructors are replaced before anything is drawn. Each setter stores a color
 * or the progress and calls invalidate, so the next draw picks up the change.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;

public class ForecastCircleView extends View {
	Paint ringPaint;
	Paint textPaint;
	Paint progressPaint;
	
	RectF bounds;
	
	private int backgroundColor = Color.TRANSPARENT;
	private int unSelectColor = Color.rgb(240, 240, 240);
	private int selectColor = Color.BLUE;
	private int textColor = Color.WHITE;
	private float progress = 50;

	public ForecastCircleView(Context context) {
		super(context);
		initPaints();
	}

	public ForecastCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public ForecastCircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}
	
	private void initPaintsScaled(int width) {
		// Scales a 30px stroke sized for a 300px-wide view: width 600 gives 60 and width 150 gives
		// 15, with integer division truncating any remainder.
		int strokeWidth = 30 * width / 300;
		ringPaint = new Paint();
		ringPaint.setStrokeWidth(strokeWidth);
		ringPaint.setColor(Color.WHITE);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setAntiAlias(true);  
		
		textPaint = new Paint();
		textPaint.setTextSize(strokeWidth);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		
		progressPaint = new Paint();
		progressPaint.setStrokeWidth(strokeWidth);
		progressPaint.setColor(Color.BLUE);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setAntiAlias(true);  
	}
	
	public void initPaints() {
		ringPaint = new Paint();
		ringPaint.setStrokeWidth(30);
		ringPaint.setColor(Color.WHITE);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setAntiAlias(true);  
		
		textPaint = new Paint();
		textPaint.setTextSize(30);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		
		progressPaint = new Paint();
		progressPaint.setStrokeWidth(30);
		progressPaint.setColor(Color.BLUE);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setAntiAlias(true);  
	}
	
	protected void onDraw(Canvas canvas) {		
		int width = getWidth();
		int height = getHeight();
		
		initPaintsScaled(width);
		
		// After this step, height holds the smaller side. It is used as the diameter of a square
		// arc box that is centered horizontally and pushed down by half its side.
		if (width <= height) {
			height = width;
		}
		int left = (width - height) / 2;
		int top = height / 2;
		bounds = new RectF(left, top, left + height, height + top);
		canvas.drawColor(backgroundColor);
		ringPaint.setColor(unSelectColor);
		// A start of 180 with a sweep of 180 runs clockwise from the left point over the top to
		// the right point, so only the upper half of the ring is drawn.
		canvas.drawArc(bounds, 180, 180, false, ringPaint);
		
		progressPaint.setColor(selectColor);
		// Maps 0–100 percent onto the 180-degree half ring: progress 50 gives 90 degrees, and 33.3
		// gives 59 after truncation. Values outside 0–100 are not clamped.
		int progressDegree = (int) (1.0f * progress * 180 / 100);
		canvas.drawArc(bounds, 180, progressDegree, false, progressPaint);
		
		String text = "" + AppUtils.formatDecimal(progress) + "%";
		
		Rect bounds = new Rect();
		textPaint.getTextBounds(text, 0, 1, bounds);
		int textLeft = (width - bounds.width()) / 2; 
		// top + side/2 is the arc box's vertical center, so the baseline sits level with the two
		// ends of the half ring.
		int textTop = height / 2 + top;
		textPaint.setColor(textColor);
		canvas.drawText(text, textLeft + 5, textTop, textPaint);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the offered sizes as they are, whatever the measure mode, so under wrap_content
		// the view fills all the space the parent offers.
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(widthSize, heightSize);
	}
	
	@Override
	public void setBackgroundColor(int color) {
		backgroundColor = color;
		invalidate();
	}
	
	public void setProgress(float p) {
		progress = p;
		invalidate();
	}
	
	public void setSelectColor(int color) {
		selectColor = color;
		invalidate();
	}
	
	public void setTextColor(int color) {
		textColor = color;
		invalidate();
	}
	
	public void setUnSelectColor(int color) {
		unSelectColor = color;
		invalidate();
	}
}
