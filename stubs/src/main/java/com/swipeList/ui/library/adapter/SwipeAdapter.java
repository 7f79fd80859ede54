// Stand-in for the SwipeListView library's SwipeAdapter (maker-modified, it binds the app's MyMajorModel): each
// row, built in code, shows major_name and a delete button that calls OnSwipDeleteClickListener.OnSwipDeleteClick.
package com.swipeList.ui.library.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.MyMajorModel;

import java.util.List;

public class SwipeAdapter extends BaseAdapter {

	public interface OnSwipDeleteClickListener {
		void OnSwipDeleteClick(MyMajorModel model);
	}

	private final Context mContext;
	private final List<MyMajorModel> mData;
	private OnSwipDeleteClickListener mDeleteListener;

	public SwipeAdapter(Context context, List<MyMajorModel> data) {
		mContext = context;
		mData = data;
	}

	public void setOnSwipDeleteClickListener(OnSwipDeleteClickListener listener) {
		mDeleteListener = listener;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
			row = new LinearLayout(mContext);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(pad, pad, pad, pad);
			TextView name = new TextView(mContext);
			name.setTextSize(16);
			row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			Button delete = new Button(mContext);
			delete.setText("删除");
			delete.setFocusable(false); // keeps the row clickable for the list's item listener
			row.addView(delete);
		}
		final MyMajorModel model = mData.get(position);
		((TextView) row.getChildAt(0)).setText(model.major_name);
		row.getChildAt(1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDeleteListener != null) {
					mDeleteListener.OnSwipDeleteClick(model);
				}
			}
		});
		return row;
	}
}
