/*
 * Fetches the list of school rankings and shows each ranking as a page in a looping ViewPager.
 * When the tab list arrives, setResponse starts one embedded IndexSchoolRankListActivity per tab
 * through a LocalActivityManager and uses that activity's decor view as the tab's page. The inner
 * SchoolListPagerAdapter maps every pager position to a tab by remainder, and the pager opens ten
 * laps in, on the tab whose id came with the intent. Paging updates the title from the kept
 * response, the arrow buttons step one page at a time, and a guide popup appears on the first
 * visit. The manager must get dispatchCreate before any child starts and dispatchDestroy when this
 * screen goes.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.SchoolRankLTabResponseModel;
import com.jalsaza.universitystrategy.collegemajor.util.UserPreferences;
import com.jalsaza.universitystrategy.collegemajor.widget.LeftButtonListener;
import com.jalsaza.universitystrategy.collegemajor.widget.MyAppTitle;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class IndexSchoolRankActivity extends mBaseActivity implements OnPageChangeListener, OnClickListener {
    /**
     * Decor views of the embedded list activities, one per tab in rank_list order; the pager
     * adapter indexes this list by position modulo its size.
     */
    private ArrayList<View> lisView;
    /**
     * Runs the embedded list activities; it is created in onCreate with single mode on, and its
     * create, stop and destroy dispatches follow this activity's.
     */
    LocalActivityManager manager = null;

    /**
     * Intent extra key under which a caller passes the rank id of the tab to open first.
     */
    public static String RANKID_Falg = "RANKID_Falg";
    /**
     * Rank id of the tab to select; stays "0" when the intent has none, and then it matches only a
     * tab whose rank_id is "0".
     */
    private String randID = "0";
    /**
     * True from the request's onStart until its onFinsh, so initData does not send a second tab
     * request while one is pending.
     */
    boolean isLoading = false;

    private TextView tvTabName;
    private ViewPager vpSchoolList;
    /**
     * Parsed tab list, kept after setResponse so that onPageSelected can read each tab's name.
     */
    private SchoolRankLTabResponseModel response;
    /**
     * Index in rank_list of the tab to open first; the pager adapter also uses it to choose which
     * views it tags for refresh.
     */
    int currentTabIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The manager has to exist and receive dispatchCreate before setResponse starts any child
        // activity through it.
        manager = new LocalActivityManager(this, true);
        manager.dispatchCreate(savedInstanceState);
        setContentView(R.layout.actv_school_rank);
        super.onCreate(savedInstanceState);
        initIntentData();
        initLayout();
        initListener();
        initData();
        setMyAppTitle();

        // Posting to the panel delays the guide until the view is attached, because the popup is
        // anchored to parentPanel's window.
        findViewById(R.id.parentPanel).post(new Runnable() {
            @Override
            public void run() {
                mSchoolRankHandler.sendEmptyMessage(0);
            }
        });
    }

    Handler mSchoolRankHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                initFirstStyle();
            }
        }
    };

    final void initFirstStyle() {
        //第一次加载显示指引
        final UserPreferences mUserPreferences = new UserPreferences(this);
        // The flag is cleared as soon as the popup is shown, not when it is dismissed, so the
        // guide appears on one visit only even if ivKnow is never tapped.
        if (mUserPreferences.isFirstOpenRanklist()) {
            View view = View.inflate(this, R.layout.dlg_ranklist_guide, null);
            final PopupWindow popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, true);
            // The popup gets a background drawable so that, being focusable, it can also be
            // dismissed by an outside touch or by back, not only by ivKnow.
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            popWindow.setAnimationStyle(R.style.popwindow_Animation_Bottom);
            popWindow.showAtLocation((View) findViewById(R.id.parentPanel), Gravity.CENTER, 0, 0);
            popWindow.update();
            view.findViewById(R.id.ivKnow).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.dismiss();
                }
            });
            mUserPreferences.saveFirstOpenRanklistFlag(false);
        }
    }

    private void initIntentData() {
        // Only a present extra replaces the default "0".
        if (getIntent().getStringExtra(RANKID_Falg) != null) {
            randID = getIntent().getStringExtra(RANKID_Falg);
        }
    }

    private void initLayout() {
        tvTabName = (TextView) findViewById(R.id.tvTabName);
        vpSchoolList = (ViewPager) findViewById(R.id.vpSchoolList);

    }

    private void setMyAppTitle() {
        MyAppTitle mTitle = (MyAppTitle) findViewById(R.id.myAppTitle);
        mTitle.initViewsVisible(true, false, true, false, true);
        mTitle.setAppTitle(getString(R.string.actv_school_rank));
        mTitle.setOnLeftButtonClickListener(new LeftButtonListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initListener() {
        findViewById(R.id.imgtLeft).setOnClickListener(this);
        findViewById(R.id.imgtRight).setOnClickListener(this);
        vpSchoolList.setOnPageChangeListener(this);
    }

    private void initData() {
        if (!isLoading) {
            // Requests the tab list; onFinsh hides the loading tip and clears isLoading whatever
            // the outcome of parsing.
            HttpUtil.getString(String.format(ApiUrls.rankListUrlFormat, 0), new RequestCallback() {
                @Override
                public void onStart() {
                    getStatusTip().showLoading();
                    isLoading = true;
                }

                @Override
                public void onFinsh() {
                    getStatusTip().dismissLoading();
                    isLoading = false;
                }

                @Override
                public void onResponse(String response) {
                    InterfaceResponseBase baseResult = null;
                    try {
                        //成功
                        baseResult = gson.fromJson(response, InterfaceResponseBase.class);
                    } catch (Exception e) {
                        ToastUtil.showResToastDuration(getApplicationContext(), R.string.res_error,
                                1000);
                        return;
                    }
                    if (baseResult == null) {
                        ToastUtil.showResToastDuration(getApplicationContext(), R.string.res_error,
                                1000);
                        return;
                    }
                    // An errcode other than "0" only shows the server's errmsg, and the pager
                    // stays empty; "0" goes on to the full parse.
                    if (!"0".equals(baseResult.errcode)) {
                        ToastUtil.showText(getApplicationContext(), baseResult.errmsg, 1000);
                    } else {
                        try {
                            setResponse(response);
                        } catch (Exception e) {
                            ToastUtil.showResToastDuration(getApplicationContext(), R.string.parse_error,
                                    1000);
                            onError();
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError backError) {
                    // A network failure only shows a toast; nothing here retries the request.
                    ToastUtil.showResToastDuration(getApplicationContext(), R.string.net_error, 1000);

                }
            });
        }
    }

    final void onError() {

    }

    final void setResponse(String strResponse) {
        try {
            response = gson.fromJson(strResponse, SchoolRankLTabResponseModel.class);
        } catch (Exception e) {
            ToastUtil.showResToastDuration(getApplicationContext(), R.string.res_error, 1000);
            return;
        }

        if (response != null) {
            // A null res or rank_list throws here, and the caller reports it as a parse error.
            int count = response.res.rank_list.size();
            lisView = new ArrayList<View>();
            for (int i = 0; i < count; i++) {
                // Each tab gets its own embedded list activity, but the rank item and id are
                // attached only when the tab has schools, so an empty tab gets neither extra and
                // can never become the selected tab.
                Intent intent = new Intent(this, IndexSchoolRankListActivity.class);
                if (response.res.rank_list.get(i).school_list != null && response.res.rank_list.get(i).school_list.size() > 0) {
                    intent.putExtra(IndexSchoolRankListActivity.RANK_SCHOOLLIST_FLAG, response.res.rank_list.get(i));
                    intent.putExtra(IndexSchoolRankListActivity.RANK_ID_FLAG, response.res.rank_list.get(i).rank_id);
                    if (randID.equals(response.res.rank_list.get(i).rank_id)) {//选中的是第几项
                        currentTabIndex = i;
                    }
                }
                // The child ids "A0", "A1" and so on are unique per tab, and each child's decor
                // view becomes that tab's page.
                lisView.add(manager.startActivity("A" + i, intent).getDecorView());
            }
            SchoolListPagerAdapter mSchoolListPagerAdapter = new SchoolListPagerAdapter(lisView);
            vpSchoolList.setAdapter(mSchoolListPagerAdapter);
            // Starting ten laps in leaves room to swipe left from the first tab: with 5 tabs and
            // currentTabIndex 2 the pager opens at 52, and 52 % 5 = 2 maps back to that tab.
            vpSchoolList.setCurrentItem(currentTabIndex + response.res.rank_list.size() * 10);
            mSchoolListPagerAdapter.notifyDataSetChanged();
            manager.dispatchStop();
        }
    }

    @Override
    public void onBackPressed() {
        // Back only finishes; onDestroy then tears down the child activities.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The embedded ranking lists are destroyed with this screen.
        manager.dispatchDestroy(isFinishing());
        super.onDestroy();
    }


    @Override
    public void onPageScrollStateChanged(int state) {


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {
        // Reduces the large pager position to a tab index; for example, 53 with 5 tabs gives tab
        // 3.
        int p = position % lisView.size();
        tvTabName.setText(response.res.rank_list.get(p).rank_name);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgtLeft:
                // The left arrow stops only at position 0.
                if (vpSchoolList.getCurrentItem() != 0) {
                    vpSchoolList.setCurrentItem(vpSchoolList.getCurrentItem() - 1);
                }
                break;
            case R.id.imgtRight:
                // The right arrow stops only when the position equals the pager's attached child
                // count plus one.
                if (vpSchoolList.getCurrentItem() != vpSchoolList.getChildCount() + 1) {
                    vpSchoolList.setCurrentItem(vpSchoolList.getCurrentItem() + 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reports Integer.MAX_VALUE pages to fake an endless loop, or none when there are no tabs.
     * Every position with the same remainder shares one View from list.
     */
    class SchoolListPagerAdapter extends PagerAdapter {
        /**
         * The constructor replaces this empty list with the activity's lisView itself.
         */
        List<View> list = new ArrayList<View>();

        public SchoolListPagerAdapter(ArrayList<View> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.isEmpty() ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            View view = list.get(position % list.size());
            // A view is tagged "true" when its tab is currentTabIndex or one index to either side;
            // indexes don't wrap, so with 5 tabs and currentTabIndex 0 only tabs 0 and 1 are
            // tagged.
            if (position % list.size() == currentTabIndex || position % list.size() == currentTabIndex + 1 || position % list.size() == currentTabIndex - 1) {
                view.setTag("true");
            } else {
                view.setTag("false");
            }
            // The pager fills its first pages as soon as the adapter is set; the jump to the middle
            // then asks for the same views again, so a view still attached is moved.
            if (view.getParent() != null) {
                ((ViewPager) container).removeView(view);
            }
            ((ViewPager) container).addView(view, 0);
            // The page object is the view itself, which is what the identity check in
            // isViewFromObject expects.
            return list.get(position % list.size());
        }

        @Override
        public int getItemPosition(Object object) {
            // On notifyDataSetChanged, views tagged "true" report POSITION_NONE, so the pager
            // drops and re-creates them; all other views keep their place.
            return ((View) object).getTag().toString().equals("true") ? POSITION_NONE : POSITION_UNCHANGED;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Removal errors are ignored, since a shared view may already have been detached for
            // another position. A view that the current page or a neighbour shares stays.
            try {
                // d is the position's distance from the current page, wrapped into 0 to n-1: with
                // 5 tabs and the current page at 52, position 50 gives 3 and is removed, while 51
                // gives 4 and stays as the left neighbour.
                int d = ((position - vpSchoolList.getCurrentItem()) % list.size() + list.size()) % list.size();
                // With 3 or fewer tabs no value of d meets both bounds, so no view is removed
                // here.
                if (d > 1 && d < list.size() - 1) {
                    ((ViewPager) container).removeView(list.get(position % list.size()));
                }
            } catch (Exception e) {
            }
        }
    }
}
