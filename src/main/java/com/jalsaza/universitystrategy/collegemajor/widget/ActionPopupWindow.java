package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;

import java.util.ArrayList;

/**
 * 回复的操作弹窗：赞、评论、举报三项，显示在按钮左侧
 */
public class ActionPopupWindow extends PopupWindow {

    ArrayList<IconTextItem> items = new ArrayList<IconTextItem>();
    /**
     * 当前弹窗对应的回复id
     */
    String tag;
    OnPopupItemClickListener itemClickListener;

    private TextView[] itemViews;

    public ActionPopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.comment_popu, null);
        setContentView(view);
        itemViews = new TextView[]{(TextView) view.findViewById(R.id.tv_popup_like),
                (TextView) view.findViewById(R.id.tv_popup_reply),
                (TextView) view.findViewById(R.id.tv_popup_report)};
        SelectorClickListener listener = new SelectorClickListener(this);
        view.findViewById(R.id.ll_popup_like).setOnClickListener(listener);
        view.findViewById(R.id.tv_popup_like).setOnClickListener(listener);
        view.findViewById(R.id.ll_popup_reply).setOnClickListener(listener);
        view.findViewById(R.id.tv_popup_reply).setOnClickListener(listener);
        view.findViewById(R.id.ll_popup_report).setOnClickListener(listener);
    }

    /**
     * 按顺序添加：赞、评论、举报
     */
    public void addAction(IconTextItem item) {
        int index = items.size();
        items.add(item);
        if (index < itemViews.length) {
            itemViews[index].setText(item.text);
            itemViews[index].setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
        }
    }

    public void setItemOnClickListener(OnPopupItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 在anchor左侧显示，带上赞数和回复数
     */
    public void showPopup(View anchor, String replyId, String goodNum, String replyCount) {
        tag = replyId;
        itemViews[0].setText(items.get(0).text + " " + goodNum);
        itemViews[1].setText(items.get(1).text + " " + replyCount);
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - content.getMeasuredWidth(),
                location[1] + (anchor.getHeight() - content.getMeasuredHeight()) / 2);
    }
}
