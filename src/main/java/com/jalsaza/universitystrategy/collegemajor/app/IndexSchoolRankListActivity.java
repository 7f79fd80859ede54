/*
 * Shows one ranking's schools as a pull-to-refresh list embedded in the ranking pager; the intent
 * supplies the rank id and, when present, the first page of schools. Pulling down or tapping any
 * of the four buttons reloads from offset 0, and pulling up requests more items starting at the
 * current count. setResponse then clears or appends to mSchool_list before notifying the adapter.
 * isLoading lets only one request run at a time, from loadData until onFinsh. Tapping a row opens
 * SchoolInfoActivity for that school, and an empty result swaps the list for the empty-tips view.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.haarman.listviewanimations.swinginadapters.prepared.ScaleInAnimationAdapter;
import com.haarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.SchoolRankListResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.SchoolInfo;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.SchoolRankItem;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class IndexSchoolRankListActivity extends mBaseActivity implements OnClickListener {
    /**
     * Intent extra keys that IndexSchoolRankActivity fills with the rank id and the serialized
     * rank item.
     */
    public static String RANK_ID_FLAG = "RANK_ID_FLAG";
    PullToRefreshListView src_list;
    /**
     * Rank id placed in every request URL; it comes from the intent and is null when that extra is
     * missing.
     */
    private String rank_id = "";
    private mSchoolListAdapter schoolListAdapter = null;
    public static String RANK_SCHOOLLIST_FLAG = "RANK_SCHOOLLIST_FLAG";
    /**
     * Rank item from the intent; its school_list seeds the first page.
     */
    private SchoolRankItem schoolTab;
    /**
     * Backing list for the adapter, filled first from the intent and then by each response; the
     * adapter reads it directly.
     */
    List<SchoolInfo> mSchool_list = null;
    /**
     * True from the start of loadData until onFinsh, so pulls and button taps are ignored while a
     * request is pending.
     */
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.actv_school_ranklist);
        super.onCreate(savedInstanceState);
        initIntentData();
        initLayout();
        initLitener();
        initData();
    }

    private void initIntentData() {
        schoolTab = (SchoolRankItem) getIntent().getSerializableExtra(RANK_SCHOOLLIST_FLAG);
        rank_id = getIntent().getStringExtra(RANK_ID_FLAG);

    }

    private void initData() {
        if (mSchool_list == null) {
            mSchool_list = new ArrayList<SchoolInfo>();
        }
        // The intent's schools, if any, fill the first page; the adapter is created either way.
        if (schoolTab != null && schoolTab.school_list != null && schoolTab.school_list.size() > 0) {
            mSchool_list.addAll(schoolTab.school_list);
        }
        schoolListAdapter = new mSchoolListAdapter();
        // The base adapter is wrapped twice for entry animations, and the scale wrapper is given
        // the inner ListView rather than the pull-to-refresh wrapper.
        ScaleInAnimationAdapter mScaleInAnimationAdapter = new ScaleInAnimationAdapter(new SwingBottomInAnimationAdapter(schoolListAdapter));
        mScaleInAnimationAdapter.setAbsListView(src_list.getRefreshableView());
        src_list.setAdapter(mScaleInAnimationAdapter);

    }

    private void initLayout() {
        src_list = (PullToRefreshListView) findViewById(R.id.src_list);
        // BOTH enables pulling down, which refreshes, and pulling up, which loads more.
        src_list.setMode(Mode.BOTH);
    }

    private void initLitener() {
        findViewById(R.id.imgt1).setOnClickListener(this);
        findViewById(R.id.imgt2).setOnClickListener(this);
        findViewById(R.id.imgt3).setOnClickListener(this);
        findViewById(R.id.imgt4).setOnClickListener(this);
        src_list.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                if (!isLoading) {
                    loadData(true);
                }
            }


            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (!isLoading) {
                    loadData(false);
                }
            }
        });
        src_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(IndexSchoolRankListActivity.this, SchoolInfoActivity.class);
                // The click position is one past the row's index in mSchool_list, so position - 1
                // maps the row to its school.
                intent.putExtra(SchoolInfoActivity.UNI_ID_FLAG, mSchool_list.get(position - 1).uni_id);
                startActivity(intent);

            }
        });
    }

    /**
     * page is an item offset: a refresh asks from 0. Otherwise it asks from
     * the current count, so with 20 loaded the request starts at 20. A refresh keeps the current
     * items until its response is applied, so they remain if the request fails.
     */
    final void loadData(final boolean isRefresh) {
        if (isLoading) {
            return;
        }
        // The flag is set before the request goes out, so a second call returns early even before
        // onStart runs.
        isLoading = true;
        int page;
        if (isRefresh) {
            page = 0;
        } else {
            page = mSchool_list.size();
        }

        // The URL takes the rank id and the item offset; isLoading is cleared only in onFinsh.
        HttpUtil.getString(String.format(ApiUrls.rankSchoolListUrlFormat, rank_id, page), new RequestCallback() {
            @Override
            public void onStart() {
                // A pull already shows its own indicator, so the status tip is shown only when the
                // list is not in its refreshing state, for example after a button tap.
                if (src_list.getState() != PullToRefreshBase.State.REFRESHING) {
                    getStatusTip().showLoading();
                }

            }

            @Override
            public void onFinsh() {
                isLoading = false;
                // Returns the pull header or footer to rest.
                src_list.onRefreshComplete();
                getStatusTip().dismissLoading();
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
                // Only errcode "0" counts as success; any other code shows the server's errmsg and
                // leaves the list as it was.
                if (!"0".equals(baseResult.errcode)) {
                    ToastUtil.showText(getApplicationContext(), baseResult.errmsg, 1000);
                } else {
                    try {
                        setResponse(response, isRefresh);
                    } catch (Exception e) {
                        ToastUtil.showResToastDuration(getApplicationContext(), R.string.parse_error,
                                1000);
                        onError();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError backError) {
                ToastUtil.showResToastDuration(getApplicationContext(), R.string.net_error, 1000);
            }
        });
    }

    /**
     * The empty-tips view takes the list's place; a failure while finding the view is ignored.
     */
    final void onError() {
        try {
            src_list.setVisibility(View.GONE);
            findViewById(R.id.include_emptytips).setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }

    }

    final void setResponse(String strResponse, boolean isRefresh) {
        SchoolRankListResponseModel response = null;
        try {
            response = gson.fromJson(strResponse, SchoolRankListResponseModel.class);
        } catch (Exception e) {
            ToastUtil.showResToastDuration(getApplicationContext(), R.string.res_error, 1000);
            return;
        }
        // Appends the new items; a refresh empties the list first, so the new items
        // replace the old ones.
        if (isRefresh) {
            mSchool_list.clear();
        }
        mSchool_list.addAll(response.res.school_list);
        schoolListAdapter.notifyDataSetChanged();
        // total is the server's count of all items: with total "45", once the list holds 45 or
        // more items the no-more-data toast appears. A total that is not a number throws to the
        // caller.
        if (mSchool_list.size() >= Integer.parseInt(response.res.total)) {
            ToastUtil.showResToastDuration(getApplicationContext(), R.string.no_more_data, 1000);
        }

        // Visibility is set both ways, so a later non-empty response brings the list back after an
        // empty result or onError has hidden it.
        if (schoolListAdapter.getCount() == 0) {
            src_list.setVisibility(View.GONE);
            findViewById(R.id.include_emptytips).setVisibility(View.VISIBLE);
        } else {
            src_list.setVisibility(View.VISIBLE);
            findViewById(R.id.include_emptytips).setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgt1:

            case R.id.imgt2:

            case R.id.imgt3:

            case R.id.imgt4:
                // All four buttons fall through to the same refresh from offset 0, and none of
                // them passes a value of its own.
                loadData(true);
                break;
            default:
                break;
        }
    }

    private class mSchoolListAdapter extends BaseAdapter {
        @SuppressLint("InflateParams")
        class viewHolder {
            TextView tvRank, tvUni_name, tvUni_intro;
        }

        @Override
        public int getCount() {
            return mSchool_list.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId carry no data; click handling reads mSchool_list directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder holder = null;
            SchoolInfo uni_info = mSchool_list.get(position);
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.rank_list_item, null);
                holder = new viewHolder();
                holder.tvRank = (TextView) convertView
                        .findViewById(R.id.tvRank);
                holder.tvUni_name = (TextView) convertView
                        .findViewById(R.id.tvUni_name);
                holder.tvUni_intro = (TextView) convertView
                        .findViewById(R.id.tvUni_intro);
                // Storing the holder as the tag lets recycled rows skip the findViewById lookups.
                convertView.setTag(holder);

            } else {
                holder = (viewHolder) convertView.getTag();
            }

            // The first three rows show medal images with empty text, and later rows show uni_rank
            // on a plain badge; each branch sets both text and background because a recycled view
            // still holds the previous row's values.
            switch (position) {
                case 0:
                    holder.tvRank.setText("");
                    holder.tvRank.setBackgroundResource(R.drawable.icon_no1);
                    break;
                case 1:
                    holder.tvRank.setText("");
                    holder.tvRank.setBackgroundResource(R.drawable.icon_no2);
                    break;
                case 2:
                    holder.tvRank.setText("");
                    holder.tvRank.setBackgroundResource(R.drawable.icon_no3);
                    break;
                default:
                    holder.tvRank.setText(uni_info.uni_rank);
                    holder.tvRank.setBackgroundResource(R.drawable.icon_common_rank);
                    break;
            }
            holder.tvUni_name.setText(uni_info.uni_name);
            holder.tvUni_intro.setText(uni_info.uni_intro);
            return convertView;
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            // A null observer is ignored instead of being passed on to BaseAdapter.
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }

        }

    }

}
