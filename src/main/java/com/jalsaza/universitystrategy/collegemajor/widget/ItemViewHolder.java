/*
 * Looks up the item layout's child views by id once and keeps them in fields, so callers can reuse
 * the references instead of searching the view tree again.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;

class ItemViewHolder {

	View root;

	LinearLayout layoutOne;
	ImageView iconOne;
	TextView textOne;
	LinearLayout layoutTwo;
	LinearLayout layoutThree;
	ImageView iconThree;
	TextView textThree;
	TextView textFour;
	ImageView iconFour;
	LinearLayout layoutFour;
	TextView textFive;

	/**
	 * An id that is missing from the layout leaves its field null. A view of another type under
	 * that id makes the cast throw ClassCastException. root is kept as a plain View, with no cast.
	 */
	public ItemViewHolder(View view) {
		root=view.findViewById(R.id.root);
		layoutOne = (LinearLayout) view.findViewById(R.id.layout_one);
		iconOne = (ImageView) view.findViewById(R.id.one_icon);
		textOne = (TextView) view.findViewById(R.id.one_txt);
		
		layoutTwo = (LinearLayout) view.findViewById(R.id.layout_two);
		layoutThree = (LinearLayout) view.findViewById(R.id.layout_three);

		iconThree = (ImageView) view.findViewById(R.id.three_icon);

		textThree = (TextView) view.findViewById(R.id.three_txt);

		textFour = (TextView) view.findViewById(R.id.four_txt);
		iconFour = (ImageView) view.findViewById(R.id.four_icon);
		layoutFour = (LinearLayout) view.findViewById(R.id.layout_four);
		
		textFive = (TextView) view.findViewById(R.id.five_txt);

	}

}
