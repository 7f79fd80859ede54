/*
 * Binds each row of the news list to the item at the same position in
 * NewsIndexListActivity.mNews_list, reusing recycled row views through a NewsListViewHolder stored
 * as the view's tag. Tapping a row opens BrowserActivity with that item's detail URL.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.NewsItemModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;

class NewsListAdapter extends BaseAdapter{

	final NewsIndexListActivity activity;

	NewsListAdapter(NewsIndexListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Reads the activity's list live, so the count is current only after the activity calls
		// notifyDataSetChanged.
		return activity.mNews_list.size();
	}

	@Override
	public Object getItem(int position) {
		// getView reads items straight from the activity's list rather than through getItem or
		// getItemId.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final NewsListViewHolder holder;
		// A new row is inflated and its four child views are looked up once; a recycled row gets
		// them back from its tag.
		if (convertView == null) {
			convertView = View.inflate(
					activity.getApplicationContext(),
					R.layout.item_sch_article_list, null);
			holder = new NewsListViewHolder(this);
			holder.ivNews_img = ((ImageView) convertView
					.findViewById(R.id.iv_university_img));
			holder.tvNews_name = ((TextView) convertView
					.findViewById(R.id.tv_university_name));
			holder.tvNews_intro = ((TextView) convertView
					.findViewById(R.id.tv_university_intro));
			holder.tvNews_time = ((TextView) convertView
					.findViewById(R.id.tv_article_public_time));

			convertView.setTag(holder);
		} else {
			holder = (NewsListViewHolder) convertView.getTag();
		}
		NewsItemModel data = activity.mNews_list.get(position);

		final String news_id = data.news_id;
		// Passes the news id and an 80dp size converted to pixels for the current screen density.
		AppUtils.loadImageSquareAlt(holder.ivNews_img,data.news_id,AppUtils.dpToPx(80,activity.getApplicationContext()));

		holder.tvNews_name.setText(data.news_name);
		holder.tvNews_intro.setText(data.news_intro);
		holder.tvNews_time.setText(data.news_time);
		// Rows are recycled, so the listener is replaced on every bind; the captured news_id makes
		// a reused row open its current item.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(activity,BrowserActivity.class);
				intent.putExtra("BROWSER_URL_INFO", String.format(ApiUrls.NEWS_DETAIL_URL, news_id));
				activity.startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is ignored rather than handed to the base class.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

}
