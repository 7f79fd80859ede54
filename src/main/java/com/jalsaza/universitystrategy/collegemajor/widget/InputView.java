/*
 * Hosts a chat input bar inflated from a layout, with an action button, an emotion toggle, a
 * further button and an emotion panel built from a ViewPager and a row of page dots. Showing the
 * panel sets the input panel to 280dp tall and hiding it sets 60dp, both at screenWidth, and
 * emotionShown tracks which state applies. Hiding the keyboard needs an EditText supplied through
 * setEditView. Button clicks are forwarded to an optional OnInputViewClickListener as numeric
 * codes, and some steps are handed to helper threads that receive this view.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huang.androidemojidemo.MsgFaceUtils;
import com.huang.androidemojidemo.OnInputViewClickListener;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.DebugLog;

import m.framework.utils.Utils;

public class InputView extends LinearLayout implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    Context context;
    // input
    private ImageView actionButton;
    // handle emotion
    private ImageView emotionButton;
    private ViewPager emotionPager;
    private LinearLayout emotionContainer;
    private InputViewFacePagerAdapter emotionPagerAdapter;
    private LinearLayout dotContainer;
    /**
     * Set true only in showEmotionPanel and false only in hideEmotionPanel; onClick reads it to
     * decide whether the emotion button opens or closes the panel.
     */
    private Boolean emotionShown = false;

    private EditText editText;
    private View inputPanel;

    /**
     * Used as the panel width in setInputRootHei; it stays at 1080 pixels unless setScreenWidth is
     * called first.
     */
    private int screenWidth = 1080;
    private int expandedHeight = 0;
    private int collapsedHeight = 0;
    OnInputViewClickListener clickListener;
    Handler handler = new InputViewHandler2(this);

    public InputView(Context context) {
        super(context);
        init(context);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context paramContext) {
        this.context = paramContext;

        // Converted to pixels once so that every setInputRootHei call can reuse them.
        expandedHeight = Utils.dipToPx(paramContext, 280);
        collapsedHeight = Utils.dipToPx(paramContext, 60);

        LayoutInflater.from(paramContext).inflate(
                R.layout.imui_layout_chat_input_bar4, this);
        // The views must be looked up before listeners are bound, because bindListeners
        // dereferences the fields that findViews fills.
        findViews();
        bindListeners();
    }

    private void bindListeners() {
        // input
        // handle action
        actionButton.setOnClickListener(this);
        // handle emotion
        emotionButton.setOnClickListener(this);
        emotionPager.setOnPageChangeListener(this);

        // The constant button is looked up inline because no field keeps it.
        findViewById(R.id.imui_chat_input_constant_btn).setOnClickListener(
                this);
    }

    private void findViews() {
        // input
        actionButton = (ImageView) findViewById(R.id.imui_chat_input_action_btn);
        // emotionPager
        emotionPager = (ViewPager) findViewById(R.id.imui_emotion_viewpager);
        // emotionContainer
        emotionContainer = (LinearLayout) findViewById(R.id.imui_emotion_container);
        // emotionButton
        emotionButton = (ImageView) findViewById(R.id.imui_chat_input_emotion_btn);
        // dotContainer
        dotContainer = (LinearLayout) findViewById(R.id.imui_emotion_dot_container);
        // inputPanel
        inputPanel = findViewById(R.id.imui_chat_input_panel);

        // The pager is set up right after lookup because it needs both emotionPager and
        // dotContainer.
        initEmotionPager();
    }

    /**
     * 显示面板
     */
    final void showEmotionPanel() {
        // The null check covers emotionPager only; emotionContainer and dotContainer are used
        // directly.
        if (emotionPager != null) {
            emotionPager.setVisibility(View.VISIBLE);
            emotionContainer.setVisibility(View.VISIBLE);
            dotContainer.setVisibility(View.VISIBLE);
            setInputRootHei(true);
            emotionShown = true;
        }
    }

    private void initEmotionPager() {
        emotionPagerAdapter = new InputViewFacePagerAdapter(this);
        emotionPager.setAdapter(emotionPagerAdapter);
        int size = getPageCount();
        // Adds one dot per page, each 5dp square with a 5dp left margin. After each add, dot 0 is
        // re-marked as selected, so the first page starts highlighted.
        for (int i = 0; i < size; i++) {
            final View view = new View(context);
            view.setBackgroundResource(R.drawable.noselected);
            int dotSize = AppUtils.dpToPx(5, context);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(dotSize,
                    dotSize);
            layoutParams.setMargins(dotSize, 0, 0, 0);
            view.setLayoutParams(layoutParams);
            dotContainer.addView(view);
            setEmotionPagerStata(0);
        }

    }

    final int getPageCount() {
        int numberOfPage = 0;
        // Pages hold 20 faces each, and the count rounds up with a minimum of one: 45 faces gives
        // 2.25 and so 3 pages, 40 gives exactly 2, and 15 or 0 gives 1.
        float number = (float) MsgFaceUtils.faceImgs.length / 20.0F;
        if (number <= 1) {
            numberOfPage = 1;
        } else {
            numberOfPage = (int) number
                    + (((int) number == number) ? 0 : 1);
        }
        return numberOfPage;
    }

    private void hideKeyboard() {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard with no extra conditions; the window token ties the
            // request to the EditText's window.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private void setEmotionPagerStata(int paramInt) {
        if (dotContainer != null) {
            int count = dotContainer.getChildCount();
            // An index at or past the dot count leaves every dot unchanged; otherwise only the
            // matching dot gets the selected drawable.
            if (paramInt < count) {
                for (int i = 0; i < count; i++) {
                    View view = dotContainer.getChildAt(i);
                    if (i == paramInt) {
                        view.setBackgroundResource(R.drawable.selected);
                    } else {
                        view.setBackgroundResource(R.drawable.noselected);
                    }
                }
            }
        }
    }

    private void setInputRootHei(boolean isExpanded) {
        if (inputPanel != null) {

            // New LinearLayout params replace the old ones, so any weight or margins previously
            // set on inputPanel are reset.
            LayoutParams lp = (isExpanded) ? new LayoutParams(screenWidth,
                    expandedHeight) : new LayoutParams(screenWidth,
                    collapsedHeight);

            inputPanel.setLayoutParams(lp);
        }
    }

    /**
     * Hide all opened panels and/or keyboard if any.
     */
    public void closeAllPanels() {
        // hide emotion panel
        hideEmotionPanel();
        // hide keyboard
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive with no argument reports whether the input method is active for any view; when
        // it is not, the keyboard hide is skipped.
        boolean isActive = imm.isActive();
        if (isActive) {
            hideKeyboard();
        }
    }

    public void hideEmotionPanel() {
        if (emotionPager != null) {
            emotionPager.setVisibility(View.GONE);
            emotionContainer.setVisibility(View.GONE);
            dotContainer.setVisibility(View.GONE);
            setInputRootHei(false);
            emotionShown = false;
            DebugLog.log("开启键盘了===================Activity");
        }
    }

    public void resetInputPanels() {
        // if the keyboard is active, close the panel and the keyboard
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isActive = imm.isActive();
        // The panel and keyboard are hidden only when the input method is active, but the helper
        // thread is started either way.
        if (isActive) {
            hideEmotionPanel();
            hideKeyboard();
        }
        new InputViewKeyboardHideThread(this).start();
    }

    public boolean getEmotionIsShow() {
        return emotionShown;
    }

    @Override
    public void onClick(View paramView) {

        // The action button closes panels and keyboard, then reports code 4. The emotion button
        // toggles: it hides a shown panel directly, or goes through resetInputPanels when the
        // panel is hidden. The constant button reports code 5. Listener calls are skipped when no
        // listener is set.
        switch (paramView.getId()) {

            case R.id.imui_chat_input_action_btn:
                closeAllPanels();
                if (clickListener != null) {
                    clickListener.onInputViewClick(4, -1, "");
                }
                break;
            case R.id.imui_chat_input_emotion_btn:
                if (emotionShown) {
                    hideEmotionPanel();
                } else {
                    resetInputPanels();
                }
                break;

            case R.id.imui_chat_input_constant_btn:
                if (clickListener != null) {
                    clickListener.onInputViewClick(5, -1, "");
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps the dot row in step with the page the user swipes to.
        setEmotionPagerStata(arg0);
    }

    public void setEditView(EditText view) {
        // hideKeyboard uses this field; until it is set, hiding the keyboard does nothing.
        editText = view;
    }

    public void setEmotionStata(boolean isShow) {
        // false is ignored and only true starts the show thread, so hiding goes through
        // hideEmotionPanel or closeAllPanels instead.
        if (isShow) {
            new InputViewEmotionShowThread(this).start();
        }
    }

    public void setOnInputViewClickListener(OnInputViewClickListener v) {
        clickListener = v;
    }

    public void setScreenWidth(int width) {
        // Takes effect only at the next setInputRootHei call, that is, the next time the panel is
        // shown or hidden.
        screenWidth = width;
    }
}
