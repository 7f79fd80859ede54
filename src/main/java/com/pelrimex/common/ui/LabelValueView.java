/*
 * Shows a label and its value side by side in a horizontal row of two ParagraphTextViews. The
 * constructor builds both views, gives them weights and applies the stored alignment. The setters
 * store the text in fields and also push it into the views when they exist. In the row this class
 * builds, child 0 is the label and child 1 is the value, which setWeights relies on.
 */
package com.pelrimex.common.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.pelrimex.common.util.DisplayInfo;

/**
 * 左右结构的通用标签内容控件
 */
public class LabelValueView extends LinearLayout {
    // //////////////////////////////////////////////////////////
    // 成员变量定义部分

    // 左侧标签显示视图参数
    private final LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

    // 右侧标签内容参数
    private final LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

    // 左侧标签视图
    private ParagraphTextView labelView = null;

    // 右侧内容视图
    private ParagraphTextView valueView = null;

    /**
     * 对齐方式
     */
    private int alignType = -1;

    /**
     * 角色/标签
     */
    private CharSequence roleName = null;

    /**
     * 内容
     */
    private CharSequence content = null;

    // /////////////////////////////////////////////////////////////////
    // 内部接口方法
    /**
     * 构造函数
     * 
     * @param context
     */
    public LabelValueView(Context context) {
        super(context);
        initViews();
    }

    /**
     * 初始化界面布局
     */
    private void initViews() {
        // Runs only when either view is still null, which is always so when called from the
        // constructor, so the two children are added once.
        if ((labelView == null) || (valueView == null)) {
            // 水平布局
            this.setOrientation(LinearLayout.HORIZONTAL);

            // 标签视图
            labelView = new ParagraphTextView(getContext());
            labelView.setTypeface(Typeface.DEFAULT_BOLD);
            labelView.getPaint().setFakeBoldText(true);
            if (roleName != null) {
                labelView.setText(roleName);
            }
            labelView.setCursorVisible(false);

            labelView.setLayoutParams(labelParams);
            addView(labelView);

            // 值视图
            valueView = new ParagraphTextView(getContext());
            // The gap between label and value is the value view's left margin, 10 converted by
            // DisplayInfo.toPixels.
            valueParams.leftMargin = DisplayInfo.getInstance().toPixels(10);
            if (content != null) {
                valueView.setText(content);
            }
            valueView.setLayoutParams(valueParams);
            valueView.setCursorVisible(false);
            addView(valueView);

            // 设置权重
            setWeights(2, 8);

            // 设置对齐方式
            setAlignType(alignType);
        }
    }

    /**
     * 设置角色对应的值和角色的权重
     * 
     * @param valueWeight
     *            右侧内容视图的权重
     * @param labelWeight
     *            左侧标签视图的权重
     */
    public void setWeights(Number valueWeight, Number labelWeight) {
        // Weights are assigned by child position: index 0 takes labelWeight and every later child
        // takes valueWeight. The constructor's setWeights(2, 8) passes valueWeight 2 and
        // labelWeight 8, so the label gets weight 8 and the value gets weight 2.
        for (int i = 0, l = this.getChildCount(); i < l; i++) {
            // Each child must carry LinearLayout.LayoutParams, as the ones set in initViews do, or
            // the cast throws.
            LinearLayout.LayoutParams labelParam = (android.widget.LinearLayout.LayoutParams) this.getChildAt(i).getLayoutParams();

            if (i == 0) {
                labelParam.weight = labelWeight.floatValue();
            } else {
                labelParam.weight = valueWeight.floatValue();
            }
        }
    }

    /**
     * 获取对齐方式
     * 
     * @return
     */
    public int getAlignType() {
        return alignType;
    }

    /**
     * 获取间隔宽度
     * 
     * @return
     */
    public int getSeparatorWidth() {
        return valueParams.leftMargin;
    }

    /**
     * 设置对齐方式。
     * <ul>
     * <li>1：标签与值全部左对齐。
     * <li>2：标签与值全部右对齐。
     * <li>3：标签右对齐，值左对齐。
     * <li>4：标签左对齐，值右对齐。
     * <li>5：标签居中，值左对齐。
     * <li>其他：标签与值全部左对齐。
     * </ul>
     * 
     * @param alignType
     *            对齐方式
     */
    public void setAlignType(int alignType) {
        // 先保存对齐方式
        this.alignType = alignType;

        // The defaults are label right and value left, and each case changes only what differs, so
        // case 3 keeps both defaults. The initial alignType of -1 falls to default, giving both
        // left, the same as 1.
        int labelAlignType = Gravity.RIGHT;
        int valueAlignType = Gravity.LEFT;
        switch (this.alignType) {
        case 1:
            labelAlignType = Gravity.LEFT;
            break;
        case 2:
            valueAlignType = Gravity.RIGHT;
            break;
        case 3:
            break;
        case 4:
            labelAlignType = Gravity.LEFT;
            valueAlignType = Gravity.RIGHT;
            break;
        case 5:
            labelAlignType = Gravity.CENTER_HORIZONTAL;
            break;
        default:
            labelAlignType = Gravity.LEFT;
            break;
        }
        // Needs both views to exist, which the constructor ensures by building them before this is
        // first called.
        labelView.setGravity(labelAlignType);
        valueView.setGravity(valueAlignType);
    }

    /**
     * 设置显示内容
     * 
     * @param value
     *            显示的内容
     */
    public void setContent(int value) {
        // 先保存下来
        content = this.getResources().getText(value);

        // content holds the text resolved from the same resource id the view is given. An unknown
        // id throws from getText before the view changes.
        if (valueView != null) {
            valueView.setText(value);
        }
    }

    /**
     * 设置显示内容
     * 
     * @param value
     *            显示的内容
     */
    public void setContent(CharSequence value) {
        content = value;

        if (valueView != null) {
            valueView.setText(content);
        }
    }

    /**
     * 设置角色名称
     * 
     * @param value
     *            资源ID
     * 
     */
    public void setRoleName(int value) {
        // 先保存备用
        this.roleName = this.getResources().getText(value);

        if (labelView != null) {
            labelView.setText(value);
        }
    }

    /**
     * 设置角色名称
     * 
     * @param value
     *            角色名称
     * 
     */
    public void setRoleName(CharSequence value) {
        // 保存备用
        this.roleName = value;

        if (labelView != null) {
            labelView.setText(this.roleName);
        }
    }

    /**
     * 设置标签和结果之间的间隔。
     * 
     * @param marginW
     *            左边距
     */
    public void setSeparatorWidth(int marginW) {
        // Only the shared valueParams object is changed and nothing here requests a new layout, so
        // the new gap appears after the next layout pass.
        valueParams.leftMargin = marginW;
    }

}
