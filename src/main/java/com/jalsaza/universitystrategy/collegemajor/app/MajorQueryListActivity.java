/*
 * Lets the user search college majors by name: on start it loads a hot-majors tag cloud, typing
 * swaps that cloud for the result list, the search button fetches matching majors, and the header
 * tabs filter those results into 本科 or 专科 entries. Each request goes through HttpUtil. A response
 * with errcode "0" is rendered and also saved in AppDatabaseHelper, keyed by its URL. When the
 * device is offline, the cached response for the same URL is replayed through the same parsing
 * methods. responseSearchList keeps the last parsed search result, and reSetMajorResponse rebuilds
 * searchList, the list SearchListAdapter reads, from it according to query_major_type.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.MajorHotListInfoResponsModel;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.MajorSearchHotInfoBaseModel;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.MajorSearchListInfoResponsModel;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.OnHotMajorItemClickListener;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;
import com.jalsaza.universitystrategy.collegemajor.widget.ViewMajorRecommend;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询专业列表
 */
public class MajorQueryListActivity extends mBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnHotMajorItemClickListener {
    private TextView tvSearch;
    private ImageView ivClose;
    private ImageView ivClearInput;
    /**
     * Hot-major tag view, visible while the input is empty; its taps arrive in
     * OnHotMajorItemClick.
     */
    ViewMajorRecommend marjor_search_tag;
    /**
     * Result list, visible while the input has text; its header row with the tabs and count is
     * added in setListViewHead.
     */
    ListView src_data;
    /**
     * Backing data for SearchListAdapter, created in setListViewHead and refilled in place by
     * reSetMajorResponse; entry i is shown at list position i + 1 because of the header.
     */
    List<MajorSearchHotInfoBaseModel> searchList;
    private SearchListAdapter searchListAdapter;

    private TextView tvBen;
    private TextView tvZhuan;
    private TextView lineBen;
    private TextView lineZhuan;
    private LinearLayout majorNoticeLayout;
    private TextView majorNumber;

    /**
     * Last parsed search response, kept so the tabs can refilter without a new request; it is null
     * after a failed parse or an empty cache lookup, and the tabs then do nothing.
     */
    private MajorSearchListInfoResponsModel responseSearchList;

    /**
     * 0 本科 1 专科 2 全部
     */
    private int query_major_type = 0;

    /**
     * 是否需要搜索事件
     */
    boolean KeyNeedListener = true;

    /**
     * Set true in onStart and false in onFinsh of both request callbacks; while true, a new hot or
     * search request returns at once and is dropped, not queued.
     */
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.major_query_list_activity);

        initLayout();
        initListener();
        // setListViewHead must run before initData, because it creates searchList, the adapter and
        // the header views that the loaders and reSetMajorResponse touch.
        setListViewHead();
        initData();
    }

    private void initLayout() {
        tvSearch = (TextView) findViewById(R.id.major_search);
        ivClose = (ImageView) findViewById(R.id.close);
        ivClearInput = (ImageView) findViewById(R.id.iv_clear_input);
        marjor_search_tag = (ViewMajorRecommend) findViewById(R.id.marjor_search_tag);
        marjor_search_tag.setOnHotMajorItemClickListener(this);

        src_data = (ListView) findViewById(R.id.lv_all_majors);
        etKeyWord = (EditText) findViewById(R.id.major_search_input);

        // watcher is initialised where it is declared, so it already exists when initLayout
        // attaches it here.
        etKeyWord.addTextChangedListener(watcher);
    }

    private void initListener() {
        ivClose.setOnClickListener(this);
        ivClearInput.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        src_data.setOnItemClickListener(this);
    }

    EditText etKeyWord;

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the search button changes this flag, setting it to false, so after the first
            // search, edits no longer swap the tag view and the list.
            if (KeyNeedListener) {
                int length = etKeyWord.getText().length();
                if (length > 0) {
                    marjor_search_tag.setVisibility(View.GONE);
                    src_data.setVisibility(View.VISIBLE);
                } else {
                    marjor_search_tag.setVisibility(View.VISIBLE);
                    src_data.setVisibility(View.GONE);
                }
            }
        }
    };

    private void initData() {
        initMajorSearchHotData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.major_search: {
                // The count is hidden before the input is checked, so a rejected empty search also
                // leaves it hidden.
                majorNoticeLayout.setVisibility(View.INVISIBLE);
                // Trimming makes input made only of spaces count as empty.
                String name = etKeyWord.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showText(getApplicationContext(), "专业名称不能为空!", 1000);
                    break;
                }
                KeyNeedListener = false;
                hideSoftInput();
                initMajorListData(name);
                break;
            }

            case R.id.close: {
                finish();
                break;
            }

            case R.id.iv_clear_input: {
                // setText triggers afterTextChanged, which brings back the tag view while
                // KeyNeedListener is still true.
                etKeyWord.setText("");
                break;
            }

            case R.id.major_search_ben: {
                // Switching tabs only moves the underline and refilters the stored response; no
                // request is sent.
                InvisibleLine();
                lineBen.setVisibility(View.VISIBLE);
                query_major_type = 0;
                reSetMajorResponse();
                break;
            }

            case R.id.major_search_zhua: {
                InvisibleLine();
                lineZhuan.setVisibility(View.VISIBLE);
                query_major_type = 1;
                reSetMajorResponse();
                break;
            }
			
			default:
			break;
		}
    }



    ////////////////////////////////////热门专业搜索/////////////////////////////////////////////////////////////////////////////////
    private void initMajorSearchHotData() {
        // A second call during a running request returns here, for example when the search button
        // is tapped while the hot list is still loading.
        if (isLoading)
            return;

        String url = ApiUrls.majorSearchHotUrl;

        // When offline, the cached copy saved by an earlier successful request for this URL is
        // shown instead.
        if (!AppUtils.isNetworkConnected(getApplicationContext())) {
            loadDataByCache(url, MAJOR_SEARCH_HOT_CACHE_TAG, true);
            return;
        }

        HttpUtil.getString(url, new RequestCallback() {

            @Override
            public void onStart() {
                getStatusTip().showLoading();
                isLoading = true;
            }

            @Override
            public void onFinsh() {
                getStatusTip().hideLoading();
                isLoading = false;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only shows a toast and leaves the current tags unchanged.
                ToastUtil.showResToastDuration(getApplicationContext(), R.string.appnet_option_net_error,
                        1000);
            }

            @Override
            public void onResponse(String response) {
                // The body is first parsed into the common envelope, so errcode and errmsg can be
                // checked before the specific model is parsed.
                InterfaceResponseBase commonResBase = null;
                try {
                    commonResBase = gson.fromJson(response, InterfaceResponseBase.class);
                } catch (Exception e) {
                    ToastUtil.showResToastDuration(getApplicationContext(), R.string.appnet_option_format_error,
                            1000);
                    return;
                }

                if (commonResBase == null) {
                    ToastUtil.showResToastDuration(getApplicationContext(), R.string.appnet_option_format_error,
                            1000);
                    return;
                }

                if ("0".equals(commonResBase.errcode)) {
                    try {
                        // Rendering and caching are guarded separately, so a response that fails
                        // to render is still saved.
                        setHotResponse(response, true);
                    } catch (Exception e) {
                        ToastUtil.showResToastDuration(getApplicationContext(), R.string.appnet_option_cache_error,
                                1000);
                    }

                    try {
                        // The cache key is the request URL, the same key loadDataByCache reads
                        // when offline.
                        AppDatabaseHelper.getInstance(getApplicationContext()).saveInterfaceCache(url, response);
                    } catch (Exception e) {
                        // data save error
                    }
                } else {
                    // A nonzero errcode shows the server's errmsg and caches nothing.
                    ToastUtil.showText(getApplicationContext(), commonResBase.errmsg, 1000);
                }
            }
        });
    }

    /**
     * Parses the full hot-list model from a live or cached body; if the parse returns null it
     * returns with no toast, and if it throws it shows a format-error toast.
     */
    final void setHotResponse(String response, boolean fromCache) {
        MajorHotListInfoResponsModel majorsListData = null;
        try {
            majorsListData = gson.fromJson(response, MajorHotListInfoResponsModel.class);
            if (majorsListData == null)
                return;
        } catch (Exception e) {
            ToastUtil.showResToastDuration(getApplicationContext(), R.string.appnet_option_format_error,
                    1000);
            return;
        }

        // A null major_list leaves the tag view as it was.
        List<MajorSearchHotInfoBaseModel> hot_list = majorsListData.res.major_list;
        if (hot_list != null) {
            setHotData(hot_list);
        }
    }

    private void setHotData(List<MajorSearchHotInfoBaseModel> data) {
        // The screen width is passed so the tag view can lay out the tags across the full width of
        // the screen.
        int width = AppUtils.getScreenWidth(this);

        marjor_search_tag.populateMajors(this, width, data);
    }

    @Override
    public void OnHotMajorItemClick(String major_name, String major_id) {
        changePage(major_name, major_id);
    }

    ////////////////////////////////////热门专业搜索--------------/////////////////////////////////////////////////////////////////////////////////

    private static final int MAJOR_SEARCH_HOT_CACHE_TAG = 0;
    private static final int MAJOR_SEARCH_MAJOR_CACHE_TAG = 1;

    ////////////////////////////////////查询专业/////////////////////////////////////////////////////////////////////////////////

    private void initMajorListData(String major_name) {
        if (isLoading)
            return;
        String url = "";
        try {
            // The name is percent-encoded for the query string, so for example a space becomes "+"
            // and Chinese characters become UTF-8 escapes.
            url = URLEncoder.encode(major_name, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // If encoding fails, url stays empty and the search is abandoned.
        if (TextUtils.isEmpty(url))
            return;

        // The encoded name is placed into the URL template; url2 is final because the callback
        // also uses it as the cache key.
        final String url2 = String.format(ApiUrls.majorSearchUrlFormat, url);

        if (!AppUtils.isNetworkConnected(getApplicationContext())) {
            loadDataByCache(url2, MAJOR_SEARCH_MAJOR_CACHE_TAG, false);
            return;
        }

        HttpUtil.getString(url2, new RequestCallback() {

            @Override
            public void onStart() {
                getStatusTip().showLoading();
                isLoading = true;
            }

            @Override
            public void onFinsh() {
                getStatusTip().hideLoading();
                isLoading = false;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showResToastDuration(getApplicationContext(), R.string.appnet_option_net_error,
                        1000);
            }

            @Override
            public void onResponse(String response) {
                InterfaceResponseBase commonResBase = null;
                try {
                    commonResBase = gson.fromJson(response, InterfaceResponseBase.class);
                } catch (Exception e) {
                    ToastUtil.showResToastDuration(getApplicationContext(), R.string.appnet_option_format_error,
                            1000);
                    return;
                }

                if (commonResBase == null) {
                    ToastUtil.showResToastDuration(getApplicationContext(), R.string.appnet_option_format_error,
                            1000);
                    return;
                }

                if ("0".equals(commonResBase.errcode)) {
                    try {
                        // Any exception thrown while filling the list, including a failure to
                        // parse the totals, is caught here and shown as a toast.
                        setMajorResponse(response, false);
                    } catch (Exception e) {
                        ToastUtil.showResToastDuration(getApplicationContext(), R.string.appnet_option_cache_error,
                                1000);
                    }
                    try {
                        AppDatabaseHelper.getInstance(getApplicationContext()).saveInterfaceCache(url2, response);
                    } catch (Exception e) {
                        // data save error
                    }
                } else {
                    ToastUtil.showText(getApplicationContext(), commonResBase.errmsg, 1000);
                }

            }
        });
    }

    /**
     * Clears the previous result first, so if parsing throws, responseSearchList stays null and
     * later tab taps do nothing.
     */
    final void setMajorResponse(String response, boolean fromCache) {
        responseSearchList = null;
        try {
            responseSearchList = gson.fromJson(response, MajorSearchListInfoResponsModel.class);
        } catch (Exception e) {
            ToastUtil.showResToastDuration(getApplicationContext(), R.string.appnet_option_format_error,
                    1000);
            return;
        }

        if (responseSearchList != null) {
            reSetMajorResponse();
        }
    }

    private void loadDataByCache(String url, int type_id, boolean isHot) {
        // 先显示缓存数据
        String cache = AppDatabaseHelper.getInstance(getApplicationContext()).getInterfaceCache(url);
        // An empty or missing cache entry falls through to the reset branch below.
        if (!TextUtils.isEmpty(cache)) {
            if (type_id == MAJOR_SEARCH_HOT_CACHE_TAG) {
                setHotResponse(cache, isHot);
            } else if (type_id == MAJOR_SEARCH_MAJOR_CACHE_TAG) {
                setMajorResponse(cache, isHot);
            }
        } else {
            // The adapter is null only before setListViewHead has run, and in that case there is
            // no list to reset.
            if (searchListAdapter != null) {
                searchList.clear();
                majorNoticeLayout.setVisibility(View.VISIBLE);
                // The notice shows a count of 0 so the user sees that nothing was found, not an
                // old result.
                majorNumber.setText("0");
                searchListAdapter.notifyDataSetChanged();
            }
            responseSearchList = null;
        }
    }

    /**
     * 按当前专业类型刷新搜索结果列表
     */
    private void reSetMajorResponse() {
        if (responseSearchList != null) {
            // The list is cleared in place because the adapter reads this same object.
            searchList.clear();
            int totalNum = 0;
            switch (query_major_type) {
                case 0:

                    if (!benIsEmpty()) {
                        searchList.addAll(responseSearchList.res.major_list.benke);
                        // The count comes from the server's total field, not the list length; for
                        // example, total.benke "35" with 20 items in the list shows 35.
                        totalNum += Integer.valueOf(responseSearchList.res.total.benke);
                    }
                    break;
                case 1:

                    if (!zhuanIsEmpty()) {
                        searchList.addAll(responseSearchList.res.major_list.zhuanke);
                        totalNum += Integer.valueOf(responseSearchList.res.total.zhuanke);
                    }
                    break;
                case 2:

                    // Mode 2 merges both categories and sums their totals, for example 35 + 12 =
                    // 47.
                    if (!benIsEmpty()) {
                        searchList.addAll(responseSearchList.res.major_list.benke);
                        totalNum += Integer.valueOf(responseSearchList.res.total.benke);
                    }
                    if (!zhuanIsEmpty()) {
                        searchList.addAll(responseSearchList.res.major_list.zhuanke);
                        totalNum += Integer.valueOf(responseSearchList.res.total.zhuanke);
                    }
                    break;

                default:
                    break;
            }

            majorNoticeLayout.setVisibility(View.VISIBLE);
            majorNumber.setText(String.valueOf(totalNum));

            // The adapter reads searchList directly, so it must be told after the list is
            // refilled.
            searchListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Treats any null level in the response chain, or an empty list, as empty, so
     * reSetMajorResponse can add the entries without null checks.
     */
    private boolean benIsEmpty() {
        return responseSearchList == null || responseSearchList.res == null
                || responseSearchList.res.major_list == null || responseSearchList.res.major_list.benke == null
                || responseSearchList.res.major_list.benke.size() <= 0;
    }

    private boolean zhuanIsEmpty() {
        return responseSearchList == null || responseSearchList.res == null
                || responseSearchList.res.major_list == null || responseSearchList.res.major_list.zhuanke == null
                || responseSearchList.res.major_list.zhuanke.size() <= 0;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 打开专业详情页
     * 
     * @param major_name
     * @param major_id
     */
    private void changePage(String major_name, String major_id) {
        // Only major_id is passed to the detail page; major_name is not put into the Intent.
        Intent openIntent = new Intent(this, MajorQueryActivity.class);
        openIntent.putExtra("major_id", major_id);
        startActivity(openIntent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        int totalPos = position - 1;
        // The header makes positions one higher than list indexes; for example, position 3 maps to
        // searchList index 2, and a tap on the header gives -1 and is ignored.
        if (searchList != null && totalPos >= 0 && totalPos < searchList.size()) {
            MajorSearchHotInfoBaseModel model = searchList.get(position - 1);
            changePage(model.major_name, model.major_id);
        }
    }

    private void setListViewHead() {
        // The header is inflated without a parent and attached as a ListView header, so it scrolls
        // with the results.
        View searchHeader = View.inflate(this, R.layout.major_query_list_activity_header, null);
        // The header is added before setAdapter, which older Android versions require for header
        // views.
        src_data.addHeaderView(searchHeader);

        tvBen = (TextView) searchHeader.findViewById(R.id.major_search_ben);
        tvZhuan = (TextView) searchHeader.findViewById(R.id.major_search_zhua);
        lineBen = (TextView) searchHeader.findViewById(R.id.colg_list_ben_switch_line);
        lineZhuan = (TextView) searchHeader.findViewById(R.id.colg_list_zhuan_switch_line);

        majorNumber = (TextView) searchHeader.findViewById(R.id.majorNoticeNumber);
        majorNoticeLayout = (LinearLayout) searchHeader.findViewById(R.id.majorNoticeLayout);

        tvBen.setOnClickListener(this);
        tvZhuan.setOnClickListener(this);

        // searchList is created before the adapter, because getCount reads it as soon as the
        // adapter is set.
        searchList = new ArrayList<MajorSearchHotInfoBaseModel>();
        searchListAdapter = new SearchListAdapter(this);
        src_data.setAdapter(searchListAdapter);
    }

    /**
     * 不可见所有下划线
     */
    private void InvisibleLine() {
        // The tab handlers call this first and then show only the underline of the tapped tab.
        lineBen.setVisibility(View.INVISIBLE);
        lineZhuan.setVisibility(View.INVISIBLE);
    }

    private void hideSoftInput() {
        if (etKeyWord != null) {
            // The keyboard is dismissed through the input's window token; nothing happens if
            // etKeyWord is not yet bound.
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.showSoftInput(etKeyWord, InputMethodManager.SHOW_FORCED);
            im.hideSoftInputFromWindow(etKeyWord.getWindowToken(), 0);

        }
    }

}
