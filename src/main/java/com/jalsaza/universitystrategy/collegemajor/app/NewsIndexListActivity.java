/*
 * Shows a paged list of news items for one tab id taken from the launching intent, inside a
 * pull-to-refresh list. Pulling down, the first load and taps on the empty-state views all call
 * loadData(true), which fetches from offset 0. Pulling up calls loadData(false), which fetches
 * from the current list size. Each response is checked for errcode "0", then parsed again into the
 * list model and appended to mNews_list, which NewsListAdapter reads directly. The isLoading flag
 * is set when a request starts and cleared when it finishes, so requests do not overlap.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.NewsListResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.NewsItemModel;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsIndexListActivity extends mBaseActivity implements View.OnClickListener{

    PullToRefreshListView src_list;
    /**
     * Intent extra key under which callers pass the tab id used in the list URL.
     */
    public static String NEWSTABID_FLAG="NEWSTABID_FLAG";

    /**
     * Overwritten by the intent extra; if the extra is missing it becomes null, and String.format
     * then writes "null" into the URL.
     */
    private String thisNewsTabID ="";
    /**
     * Shared with NewsListAdapter, which reads its size and items directly, so every change here
     * must be followed by notifyDataSetChanged.
     */
    List<NewsItemModel> mNews_list;
    boolean isLoading = false;
    private NewsListResponseModel response;
    private NewsListAdapter dataAdapter;


    @Override
    protected void onCreate(Bundle arg0) {
        setContentView(R.layout.activity_scr_article_list);
        super.onCreate(arg0);
        initLayout();
        initListener();
        // initIntentData must run before initData, because the first loadData puts thisNewsTabID
        // into the URL; initLayout must run first because the later steps use src_list.
        initIntentData();
        initData();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        thisNewsTabID = intent.getStringExtra(NEWSTABID_FLAG);
    }

    private void initLayout() {
        src_list = (PullToRefreshListView) findViewById(R.id.src_list);
        // BOTH enables both gestures handled in initListener: pull-down refresh and pull-up
        // load-more.
        src_list.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void initListener() {
        findViewById(R.id.tv_empty).setOnClickListener(this);
        findViewById(R.id.iv_empty_image).setOnClickListener(this);
        findViewById(R.id.tv_empty_top).setOnClickListener(this);
        findViewById(R.id.iv_empty_image_top).setOnClickListener(this);
        
        src_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase refreshView) {
				if(!isLoading){
					loadData(true);
				}
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				if(!isLoading){
					loadData(false);
				}
			}});
    }

    private void initData() {
        mNews_list = new ArrayList<NewsItemModel>();

        dataAdapter = new NewsListAdapter(this);
        // The outer scale-in adapter is given the underlying ListView so it can animate rows as
        // they appear.
        ScaleInAnimationAdapter scal = new ScaleInAnimationAdapter(
                new SwingBottomInAnimationAdapter(dataAdapter));
        scal.setAbsListView(src_list.getRefreshableView());
        src_list.setAdapter(scal);

        loadData(true);
    }

    final void loadData(final boolean isRefresh) {
        if(isLoading){//刷新主要不能多刷新
            return ;
        }
        int news_offset = 0;
        // A refresh empties the list only once a successful response arrives. Loading more sends the
        // current size as the offset, e.g. 20 shown items request offset 20.
        if(isRefresh == false){
            news_offset = mNews_list.size();
        }

        HttpUtil.getString(String.format(ApiUrls.NEWS_LIST_URL, thisNewsTabID,news_offset), new RequestCallback() {
            @Override
            public void onStart() {
                // A pull gesture already shows its own refreshing indicator, so the status tip
                // only appears for other loads, such as the first load or an empty-view tap.
                if(src_list.getState()!=PullToRefreshBase.State.REFRESHING){
                    getStatusTip().show();
                }
                isLoading = true;
            }
            @Override
            public void onFinsh() {
                // This runs after success and after failure, so the pull header or footer is reset
                // and isLoading is cleared in both cases.
                src_list.onRefreshComplete();
                getStatusTip().dismiss();
                isLoading = false;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showResToastDuration(getApplicationContext(),
                        R.string.error_network_text, 1000);
            }
            @Override
            public void onResponse(String result) {
                InterfaceResponseBase responseBase;
                try {
                    // This first parse only reads errcode and errmsg; setResponse parses the same
                    // text again into the full list model.
                    responseBase = gson.fromJson(result, InterfaceResponseBase.class);
                } catch (Exception e) {
                    ToastUtil.showResToastDuration(getApplicationContext(),
                            R.string.error_unknown_data_text, 1000);
                    return;
                }
                if (responseBase == null) {
                    ToastUtil.showResToastDuration(getApplicationContext(),
                            R.string.error_unknown_data_text, 1000);
                    return;
                }
                if ("0".equals(responseBase.errcode)==false) {
                    ToastUtil.showText(getApplicationContext(),
                            responseBase.errmsg, 1000);
                    return;
                }

                try {
                    // Clearing only at this point means a failed refresh leaves the old items on
                    // screen.
                    if (isRefresh) {
                        mNews_list.clear();
                        dataAdapter.notifyDataSetChanged();
                    }
                    setResponse(result);
                } catch (Exception e) {
                    ToastUtil.showResToastDuration(getApplicationContext(),
                            R.string.error_data_text, 1000);
                    onError();
                }
            }
        });
    }

    final void onError() {
        try {
            src_list.setVisibility(View.GONE);
            findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    final void setResponse(String res) {
        try {
            response = gson.fromJson(res, NewsListResponseModel.class);
        } catch (Exception e) {
            ToastUtil.showResToastDuration(getApplicationContext(),
                    R.string.error_unknown_data_text, 1000);
            return;
        }
        mNews_list.addAll(response.res.news_list);
        dataAdapter.notifyDataSetChanged();
        // Example: with total "45" and 45 items now held, the no-more-data toast appears; pulling
        // up is still allowed and would request offset 45.
        if (mNews_list.size() >= Integer.parseInt(response.res.total)) {
            ToastUtil.showResToastDuration(getApplicationContext(),
                    R.string.no_more_data_text, 1000);
        }
        // An empty result, e.g. a refresh that returns nothing, hides the list and shows ll_empty,
        // whose parts retry when tapped.
        if (mNews_list.size() == 0) {
            src_list.setVisibility(View.GONE);
            findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
        } else {
            src_list.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_empty).setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_empty:
        case R.id.iv_empty_image:
        case R.id.tv_empty_top:
        case R.id.iv_empty_image_top:
            // All four empty-state views retry as a full refresh from offset 0.
            loadData(true);
            break;
        }
    }
}
