/*
 * Runs a school search screen with two search paths. At startup it reads the saved search terms
 * from AppDatabaseHelper and shows them when there are any; otherwise it shows the results list.
 * Every edit to the search box runs a local database search (searchSchool(true)) and shows the
 * matches with the typed text highlighted. Tapping a history or local row copies its text into the
 * box, which starts another local search. The start-search button saves the keyword and calls the
 * remote API through HttpUtil. The parsed reply is stored in the response field, which the remote
 * adapter reads, and tapping a remote row opens SchoolInfoActivity with its uni_id.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.SchoolIndexResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.SchoolInfo;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchSchool extends mBaseActivity implements OnClickListener {

    /**
     * Panel of saved search terms; it is visible only when initData finds saved terms, and typing,
     * a result or any clear action hides it.
     */
    LinearLayout llSearchHistory;
    private ListView lvHistoryHotsList;
    /**
     * Saved search terms; HistoryHotsAdapter reads this field on every call, so it must be filled
     * before that adapter is attached.
     */
    List<String> lisHistoryHots;
    /**
     * Local matches for the current keyword; searchSchool replaces the list, and
     * CacheSearchSchoolAdapter reads the field directly, so it always sees the newest list.
     */
    List<SchoolInfo> lisSearchSchool;
    ListView lvSearchSchoolList;
    LinearLayout llEmpty;


    EditText etKeyWord;
    /**
     * Last remote search result; InterfaceSearchSchoolAdapter reads response.res.school_list from
     * this field at call time, so storing a new response changes what an attached adapter shows.
     */
    SchoolIndexResponseModel response;
    /**
     * True between onStart and onFinsh of the remote request.
     */
    boolean isLoading = false;
    /**
     * Built anew on each local search; the text watcher calls notifyDataSetChanged on it when the
     * box is emptied.
     */
    CacheSearchSchoolAdapter mCacheAdapter;

    /**
     * 搜索历史
     */
    class HistoryHotsAdapter extends BaseAdapter {
        /**
         * Row count follows the current size of lisHistoryHots; getItem and getItemId return fixed
         * values, so rows are addressed only by position.
         */
        @Override
        public int getCount() {
            return lisHistoryHots.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Recycled rows keep their ViewHolder in the view tag. The click listener is set again on
         * every bind, so the captured position matches the row now shown. Tapping fills the search
         * box, and the text watcher then runs a local search.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = View.inflate(getApplicationContext(), R.layout.item_search_result, null);
                holder = new ViewHolder();
                holder.tvName = (TextView) view.findViewById(R.id.tv_name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tvName.setText(lisHistoryHots.get(i));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    etKeyWord.setText(lisHistoryHots.get(i));
                }
            });
            return view;
        }

        /**
         * Passes only non-null observers to BaseAdapter, so an unregister call with null is
         * ignored.
         */
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }

        class ViewHolder {
            TextView tvName;
        }
    }


    /**
     * 本地搜索成功后显示的结果
     */
    class CacheSearchSchoolAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return lisSearchSchool.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * The first N characters of the name, where N is the current keyword length, are wrapped
         * in a bold blue font tag, the rest is appended, and the result is rendered with
         * Html.fromHtml. For example, keyword "北京" and name "北京大学" show a bold "北京" followed by
         * "大学". The logo view is not set here.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Captured as final so the click listener puts this row's name into the search box
            // even after the view is reused.
            final String uni_name = lisSearchSchool.get(i).uni_name;
            ViewHolder holder;
            if (view == null) {
                view = View.inflate(getApplicationContext(), R.layout.item_cache_search_school, null);
                holder = new ViewHolder();
                holder.riSlogo = (ImageView) view.findViewById(R.id.ri_slogo);
                holder.tvName = (TextView) view.findViewById(R.id.tv_name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // An empty name skips the highlighting step.
            if (!TextUtils.isEmpty(lisSearchSchool.get(i).uni_name)) {
                String nameStr = lisSearchSchool.get(i).uni_name.substring(0, etKeyWord.getText().toString().length());
                nameStr = "<font color='#028BE6'><b>" + nameStr + "</b></font>" + lisSearchSchool.get(i).uni_name.substring(etKeyWord.getText().toString().length());
                holder.tvName.setText(Html.fromHtml(nameStr));
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    etKeyWord.setText(uni_name);
                }
            });
            return view;
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }

        class ViewHolder {
            ImageView riSlogo;
            TextView tvName;
        }
    }


    /**
     * Rows come from the last remote reply in the response field.
     */
    class InterfaceSearchSchoolAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return response.res.school_list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final String uni_id = response.res.school_list.get(i).uni_id;
            ViewHolder holder;
            if (view == null) {
                view = View.inflate(getApplicationContext(), R.layout.item_cache_search_school, null);
                holder = new ViewHolder();
                holder.riSlogo = (ImageView) view.findViewById(R.id.ri_slogo);
                holder.tvName = (TextView) view.findViewById(R.id.tv_name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // 校标
            holder.riSlogo.setVisibility(View.VISIBLE);
            // Loads the logo for this uni_id as a square whose side is 20dp converted to pixels.
            AppUtils.loadImageSquareAlt(holder.riSlogo, response.res.school_list.get(i).uni_id, AppUtils.dpToPx(20.0F, getApplicationContext()));
            // 设置校名
            String strName = response.res.school_list.get(i).uni_name;
            // Wraps every occurrence of the keyword, wherever it appears in the name, in the
            // highlight tag. For example, keyword "大学" in "北京大学" highlights the last two
            // characters.
            strName = strName.replace(etKeyWord.getText().toString(), "<font color='#028BE6'><b>" + etKeyWord.getText().toString() + "</b></font>");
            holder.tvName.setText(Html.fromHtml(strName));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detail screen and passes this row's uni_id under
                    // SchoolInfoActivity.UNI_ID_FLAG.
                    Intent intent = new Intent(SearchSchool.this, SchoolInfoActivity.class);
                    intent.putExtra(SchoolInfoActivity.UNI_ID_FLAG, uni_id);
                    startActivity(intent);
                }
            });
            return view;
        }

        class ViewHolder {
            ImageView riSlogo;
            TextView tvName;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Handles every button registered in initListener.
        switch (view.getId()) {
            // These three ids share one branch: it deletes all saved search terms, hides the
            // history panel and shows the results list.
            case R.id.tv_previous:
            case R.id.tv_clear_history:
            case R.id.ll_empty_search:
                AppDatabaseHelper.getInstance(this).clearSearchHots();
                llSearchHistory.setVisibility(View.GONE);
                lvSearchSchoolList.setVisibility(View.VISIBLE);
                break;
            // Only switches panels; the saved terms are kept.
            case R.id.tv_result:
                llSearchHistory.setVisibility(View.GONE);
                lvSearchSchoolList.setVisibility(View.VISIBLE);
                break;
            case R.id.tvCancel:
                // 取消
                finish();
                break;
            case R.id.ivClearText:
                // 清空文本内容
                etKeyWord.setText("");
                break;
            // An empty keyword does nothing. Otherwise the term is saved before the remote
            // request, so it appears in the history the next time the screen opens.
            case R.id.ivStartSearch:
                if (!TextUtils.isEmpty(etKeyWord.getText().toString())) {
                    // 保存搜索记录并请求接口
                    AppDatabaseHelper.getInstance(this).saveSearchHot(etKeyWord.getText().toString());
                    searchSchool(false);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs. The init order matters: initLayout creates
        // the lists and views, initListener looks up etKeyWord, which the adapters and the watcher
        // use, and initData attaches the history adapter.
        setContentView(R.layout.activity_search_school);
        super.onCreate(savedInstanceState);

        initLayout();
        initListener();
        initData();
    }

    /**
     * Replaces the empty list from initLayout with the saved terms. If anything throws, a
     * load-failure toast appears and the panels keep their layout defaults.
     */
    private void initData() {
        try {
            lisHistoryHots = AppDatabaseHelper.getInstance(this).getSearchHotNames();
            if (lisHistoryHots.size() > 0) {
                lvHistoryHotsList.setAdapter(new HistoryHotsAdapter());
                llSearchHistory.setVisibility(View.VISIBLE);
                lvSearchSchoolList.setVisibility(View.GONE);
            } else {
                llSearchHistory.setVisibility(View.GONE);
                lvSearchSchoolList.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ToastUtil.showResToastDuration(getApplicationContext(), R.string.load_data_fail, 1000);
        }
    }

    private void initLayout() {
        llSearchHistory = (LinearLayout) findViewById(R.id.ll_search_history);
        lvHistoryHotsList = (ListView) findViewById(R.id.lv_history_hots);
        lisHistoryHots = new ArrayList<>();
        lisSearchSchool = new ArrayList<>();
        lvSearchSchoolList = (ListView) findViewById(R.id.lv_search_school_list);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
    }

    private void initListener() {
        // etKeyWord is looked up here, not in initLayout, so any code that reads it needs
        // initListener to have run.
        etKeyWord = (EditText) findViewById(R.id.etSearch);
        findViewById(R.id.ll_empty_search).setOnClickListener(this);
        findViewById(R.id.tv_previous).setOnClickListener(this);
        findViewById(R.id.tv_clear_history).setOnClickListener(this);
        findViewById(R.id.tv_result).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.ivClearText).setOnClickListener(this);
        findViewById(R.id.ivStartSearch).setOnClickListener(this);

        etKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs on every edit, including setText calls from row clicks and the clear button.
            // Empty text clears the local list and refreshes the local adapter. Non-empty text
            // hides the history and runs a local search. Any exception is swallowed, so typing
            // continues.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (TextUtils.isEmpty(etKeyWord.getText().toString())) {
                        lisSearchSchool.clear();
                        mCacheAdapter.notifyDataSetChanged();
                    } else {
                        llSearchHistory.setVisibility(View.GONE);
                        lvSearchSchoolList.setVisibility(View.VISIBLE);
                        searchSchool(true);
                    }
                } catch (Exception ignore) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    /**
     * 根据关键词搜索搜索
     */
    final void searchSchool(boolean isCacheSearch) {
        // 输入时直接搜索本地数据
        if (isCacheSearch) {
            // The adapter reads the lisSearchSchool field, which the next line replaces, so the
            // new adapter shows the new matches.
            mCacheAdapter = new CacheSearchSchoolAdapter();
            lisSearchSchool = AppDatabaseHelper.getInstance(this).searchSchools(etKeyWord.getText().toString());
            // With matches, the list is shown and the empty panel hidden. With none, the empty
            // panel is shown and the list hidden, and the list's old adapter stays attached.
            if (lisSearchSchool.size() > 0) {
                lvSearchSchoolList.setAdapter(mCacheAdapter);
                lvSearchSchoolList.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
            } else {
                lvSearchSchoolList.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            String strUrl = "";
            try {
                // The keyword is URL-encoded as UTF-8 and put into ApiUrls.searchUrlFormat. An
                // encoding exception is ignored and the request is still sent.
                strUrl = String.format(ApiUrls.searchUrlFormat, URLEncoder.encode(etKeyWord.getText().toString(), "utf-8"));
            } catch (Exception e) {
            }
            HttpUtil.getString(strUrl, new RequestCallback() {
                @Override
                public void onStart() {
                    // The loading indicator and isLoading are set here and cleared again in
                    // onFinsh.
                    getStatusTip().showLoading();
                    isLoading = true;
                }

                @Override
                public void onResponse(String responseString) {
                    // 请求成功的处理
                    InterfaceResponseBase responseBase;
                    try {
                        // The reply is parsed twice: first as InterfaceResponseBase to read
                        // errcode and errmsg, then as SchoolIndexResponseModel for the list. A
                        // parse failure or a null result here shows the load-failure toast.
                        responseBase = gson.fromJson(responseString, InterfaceResponseBase.class);
                    } catch (Exception e) {
                        ToastUtil.showResToastDuration(getApplicationContext(), R.string.load_data_fail, 1000);
                        return;
                    }
                    if (responseBase == null) {
                        ToastUtil.showResToastDuration(getApplicationContext(), R.string.load_data_fail, 1000);
                        return;
                    }


                    // Any errcode other than the string "0" shows errmsg as a toast. A null
                    // errcode also lands here, because "0".equals(null) is false.
                    if (!"0".equals(responseBase.errcode)) {
                        ToastUtil.showText(getApplicationContext(), responseBase.errmsg, 1000);
                    } else {

                        try {
                            // A parse failure here returns without a toast and leaves the previous
                            // response in place.
                            response = gson.fromJson(responseString, SchoolIndexResponseModel.class);
                        } catch (Exception e) {
                            return;
                        }
                        if (response != null) {
                            llSearchHistory.setVisibility(View.GONE);
                            // A non-empty list attaches a new adapter that reads this response; an
                            // empty list shows the empty panel.
                            if (response.res.school_list.size() != 0) {
                                llEmpty.setVisibility(View.GONE);
                                lvSearchSchoolList.setVisibility(View.VISIBLE);
                                final InterfaceSearchSchoolAdapter mAdapter = new InterfaceSearchSchoolAdapter();
                                lvSearchSchoolList.setAdapter(mAdapter);
                            } else {
                                llEmpty.setVisibility(View.VISIBLE);
                                lvSearchSchoolList.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // 请求失败的处理
                    ToastUtil.showResToastDuration(getApplicationContext(), R.string.send_request_error, 1000);
                }

                @Override
                public void onFinsh() {
                    // Hides the loading indicator and clears isLoading.
                    getStatusTip().hideLoading();
                    isLoading = false;

                }
            });
        }
    }
}
