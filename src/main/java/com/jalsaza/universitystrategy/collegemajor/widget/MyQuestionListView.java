/*
 * Shows a pull-to-refresh list of question entries for one user and subject, fetched in pages of
 * 20 from a URL built from both ids. setUserId has to come before setSubjectId, because setting
 * the subject loads the first page at once. When the device is offline, the cached response for
 * the same URL is parsed instead; when it is online, the HTTP handler gets this view, the clear
 * flag and the URL. parseResponse fills the questions list that ForecastQuestionAdapter shows, and
 * tapping a row opens ForecastTestPointQuestionActivity for that entry.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.app.ForecastTestPointQuestionActivity;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastMyQuestionModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastMyQuestionResponseModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.DebugLog;
import com.jalsaza.universitystrategy.collegemajor.util.LoadingOverlay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyQuestionListView extends LinearLayout implements AdapterView.OnItemClickListener {
    Context context;
    PullToRefreshListView listView;
    private RelativeLayout emptyView;
    LoadingOverlay storage;
    private String subjectId;
    private String userId;
    private ForecastQuestionAdapter adapter;
    List<ForecastMyQuestionModel> questions;

    public MyQuestionListView(Context context) {
        super(context);
        init(context);
    }

    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.question_list);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        emptyView = (RelativeLayout) findViewById(R.id.empty_layout);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_forecast_my_question_list, this);
        initViews();
        bindListeners();
        initAdapter();
        storage = new LoadingOverlay(this.context);
    }

    /**
     * Formats a time given in seconds with the given pattern in the default time zone. The seconds
     * are scaled to milliseconds first, so 60 becomes 60000. A null value fails on unboxing.
     */
    String formatDate(String fmt, Long timeInSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat(fmt);
        long miliseconds=timeInSeconds*1000;
        java.util.Date dates=new java.util.Date(miliseconds);
        return formatter.format(dates);
    }
    void loadQuestions(boolean isClear) {
        // userId must already be non-null because trim() is called on it; a blank or
        // whitespace-only id becomes an empty string in the URL.
        if(TextUtils.isEmpty(userId.trim())){
            userId = "";
        }
        // The page argument is an item offset, not a page number. A refresh starts at 0, while
        // loading more passes the count already held, e.g. 40 after two full pages of 20.
        int pageIndex = isClear ? 0: questions.size();
        String urlStr = String.format(ApiUrls.userCollectionListUrlFormat,
                userId,subjectId,
                pageIndex,
                20);


        DebugLog.log("urlStr:"+urlStr);
        // 无网络时读取接口缓存
        if(!AppUtils.isNetworkConnected(context)){
            // The request URL doubles as the cache key. With no cached text nothing changes, and
            // no network request is made.
            String res = AppDatabaseHelper.getInstance(context).getInterfaceCache(urlStr);
            if(!TextUtils.isEmpty(res)){
                parseResponse(res,isClear);
            }
            return;
        }
        HttpUtil.getString(urlStr,
                new MyQuestionResponseHandler(this, isClear, urlStr));
    }

    private void bindListeners() {
        View popView = findViewById(R.id.btn_forecast);
        popView.setOnClickListener(new GrabClickListener(this));
        // 设置下拉刷新监听
        listView.setOnRefreshListener(new PullRefreshHandler(this));


    }

    /**
     * Parses one JSON page into questions. Malformed JSON shows a server-data toast and leaves the
     * list alone. A null result or an empty res also returns early, so the empty view keeps its
     * visibility and, on a refresh, the old rows remain.
     */
    final void parseResponse(String content, boolean isClear) {
        Gson gson = new GsonBuilder().create();
        ForecastMyQuestionResponseModel result = null;
        try {
            result = gson.fromJson(content, ForecastMyQuestionResponseModel.class);
        }catch (Exception e){
            ToastUtil.showResToastDuration(context,
                    R.string.toast_server_data_abnormal, 1000);
            return;
        }
        if(result == null || result.res.size() < 1){
            return;
        }
        emptyView.setVisibility(GONE);
        // A refresh clears and refills the same list object created in initAdapter instead of
        // replacing it.
        if(isClear){
            questions.clear();
            questions.addAll(result.res);
        }else{
            questions.addAll(result.res);
        }
        adapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        questions = new ArrayList<ForecastMyQuestionModel>();
        adapter = new ForecastQuestionAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List position 1 maps to questions index 0, so tapping position 3 opens questions.get(2).
        // Positions past the last entry are ignored.
        int index =position -1;
        if(questions == null || index >= questions.size()){
            return;
        }

        Intent intent = new Intent(context, ForecastTestPointQuestionActivity.class);
        intent.putExtra("kp_id","0");
        intent.putExtra("completed_num","0");
        intent.putExtra("total_num",questions.get(index).num);
        intent.putExtra("showType","myQuestionList");
        intent.putExtra("subjectId",subjectId);
        intent.putExtra("date", questions.get(index).date);
        context.startActivity(intent);
    }

    /**
     * Storing the subject immediately reloads from offset 0, so userId must already be set.
     */
    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
        loadQuestions(true);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
