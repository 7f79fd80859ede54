package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunitySelectTopicModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunitySelectTopicResponseModel;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择话题: lists the topics; a tap returns the topic to CommunitySendPostActivity as the result
 * extras "subjectId" and "subjectTitle".
 */
public class CommunitySelectTopicActivity extends mBaseActivity implements View.OnClickListener {

	private ListView lvTopic;
	List<CommunitySelectTopicModel> topicList = new ArrayList<CommunitySelectTopicModel>();
	private TopicAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_selecttopic);
		lvTopic = (ListView) findViewById(R.id.lv_topic);
		mAdapter = new TopicAdapter();
		lvTopic.setAdapter(mAdapter);
		findViewById(R.id.iv_back).setOnClickListener(this);
		lvTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CommunitySelectTopicModel model = topicList.get(position);
				Intent data = new Intent();
				data.putExtra("subjectId", model.id);
				data.putExtra("subjectTitle", model.title);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		initNetData();
	}

	private void initNetData() {
		HttpUtil.getString(ApiUrls.topicListUrl, new RequestCallback() {
			@Override
			public void onStart() {
				getStatusTip().showLoading();
			}

			@Override
			public void onFinsh() {
				getStatusTip().hideLoading();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				getStatusTip().hideLoading();
				ToastUtil.showResToastDuration(getApplicationContext(), R.string.service_error_please_later_try_again, 1000);
			}

			@Override
			public void onResponse(String content) {
				CommunitySelectTopicResponseModel model = null;
				try {
					model = gson.fromJson(content, CommunitySelectTopicResponseModel.class);
				} catch (Exception e) {
					ToastUtil.showResToastDuration(getApplicationContext(), R.string.data_analysis_abnormal, 1000);
					return;
				}
				if (model == null) {
					return;
				}
				if (!"0".equals(model.errcode)) {
					ToastUtil.showText(getApplicationContext(), model.errmsg, 1000);
				} else if (model.res != null) {
					topicList.clear();
					topicList.addAll(model.res);
					mAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}
	}

	class TopicAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return topicList.size();
		}

		@Override
		public Object getItem(int position) {
			return topicList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(CommunitySelectTopicActivity.this, R.layout.adapter_community_selecttopic, null);
			}
			((TextView) convertView.findViewById(R.id.tv_topic_title)).setText("#" + topicList.get(position).title + "#");
			return convertView;
		}
	}
}
