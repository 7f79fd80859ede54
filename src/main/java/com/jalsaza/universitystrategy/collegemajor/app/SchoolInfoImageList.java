/*
 * Shows a swipeable gallery of one university's images. onCreate looks up the views, reads the
 * university id and name from the Intent extras, attaches listeners and requests the image list.
 * The request callback first checks the common errcode envelope, then setResponse parses the full
 * model into the shared response field. Both the page counter and MainAdapter read that field.
 * Each page is an ImageView filled asynchronously by Universal Image Loader with disk caching, and
 * the loader's memory cache is cleared when the activity is destroyed.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.SchoolInfoImageResponseModel;
import com.jalsaza.universitystrategy.collegemajor.widget.JazzyViewPager;
import com.jalsaza.universitystrategy.collegemajor.widget.OutlineContainer;
import com.jalsaza.universitystrategy.collegemajor.widget.TransitionEffect;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 大学图片列表页面
 */
public class SchoolInfoImageList extends mBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /*Intent Extras*/
    public static String UNI_ID_FLAG = "UNI_ID_FLAG";
    public static String UNI_NAME_FLAG = "UNI_NAME_FLAG";

    // 标题
    private TextView tvUniName;
    // 分页
    private TextView tvPages;
    // 主体
    JazzyViewPager jazzy_pager;
    // 请求参数
    private String uni_id = "0";
    private String uni_name = "";
    // 是否正在加载数据
    boolean isLoading = false;
    // 数据列表模型
    SchoolInfoImageResponseModel response;

    /**
     * 布局
     */
    private void initLayout() {
        tvUniName = (TextView) findViewById(R.id.app_title_name);
        tvPages = (TextView) findViewById(R.id.pages);
        jazzy_pager = (JazzyViewPager) findViewById(R.id.jazzy_pager);
        // 设置滑动效果
        jazzy_pager.setTransitionEffect(TransitionEffect.Tablet);
    }

    /**
     * 监听器
     */
    private void initListener() {
        // 返回按钮
        findViewById(R.id.app_title_left_back).setOnClickListener(this);
        // 页面切换事件
        jazzy_pager.setOnPageChangeListener(this);
    }

    /**
     * 数据
     */
    private void initData() {
        // 正在请求数据时避免再次请求
        if (isLoading) {
            // isLoading stays true from onStart until onFinsh, so a call made while a request is
            // in flight is ignored instead of starting a second request.
            return;
        }
        /*Url*/
        String url = String.format(ApiUrls.schoolImageListUrlFormat, uni_id);
        // The callback sets isLoading in onStart and clears it in onFinsh, so the guard above
        // covers the whole life of the request.
        HttpUtil.getString(url, new RequestCallback() {
            @Override
            public void onStart() {
                // 显示状态条和Loading
                getStatusTip().showLoading();
                isLoading = true;
            }

            @Override
            public void onResponse(String response) {
                // 解析数据
                InterfaceResponseBase baseResponse;
                try {
                    // The body is parsed twice. First it is read into the common envelope only to
                    // check errcode and errmsg. On success, setResponse parses it again into the
                    // image-list model.
                    baseResponse = gson.fromJson(response, InterfaceResponseBase.class);
                } catch (Exception e) {
                    ToastUtil.showResToastDuration(getApplicationContext(), R.string.error_parse_response, 1000);
                    return;
                }
                // Gson yields null for an empty body, which is reported the same way as
                // unparseable JSON.
                if (baseResponse == null) {
                    ToastUtil.showResToastDuration(getApplicationContext(), R.string.error_parse_response, 1000);
                    return;
                }
                // 服务器返回错误
                if (!"0".equals(baseResponse.errcode)) {
                    ToastUtil.showText(getApplicationContext(), baseResponse.errmsg, 1000);
                    return;
                }
                // 解析成功,是否需要分页
                try {
                    // Exceptions raised while building the pager from the parsed model are caught
                    // here and reported as a layout error rather than crashing the callback.
                    setResponse(response);
                } catch (Exception e) {
                    ToastUtil.showResToastDuration(getApplicationContext(), R.string.error_create_layout, 1000);
                    return;
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // 显示错误
                ToastUtil.showResToastDuration(getApplicationContext(), R.string.error_network_user, 1000);
            }

            @Override
            public void onFinsh() {
                // 隐藏状态条和Loading
                getStatusTip().hideLoading();
                isLoading = false;
            }
        });
    }

    /**
     * 初始化Intent
     */
    private void initIntentData() {
        // 学校id和名称
        uni_id = getIntent().getStringExtra(UNI_ID_FLAG);
        uni_name = getIntent().getStringExtra(UNI_NAME_FLAG);
        tvUniName.setText(uni_name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.y_layout_school_info_image_list);
        // The init steps depend on order: initLayout finds tvUniName and jazzy_pager, which
        // initIntentData and initListener then use, and initData runs last so the URL is built
        // from the uni_id read from the Intent.
        super.onCreate(savedInstanceState);
        // 布局文件
        initLayout();
        // Intent数据
        initIntentData();
        // 监听器
        initListener();
        // 初始化
        initData();
    }

    public void onBackPressed() {
        finish();
    }

    /**
     * 返回
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_title_left_back: // 后退
                finish();
                break;
        }
    }

    /**
     * viewpager改变后的页面
     */
    public void onPageSelected(int position) {
        // Positions are zero-based, so with 8 images, selecting position 2 shows "3 / 8".
        tvPages.setText((position + 1) + " / " + response.res.list.size());
    }

    @Override
    protected void onDestroy() {
        try {
            // The catch lets super.onDestroy still run if the image loader throws while clearing
            // its cache.
            ImageLoader.getInstance().clearMemoryCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    // viewpager相关

    public void onPageScrollStateChanged(int arg0) {
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * 设置返回结果
     *
     * @param responseStr
     */
    final void setResponse(String responseStr) {
        // 解析
        try {
            // The response field is replaced only after a successful parse; on failure the method
            // returns before touching the pager.
            response = gson.fromJson(responseStr, SchoolInfoImageResponseModel.class);
        } catch (Exception e) {
            ToastUtil.showResToastDuration(getApplicationContext(), R.string.error_parse_response, 1000);
            return;
        }
        // 有数据时显示
        if (response == null || response.res.list.size() == 0) {

        } else {
            // 分页
            tvPages.setText("1 / " + response.res.list.size());
            // jazzypager
            jazzy_pager.setAdapter(new MainAdapter());
            // The counter is set to the first page here because the listener only updates it on
            // page changes. The margin is in pixels and separates neighbouring images while
            // swiping.
            jazzy_pager.setPageMargin(30);
        }
    }

    /**
     * The adapter reads the activity's response field directly, so it is only installed once
     * setResponse has found a non-empty list.
     */
    class MainAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return response.res.list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(SchoolInfoImageList.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            // img_url is relative and is joined onto the fixed image base URL.
            String imgUrl = ApiUrls.schoolImageBaseUrl + response.res.list.get(position).img_url;
            // 2.显示图片
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            // Images are kept on disk but not in memory, and RGB_565 uses 2 bytes per pixel
            // instead of 4. A 1000×750 image then takes about 1.5 MB instead of 3 MB.
            builder.cacheInMemory(false).cacheOnDisk(true).showImageOnLoading(0).showImageForEmptyUri(0).showImageOnFail(0).bitmapConfig(Bitmap.Config.RGB_565);
            DisplayImageOptions imgOptions = builder.build();
            ImageLoader.getInstance().displayImage(imgUrl, imageView, imgOptions);
            // 3.添加到容器
            container.addView(imageView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            // The returned ImageView is the key object that isViewFromObject later matches against
            // page views.
            return imageView;
        }

        /**
         * The view removed is the one jazzy_pager reports for this position, not the object
         * argument.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 移除对应页面
            container.removeView(jazzy_pager.getPageView(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            if (view instanceof OutlineContainer) {
                // When the page view is an OutlineContainer, the match is made against its first
                // child, the ImageView from instantiateItem; otherwise the view itself must be
                // that object.
                return ((OutlineContainer) view).getChildAt(0) == obj;
            } else {
                return view == obj;
            }
        }
    }

}
