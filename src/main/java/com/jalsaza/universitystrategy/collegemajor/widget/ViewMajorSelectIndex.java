/*
 * A two-level picker: the left list shows major categories, and the right list shows the majors
 * under the tapped category. A tapped major's name and code are reported to the select listener.
 * Construction runs inflateLayout, which finds both ListViews and then calls init. init parses
 * both data sets from the raw config resource before creating the item lists and adapters, then
 * fills the sections for the current majorType. Section and child items are rebuilt in place in
 * sectionItems and childItems, and each change is followed by notifyDataSetChanged on the
 * adapters.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.MajorChildListInfo;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.OnMajorItemSelectListener;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.Ben;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.MajorSectionListInfoModel;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.Zhuan;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ViewMajorSelectIndex extends LinearLayout implements AdapterView.OnItemClickListener {
	private Context context;
	private ListView sectionListView, childListView;
	private List<SelectIndexItem> sectionItems;
	private List<SelectOptionItem> childItems;
	private SelectIndexAdapter sectionAdapter;
	private SelectOptionAdapter childAdapter;
	/**
	 * 0 selects benData; any other value selects zhuanData. Changed through setMajorType.
	 */
	private int majorType = 0;
	private OnMajorItemSelectListener selectListener;
	private Zhuan zhuanData;
	private Ben benData;

	public ViewMajorSelectIndex(Context context) {
		super(context);
		inflateLayout(context);
	}

	public ViewMajorSelectIndex(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout(context);
	}

	// 侧边的第一级索引(大类)

	private void loadSections(int majorType) {
		// Clearing the children first means that loading sections always empties the right list
		// until a section is tapped.
		childItems.clear();
		if (majorType == 0) {
			sectionItems.clear();
			for (MajorSectionListInfoModel mCategory : benData.ben) {
				SelectIndexItem sectionItem = new SelectIndexItem(this);
				sectionItem.name = mCategory.major_name;
				sectionItem.code = mCategory.major_code;
				sectionItems.add(sectionItem);
			}
		} else {
			sectionItems.clear();
			for (MajorSectionListInfoModel mCategory : zhuanData.zhuan) {
				SelectIndexItem sectionItem = new SelectIndexItem(this);
				sectionItem.name = mCategory.major_name;
				sectionItem.code = mCategory.major_code;
				sectionItems.add(sectionItem);
			}
		}
	}

	/**
	 * 加载内容列表(小类)
	 */
	private void loadChildren(int majorType, int index) {
		if (majorType == 0) {
			childItems.clear();
			// index is the tapped position in the section list, which follows the order
			// loadSections added entries, so it indexes the same category list.
			for (MajorChildListInfo mSubCategory : benData.ben.get(index).child) {
				SelectOptionItem optItem = new SelectOptionItem(this);
				optItem.name = mSubCategory.major_name;
				optItem.code = mSubCategory.major_code;
				childItems.add(optItem);
			}

		} else {
			childItems.clear();
			for (MajorChildListInfo mSubCategory : zhuanData.zhuan.get(index).child) {
				SelectOptionItem optItem = new SelectOptionItem(this);
				optItem.name = mSubCategory.major_name;
				optItem.code = mSubCategory.major_code;
				childItems.add(optItem);
			}
		}
	}

	/**
	 * 加载专业数据，设置两个列表的适配器并加载第一级索引
	 */
	private void init(Context context) {
		// Must run before loadSections, which reads benData or zhuanData.
		loadMajorData(context);
		sectionItems = new ArrayList<>();
		childItems = new ArrayList<>();
		sectionAdapter = new SelectIndexAdapter(this, context, sectionItems);
		sectionListView.setAdapter(sectionAdapter);

		childAdapter = new SelectOptionAdapter(this, context, childItems);
		childListView.setAdapter(childAdapter);

		// Only sections are loaded here; the child list starts empty.
		loadSections(majorType);
		sectionAdapter.notifyDataSetChanged();
		childAdapter.notifyDataSetChanged();

		sectionListView.setOnItemClickListener(this);
		childListView.setOnItemClickListener(this);
	}

	/**
	 * Leaves exactly one child flagged as selected when index is in range, clearing any earlier
	 * flag.
	 */
	private void updateChildSelection(int index) {
		for (int i = 0; i < childItems.size(); i++) {
			if (i == index)
				childItems.get(i).selected = true;
			else
				childItems.get(i).selected = false;
		}
	}

	private void loadMajorData(Context context) {
		Properties pppp = new Properties();
		// The config resource is read as a properties file. Its ben and zhuan entries each hold
		// JSON that Gson maps onto Ben and Zhuan.
		InputStream inputStream = getResources().openRawResource(R.raw.config);
		try {
			pppp.load(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		String benStr = pppp.getProperty("ben");
		String min_interval = pppp.getProperty("zhuan");
		// A parse failure is only printed, and any field not yet assigned stays null.
		try {
			Gson gson = new GsonBuilder().create();
			zhuanData = gson.fromJson(min_interval, Zhuan.class);
			benData = gson.fromJson(benStr, Ben.class);
			String aaa = benData.ben.get(0).major_name;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void updateSectionSelection(int index) {
		for (int i = 0; i < sectionItems.size(); i++) {
			if (i == index)
				sectionItems.get(i).selected = true;
			else
				sectionItems.get(i).selected = false;
		}
	}

	private void inflateLayout(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View inflatedView = inflater.inflate(R.layout.view_major_select_index, this);

		this.sectionListView = (ListView) inflatedView.findViewById(R.id.section_list);
		this.childListView = (ListView) inflatedView.findViewById(R.id.child_list);

		init(context);
	}

	private void setMajorData(int index) {
		final String name = childItems.get(index).name;
		final String code = childItems.get(index).code;
		if (selectListener != null) {
			selectListener.OnMajorItemSelect(name, code);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// Both lists share this listener. The clicked row's parent is the ListView, so its id
		// tells which list was tapped.
		int viewId = ((View) view.getParent()).getId();

		switch (viewId) {
		case R.id.section_list:
			// A section tap replaces the right list with that section's majors and flags the
			// section as selected, then both lists refresh.
			loadChildren(majorType, index);
			updateSectionSelection(index);
			sectionAdapter.notifyDataSetChanged();
			childAdapter.notifyDataSetChanged();

			break;
		case R.id.child_list:
			// The listener is told before the selection flags change. With no listener set, the
			// tap only updates the flags.
			setMajorData(index);
			updateChildSelection(index);
			childAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * 设置专业类型：本科or专科
	 * */
	public void setMajorType(int majorType) {
		// Reloads the sections for the new type and empties the child list, then refreshes both
		// lists.
		this.majorType = majorType;
		loadSections(this.majorType);
		sectionAdapter.notifyDataSetChanged();
		childAdapter.notifyDataSetChanged();
	}

	public void setOnMajorSelectItemListener(OnMajorItemSelectListener l) {
		selectListener = l;
	}

}
