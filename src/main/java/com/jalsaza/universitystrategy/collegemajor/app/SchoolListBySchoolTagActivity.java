/*
 * Shows the schools under one tag in a pull-to-refresh list that loads from the server page by
 * page. onCreate reads the tag id and name from the intent, wires the views and the refresh
 * listener, then builds the adapter chain and starts the first load. loadData builds the URL from
 * the tag id and an offset. Its callback parses the JSON, checks errcode, and hands the body to
 * setResponse, which appends schools and switches between the list and the empty view. The
 * isLoading flag is set in onStart and cleared in onFinsh, and it keeps pulls and back presses
 * from overlapping a request that is running.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.haarman.listviewanimations.swinginadapters.prepared.ScaleInAnimationAdapter;
import com.haarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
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
 * 标签下院校列表
 */
public class SchoolListBySchoolTagActivity extends mBaseActivity {

    /**
     * Intent extra key for the tag id; loadData formats the value into the request URL.
     */
    public static String SCHOOL_TAG_ID = "SCHOOL_TAG_ID";
    /**
     * Intent extra key for the tag name, which setMyAppTitle shows as the screen title.
     */
    public static String SCHOOL_TAG_NAME = "SCHOOL_TAG_NAME";
    PullToRefreshListView src_data;
    /**
     * Backing list for mAdapter. Its size is also the offset for the next page, so it must hold
     * exactly the rows already loaded.
     */
    List<SchoolInfo> mSchool_list;
    private SchoolRankListResponseModel response;
    private String tag_id = "";
    private String tag_name = "";
    /**
     * True from a request's onStart until its onFinsh; loadData and both pull handlers do nothing
     * while it is set.
     */
    boolean isLoading = false;

    private mAdapter mSchoolListAdapter;
    private LinearLayout llEmpty;


    /**
     * initIntent runs before initData because the first loadData formats tag_id into the URL, and
     * initLayout must run before initListener and initData, which both use src_data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_school_list_by_school_tag);
        super.onCreate(savedInstanceState);
        initIntent();
        initLayout();
        initListener();
        initData();
        setMyAppTitle();
    }

    @Override
    public void onBackPressed() {

        // While a request runs, back stops the refresh spinner and status tip and drops queued
        // requests instead of leaving; a second press then finishes the activity.
        if (isLoading) {
            src_data.onRefreshComplete();
            // 切换视图
            getStatusTip().dismiss();

            isLoading = false;
            // 取消网络请求
            HttpUtil.resetRequestQueue();
        } else {
            finish();
        }
    }

    private void initIntent() {
        tag_id = getIntent().getStringExtra(SCHOOL_TAG_ID);
        tag_name = getIntent().getStringExtra(SCHOOL_TAG_NAME);

    }

    //初始化组件
    private void initLayout() {
        src_data = (PullToRefreshListView) this
                .findViewById(R.id.src_data);

        llEmpty = (LinearLayout)this.findViewById(R.id.llEmpty);
        // BOTH enables pull-down, which reloads from the start, and pull-up, which appends the
        // next page.
        src_data.setMode(PullToRefreshBase.Mode.BOTH);
    }

    //监听器
    private void initListener() {
        src_data.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            //下拉刷新
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                if (!isLoading) {
                    loadData(true);
                }
            }

            //上划加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isLoading) {
                    loadData(false);
                }
            }
        });

    }

    //初始化数据
    private void initData() {
        // The adapter chain is mAdapter inside SwingBottomInAnimationAdapter inside
        // ScaleInAnimationAdapter. Only the outermost adapter is set on the list, and it is given
        // the inner ListView so the animations can track it.
        mSchool_list = new ArrayList<SchoolInfo>();
        mSchoolListAdapter = new mAdapter();
        SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(mSchoolListAdapter);
        ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(animationAdapter);

        scaleInAnimationAdapter.setAbsListView(src_data.getRefreshableView());
        src_data.setAdapter(scaleInAnimationAdapter);
        // The first load uses header mode, so it starts at offset 0.
        loadData(true);
    }

    /**
     * 加载数据
     */
    final void loadData(final boolean isHeader) {

        if (!isLoading) {
            int start = 0;

            // Header mode clears the rows and refreshes the view at once, before the request is
            // sent. Paging mode keeps the rows and uses their count as the offset, e.g. 20 loaded
            // rows request start=20.
            if (isHeader) {
                mSchool_list.clear();
                mSchoolListAdapter.notifyDataSetChanged();
            } else {
                start = mSchool_list.size();
            }
            // tag_id fills the first format slot and the offset fills the second.
            String url = String.format(ApiUrls.tagSchoolUrlFormat, tag_id, start);


            HttpUtil.getString(url,
                    new RequestCallback() {
                        // 连接服务器开始
                        @Override
                        public void onStart() {
                            // A pull gesture already shows the list's own refresh indicator, so
                            // the status tip appears only for loads not started by a pull, such as
                            // the one from initData.
                            if (src_data.getState() != PullToRefreshBase.State.REFRESHING) {
                                getStatusTip().show();
                            }
                            isLoading = true;
                        }

                        // 连接服务器失败
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ToastUtil
                                    .showResToastDuration(
                                            getApplicationContext(),
                                            R.string.connterror, 1000);
                        }

                        // 连接服务器结束
                        @Override
                        public void onFinsh() {
                            // Resets the spinner, status tip and isLoading so the next pull can
                            // start a request.
                            src_data.onRefreshComplete();

                            getStatusTip().dismiss();

                            isLoading = false;
                        }

                        // 连接服务器成功
                        @Override
                        public void onResponse(String response) {
                            InterfaceResponseBase responseBase;// 返回基本数据
                            try {
                                // Parses only the common envelope first so errcode can be checked
                                // before the full model is built; malformed JSON shows the
                                // service-error toast and stops.
                                responseBase = gson.fromJson(response,
                                        InterfaceResponseBase.class);
                            } catch (Exception e) {
                                ToastUtil.showResToastDuration(
                                        getApplicationContext(),
                                        R.string.serviceerror, 1000);
                                return;
                            }

                            if (responseBase == null) {
                                ToastUtil.showResToastDuration(
                                        getApplicationContext(),
                                        R.string.serviceerror, 1000);
                                return;
                            }

                            // 判断是否取得成功
                            if ("0".equals(responseBase.errcode)) {
                                try {
                                    setResponse(response, isHeader);
                                } catch (Exception e) {
                                    ToastUtil.showResToastDuration(
                                            getApplicationContext(),
                                            R.string.getdataerror,
                                            1000);
                                }
                            } else {
                                ToastUtil
                                        .showText(getApplicationContext(),
                                                responseBase.errmsg,
                                                1000);
                            }
                        }
                    });
        }
    }

    private void setMyAppTitle(){
        MyAppTitle appTitle = (MyAppTitle) findViewById(R.id.myTitle);
        appTitle.initViewsVisible(true,
                false, true, false,
                true);
        appTitle.setAppTitle(tag_name);

        appTitle.setLeftButton(true,
                ApiUrls.indentSpaces, 0);
        // The title's left button goes through onBackPressed, so it also cancels a running load
        // rather than closing at once.
        appTitle.setOnLeftButtonClickListener(new LeftButtonListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 加载数据结束
     */
    final void setResponse(String responseStr, boolean isHeader) {
        // Parses the same body a second time, into the full list model.
        try {
            response = gson.fromJson(responseStr, SchoolRankListResponseModel.class);
        } catch (Exception e) {
            ToastUtil.showResToastDuration(getApplicationContext(),
                    R.string.serviceerror, 1000);
            return;
        }

        if (response == null) {
            return;
        }

        // 适配列表

        mSchool_list.addAll(response.res.school_list);
        // The new rows were just appended to whatever the list held. In header mode loadData
        // cleared the list first, so a reload replaces the rows and a page-up extends them.
        if (mSchool_list.size() > 0) {
            src_data.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            mSchoolListAdapter.notifyDataSetChanged();
            // The no-more-data toast applies only to page-up loads. With total "45" and 45 rows
            // held after appending, the toast shows; a fresh reload never shows it.
            if (!isHeader && mSchool_list.size() >= Integer.parseInt(response.res.total)) {
                ToastUtil.showResToastDuration(getApplicationContext(), R.string.noData, 1000);
            }
        } else {
            // An empty combined list swaps the list out for the empty layout.
            src_data.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds mSchool_list rows to school_item views; the row count follows the list size directly.
     */
    class mAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mSchool_list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            viewHolder holder;
            // New rows are inflated and their child views cached in a viewHolder; recycled rows
            // reuse the tagged holder.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.school_item, null);
                holder = new viewHolder();
                holder.riSlogo = (RoundedImageView) convertView.findViewById(R.id.riSlogo);
                holder.tvUni_name = (TextView) convertView.findViewById(R.id.tvUni_name);
                holder.tvUni_intro = (TextView) convertView.findViewById(R.id.tvUni_intro);

                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }
            SchoolInfo schoolInfo = mSchool_list.get(position);
            // uni_id is captured on each bind, and the click listener is set again on every
            // getView call, so a recycled row opens the school it currently shows.
            final String uni_id = schoolInfo.uni_id;

            // The logo is requested at 60dp, converted to pixels for this device.
            int widthBar = AppUtils.dpToPx(60.0F, getApplicationContext());
            AppUtils.loadImageSquareAlt(holder.riSlogo, uni_id, widthBar);

            holder.tvUni_name.setText(schoolInfo.uni_name);
            holder.tvUni_intro.setText(schoolInfo.uni_intro);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SchoolListBySchoolTagActivity.this,
                            SchoolInfoActivity.class);
                    intent.putExtra(SchoolInfoActivity.UNI_ID_FLAG, uni_id);
                    startActivity(intent);
                }
            });

            return convertView;
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            // The framework's observable throws on a null observer, so a null observer is ignored
            // here.
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }

        class viewHolder {
            RoundedImageView riSlogo;
            TextView tvUni_name;
            TextView tvUni_intro;
        }
    }


}
