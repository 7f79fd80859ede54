/*
 * Lays out hot major names as tappable gray chips, flowing them left to right into horizontal
 * rows. A new row starts when the estimated width would reach totalLength. populateMajors builds
 * the rows and appends them to the container inflated from view_major_recommend; nothing clears
 * the container first, so each call adds rows below any earlier ones. Each chip gets a
 * HotMajorClickListener built from this view and its model. setOnHotMajorItemClickListener only
 * stores a listener in a package-visible field.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.MajorSearchHotInfoBaseModel;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.OnHotMajorItemClickListener;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;

import java.util.List;

import m.framework.utils.Utils;

public class ViewMajorRecommend extends LinearLayout {

	private View inflatedView;
	private LinearLayout container;
	/**
	 * Package-visible; populateMajors passes this view to each HotMajorClickListener.
	 */
	OnHotMajorItemClickListener itemClickListener;

	public ViewMajorRecommend(Context context) {
		super(context);
		initView(context);
	}

	public ViewMajorRecommend(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflatedView = inflater.inflate(R.layout.view_major_recommend, this);
		container = (LinearLayout) inflatedView.findViewById(R.id.view_container);
	}

	/**
	 * Callers pass the margin as leftMargin and the padding as rightMargin, so the test adds the
	 * margin twice and the padding twice. The comparison is strict, so an exact fit wraps.
	 */
	private boolean fitsWidth(int currentLength, int contentLength, int leftMargin, int rightMargin, int totalLength) {
		int finalLength = currentLength + contentLength + leftMargin * 2 + rightMargin * 2;
		return finalLength < totalLength;
	}

	public void populateMajors(final Context context, int totalLength, final List<MajorSearchHotInfoBaseModel> chindList) {
		// Null or empty input adds nothing to the container.
		if (chindList == null || chindList.size() <= 0) {
			return;
		}

		// The first row spans the parent width; rows opened later use a fixed width of 1080 px.
		LinearLayout mViewLayout = new LinearLayout(context);
		mViewLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Estimated px width of the chips already in the current row. It is reset when a row
		// wraps.
		int currentContentLength = 0;

		// 将int类型的dip换算为px
		int size10 = Utils.dipToPx(context, 10);
		int size5 = Utils.dipToPx(context, 5);

		for (int i = 0; i < chindList.size(); i++) {
			TextView majorSelectText = new TextView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The same 10dp and 5dp values are used again as padding below, which is why fitsWidth
			// counts the horizontal size10 four times.
			params.setMargins(size10, size5, size10, size5);
			majorSelectText.setLayoutParams(params);
			majorSelectText.setText(chindList.get(i).major_name);
			majorSelectText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			majorSelectText.setOnClickListener(new HotMajorClickListener(this, context, chindList.get(i)));

			// Width is estimated as 20dp per character, matching the 20dip text size. At 3 px per
			// dp, a 4-character name is 240 px. With 30 px margin and padding it is tested as
			// 240+60+60=360, the same width that is added to the running width.
			int textSize10 = AppUtils.dpToPx(20, context);
			final int textMargin = size10;
			final int textPadding = size10;
			majorSelectText.setPadding(size10, size5, size10, size5);
			majorSelectText.setBackgroundColor(getResources().getColor(R.color.app_text_gray_backg));
			majorSelectText.setTextColor(getResources().getColor(R.color.app_text_black));
			final int indexLength = chindList.get(i).major_name.length();

			// Example: with totalLength 1080, 3 px per dp and 360 px already used, a 4-character
			// name tests 360+360=720 < 1080 and joins the current row.
			boolean fitsWidth = fitsWidth(currentContentLength, textSize10 * chindList.get(i).major_name.length(), textMargin, textPadding, totalLength);

			if (fitsWidth) {
				mViewLayout.addView(majorSelectText);
				currentContentLength += textSize10 * indexLength + (textMargin * 2) + (textPadding * 2);
				// A row is only attached to the container here or in the wrap branch, so without
				// these last-item checks the final row would never be added.
				if (i == chindList.size() - 1) {
					container.addView(mViewLayout);
				}
			} else {
				// The row is full: attach it, then start a new row holding this chip alone, with
				// the chip's width as the running total. A chip wider than totalLength still goes
				// into a row, and when it is the first item, an empty first row is attached.
				container.addView(mViewLayout);
				mViewLayout = new LinearLayout(context);
				mViewLayout.setLayoutParams(new LayoutParams(1080, LayoutParams.WRAP_CONTENT));
				mViewLayout.addView(majorSelectText);
				currentContentLength = 0;
				// 最后一项换行时也要把新的一行加进去
				if (i == chindList.size() - 1) {
					container.addView(mViewLayout);
				}
				currentContentLength += (textSize10 * indexLength + (textMargin * 2) + (textPadding * 2));
			}
		}

	}

	public void setOnHotMajorItemClickListener(OnHotMajorItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

}
