/*
 * Sizes the widgets of an inflated grade panel from a given pixel width, fills its texts, and
 * turns an avatar bitmap into a round image sized to match. setGradeData applies the layout
 * through applyGrade, which stores width/12 in scale, then sets the tip, the level and up to five
 * label texts. setHeaderBitmap reads that stored scale for the avatar diameter, so it relies on
 * setGradeData having run with a positive width. Every size is scale times a fixed per-view
 * factor, set as new LinearLayout params on each call.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;

import java.util.List;

/**
 * Grade display from view_infogrid: six bars, four star icons around the avatar, and five labels,
 * all sized from the width.
 */
public class ViewUserCenterGrade extends LinearLayout {

	private Context context;

	public ViewUserCenterGrade(Context context) {
		super(context);
		init(context);
	}

	public ViewUserCenterGrade(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * The ratio brings the shorter side to innerDiameter. Example: a 300x200 bitmap with diameter
	 * 40 scales by 0.2 to 60x40. A diameter of 0 gives scale 0, which is replaced by 1, so the
	 * bitmap keeps its size.
	 */
	private Bitmap scaleBitmap(Bitmap bitmap, float innerDiameter) {
		int minLine = bitmap.getWidth() > bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth();
		float scale = innerDiameter / minLine;
		if (scale <= 0) {
			scale = 1;
		}
		return applyMatrixScale(bitmap, scale);
	}

	/**
	 * Must follow the inflation of view_infogrid, since every field is looked up in that layout.
	 */
	private void initViews() {
		barFirst = findViewById(R.id.grade0);
		barSecond = findViewById(R.id.grade1);
		barThird = findViewById(R.id.grade2);
		barFourth = findViewById(R.id.grade3);
		barFifth = findViewById(R.id.grade4);
		barSixth = findViewById(R.id.grade5);
		starIconOne = (ImageView) findViewById(R.id.iv_star0);
		starIconTwo = (ImageView) findViewById(R.id.iv_star1);
		headerImage = (ImageView) findViewById(R.id.avatar);
		starIconFour = (ImageView) findViewById(R.id.iv_star2);
		starIconFive = (ImageView) findViewById(R.id.iv_star3);
		labelFirst = (TextView) findViewById(R.id.tv0);
		labelSecond = (TextView) findViewById(R.id.tv1);
		labelThird = (TextView) findViewById(R.id.tv2);
		labelFourth = (TextView) findViewById(R.id.tv3);
		labelFifth = (TextView) findViewById(R.id.tv4);
		subtitleText = (TextView) findViewById(R.id.tv_level_tip);
		titleText = (TextView) findViewById(R.id.tv_level);
	}

	private void applyGrade(int width) {
		if (width > 0) {
			// scale is width/12 px, and the label weights sum to 12, so the label row is about
			// width px wide. For width 120, scale is 10, labels are 20, 25, 30, 25, 20 px, bars
			// total 60 px, and the avatar is 20 px. A width of 0 or less changes nothing, and
			// scale keeps its earlier value.
			scale = (width / 12.00f);
			setBarSize(barFirst, scale, 0.5f, true);
			setBarSize(barSecond, scale, 1.5f, true);
			setBarSize(barThird, scale, 1.0f, true);
			setBarSize(barFourth, scale, 1.0f, true);
			setBarSize(barFifth, scale, 1.5f, true);
			setBarSize(barSixth, scale, 0.5f, true);

			setBarSize(starIconOne, scale, 1.0f, false);
			setBarSize(starIconTwo, scale, 1.0f, false);
			setBarSize(headerImage, scale, 2f, false);
			setBarSize(starIconFour, scale, 1.0f, false);
			setBarSize(starIconFive, scale, 1.0f, false);

			setLabelLayout(labelFirst, scale, 2, 0);
			setLabelLayout(labelSecond, scale, 2.5f, 1);
			setLabelLayout(labelThird, scale, 3, 2);
			setLabelLayout(labelFourth, scale, 2.5f, 3);
			setLabelLayout(labelFifth, scale, 2, 4);
		}
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_infogrid, this);
		initViews();
	}

	/**
	 * 设置标签的宽度
	 * @param textView
	 * @param widthScale 宽度系数
	 * @param whichLabel 第几个标签（0，1，2，3，4）
	 * */
	private void setLabelLayout(View textView, float scale, float widthScale, int whichLabel) {
		// Width is truncated to whole px. Example with scale 10: label 1 gets width 25 and left
		// padding 5, label 3 gets width 25 and right padding 5, and the others get padding 0.
		int width = (int) (widthScale * scale);
		textView.setLayoutParams(new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));

		if (whichLabel == 1) {
			int paddingNumber = (int) (scale * 0.5);
			textView.setPadding(paddingNumber, 0, 0, 0);
		} else if (whichLabel == 3) {
			int paddingNumber = (int) (scale * 0.5);
			textView.setPadding(0, 0, paddingNumber, 0);
		} else {
			textView.setPadding(0, 0, 0, 0);
		}
	}

	/**
	 * widthScale is the shared scale and staticScale the per-view factor. Bars keep a fixed 2dp
	 * height; other views are square. Example with scale 10: a 1.5 bar is 15 px wide and 2dp tall,
	 * and a star at 1.0 is 10 by 10 px.
	 */
	private void setBarSize(View view, float widthScale, float staticScale, boolean useSelfHeight) {
		LinearLayout.LayoutParams params;
		float width = widthScale * staticScale;
		float height = width;
		if (useSelfHeight) {
			height = AppUtils.dpToPx(2, context);
		}

		params = new LinearLayout.LayoutParams((int) width, (int) height);
		view.setLayoutParams(params);
	}

	/**
	 * 系数放大缩小
	 * @param currentDestBitmap
	 * @param my_ritio
	 * @return Bitmap
	 */
	private Bitmap applyMatrixScale(Bitmap currentDestBitmap, float my_ritio) {
		// Scales both axes by the same ratio. createBitmap with filter true smooths the pixels,
		// and the result is about the source size times the ratio.
		Matrix my_matrix = new Matrix();
		my_matrix.postScale(my_ritio, my_ritio);
		// 从位图中得到宽和高
		int w = currentDestBitmap.getWidth();
		int h = currentDestBitmap.getHeight();
		// 使用Bitmap.createBitmap得到新的位图图像
		currentDestBitmap = Bitmap.createBitmap(currentDestBitmap, 0, 0, w, h, my_matrix, true);
		return currentDestBitmap;
	}

	/**
	 * 裁剪圆形位图
	 * @param source
	 * @param radius 未使用
	 * @param bitmapView 位图缩放后的目标宽度
	 * */
	public Bitmap makeCircleBitmap(Bitmap source, float radius, float bitmapView) {
		Bitmap target = null;
		// The shorter side is scaled to bitmapView before masking.
		source = scaleBitmap(source, bitmapView);
		if (source != null) {
			// The corner radius equals the longer side, at least half of each side, so the rounded
			// rectangle becomes an ellipse filling the bitmap. It is a circle when the scaled
			// bitmap is square.
			float mRadius = Math.max(source.getHeight(), source.getWidth());
			target = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(target);
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
			final RectF rectF = new RectF(rect);
			paint.setAntiAlias(true);
			canvas.drawRoundRect(rectF, mRadius, mRadius, paint);
			// SRC_IN keeps the source only where the shape was drawn, so pixels outside it stay
			// transparent in the ARGB_8888 target.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(source, null, rect, paint);
		}
		return target;
	}

	/**
	 * 设置等级数据
	 * */
	public void setGradeData(int width, List<String> gridTexts, String levelText, String tipText) {
		applyGrade(width);

		subtitleText.setText(tipText);
		titleText.setText(levelText);
		// Only the first five texts are used. A shorter or null list leaves the remaining labels
		// with their previous text.
		if (gridTexts != null) {
			for (int i = 0; i < gridTexts.size(); i++) {
				String text = gridTexts.get(i);
				if (i == 0) {
					labelFirst.setText(text);
				} else if (i == 1) {
					labelSecond.setText(text);
				} else if (i == 2) {
					labelThird.setText(text);
				} else if (i == 3) {
					labelFourth.setText(text);
				} else if (i == 4) {
					labelFifth.setText(text);
				}
			}

		}
	}

	public void setHeaderBitmap(Bitmap bitmap) {
		// The diameter is twice the scale, the same size applyGrade gives headerImage, so call
		// setGradeData with a positive width first.
		float bitmapView = this.scale * 2;
		bitmap = makeCircleBitmap(bitmap, bitmapView, bitmapView);
		headerImage.setImageBitmap(bitmap);
	}

	private ImageView starIconOne;
	private ImageView starIconTwo;
	private ImageView starIconFour;
	private ImageView starIconFive;
	private ImageView headerImage;
	private TextView subtitleText;
	private TextView titleText;
	private TextView labelFirst;
	private TextView labelSecond;
	private TextView labelThird;
	private TextView labelFourth;
	private TextView labelFifth;
	private View barFirst;
	private View barSecond;
	private View barThird;
	private View barFourth;
	private View barFifth;
	private View barSixth;

	/**
	 * Last width/12 from applyGrade. It stays 0 until a positive width arrives, and
	 * setHeaderBitmap would then use a diameter of 0.
	 */
	private float scale = 0;
}
