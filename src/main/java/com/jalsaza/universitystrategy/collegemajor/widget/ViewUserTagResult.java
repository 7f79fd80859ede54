/*
 * Draws a square view with a light ring, one filled circle with white text for each tag placed
 * around the centre, and the centre image clipped round and drawn over them. setTagsAndCenter
 * stores the tag list and the bitmap, then invalidates. Each onDraw then works out the tag size,
 * ring radius and tag positions from the current width and height, which onMeasure makes equal. If
 * no bitmap was given, onDraw loads a default drawable and keeps it in centerImage.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.jalsaza.universitystrategy.collegemajor.R;

import java.util.List;

/*
 * 分析结果动态效果
 */
public class ViewUserTagResult extends View {

	/**
	 * Stays 0 until the first draw sets it to width/14, unless setTagRadiu has fixed it.
	 */
	private int tagRadius=0; //圆点大小
	private int tagBgColor=Color.rgb(67, 159, 204);//圆值颜色
	private boolean tagRadiusSet=false;
	private int arcRadius=0;//大圆半径
	private int halfWidth=0;//大圆直径的一半
	private Context context;
	/**
	 * The -10 values move the ring centre and the centre image 10 px left and up. drawTag
	 * subtracts offsetY, so the tag circles land 10 px below their computed point.
	 */
	private int offsetY=-10;
	private int offsetX=-10;
private List<String> tagNames;
	private Bitmap centerImage;
	public ViewUserTagResult(Context context) {
		super(context);
		this.setContext(context);
	}

	public ViewUserTagResult(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setContext(context);
	}

	public ViewUserTagResult(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setContext(context);
	}
	/**
	 * 求角度的正弦值
	 */
private double sinDegrees(int degrees) {
	// Multiples of 180 return an exact 0, where Math.sin of π would give a tiny nonzero value of
	// about 1.2e-16.
	if (degrees % 180 == 0)
		return 0d;
	else
		return Math.sin(Math.toRadians(degrees));
}
/**
 * 处理图片大小的函数
 */
	private Bitmap scaleBitmap(Bitmap srcBitmap) {
		// The target side is half the width, rounded down by the integer division: width 300 gives
		// 75*2 = 150. The shorter side is scaled to it, so a 400x200 bitmap uses rate 150/200 =
		// 0.75 and becomes 300x150.
		int imageWidth = getWidth() / 4 * 2;
		int imageHeight = imageWidth;
		float rate = 0;
		if (srcBitmap.getWidth() > srcBitmap.getHeight()) {
			rate = (float) imageHeight / srcBitmap.getHeight();
		} else
			rate = (float) imageWidth / srcBitmap.getWidth();
		// If the view is under 4 px wide, for example before layout, imageWidth is 0, and the rate
		// falls back to 1.
		if (rate <= 0) {
			rate = 1;
		}
		Bitmap bitmap = scaleBitmapBy(srcBitmap, rate);
		return bitmap;
	}
	/**
	 * 按比例缩放图片
	 */
	private Bitmap scaleBitmapBy(Bitmap src, float sweepAngle) {
		Matrix matrix = new Matrix();
		matrix.postScale(sweepAngle, sweepAngle);
		Bitmap scaledBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
				src.getHeight(), matrix, true);
		return scaledBitmap;
	}
private TagRange getTagPosition(TagRange centerPosition, int sweepAngle, int k) {
	TagRange tagCenterPosition = new TagRange(this);
	// The tag lands at centre + (centre - r) * cos or sin of the angle, taken separately on each
	// axis. For example, with centre (130,130) and tagRadius 20 (so r = 30), 15 degrees gives
	// deltaX = 96 and deltaY = 25. Because y grows downward, larger angles move clockwise.
	int r =  tagRadius+10;//r=tagradius+10
	int deltaX = (int) ((centerPosition.start - r) * cosDegrees(sweepAngle));
	int deltaY = (int) (( centerPosition.end - r) * sinDegrees(sweepAngle));
	tagCenterPosition.start = centerPosition.start + deltaX;
	tagCenterPosition.end =  centerPosition.end + deltaY;
	System.out.println("x:y="+tagCenterPosition.start+" ： "+tagCenterPosition.end);
	return tagCenterPosition;
}
	private void setContext(Context context) {
		this.context = context;
	}
/**
 * 求角度的余弦值
 */
	private double cosDegrees(int degrees) {
		// Odd multiples of 90 return an exact 0 instead of the near-zero value Math.cos gives.
		if ((degrees - 90) % 180 == 0)
			return 0d;
		else
			return Math.cos(Math.toRadians(degrees));

	}
/**
 * getDefaultTagSize 圆点大小
 */
	private int getDefaultTagSize() {
		// For example, a width of 280 gives a tag radius of 20.
		return (int) ((float) getWidth() / 14);
	}
	/**
	 * roundBitmap 画中间大圆函数
	 */
	public Bitmap roundBitmap(Bitmap bitmap, int largeInt) {
		Bitmap resBitmap = scaleBitmap(bitmap);
		Bitmap output = Bitmap.createBitmap(resBitmap.getWidth(),
				resBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, resBitmap.getWidth(),
				resBitmap.getHeight());
		final RectF rectF = new RectF(rect);
		// With a radius of halfWidth, at least half the image side, the rounded rectangle becomes
		// a circle for a square image.
		final float roundPx = largeInt;//get round value

		paint.setAntiAlias(true);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps the bitmap's pixels only where the mask was drawn, so the corners stay
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(resBitmap, null, rect, paint);

		return output;
	}
	/**
	 * 画圆点函数
	 */
	public void drawTag(Canvas canvas, TagRange position, String tag) {
		Paint tagBgPaint = new Paint();
		tagBgPaint.setColor(tagBgColor);
		RectF outPoint = new RectF(position.start - tagRadius, position.end
				- tagRadius-offsetY, position.start + tagRadius, position.end  + tagRadius-offsetY);
		//画圆
		canvas.drawOval(outPoint, tagBgPaint);
		//设置圆中文字的样式
		Paint tagTextPaint = new Paint();
		tagTextPaint.setColor(Color.rgb(255, 255, 255));//填充为白色
		tagTextPaint.setStyle(Paint.Style.STROKE); //空心的
		// The integer arithmetic gives a tag radius of 20 a text size of 1120/132 = 8.
		tagTextPaint.setTextSize((tagRadius * 2 * 28 / 132)); //设置字体大小
		Rect bounds = new Rect();//字体大小为矩形
		tagTextPaint.getTextBounds(tag, 0, tag.length(), bounds);
		int textWidth = bounds.width();//返回字体所在矩形的宽和高
		int textHeight = bounds.height();
		// The text is centred on the tag using its measured bounds: half the width to the left,
		// and half the height below the centre as the baseline.
		int textRawX = position.start - textWidth / 2;
		int textRawY = position.end+ textHeight / 2-offsetY;
		canvas.drawText(tag,textRawX,textRawY,tagTextPaint);
	}
	/**
	 * setTagsAndCenter 设置标签和中间图片
	 */

	public void setTagsAndCenter(List<String> tagTextList, Bitmap bitmap) {
		// The list is held by reference, so later changes to it appear on the next draw.
		this.tagNames = tagTextList;
		this.centerImage = bitmap;
		invalidate();//刷新整个View
	}
	/**
	 * onDraw 画图函数
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Recomputed on every draw from the current width, unless set through setTagRadiu.
		if (!tagRadiusSet)
			tagRadius=getDefaultTagSize();
		int viewWidth=getWidth();//获取ViewWeight
		TagRange ovalMidPosition=new TagRange(this);//中间圆点
		ovalMidPosition.start = viewWidth/ 2 + offsetX;
		ovalMidPosition.end = getHeight() / 2 + offsetY;

		Paint vPaint = new Paint();
		vPaint.setColor(Color.rgb(187, 224, 230));
		vPaint.setStyle(Paint.Style.STROKE); //空心
		vPaint.setStrokeWidth(6f); //大圆的宽度
		vPaint.setAntiAlias(true);//设置画笔的锯齿效果

		// With width 280 and tagRadius 20, arcRadius is 110, so the ring's box runs from (20,10)
		// to (240,230).
		arcRadius = viewWidth / 2 - tagRadius-10;
		RectF rectF = new RectF(tagRadius, tagRadius  + offsetY, tagRadius
				+ 2 * arcRadius,
				tagRadius + 2 * arcRadius + offsetY );
		canvas.drawArc(rectF, 0, 360, false, vPaint);
		if (tagNames!= null) {
			for(int i=0;i<tagNames.size();i++){
				TagRange position;
				 // Tags sit 30 degrees apart starting at 15, so 12 tags fill the circle; a 13th,
				 // at 375, would land on the first.
				 position = getTagPosition(ovalMidPosition, 15+i*30, 0);
				 	drawTag(canvas, position,tagNames.get(i));
		}
		}
			//半径
			halfWidth=viewWidth/2;
		
		// The default is loaded once and kept, so later draws reuse it.
		if (centerImage == null) {
			centerImage = ((BitmapDrawable) context.getResources().getDrawable(
					R.drawable.icon_session_teacher_logo)).getBitmap();
		}
		if (centerImage != null) {
			// The scaled, round copy is rebuilt on every draw from centerImage.
			Bitmap roundcenterBitmap = roundBitmap(centerImage, halfWidth);//调用画大圆函数
			// Centers the image on each axis from its own width and height.
			int offset = (viewWidth - roundcenterBitmap.getWidth()) / 2 + offsetX;
			int offsetTop = (getHeight() - roundcenterBitmap.getHeight()) / 2 + offsetX;
			canvas.drawBitmap(roundcenterBitmap, offset, offsetTop+offsetY, null);//画到画布上
		}
		super.onDraw(canvas);
	}
	/**
	 * onMeasure 高度与宽度相同
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is ignored; the measured height always equals the width.
		int w = View.MeasureSpec.getSize(widthMeasureSpec);
		int h = w;
		setMeasuredDimension(w, h);
	}
	/**
	 * 几个设置函数
	 */
	public void setOutCircleRaidius(int Radius) {
		// This does not set tagRadiusSet, so the next onDraw replaces the value with width/14.
		this.tagRadius=Radius;
	}

	/**
	 * Setting the flag keeps onDraw from replacing this radius.
	 */
	public void setTagRadiu(int Radius) {
		this.tagRadius=Radius;
		this.tagRadiusSet=true;
	}
	public void setTagbgColor(int bgColor){
		this.tagBgColor=bgColor;
	}
}
