package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onSlidingMenuEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onUserLoginEvent;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.IIndexViewPagerInitData;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.RoundedImageView;

import de.greenrobot.event.EventBus;

/**
 * 填报入口页面
 * 
 */
public class ToolActivity extends mBaseActivity implements View.OnClickListener,IIndexViewPagerInitData {
	private View loadingView = null;
	
	private RoundedImageView myInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		loadingView = View.inflate(this, R.layout.loading, null);
		setContentView(loadingView);
		super.onCreate(savedInstanceState);
		MainActivity.addMonitort(ToolActivity.this);
	}
	
	@Override
	public void InitIndexData(int toolsfragment) {
		if (loadingView != null) {
			loadingView = null;
		}
		if (toolsfragment == 4) {
			setContentView(R.layout.tool_activity);
			
			initLayout();
			initListener(); // 初始化监听器
			initEventBus();
			
			AppUtils.loadAvatar(ToolActivity.this, myInfo);
		}
	}
	
	/**
	 * 初始化布局
	 */
	private void initLayout() {
		myInfo = (RoundedImageView)findViewById(R.id.tool_main_motai_item_top_icon);
	}
	
	
	
	private void initListener() {
		findViewById(R.id.tool_main_motai_item_top_college_news).setOnClickListener(this);
		findViewById(R.id.tool_main_motai_item_top_college_rianyu).setOnClickListener(this);
		findViewById(R.id.tool_main_motai_item_top_search_volunteer).setOnClickListener(this);
		findViewById(R.id.tool_main_motai_item_top_search_score).setOnClickListener(this);
		findViewById(R.id.tool_main_motai_item_top_search_province_line).setOnClickListener(this);
		findViewById(R.id.tool_main_motai_item_top_search_college).setOnClickListener(this);
		findViewById(R.id.tool_main_motai_item_bottom_search_special).setOnClickListener(this);
		findViewById(R.id.tool_main_motai_item_bottom_true_or_false).setOnClickListener(this);
		myInfo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent i = null;
		switch (v.getId()) {
		case R.id.tool_main_motai_item_top_college_news:
			// 资讯
			i = new Intent(this, NewsIndexActivity.class);
			break;
		case R.id.tool_main_motai_item_top_search_volunteer:
			// 报考志愿
			i = new Intent(this, ToolSearchVolunteerActivity.class);
			break;
		case R.id.tool_main_motai_item_top_search_score:
			// 分数查询
			i = new Intent(this, AstScoreSearch.class);
			break;
		case R.id.tool_main_motai_item_top_search_province_line:
			// 省控线查询
			i = new Intent(this, ProvinceLineSearch.class);
			break;
		case R.id.tool_main_motai_item_top_search_college:
			// 查大学招生信息
			i = new Intent(this, SchoolEnrollActivity.class);
			break;
		case R.id.tool_main_motai_item_bottom_search_special:
			i = new Intent(this, ToolSpecialtyActivity.class);
			break;
		case R.id.tool_main_motai_item_bottom_true_or_false:
			// 真伪鉴别
			i = new Intent(this, SchoolRealActivity.class);
			break;
		case R.id.tool_main_motai_item_top_college_rianyu:
			//每日一校
			i = new Intent(this, SchoolInfoEverydayActivity.class);
			break;
		case R.id.tool_main_motai_item_top_icon:
			//头像
			onSlidingMenuEvent onSlidingMenuEvent = new onSlidingMenuEvent();
			EventBus.getDefault().post(onSlidingMenuEvent);
			break;
			
		}

		if (i != null) {
			this.startActivity(i);
		}
	}
	
	private void initEventBus() {
		try {
			EventBus.getDefault().register(this, "onUserLoginEvent");
		} catch (Exception e) {
		}
	}

	
	public void onUserLoginEvent(onUserLoginEvent userInfo) {
		if (userInfo != null) {
			if (userInfo.isLogin) {
				AppUtils.loadAvatar(ToolActivity.this, myInfo);
			} else {
				AppUtils.loadAvatar(ToolActivity.this, myInfo);
			}
		}
	}
}
