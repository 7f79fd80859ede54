/*
 * Holds the four child views of one news row, so NewsListAdapter looks them up only when the row
 * is first inflated.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.widget.ImageView;
import android.widget.TextView;

class NewsListViewHolder {

	final NewsListAdapter adapter;
	ImageView ivNews_img;

	TextView tvNews_name;
	TextView tvNews_intro;
	TextView tvNews_time;

	NewsListViewHolder(NewsListAdapter newsListAdapter){
		this.adapter = newsListAdapter;
	}

}
