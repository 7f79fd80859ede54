/*
 * Loads one university's majors from the server and shows them in a two-level expandable list,
 * where groups are major categories and children are individual majors. onCreate reads the
 * university id and name from the launching Intent, binds the views and fires one HTTP request,
 * then sets up the title bar. The callback parses the body twice: first as a generic envelope to
 * check errcode, and only when errcode is "0" as the full major response that feeds the inner
 * adapter. isLoading is set in the callback's onStart and cleared in onFinsh, and initData skips
 * the request while it is true. Tapping a child opens MajorQueryActivity for that major.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.MajorInfoResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.MajorInfoModel;
import com.jalsaza.universitystrategy.collegemajor.widget.ExpandableBaseAdapter;
import com.jalsaza.universitystrategy.collegemajor.widget.LeftButtonListener;
import com.jalsaza.universitystrategy.collegemajor.widget.MyAppTitle;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

public class SchoolSpecialtyInfoActivity extends mBaseActivity {

    /**
     * Intent extra keys that callers must use; initIntentData overwrites uni_id and uni_name with
     * whatever these extras hold, including null when they are absent.
     */
    public static String UNI_ID_FLAG = "UNI_ID_FLAG";
    public static String UNI_NAME_FLAG = "UNI_NAME_FLAG";

    private String uni_id = "";
    private String uni_name = "";
    private MajorInfoResponseModel response;
    ExpandableListView elvList;
    private MyAppTitle mNewAppTitle;
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's setup runs with this
        // content already in place.
        setContentView(R.layout.activity_expandablelist);
        super.onCreate(savedInstanceState);
        // Intent data comes first because initData builds its URL from uni_id, and initLayout must
        // run before setMyAppTitle, which uses mNewAppTitle.
        initIntentData();
        initLayout();
        initListener();
        initData();
        setMyAppTitle();

    }

    private void initIntentData() {
        uni_id = getIntent().getStringExtra(UNI_ID_FLAG);
        uni_name = getIntent().getStringExtra(UNI_NAME_FLAG);
    }

    private void initLayout() {
        mNewAppTitle = (MyAppTitle) findViewById(R.id.title);
        elvList = (ExpandableListView)findViewById(R.id.elv_list);
    }

    private void initListener() {
    }

    /**
     * Formats uni_id into the major-list URL and requests it; all UI updates happen in the
     * callback methods below.
     */
    private void initData(){
        if(!isLoading) {
            HttpUtil.getString(String.format(ApiUrls.schoolMajorListUrlFormat, uni_id), new RequestCallback() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtil.showResToastDuration(getApplicationContext(), R.string.fail_getdata_from_server, 1000);
                }
                @Override
                public void onFinsh() {
                    getStatusTip().dismissLoading();
                    isLoading = false;
                }
                @Override
                public void onResponse(String data) {
                    InterfaceResponseBase model = null;
                    try {
                        // Parses only the common envelope here, so errcode and errmsg can be
                        // checked before the full model is built.
                        model = gson.fromJson(data, InterfaceResponseBase.class);
                    } catch (Exception e) {
                        ToastUtil.showResToastDuration(getApplicationContext(), R.string.result_jsonerror, 1000);
                        return;
                    }
                    if (model == null) {
                        ToastUtil.showResToastDuration(getApplicationContext(), R.string.result_jsonerror, 1000);
                        return;
                    }
                    // The comparison is on the string "0", so a null or any other errcode takes
                    // the error branch and shows the server's errmsg.
                    if (!"0".equals(model.errcode)) {
                        ToastUtil.showText(getApplicationContext(), model.errmsg, 1000);
                    } else {
                        try {
                            // The same raw string is parsed again into the detailed model; a
                            // failure while building the list, such as a missing res or major_list
                            // reached through getGroupCount, is caught here and reported as a
                            // school data error.
                            setResponse(data);
                        } catch (Exception e) {
                            ToastUtil.showResToastDuration(getApplicationContext(), R.string.result_jsonerror_school, 1000);
                        }
                    }
                }
                @Override
                public void onStart() {
                    getStatusTip().showLoading();
                    isLoading = true;
                }
            });
        }
    }

    private void setMyAppTitle() {
        mNewAppTitle.initViewsVisible(true, false, true, false, true);
        // The title bar's left button goes through onBackPressed, which here just closes the
        // screen.
        mNewAppTitle.setOnLeftButtonClickListener(new LeftButtonListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds a new adapter around the parsed response and attaches it; the title switches to the
     * university name only once a response has parsed.
     */
    final void setResponse(String data){
        try{
            response = gson.fromJson(data,MajorInfoResponseModel.class);
        }catch(Exception e){
            ToastUtil.showResToastDuration(getApplicationContext(), R.string.result_jsonerror, 1000);
            return;
        }
        if (response != null) {
            mNewAppTitle.setAppTitle(uni_name);
            mExampleAdapter  adapter = new mExampleAdapter();
            adapter.setData(response);
            elvList.setAdapter(adapter);
            // Expansion is posted to the list's message queue so it runs after the adapter has
            // been attached; with three categories only the first opens, and with none nothing is
            // expanded.
            if (adapter.getGroupCount() > 0){
                elvList.post(new Runnable(){
                    public void run() {
                        elvList.expandGroup(0);
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly rather than relying on the default back handling.
        finish();
    }

    /**
     * Reads every row straight from the response by position; getChild and getGroup return null,
     * so nothing here depends on item objects.
     */
    class mExampleAdapter extends ExpandableBaseAdapter {
        /**
         * Must be set through setData before the list asks for counts or views, since every method
         * below dereferences it.
         */
        private MajorInfoResponseModel lisData;

        public SchoolInfoActivity.ChildItem getChild(int arg0, int arg1) {
            return null;
        }

        /**
         * Positions double as ids, which matches hasStableIds returning true only while the data
         * is not replaced.
         */
        public long getChildId(int groupPosition, final int childPosition) {
            return childPosition;
        }

        public SchoolInfoActivity.GroupItem getGroup(int arg0) {
            return null;
        }

        public int getGroupCount() {
            return lisData.res.major_list.size();
        }

        public long getGroupId(int position) {
            return position;
        }

        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused.
            convertView = View.inflate(SchoolSpecialtyInfoActivity.this.getApplicationContext(), R.layout.item_major_parent, null);
            ImageView ivArrow = (ImageView) convertView.findViewById(R.id.ivRightArrow);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            TextView tvMajorNum = (TextView) convertView.findViewById(R.id.tvMajorNum);

            // The arrow shows the collapse icon when the group is open and the expand icon when it
            // is closed.
            if (isExpanded) {
                ivArrow.setBackgroundResource(R.drawable.collapse_icon);
            } else {
                ivArrow.setBackgroundResource(R.drawable.expand_icon);
            }
            tvName.setText(lisData.res.major_list.get(groupPosition).major_name);
            // Shows the number of majors in the category as text, for example a category with 4
            // majors displays "4".
            tvMajorNum.setText(lisData.res.major_list.get(groupPosition).child_major_list.size() + "");

            return convertView;
        }

        public View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                                     ViewGroup parent) {
            convertView = View.inflate(SchoolSpecialtyInfoActivity.this.getApplicationContext(), R.layout.item_majorlist_child, null);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvMajorName);
            TextView tvStudyTime = (TextView) convertView.findViewById(R.id.tvStudyTime);
            TextView tvMajorType = (TextView) convertView.findViewById(R.id.tvMajorType);
            TextView tvMoreInfo = (TextView) convertView.findViewById(R.id.tvMoreInfo);
            // Held in a final local so the click listener below can capture the same model.
            final MajorInfoModel mModel = lisData.res.major_list.get(groupPosition).child_major_list.get(childPosition);
            tvName.setText(mModel.major_name);
            tvStudyTime.setText(mModel.study_time);
            tvMajorType.setText(mModel.major_type);
            tvMoreInfo.setText(mModel.major_tab_title);
            // A rank of "0" hides the whole rank row; any other string, for example "5", makes the
            // row visible and shows that value.
            if (mModel.major_rank.equals("0")) {
                convertView.findViewById(R.id.llRank).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.llRank).setVisibility(View.VISIBLE);
                TextView rankTV = (TextView) convertView.findViewById(R.id.tvRank);
                rankTV.setText(mModel.major_rank);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(SchoolSpecialtyInfoActivity.this, MajorQueryActivity.class);
                    // MajorQueryActivity receives the major under the key "major_id".
                    mIntent.putExtra("major_id", mModel.major_id);
                    SchoolSpecialtyInfoActivity.this.startActivity(mIntent);
                }
            });
            return convertView;
        }

        /**
         * Child counts come from the nested child_major_list of each category.
         */
        public int getRealChildrenCount(int groupPosition) {
            return lisData.res.major_list.get(groupPosition).child_major_list.size();
        }

        public boolean hasStableIds() {
            return true;
        }

        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }

        /**
         * Stores the reference as given; the caller attaches the adapter to the list only after
         * this call.
         */
        public void setData(MajorInfoResponseModel lisData) {
            this.lisData = lisData;
        }

    }
}
