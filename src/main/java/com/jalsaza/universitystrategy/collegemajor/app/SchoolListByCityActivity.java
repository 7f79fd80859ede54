/*
 * Lists the universities in one city in a pull-to-refresh list that loads in pages. The city id
 * and name come from Intent extras: the id goes into every request URL and the name into the
 * custom title bar. loadData handles both the first load and later pulls. A refresh requests from
 * offset 0 and replaces the rows, while a pull-up requests from the current row count and appends.
 * The shared isLoading flag blocks overlapping loads and makes a back press during a load stop the
 * wait instead of closing the screen. Tapping a row opens that school's detail screen.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.haarman.listviewanimations.swinginadapters.prepared.ScaleInAnimationAdapter;
import com.haarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.SchoolRankListResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.SchoolInfo;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.LeftButtonListener;
import com.jalsaza.universitystrategy.collegemajor.widget.MyAppTitle;
import com.jalsaza.universitystrategy.collegemajor.widget.RoundedImageView;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 按城市显示院校列表Activity
 */
public class SchoolListByCityActivity extends mBaseActivity {
    /*Intent Extras*/
    public static String SCHOOL_CITY_ID = "SCHOOL_CITY_ID";
    public static String SCHOOL_CITY_NAME = "SCHOOL_CITY_NAME";

    // 主体列表
    PullToRefreshListView src_data;
    // 空页面
    private LinearLayout llEmpty;
    // 请求参数
    private String city_id = "";
    private String city_name = "";
    // 数据列表模型
    List<SchoolInfo> mSchool_list;
    // 适配器
    private mAdapter mSchoolListAdapter;
    // 是否正在加载数据
    boolean isLoading = false;
    // response
    private SchoolRankListResponseModel response;

    /**
     * 布局
     */
    private void initLayout() {
        src_data = (PullToRefreshListView) findViewById(R.id.src_data);
        // Mode.BOTH enables both the pull-down and pull-up gestures, which the listener below maps
        // to a refresh and an append.
        src_data.setMode(Mode.BOTH);
        llEmpty = (LinearLayout) findViewById(R.id.empty);
    }

    /**
     * 监听器
     */
    private void initListener() {
        // 上下拉刷新事件
        src_data.setOnRefreshListener(new OnRefreshListener2() {

            public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
                // The listener checks isLoading as well, so a gesture during a running request
                // starts nothing.
                if (!isLoading) {
                    // 加载数据 true=首次加载，false=上拉刷新
                    loadData(true);
                }
            }

            public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
                if (!isLoading) {
                    // 加载数据 true=首次加载，false=上拉刷新
                    loadData(false);
                }
            }

        });
    }

    /**
     * 数据
     */
    private void initData() {
        // The list must exist before the first loadData, since pull-up offsets and setResponse
        // both read and write it.
        mSchool_list = new ArrayList<SchoolInfo>();
        mSchoolListAdapter = new mAdapter();
        // Rows animate in through two adapters wrapped around mAdapter; the list gets the
        // outermost one, and setAbsListView hands it the inner ListView of the pull-to-refresh
        // widget.
        SwingBottomInAnimationAdapter swingBottomInAnimationAdapter1 = new SwingBottomInAnimationAdapter(
                mSchoolListAdapter);
        ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(swingBottomInAnimationAdapter1);
        scaleInAnimationAdapter.setAbsListView(src_data.getRefreshableView());
        src_data.setAdapter(scaleInAnimationAdapter);

        // 直接开始加载数据
        loadData(true);
    }

    /**
     * intent
     */
    private void initIntent() {
        // getStringExtra returns null when an extra is absent; the values are used as they are in
        // the request URL and the title.
        city_id = getIntent().getStringExtra(SCHOOL_CITY_ID);
        city_name = getIntent().getStringExtra(SCHOOL_CITY_NAME);
    }

    /**
     * 加载数据
     *
     * @param isRefresh
     */
    final void loadData(final boolean isRefresh) {
        if (isLoading) {
            return;
        }
        // 请求参数
        int start = 0;
        // A refresh requests from offset 0. A pull-up uses the current size as the
        // offset, so 20 loaded rows request start=20.
        if (!isRefresh) {
            // After a pull-up, setResponse appends the new rows after the ones already loaded.
            start = mSchool_list.size();
        }
        // Url
        String url = String.format(ApiUrls.areaSchoolUrlFormat, city_id, start);
        // The callback sets isLoading in onStart and clears it in onFinsh, bracketing the guard
        // above.
        HttpUtil.getString(url, new RequestCallback() {
            @Override
            public void onStart() {
                // 显示状态条和Loading
                if (src_data.getState() != State.REFRESHING) {
                    // A load started by a pull gesture already shows the widget's own REFRESHING
                    // indicator, so the status-bar loading is shown only for other loads, such as
                    // the first one from initData.
                    getStatusTip().showLoading();
                }
                isLoading = true;
            }

            @Override
            public void onResponse(String response) {
                // 解析数据
                InterfaceResponseBase baseResponse;
                try {
                    // The envelope is parsed only to read errcode and errmsg. setResponse parses
                    // the same text again into the list model.
                    baseResponse = gson.fromJson(response, InterfaceResponseBase.class);
                } catch (Exception e) {
                    ToastUtil.showResToastDuration(getApplicationContext(), R.string.error_parse_response, 1000);
                    return;
                }
                // Gson yields null for an empty body, which is reported like unparseable JSON.
                if (baseResponse == null) {
                    ToastUtil.showResToastDuration(getApplicationContext(), R.string.error_parse_response, 1000);
                    return;
                }
                // 服务器返回错误
                if (!"0".equals(baseResponse.errcode)) {
                    ToastUtil.showText(getApplicationContext(), baseResponse.errmsg, 1000);
                    return;
                }
                // 解析成功,是否需要分页
                try {
                    // Exceptions thrown by setResponse land here, including a
                    // NumberFormatException when total isn't numeric or a failure when res is
                    // absent.
                    setResponse(response, isRefresh);
                } catch (Exception e) {
                    ToastUtil.showResToastDuration(getApplicationContext(), R.string.error_create_layout, 1000);
                    return;
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // 显示错误
                ToastUtil.showResToastDuration(getApplicationContext(), R.string.error_network_user, 1000);
            }

            @Override
            public void onFinsh() {
                // 隐藏状态条和Loading
                src_data.onRefreshComplete();
                getStatusTip().hideLoading();
                isLoading = false;
            }
        });
    }

    /**
     * 设置返回值
     */
    final void setResponse(String responseStr, boolean isRefresh) {
        // 解析
        try {
            // On a parse failure the old rows stay as they are, because the method returns before
            // touching the list.
            response = gson.fromJson(responseStr, SchoolRankListResponseModel.class);
        } catch (Exception e) {
            ToastUtil.showResToastDuration(getApplicationContext(), R.string.error_parse_response, 1000);
            return;
        }
        // 解析成功时更新列表
        if (response != null) {
            // Rows are always appended. On a refresh the list is emptied first, so the
            // result replaces the old rows.
            if (isRefresh) {
                mSchool_list.clear();
            }
            mSchool_list.addAll(response.res.school_list);
            // After a refresh that returns no rows the list is empty and the empty view is shown
            // instead.
            if (mSchool_list.size() > 0) {
                src_data.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
                mSchoolListAdapter.notifyDataSetChanged();
                if (!isRefresh) {
                    // 判断当前数据量是否已达到服务器返回总量
                    if (mSchool_list.size() >= Integer.parseInt(response.res.total)) {
                        // This check runs only for pull-ups. With total "45", pages of 20, 20 and
                        // 5 make 45 rows, and 45 ≥ 45 shows the end-of-list toast.
                        ToastUtil.showResToastDuration(getApplicationContext(), R.string.error_list_limit, 1000);
                    }
                }
            } else {
                // The adapter is notified before it is hidden, so its count drops to 0 along with
                // the cleared list.
                mSchoolListAdapter.notifyDataSetChanged();
                src_data.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置自定义actionbar
     */
    private void setMyAppTitle() {
        MyAppTitle maTitle = (MyAppTitle) findViewById(R.id.my_app_title);
        maTitle.initViewsVisible(true, false, true, false, true);
        // 标题
        maTitle.setAppTitle(city_name);
        // LeftText
        maTitle.setLeftButton(true, ApiUrls.indentSpaces, 0);
        // Action事件
        maTitle.setOnLeftButtonClickListener(new LeftButtonListener() {

            @Override
            public void onLeftButtonClick(View v) {
                // The title's back button goes through onBackPressed, so it also stops a running
                // load instead of closing the screen at once.
                onBackPressed();
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.y_activity_school_region_list);
        // initIntent runs first so city_id is set before initData's first request and city_name
        // before the title is set, and initLayout must find src_data before the listener and
        // adapter use it.
        super.onCreate(savedInstanceState);
        // Intent数据
        initIntent();
        // 布局
        initLayout();
        // 监听器
        initListener();
        // 初始化
        initData();
        // 设置自定义ActionBar
        setMyAppTitle();
    }

    @Override
    public void onBackPressed() {
        // The first back press during a load hides both indicators, clears the flag and resets the
        // request queue through HttpUtil, leaving the screen open. A later back press with nothing
        // loading finishes the activity.
        if (isLoading) {
            src_data.onRefreshComplete();
            getStatusTip().hideLoading();
            isLoading = false;
            HttpUtil.resetRequestQueue();
        } else {
            finish();
        }
    }

    // listview相关

    /*
     * ###############################################
     * 
     * 适配器
     * 
     * ###############################################
     */
    class mAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mSchool_list.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Rows open details through the click listener set in getView, so no item object or
            // row id is supplied.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder mHolder;
            // A row layout is inflated only when no recycled view is given. Its child views are
            // looked up once and kept in the holder stored as the view's tag.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.y_list_item_school_rank, null);
                mHolder = new viewHolder();
                mHolder.riSlogo = (RoundedImageView) convertView.findViewById(R.id.ri_slogo);
                mHolder.tvUni_name = (TextView) convertView.findViewById(R.id.tv_uni_name);
                mHolder.tvUni_intro = (TextView) convertView.findViewById(R.id.tv_uni_info);
                convertView.setTag(mHolder);
            } else {
                mHolder = (viewHolder) convertView.getTag();
            }
            // 值
            final SchoolInfo schoolInfo = mSchool_list.get(position);
            // The id is captured in a final local, and the click listener is replaced on every
            // bind, so a recycled row always opens the school it currently shows.
            final String uni_id = schoolInfo.uni_id;
            // LOGO
            AppUtils.loadImageSquareAlt(mHolder.riSlogo, uni_id, AppUtils.dpToPx(60.0F, getApplicationContext()));
            // 校名
            mHolder.tvUni_name.setText(schoolInfo.uni_name);
            // 简介
            mHolder.tvUni_intro.setText(schoolInfo.uni_intro);
            // 点击事件跳转到学校详情
            convertView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // 转至学校详情Activity
                    Intent intent = new Intent(SchoolListByCityActivity.this, SchoolInfoActivity.class);
                    // Only the university id is passed on, under the detail screen's own extra
                    // key.
                    intent.putExtra(SchoolInfoActivity.UNI_ID_FLAG, uni_id);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        class viewHolder {
            /*LOGO*/
            RoundedImageView riSlogo;
            /*学校*/
            TextView tvUni_name;
            TextView tvUni_intro;
        }

        // observer为空时不注销
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            // DataSetObservable.unregisterObserver throws IllegalArgumentException on a null
            // observer, so the call to super is skipped in that case.
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }
    }
}
