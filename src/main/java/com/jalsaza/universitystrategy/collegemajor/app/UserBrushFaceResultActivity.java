/*
 * Shows the outcome of a face scan. The description, the tags and the cropped image path arrive as
 * intent extras, and onCreate reads them before it looks up the views and fills them. Both ways of
 * leaving the screen post a tab-change event with index 2. The retry button also posts an
 * onFinishPageEvent naming CommunityUserCenterActivity, then opens a new one.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onChangeHomaTabEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onFinishPageEvent;
import com.jalsaza.universitystrategy.collegemajor.widget.ViewUserTagResult;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 刷脸结果界面
 */
public class UserBrushFaceResultActivity extends mBaseActivity implements View.OnClickListener {

    private ViewUserTagResult mViewUserTagResult;
    private TextView          tvDesc;
    private Bitmap            headerImage;
    private String            myface_desc;
    private List<String>      myface_tags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_brushface_result);
        init();
        initIntentData();
        initLayout();
        initListener();
        initData();
    }

    private void init() {
    }

    private void initIntentData() {
        myface_tags = getIntent().getStringArrayListExtra("myface_tags");
        myface_desc = getIntent().getStringExtra("myface_desc");
        String imgPath = getIntent().getStringExtra("imgPath");
        // decodeFile returns null if the file cannot be decoded, and that null is passed on to
        // ViewUserTagResult unchanged.
        headerImage = BitmapFactory.decodeFile(imgPath);
    }

    private void initLayout() {
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        mViewUserTagResult = (ViewUserTagResult) findViewById(R.id.ViewUserTagResult);
    }

    private void initListener() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.idBrushFaceAgain).setOnClickListener(this);
    }

    private void initData() {
        // An empty or missing description leaves the text the layout already has.
        if (!TextUtils.isEmpty(myface_desc)) {
            tvDesc.setText(myface_desc);
        }
        // Null only when the extra is absent. UserBrushFaceActivity always sends a list, possibly
        // an empty one.
        if (myface_tags != null) {
            mViewUserTagResult.setTagsAndCenter(myface_tags, headerImage);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // intent stays null on the back path, so only the retry branch reaches the startActivity
        // and finish below.
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.idBrushFaceAgain:
                onChangeHomaTabEvent tabEvent = new onChangeHomaTabEvent();
                tabEvent.tabIndex = 2;
                EventBus.getDefault().post(tabEvent);
                // Posted before the new CommunityUserCenterActivity is started below, so the event
                // goes out first.
                onFinishPageEvent finishEvent = new onFinishPageEvent();
                finishEvent.finishPageName = "CommunityUserCenterActivity";
                EventBus.getDefault().post(finishEvent);
                MobclickAgent.onEvent(getApplicationContext(), "homepage");
                intent = new Intent(this, CommunityUserCenterActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Overriding Back means both the system key and the ivBack button post the same tab event
        // before closing.
        onChangeHomaTabEvent tabEvent = new onChangeHomaTabEvent();
        tabEvent.tabIndex = 2;
        EventBus.getDefault().post(tabEvent);
        finish();
    }

    @Override
    protected void onDestroy() {
        HttpUtil.resetRequestQueue();
        super.onDestroy();
    }

}
