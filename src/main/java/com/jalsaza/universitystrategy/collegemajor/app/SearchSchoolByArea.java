/*
 * Shows the universities and cities of one province, whose id and name arrive as intent extras.
 * onCreate reads the extras, binds the views and listeners, then requests the province's area data
 * with the id formatted into ApiUrls.areaIndexUrlFormat. A reply whose errcode is "0" is parsed
 * into the shared response field. Each grid's adapter and click listener then read that field by
 * position: top schools plus a trailing "more" cell, hot cities, and all cities with their school
 * counts. Each grid is given an explicit height so it shows all of its rows. The isLoading flag is
 * set and cleared by the request callbacks, and lets back stop a pending load instead of leaving
 * the screen.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.SearchSchoolByAreaListResponseModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.LeftButtonListener;
import com.jalsaza.universitystrategy.collegemajor.widget.MyAppTitle;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

public class SearchSchoolByArea extends mBaseActivity {

    /**
     * Intent extra key for the province id; the caller sets it, initIntent reads it, and initData
     * puts it into the request URL.
     */
    public static String SEARCHSCHOOLBYAREA_PROV_ID_FLAG = "SEARCHSCHOOLBYAREA_PROV_ID_FLAG";
    /**
     * Intent extra key for the province name, which is shown in tvProv_name and also matched
     * against city names when the "more" cell is tapped.
     */
    public static String SEARCHSCHOOLBYAREA_PROV_NAME_FLAG = "SEARCHSCHOOLBYAREA_PROV_NAME_FLAG";

    private TextView tvProv_name;
    private GridView gvTopSchoolList, gvHotCityList, gvCitySchoolInfoList;

    /**
     * Both start empty but are replaced in initIntent by whatever getStringExtra returns, which is
     * null when the caller put no such extra.
     */
    private String prov_id = "";
    String prov_name = "";

    /**
     * True from the request's onStart until onFinsh; initData sends nothing while it is set, and
     * onBackPressed uses it to choose between stopping the load and finishing.
     */
    boolean isLoading = false;

    /**
     * Full parsed reply; it stays null until setResponse parses one, and every adapter and click
     * listener here indexes into its res lists.
     */
    SearchSchoolByAreaListResponseModel response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout is set before the base onCreate runs, and the init steps follow in order: the
        // extras must be read before initData builds its URL, and the views must be found before
        // initListener attaches listeners to them.
        setContentView(R.layout.activity_sch_by_area);

        super.onCreate(savedInstanceState);
        initIntent();
        initLayout();
        initListener();
        initData();
        setMyAppTitle();
    }

    /**
     * 初始化Intent相关内容
     */
    private void initIntent() {
        prov_id = getIntent().getStringExtra(
                SearchSchoolByArea.SEARCHSCHOOLBYAREA_PROV_ID_FLAG);
        prov_name = getIntent().getStringExtra(
                SearchSchoolByArea.SEARCHSCHOOLBYAREA_PROV_NAME_FLAG);
    }

    /**
     * 初始化标题栏
     */
    private void setMyAppTitle() {

        MyAppTitle myAppTitle = (MyAppTitle) findViewById(R.id.mytitle);
        myAppTitle.initViewsVisible(true,
                false, true, false, true);
        myAppTitle.setAppTitle(getString(R.string.sch_search_by_area));
        myAppTitle.setLeftButton(true, ApiUrls.indentSpaces, 0);
        // The left button goes through onBackPressed, so during a load it stops the loading state
        // instead of closing the screen.
        myAppTitle.setOnLeftButtonClickListener(new LeftButtonListener() {

            @Override
            public void onLeftButtonClick(View button) {
                SearchSchoolByArea.this.onBackPressed();
            }
        });
    }

    /***
     * 初始化控件
     */
    private void initLayout() {
        tvProv_name = (TextView) findViewById(R.id.tv_prov_name);
        gvTopSchoolList = (GridView) findViewById(R.id.gv_top_school_list);
        gvHotCityList = (GridView) findViewById(R.id.gv_hot_city_list);
        gvCitySchoolInfoList = (GridView) findViewById(R.id.gv_city_school_info);
    }

    /***
     * 初始化控件的监听器
     */
    private void initListener() {

        gvTopSchoolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A position equal to the school count is the trailing "more" cell that
                // topSchoolAdapter adds; it opens the city school list for a city chosen from this
                // province's cities, and the loop takes the first city whose name equals prov_name
                // exactly.
                if (position == response.res.top_school_list.size()) {
                    String city_id = "";
                    String city_name = "";
                    for (int i = 0, size = response.res.city_school_info.size(); i < size; i++) {
                        if (prov_name.equals(response.res.city_school_info
                                .get(i).city_name)) {
                            city_id = response.res.city_school_info.get(i).city_id;
                            city_name = response.res.city_school_info.get(i).city_name;
                            break;
                        }
                    }
                    // When no city matches, this falls back to the province's first city, or to a
                    // fixed city id and name when it has none, so the list screen still receives
                    // both extras.
                    if (TextUtils.isEmpty(city_id) && response.res.city_school_info.size() > 0) {
                        city_id = response.res.city_school_info.get(0).city_id;
                        city_name = response.res.city_school_info.get(0).city_name;
                    }
                    if (TextUtils.isEmpty(city_id)) {
                        city_id = "1";
                        city_name = "北京";
                    }
                    Intent intent = new Intent(SearchSchoolByArea.this,
                            SchoolListByCityActivity.class);
                    intent.putExtra(SchoolListByCityActivity.SCHOOL_CITY_ID,
                            city_id);
                    intent.putExtra(SchoolListByCityActivity.SCHOOL_CITY_NAME,
                            city_name);
                    startActivity(intent);
                } else if (position < response.res.top_school_list.size()) {
                    Intent intent = new Intent(SearchSchoolByArea.this,
                            SchoolInfoActivity.class);
                    intent.putExtra(SchoolInfoActivity.UNI_ID_FLAG,
                            response.res.top_school_list.get(position).uni_id);
                    SearchSchoolByArea.this.startActivity(intent);
                }
            }
        });

        // The hot city and city info grids map positions straight into their lists, since their
        // adapters show exactly one cell per list entry and nothing else.
        gvHotCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(SearchSchoolByArea.this,
                        SchoolListByCityActivity.class);
                intent.putExtra(SchoolListByCityActivity.SCHOOL_CITY_ID,
                        response.res.hot_city.get(position).city_id);
                intent.putExtra(SchoolListByCityActivity.SCHOOL_CITY_NAME,
                        response.res.hot_city.get(position).city_name);
                startActivity(intent);
            }
        });

        gvCitySchoolInfoList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Intent intent = new Intent(SearchSchoolByArea.this,
                                SchoolListByCityActivity.class);
                        intent.putExtra(SchoolListByCityActivity.SCHOOL_CITY_ID,
                                response.res.city_school_info.get(position).city_id);
                        intent.putExtra(
                                SchoolListByCityActivity.SCHOOL_CITY_NAME,
                                response.res.city_school_info.get(position).city_name);
                        startActivity(intent);
                    }
                });
    }

    /**
     * 设置页面并给控件赋值
     */
    final void setResponse(String result2) {
        // The same raw string already passed the errcode check in initData and is parsed again
        // here into the full model; a parse failure shows a data error toast and leaves the
        // previous response and grids unchanged.
        try {
            response = gson.fromJson(result2,
                    SearchSchoolByAreaListResponseModel.class);
        } catch (Exception e) {

            ToastUtil.showResToastDuration(getApplicationContext(),
                    R.string.error_data, 1000);
            return;
        }
        // A null parse result skips every view update.
        if (response != null) {
            tvProv_name.setText(prov_name);

            // Each grid is sized and given its adapter only when its list is non-empty, so an
            // empty list leaves that grid with no adapter and no items.
            if (response.res.top_school_list.size() > 0) {
                ViewGroup.LayoutParams layoutParams = gvTopSchoolList.getLayoutParams();
                // Rows of two, rounded up, at 110dp each: 3 schools plus the "more" cell give
                // 4/2 = 2 rows, or 220dp. The "more" cell is counted with the schools.
                layoutParams.height = ((response.res.top_school_list.size() + 1) / 2 + ((response.res.top_school_list
                        .size() + 1) % 2 == 0 ? 0 : 1))
                        * AppUtils.dpToPx(110, getApplicationContext());
                gvTopSchoolList.setLayoutParams(layoutParams);
                gvTopSchoolList.setAdapter(new topSchoolAdapter());
            }

            if (response.res.hot_city.size() > 0) {
                ViewGroup.LayoutParams layoutParams = gvHotCityList.getLayoutParams();
                // Rows of three, rounded up, at 50dp each plus 10dp: 7 cities give 7/3 = 2, plus 1
                // for the remainder, so 3 rows, or 150dp + 10dp = 160dp.
                layoutParams.height = (response.res.hot_city.size() / 3 + (response.res.hot_city
                        .size() % 3 == 0 ? 0 : 1))
                        * AppUtils.dpToPx(50, getApplicationContext())
                        + AppUtils.dpToPx(10, getApplicationContext());
                gvHotCityList.setLayoutParams(layoutParams);
                gvHotCityList.setAdapter(new hotCityAdapter());
            }

            if (response.res.city_school_info.size() > 0) {
                ViewGroup.LayoutParams layoutParams = gvCitySchoolInfoList
                        .getLayoutParams();
                // Rows of two, rounded up, plus one more row, at 40dp each plus 10dp: 5 cities
                // give 5/2 = 2, plus 1, plus 1 for the odd count, so 4 rows, or 160dp + 10dp =
                // 170dp.
                layoutParams.height = (response.res.city_school_info.size() / 2 + 1 + (response.res.city_school_info
                        .size() % 2 == 0 ? 0 : 1))
                        * AppUtils.dpToPx(40, getApplicationContext())
                        + AppUtils.dpToPx(10, getApplicationContext());
                gvCitySchoolInfoList.setLayoutParams(layoutParams);
                gvCitySchoolInfoList.setAdapter(new citySchoolInfoAdapter());
            }
        }
    }

    /***
     * 根据省份获取相关高校与城市信息
     */
    private void initData() {

        // While a request is in flight the call is skipped; onCreate is its only caller in this
        // class.
        if (!isLoading) {
            HttpUtil.getString(
                    String.format(ApiUrls.areaIndexUrlFormat, prov_id),
                    new RequestCallback() {

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            ToastUtil
                                    .showResToastDuration(
                                            getApplicationContext(),
                                            R.string.error_tip_network_error,
                                            1000);
                        }

                        @Override
                        public void onFinsh() {
                            // Hides the loading tip and clears isLoading, so that a later back
                            // press finishes the screen.
                            getStatusTip().hideLoading();
                            isLoading = false;
                        }

                        @Override
                        public void onResponse(String response) {
                            InterfaceResponseBase baseResponse;
                            try {
                                // The reply is first parsed only as the common base to read
                                // errcode and errmsg; the full model is parsed later in
                                // setResponse.
                                baseResponse = gson.fromJson(response,
                                        InterfaceResponseBase.class);
                            } catch (Exception e) {
                                ToastUtil
                                        .showResToastDuration(
                                                getApplicationContext(),
                                                R.string.error_data,
                                                1000);
                                return;
                            }
                            if (baseResponse == null) {
                                ToastUtil
                                        .showResToastDuration(
                                                getApplicationContext(),
                                                R.string.error_data,
                                                1000);
                                return;
                            }
                            // Any errcode other than "0", including a missing one, shows the
                            // server's errmsg and stops here.
                            if (!"0".equals(baseResponse.errcode)) {
                                ToastUtil.showText(getApplicationContext(),
                                        baseResponse.errmsg, 1000);
                                return;
                            } else {
                                try {
                                    // Any exception thrown while filling the views is reported as
                                    // a no-data tip instead of propagating out of the callback.
                                    setResponse(response);
                                } catch (Exception e) {
                                    ToastUtil
                                            .showResToastDuration(
                                                    getApplicationContext(),
                                                    R.string.error_no_data_tip, 1000);
                                }
                            }
                        }

                        @Override
                        public void onStart() {
                            // Shows the loading tip and sets isLoading as the request begins.
                            getStatusTip().showLoading();
                            isLoading = true;
                        }
                    });
        }
    }

    /**
     * One cell per hot city, showing only its name; a fresh cell is inflated on every call and
     * convertView is not reused.
     */
    class hotCityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return response.res.hot_city.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values in all three adapters; the click listeners
            // read response by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(getApplicationContext(),
                    R.layout.listitem_grid_hot_city, null);
            TextView tvCityName = (TextView) view
                    .findViewById(R.id.tv_city_name);
            tvCityName.setText(response.res.hot_city.get(position).city_name);
            return view;
        }

        /**
         * Forwards to BaseAdapter only for a non-null observer, so a null one is ignored; the
         * other two adapters do the same.
         */
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }
    }

    /**
     * One cell per city with its name and school count; cells are reused through convertView, with
     * a ViewHolder kept in the view's tag.
     */
    class citySchoolInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return response.res.city_school_info.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class ViewHolder {
            TextView tvCityName;
            TextView tvSchoolCounts;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new cell is inflated and its two text views are looked up once and stored in the
            // tag; a recycled cell takes them back from the tag.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(),
                        R.layout.listitem_grid_city_info, null);
                holder = new ViewHolder();
                holder.tvCityName = (TextView) convertView
                        .findViewById(R.id.tv_city_name);
                holder.tvSchoolCounts = (TextView) convertView
                        .findViewById(R.id.tv_school_counts);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvCityName.setText(response.res.city_school_info
                    .get(position).city_name);
            holder.tvSchoolCounts.setText(response.res.city_school_info
                    .get(position).school_count);
            return convertView;
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }
    }

    /**
     * Shows the province's top schools followed by one extra cell, so the count is the school
     * count plus one; the click listener on this grid treats that last position as the "more"
     * cell.
     */
    class topSchoolAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return response.res.top_school_list.size() + 1;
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
            View view = View.inflate(getApplicationContext(),
                    R.layout.listitem_grid_top_school_img, null);
            ImageView ivSchoolImg = (ImageView) view
                    .findViewById(R.id.iv_school_img);
            TextView tvSchoolName = (TextView) view
                    .findViewById(R.id.tv_school_name);
            // Positions below the school count load the school's header_img with sizes of 100dp
            // and MainActivity.screenWidth / 2, both converted from dp, and show the school's
            // name.
            if (position < response.res.top_school_list.size()) {
                AppUtils.loadImageByPath(
                        ivSchoolImg,
                        response.res.top_school_list.get(position).header_img,
                        AppUtils.dpToPx(100, getApplicationContext()),
                        AppUtils.dpToPx(MainActivity.screenWidth / 2,
                                getApplicationContext()));
                tvSchoolName
                        .setText(response.res.top_school_list.get(position).uni_name);
            } else {
                // last cell links to the full city school list
                view.setBackgroundResource(R.drawable.bg_text_gray_tag);
                tvSchoolName.setText("更多");
            }
            return view;
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While loading, back hides the tip, clears isLoading and resets the HttpUtil request
        // queue but keeps the screen open; the next press then finishes it.
        if (isLoading) {
            getStatusTip().hideLoading();
            isLoading = false;
            HttpUtil.resetRequestQueue();
        } else {
            finish();
        }
    }

}
