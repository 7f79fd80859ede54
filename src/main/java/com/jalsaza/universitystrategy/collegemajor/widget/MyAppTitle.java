package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;

/**
 * 自定义标题栏：左按钮、中间按钮、标题、附加按钮、右按钮。点击经各 Forwarder 转给当时设置的监听器。
 */
public class MyAppTitle extends RelativeLayout {
    private TextView leftButton;
    private TextView middleButton;
    private TextView titleView;
    private TextView extraButton;
    private TextView rightButton;
    LeftButtonListener leftButtonListener;
    RightButtonListener rightButtonListener;
    MiddleButtonListener middleButtonListener;
    ExtraButtonListener extraButtonListener;

    public MyAppTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.my_widget_app_title, this);
        leftButton = (TextView) findViewById(R.id.app_title_left_button);
        middleButton = (TextView) findViewById(R.id.app_title_middle_button);
        titleView = (TextView) findViewById(R.id.app_title_text);
        extraButton = (TextView) findViewById(R.id.app_title_extra_button);
        rightButton = (TextView) findViewById(R.id.app_title_right_button);
        leftButton.setOnClickListener(new LeftButtonForwarder(this));
        middleButton.setOnClickListener(new MiddleButtonForwarder(this));
        extraButton.setOnClickListener(new ExtraButtonForwarder(this));
        rightButton.setOnClickListener(new RightButtonForwarder(this));
    }

    /**
     * 依次设置左按钮、中间按钮、标题、附加按钮、右按钮是否显示。
     */
    public void initViewsVisible(boolean left, boolean middle, boolean title, boolean extra, boolean right) {
        leftButton.setVisibility(left ? VISIBLE : GONE);
        middleButton.setVisibility(middle ? VISIBLE : GONE);
        titleView.setVisibility(title ? VISIBLE : GONE);
        extraButton.setVisibility(extra ? VISIBLE : GONE);
        rightButton.setVisibility(right ? VISIBLE : GONE);
    }

    public void setAppTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftButton(boolean show, String text, int backgroundColor) {
        setButton(leftButton, show, text, backgroundColor);
    }

    public void setRightButton(boolean show, String text, int backgroundColor) {
        setButton(rightButton, show, text, backgroundColor);
    }

    private static void setButton(TextView button, boolean show, String text, int backgroundColor) {
        button.setVisibility(show ? VISIBLE : GONE);
        button.setText(text);
        button.setBackgroundColor(backgroundColor);
    }

    public void setOnLeftButtonClickListener(LeftButtonListener listener) {
        leftButtonListener = listener;
    }

    /**
     * null 表示右按钮的点击不再处理。
     */
    public void setOnRightButtonClickListener(RightButtonListener listener) {
        rightButtonListener = listener;
    }
}
