// Stand-in for the photo picker library's PhotoWallActivity: a grid of the device's images (MediaStore, newest
// first); a tap marks or unmarks one, and the confirm button adds the marked paths to the app's StringListManager
// and finishes with RESULT_OK. Back finishes with RESULT_CANCELED. Built in code; the grid is tagged "photo_wall_grid"
// and the button "photo_wall_confirm" (for findViewWithTag).
package com.chinark.apppickimagev3.ui;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chinark.apppickimagev3.utils.ScreenUtils;
import com.jalsaza.universitystrategy.collegemajor.util.StringListManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PhotoWallActivity extends Activity {
	private final List<String> paths = new ArrayList<String>();
	private final Set<String> selected = new LinkedHashSet<String>();
	private Button confirm;
	private int cellSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (c != null) {
			while (c.moveToNext()) {
				paths.add(c.getString(0));
			}
			c.close();
		}
		int screenW = ScreenUtils.getScreenW() > 0 ? ScreenUtils.getScreenW() : getResources().getDisplayMetrics().widthPixels;
		cellSize = screenW / 3;

		final BaseAdapter adapter = new BaseAdapter() {
			public int getCount() {
				return paths.size();
			}

			public Object getItem(int position) {
				return paths.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView iv = (ImageView) convertView;
				if (iv == null) {
					iv = new ImageView(PhotoWallActivity.this);
					iv.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
					iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
					iv.setPadding(6, 6, 6, 6);
				}
				String path = paths.get(position);
				iv.setImageBitmap(decodeThumb(path));
				iv.setBackgroundColor(selected.contains(path) ? Color.rgb(0x21, 0x96, 0xf3) : Color.TRANSPARENT);
				return iv;
			}
		};
		GridView grid = new GridView(this);
		grid.setTag("photo_wall_grid");
		grid.setNumColumns(3);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = paths.get(position);
				if (!selected.remove(path)) {
					selected.add(path);
				}
				adapter.notifyDataSetChanged();
				updateConfirm();
			}
		});
		confirm = new Button(this);
		confirm.setTag("photo_wall_confirm");
		confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				for (String path : selected) {
					StringListManager.getInstance().add(path);
				}
				setResult(RESULT_OK);
				finish();
			}
		});
		updateConfirm();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		root.addView(confirm, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	private void updateConfirm() {
		confirm.setText("确定(" + selected.size() + ")");
		confirm.setEnabled(!selected.isEmpty());
	}

	/** The image scaled down by powers of two to about the cell size. */
	private android.graphics.Bitmap decodeThumb(String path) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		o.inSampleSize = 1;
		while (o.outWidth / (o.inSampleSize * 2) >= cellSize && o.outHeight / (o.inSampleSize * 2) >= cellSize) {
			o.inSampleSize *= 2;
		}
		o.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, o);
	}
}
