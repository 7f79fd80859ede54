/*
 * Lets the user type a school name, sends it to a verification endpoint, and shows one of three
 * result panels. Tapping tvSearch runs searchData, which checks the input, hides the keyboard, and
 * issues a GET unless a request is already running. The callback accepts the reply only when
 * errcode is "0" and errmsg is empty. setResponse then parses the full model and picks a panel
 * from its res value. isLoading and the status tip are set in onStart and cleared in onFinsh, and
 * back cancels a request while the tip is showing.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.SchoolRealResponseModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.LeftButtonListener;
import com.jalsaza.universitystrategy.collegemajor.widget.MyAppTitle;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import java.net.URLEncoder;

public class SchoolRealActivity extends mBaseActivity implements View.OnClickListener{

    /**
     * Last parsed verification result; each successful response replaces it.
     */
    private SchoolRealResponseModel response;
    boolean isLoading = false;

    private TextView tvSearch;
    private EditText etUni_name;
    private TextView tvSearchUni_name;
    /**
     * Result area, hidden until the first successful response.
     */
    private LinearLayout llSearchInfo;
    private LinearLayout llYes;
    private LinearLayout llNo;
    private LinearLayout llSorry;


    /**
     * initLayout must run before initListener, which attaches the click handler to tvSearch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_school_real);
        super.onCreate(savedInstanceState);
        initLayout();
        initListener();
        setMyAppTitle();
    }

    @Override
    public void onBackPressed() {

        // Back is tied to the status tip rather than to isLoading. While the tip shows, back
        // dismisses it, drops queued requests and clears the flag; otherwise the activity closes
        // normally.
        if (getStatusTip().isShowing()) {
            // 切换视图
            getStatusTip().dismiss();
            // 取消网络请求
            HttpUtil.resetRequestQueue();
            isLoading = false;
        } else {
            super.onBackPressed();
        }
    }

    private void initLayout(){

        etUni_name=(EditText)findViewById(R.id.etUni_name);
        tvSearchUni_name=(TextView)findViewById(R.id.tvSearchUni_name);
        tvSearch=(TextView)findViewById(R.id.tvSearch);
        llSearchInfo=(LinearLayout)findViewById(R.id.llSearchInfo);
        llYes=(LinearLayout)findViewById(R.id.llYes);
        llNo=(LinearLayout)findViewById(R.id.llNo);
        llSorry=(LinearLayout)findViewById(R.id.llSorry);
    }

    private void initListener(){
        tvSearch.setOnClickListener(this);
    }

    private void searchData(){
        // The emptiness check uses the trimmed text, so a name of only spaces is rejected here.
        if(TextUtils.isEmpty(etUni_name.getText().toString().trim())){
            ToastUtil.showText(getApplicationContext(), "学校名称不能为空！", 1000);
            return;
        }

        // The keyboard is hidden even when a request is already running and no new search is sent.
        AppUtils.hideSoftKeyboard(SchoolRealActivity.this);

        // isLoading turns true only in onStart, so taps during a running request send nothing.
        if (!isLoading) {

            // 访问地址
            String url = String.format(ApiUrls.toolSchoolVerifyUrlFormat,
                    URLEncoder.encode(etUni_name.getText().toString().trim()));

            HttpUtil.getString(url,
                    new RequestCallback() {
                        // 连接服务器开始
                        @Override
                        public void onStart() {

                            getStatusTip().show();

                            isLoading = true;
                        }

                        // 连接服务器失败
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ToastUtil
                                    .showResToastDuration(
                                            getApplicationContext(),
                                            R.string.connterror, 1000);
                        }

                        // 连接服务器结束
                        @Override
                        public void onFinsh() {

                            getStatusTip().dismiss();

                            isLoading = false;
                        }

                        // 连接服务器成功
                        @Override
                        public void onResponse(String response) {
                            InterfaceResponseBase responseBase;// 返回基本数据
                            try {
                                responseBase = gson.fromJson(response,
                                        InterfaceResponseBase.class);
                            } catch (Exception e) {
                                ToastUtil.showResToastDuration(
                                        getApplicationContext(),
                                        R.string.serviceerror, 1000);
                                return;
                            }
                            if (responseBase == null) {
                                ToastUtil.showResToastDuration(
                                        getApplicationContext(),
                                        R.string.serviceerror, 1000);
                                return;
                            }

                            // 判断是否取得成功
                            if ("0".equals(responseBase.errcode) && TextUtils.isEmpty(responseBase.errmsg)) {
                                try {
                                    setResponse(response);
                                } catch (Exception e) {
                                    ToastUtil.showResToastDuration(
                                            getApplicationContext(),
                                            R.string.getdataerror,
                                            1000);
                                }
                            } else {
                                ToastUtil
                                        .showText(getApplicationContext(),
                                                responseBase.errmsg,
                                                1000);
                            }
                        }
                    });
        }
    }

    private void setMyAppTitle(){
        MyAppTitle appTitle = (MyAppTitle) findViewById(R.id.myTitle);
        appTitle.initViewsVisible(true,
                false, true, false,
                true);
        appTitle.setAppTitle(getString(R.string.real_title));

        appTitle.setLeftButton(true,
                ApiUrls.indentSpaces, 0);
        appTitle.setOnLeftButtonClickListener(new LeftButtonListener() {
            @Override
            public void onLeftButtonClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Parses the reply into the verification model, reveals the result area, and shows exactly one
     * of llYes, llNo or llSorry for res "1", "2" or "3". Any other res, including null, leaves the
     * panels as they were.
     */
    final void setResponse(String responseStr) {
        try {
            response = gson.fromJson(responseStr, SchoolRealResponseModel.class);
        } catch (Exception e) {
            ToastUtil.showResToastDuration(getApplicationContext(),
                    R.string.serviceerror, 1000);
            return;
        }

        if (response == null) {
            return;
        }

        if(llSearchInfo.getVisibility()!=View.VISIBLE){
            llSearchInfo.setVisibility(View.VISIBLE);
        }
        // The echoed name is read from the input when the reply arrives and is not trimmed, unlike
        // the text sent in the request.
        tvSearchUni_name.setText(etUni_name.getText().toString());

        if("1".equals(response.res)){
            llYes.setVisibility(View.VISIBLE);
            llNo.setVisibility(View.GONE);
            llSorry.setVisibility(View.GONE);
        }else if("2".equals(response.res)){
            llYes.setVisibility(View.GONE);
            llNo.setVisibility(View.VISIBLE);
            llSorry.setVisibility(View.GONE);
        }else if("3".equals(response.res)){
            llYes.setVisibility(View.GONE);
            llNo.setVisibility(View.GONE);
            llSorry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only tvSearch is routed here; other ids fall through with no action.
        switch (v.getId()){
            case R.id.tvSearch:
                searchData();
                break;
        }
    }
}
