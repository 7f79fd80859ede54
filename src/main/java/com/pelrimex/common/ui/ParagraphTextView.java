/*
 * A TextView preset for body text: transparent background, white text, scaled size and line
 * spacing, no context menu, and not editable by default. In paragraph mode, setParagraph prefixes
 * the current text with four spaces, and onTextChanged rebuilds the changed text with four
 * non-breaking spaces in front.
 */
package com.pelrimex.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrimex.common.util.DisplayInfo;

/**
 * 段落形式的文本控件
 */
public class ParagraphTextView extends TextView {
    /**
     * 是否为段落形式。如果是段落形式的话，就会自动向文字前插入4个空格。
     */
    private boolean paragraph = false;

    /**
     * 构造函数。
     * 
     * @param context
     *            上下文
     */
    public ParagraphTextView(Context context) {
        super(context);

        // 初始化
        this.init();
    }

    /**
     * 初始化函数
     */
    private void init() {
        // 设置背景颜色
        this.setBackgroundColor(Color.parseColor("#000000ff"));

        // 文字的字体大小
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayInfo.getInstance().scaleTextSize(Float.valueOf(14)).floatValue());

        // 文字的行间距
        this.setLineSpacing(DisplayInfo.getInstance().scaleSize(Float.valueOf(2)).floatValue(), 1);

        // 文字的内填充距离
        this.setPadding(1, 1, 1, 1);

        // 文字的外填充距离
        ViewGroup.MarginLayoutParams margins = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margin params are set on the view itself, and a parent may replace them with its
        // own, as LabelValueView does.
        margins.setMargins(0, 0, 0, 0);
        this.setLayoutParams(margins);

        // 是否段首缩进。
        this.setParagraph(paragraph);

        // 文字大小。
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayInfo.getInstance().scaleTextSize(Float.valueOf(19)).floatValue());

        // 文本颜色
        this.setTextColor(Color.WHITE);
    }

    /**
     * Left empty, so no context menu items are added for this view.
     */
    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        // 禁用
    }

    // /////////////////////////////////////////////////////////////////
    // 属性操作函数
    /**
     * 获取文本是否可以编辑。现在默认值为false。
     * 
     * @see android.widget.TextView#getDefaultEditable()
     */
    @Override
    public boolean getDefaultEditable() {
        // Returning false makes the text non-editable by default.
        return false;
    }

    /**
     * 文本变化时产生的动作效果。
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        // Leading plain spaces are stripped, then four &nbsp; are prepended through Html.fromHtml.
        // Empty text returns early. All-space text ends up as only the four spaces.
        if (paragraph) {
            // 如果是段落形式的，则在段首插入空格
            if ((text == null) || (text.length() == 0)) {
                return;
            }

            // 先去掉现有的空格
            while ((text.charAt(0) == ' ')) {
                // Drops one leading space per pass. The length check after it stops the loop when
                // the text runs out, before charAt(0) could fail.
                text = text.subSequence(1, text.length());

                if ((text == null) || (text.length() == 0)) {
                    break;
                }
            }

            // 插入空格
            text = Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;" + text);
        }
        // The possibly rewritten text is passed on in place of the original, while start, before
        // and after are passed unchanged.
        super.onTextChanged(text, start, before, after);
    }

    /**
     * 设置是否为段落形式。
     * 
     * @param paragraph
     *            是段落就是true。否则为false。
     */
    public void setParagraph(boolean paragraph) {
        this.paragraph = paragraph;

        if (this.paragraph) {
            // Each call with true prepends four more spaces to the current text, so calling it
            // twice gives eight; false only changes the flag.
            setText("    " + getText());
        }
    }
}
