/*
 * Runs a search screen for university majors. The user picks a province, types a major name,
 * chooses the 文 or 理 tab and searches. Results are fetched page by page over HTTP and added as
 * inflated rows to a LinearLayout inside a pull-to-refresh scroll view. searchData builds the URL
 * from a SearchItem snapshot, using the number of items already held as the start offset, and
 * setResponse parses and renders each page. The shared isLoading flag stops requests from
 * overlapping: onStart sets it, and onFinsh or a cancelling back press clears it.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onSelectAreaChangedEvent;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ToolSpecialtyListResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.ToolSpecialtyItemModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.CustomPullToRefreshScrollView;
import com.jalsaza.universitystrategy.collegemajor.widget.CustomScrollView;
import com.jalsaza.universitystrategy.collegemajor.widget.LeftButtonListener;
import com.jalsaza.universitystrategy.collegemajor.widget.MyAppTitle;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 专业查询界面
 */
public class ToolSpecialtyActivity extends mBaseActivity implements OnClickListener {

    /**
     * Set to true in the request's onStart and cleared in onFinsh or onBackPressed; searchData and
     * both pull callbacks start nothing while it is true.
     */
    boolean isLoading = false;
    CustomPullToRefreshScrollView src_data;
    ImageView ivBackTop;

    private TextView tvSelectArea;
    private EditText etSpecialtyName;
    private TextView tvWen, tvLi;
    /**
     * Random value made once per activity instance in initData and sent with every area-picker
     * intent.
     */
    private double selectAreaFromFlag = 0;
    /**
     * Current province id. It starts as the user's default, is replaced by each area event, and is
     * copied into searchItem on every search.
     */
    private int selectAreaID = 0;
    private ToolSpecialtyListResponseModel response;
    private LinearLayout llListHeader;
    private LinearLayout llList;
    private RelativeLayout rlEmpty;

    /**
     * Every item loaded so far, across all pages. Its size is the start offset of the next
     * load-more request.
     */
    public List<ToolSpecialtyItemModel> mToolSpecialtyItemModelLis;
    /**
     * Parameters of the latest search, used to build the request URL; a fresh instance has
     * province id 0, which searchData reads as "no search yet".
     */
    ToolSpecialtyActivity.SearchItem searchItem;

    class SearchItem {
        int selectAreaID;
        String SpecialtyName;
        String wenli;

        SearchItem() {
            selectAreaID = 0;
            SpecialtyName = "";
            wenli = "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.tool_specialty_activity);
        super.onCreate(savedInstanceState);
        // initLayout must run first because initListener, initData and setMyAppTitle all use the
        // view fields it fills.
        initLayout();
        initListener();
        initEventBus();
        initData();
        setMyAppTitle();
    }

    /**
     * EventBus callback, registered by name in initEventBus. It only updates the stored id and
     * label; a null event is ignored, and the new id takes effect at the next search.
     */
    public void onSelectAreaChangedEvent(onSelectAreaChangedEvent event) {
        if (event != null) {
            selectAreaID = event.areaID;
            tvSelectArea.setText(event.areaName);
        }
    }

    private void initData() {
        selectAreaFromFlag = Math.random();
        mToolSpecialtyItemModelLis = new ArrayList<ToolSpecialtyItemModel>();
        // Integer.parseInt throws if the stored default province id is not numeric, which would
        // end onCreate here.
        selectAreaID = Integer.parseInt(mUserInfo.getDefaultProvID());
        tvSelectArea.setText(mUserInfo.getDefaultProvName());
        searchItem = new SearchItem();
    }

    private void initEventBus() {
        try {
            // Uses the EventBus 2 form that names the handler method. Any exception is swallowed,
            // so if registration fails, area changes are silently not received.
            EventBus.getDefault().register(this, "onSelectAreaChangedEvent");
        } catch (Exception e) {
        }
    }


    private void initLayout() {
        src_data = (CustomPullToRefreshScrollView) findViewById(R.id.src_data);
        // Pulling stays off until a non-empty result switches the view to PULL_FROM_END in
        // setResponse.
        src_data.setMode(Mode.DISABLED);

        tvSelectArea = (TextView) findViewById(R.id.tv_select_area);
        etSpecialtyName = (EditText) findViewById(R.id.et_specialty_name);

        tvWen = (TextView) findViewById(R.id.tv_wen);
        tvLi = (TextView) findViewById(R.id.tv_li);

        llListHeader = (LinearLayout) findViewById(R.id.ll_list_header);

        llList = (LinearLayout) findViewById(R.id.ll_list);

        rlEmpty = (RelativeLayout) findViewById(R.id.rl_empty);

        ivBackTop = (ImageView) findViewById(R.id.ivBackTop);
    }

    private void initListener() {
        findViewById(R.id.ll_select_area).setOnClickListener(this);

        tvWen.setOnClickListener(this);
        tvLi.setOnClickListener(this);

        findViewById(R.id.btn_serarch).setOnClickListener(this);

        // Pull-down reloads from offset 0 and pull-up requests the next page; neither acts while a
        // request is in flight.
        src_data.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                if (!isLoading) {
                    searchData(true);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (!isLoading) {
                    searchData(false);
                }
            }
        });

        ((CustomScrollView) src_data.getRefreshableView()).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On each move, the back-to-top button is hidden when scrollY is under 10 px and
                // shown otherwise. Returning false leaves the touch to the scroll view so
                // scrolling still works.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (((CustomScrollView) src_data.getRefreshableView()).getScrollY() < 10) {
                            if (ivBackTop.getVisibility() != View.GONE) {
                                ivBackTop.setVisibility(View.GONE);
                            }
                        } else {
                            if (ivBackTop.getVisibility() != View.VISIBLE) {
                                ivBackTop.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                }
                return false;
            }
        });

        ivBackTop.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The status tip is shown only for requests started outside a pull refresh. Back then
        // resets HttpUtil's request queue and clears the refresh indicator and isLoading, so a new
        // search can start; otherwise back behaves normally.
        if (getStatusTip().isShowing()) {
            getStatusTip().dismiss();
            HttpUtil.resetRequestQueue();
            src_data.onRefreshComplete();
            isLoading = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_area:
                selectArea();
                break;

            case R.id.tv_wen:
                selectSubTypeWen();
                break;

            case R.id.tv_li:
                selectSubTypeLi();
                break;

            case R.id.btn_serarch:
                // The search button always starts again from the first page.
                searchData(true);
                break;

            case R.id.ivBackTop:
                ((CustomScrollView) src_data.getRefreshableView()).scrollTo(0, 0);
                // The button is hidden directly because no move event follows a programmatic
                // scroll.
                ivBackTop.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * isRefresh true clears the list and requests offset 0; false requests the page after the
     * items already held.
     */
    final void searchData(final boolean isRefresh) {
        // The name check runs only while searchItem has province id 0. The first tap with a blank
        // name shows a toast and stops; once a search has stored a nonzero province id, a blank
        // name is sent as an empty search term.
        if (searchItem.selectAreaID == 0) {
            if (TextUtils.isEmpty(etSpecialtyName.getText().toString().trim())) {
                ToastUtil.showText(getApplicationContext(), "请输入专业名称", 1000);
                return;
            } else{
                searchItem.selectAreaID = selectAreaID;
            }
        }
        // The province is read again, as the name and 文/理 are, so a province picked after the
        // first search applies.
        searchItem.selectAreaID = selectAreaID;
        searchItem.SpecialtyName = etSpecialtyName.getText().toString();
        // isWen starts false, so "2" (理) is sent unless the 文 tab was tapped.
        searchItem.wenli = isWen ? "1" : "2";
        AppUtils.hideSoftKeyboard(this);
        // Parameters are updated and the keyboard hidden even when this returns early; the request
        // already in flight keeps its own URL.
        if (isLoading) {
            return;
        }
        // Worked offset: with 20 items held, load-more requests from 20, while a refresh empties
        // both the rows and the list and requests from 0.
        int listStartPos = 0;
        if (isRefresh) {
            listStartPos = 0;
            llList.removeAllViews();
            mToolSpecialtyItemModelLis.clear();
        } else {
            listStartPos = mToolSpecialtyItemModelLis.size();
        }
        // The argument order (province id, 文/理, encoded name, offset) must match the placeholders
        // in ApiUrls.toolMajorLineUrlFormat. The one-argument URLEncoder.encode uses the platform
        // default charset.
        String url = String.format(ApiUrls.toolMajorLineUrlFormat,
                searchItem.selectAreaID, searchItem.wenli, URLEncoder.encode(searchItem.SpecialtyName.trim()),
                listStartPos);
        HttpUtil.getString(url, new RequestCallback() {
            @Override
            public void onStart() {
                // During a pull refresh, the pull indicator already shows progress, so the status
                // tip is skipped.
                if (src_data.getState() != State.REFRESHING) {
                    getStatusTip().show();
                }
                isLoading = true;
            }

            @Override
            public void onResponse(String rawJsonResponse) {
                InterfaceResponseBase mInterfaceResponseBase;
                try {
                    // The body is first parsed only as the base envelope. Success needs errcode
                    // "0" and an empty errmsg, and setResponse then parses the same body again as
                    // the full list model.
                    mInterfaceResponseBase = gson.fromJson(rawJsonResponse, InterfaceResponseBase.class);
                } catch (Exception e) {
                    ToastUtil.showResToastDuration(getApplicationContext(), R.string.text_data_error, 1000);
                    return;
                }
                if (mInterfaceResponseBase == null) {
                    ToastUtil.showResToastDuration(getApplicationContext(), R.string.text_data_error, 1000);
                    return;
                }
                if ("0".equals(mInterfaceResponseBase.errcode) && TextUtils.isEmpty(mInterfaceResponseBase.errmsg)) {
                    try {
                        setResponse(rawJsonResponse, isRefresh);
                    } catch (Exception e) {
                        // Exceptions while rendering, such as a missing res field or a non-numeric
                        // total, end up here as a display error.
                        ToastUtil.showResToastDuration(getApplicationContext(), R.string.text_data_show_error, 1000);
                    }
                } else {
                    // On failure, the server's own errmsg is shown as the toast.
                    ToastUtil.showText(getApplicationContext(), mInterfaceResponseBase.errmsg, 1000);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showResToastDuration(getApplicationContext(), R.string.text_net_error, 1000);
            }

            @Override
            public void onFinsh() {
                // Restores the idle state after every request so the next search or pull can run.
                src_data.onRefreshComplete();
                getStatusTip().dismiss();
                isLoading = false;
            }
        });
    }

    private void selectArea() {
        Intent intent = new Intent(this, SelectAreaActivity.class);
        // The current province is passed to the picker; the chosen area is not read back as a
        // result here but arrives through onSelectAreaChangedEvent.
        intent.putExtra(IndexActivity.SELECT_AREA_SELECTID, selectAreaID);
        intent.putExtra(SelectAreaActivity.SELECT_AREA_FROM_LONG_FLAG, selectAreaFromFlag);
        startActivity(intent);
    }

    /**
     * Selects which value searchData sends: true gives "1" (文), false gives "2" (理).
     */
    private boolean isWen = false;

    /**
     * Marks 文 as the selected tab and 理 as unselected, then sets isWen so the next search sends
     * "1".
     */
    private void selectSubTypeWen() {
        tvWen.setBackgroundResource(R.drawable.tab_left_bg_selected);
        ColorStateList csl = getResources().getColorStateList(R.color.name_white);
        tvWen.setTextColor(csl);

        tvLi.setBackgroundResource(R.drawable.tab_right_bg_not_select);
        ColorStateList csl2 = getResources().getColorStateList(R.color.color_008ecb);
        tvLi.setTextColor(csl2);
        isWen = true;
    }

    /**
     * Mirror of selectSubTypeWen: highlights 理, dims 文 and clears isWen so the next search sends
     * "2".
     */
    private void selectSubTypeLi() {
        tvLi.setBackgroundResource(R.drawable.tab_left_bg_selected);
        ColorStateList csl = getResources().getColorStateList(R.color.name_white);
        tvLi.setTextColor(csl);

        tvWen.setBackgroundResource(R.drawable.tab_right_bg_not_select);
        ColorStateList csl2 = getResources().getColorStateList(R.color.color_008ecb);
        tvWen.setTextColor(csl2);
        isWen = false;
    }

    private void setMyAppTitle() {
        MyAppTitle mMyAppTitle = (MyAppTitle) findViewById(R.id.myapptitle);
        mMyAppTitle.initViewsVisible(true, false, true, false, true);
        mMyAppTitle.setAppTitle(getString(R.string.tool_specialty_query));
        mMyAppTitle.setLeftButton(true, ApiUrls.indentSpaces, 0);
        // The title's left button goes through onBackPressed, so it also cancels a request that
        // shows the status tip.
        mMyAppTitle.setOnLeftButtonClickListener(new LeftButtonListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Parses the full list model, adds the page to mToolSpecialtyItemModelLis and inflates one row
     * per new item. isRefresh decides whether the view scrolls after a load-more.
     */
    final void setResponse(String rawJsonResponse, boolean isRefresh) {
        try {
            response = gson.fromJson(rawJsonResponse, ToolSpecialtyListResponseModel.class);
        } catch (Exception e) {
            ToastUtil.showResToastDuration(getApplicationContext(), R.string.text_data_error, 1000);
            return;
        }
        // A null parse result leaves the list and the views unchanged.
        if (response == null) {
            return;
        }

        // The page is added before the size check, so the size counts every page loaded so far.
        mToolSpecialtyItemModelLis.addAll(response.res.list);

        if (mToolSpecialtyItemModelLis.size() > 0) {
            if (llList.getVisibility() != View.VISIBLE) {
                llList.setVisibility(View.VISIBLE);
            }
            if (rlEmpty.getVisibility() != View.GONE) {
                rlEmpty.setVisibility(View.GONE);
            }
            // Once any data exists, pull-up is enabled to fetch further pages.
            src_data.setMode(Mode.PULL_FROM_END);

            if (response.res.list.size() > 0) {
                if (llListHeader.getVisibility() != View.VISIBLE) {
                    llListHeader.setVisibility(View.VISIBLE);
                }
                int length = response.res.list.size();

                for (int i = 0; i < length; i++) {
                    final ToolSpecialtyItemModel model = response.res.list.get(i);

                    View listItemView = View.inflate(getApplicationContext(), R.layout.tool_specialty_list_item, null);

                    TextView tvYear = (TextView) listItemView.findViewById(R.id.tvYear);
                    TextView tvSpecialtyName = (TextView) listItemView.findViewById(R.id.tvSpecialtyName);
                    TextView tvSchoolName = (TextView) listItemView.findViewById(R.id.tvSchoolName);
                    TextView tvPici = (TextView) listItemView.findViewById(R.id.tvPici);
                    TextView tvAvg = (TextView) listItemView.findViewById(R.id.tvAvg);

                    tvYear.setText(model.year);
                    tvSpecialtyName.setText(model.major_name);
                    tvSchoolName.setText(model.uni_name);
                    tvPici.setText(model.batch);
                    tvAvg.setText(model.avg);

                    tvSpecialtyName.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(ToolSpecialtyActivity.this, MajorQueryInfoActivity.class);
                            // The major id is handed over through a static field of
                            // MajorQueryInfoActivity rather than an intent extra, so it must be
                            // set before startActivity.
                            MajorQueryInfoActivity.major_id_value = model.major_id;
                            startActivity(intent);
                        }
                    });

                    tvSchoolName.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(ToolSpecialtyActivity.this, SchoolInfoActivity.class);
                            // Each click listener captures its own final model, so every row opens
                            // its own school.
                            intent.putExtra(SchoolInfoActivity.UNI_ID_FLAG, model.uni_id);
                            startActivity(intent);
                        }
                    });

                    // i counts within the current page, so the striping restarts with each page.
                    if ((i % 2) == 0) {
                        listItemView.setBackgroundResource(R.color.tb_bg_f6f6f6);
                    } else {
                        listItemView.setBackgroundResource(R.color.tb_bg_eff0f2);
                    }

                    llList.addView(listItemView);
                }

                // After a load-more, the view scrolls down by 30 dp so the newly added rows start
                // to come into view.
                if (!isRefresh) {
                    CustomScrollView currentScrollView = ((CustomScrollView) src_data.getRefreshableView());
                    currentScrollView.scrollTo(currentScrollView.getScrollX(),
                            ((CustomScrollView) src_data.getRefreshableView()).getScrollY() + AppUtils.dpToPx(30, getApplicationContext()));
                }
            } else {
                // An empty page counts as the end only when the held items reach the total. For
                // example, with total "45" and 45 held, the "no more data" toast appears; a
                // non-numeric total throws, and the error surfaces in onResponse.
                if (mToolSpecialtyItemModelLis.size() >= Integer.parseInt(response.res.total)) {
                    ToastUtil.showResToastDuration(getApplicationContext(), R.string.text_no_more_data, 1000);
                }
            }
        } else {
            // Nothing has been loaded at all, so the header and list are hidden and the empty view
            // is shown.
            llListHeader.setVisibility(View.GONE);
            llList.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
        }
    }

}
