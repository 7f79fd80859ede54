/*
 * Hosts a chat input bar with its own EditText, a send button and an emotion panel built from a
 * ViewPager with page dots, all inflated from a layout and wired up in init. Opening the panel
 * sets the input panel to 280dp tall and closing it sets 60dp, with emotionShown recording which
 * state applies. The emotion button either starts a hide thread, or dismisses the keyboard and
 * panel and then starts a keyboard thread. The send button forwards the current text to an
 * optional listener, and public methods give callers direct control of the text field, hint and
 * keyboard.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huang.androidemojidemo.MsgFaceUtils;
import com.huang.androidemojidemo.OnInputViewClickListener;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.DebugLog;

import m.framework.utils.Utils;

public class InputViewT extends LinearLayout implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    Context context;
    // handle emotion
    private ImageView emotionButton;
    private ViewPager emotionPager;
    private LinearLayout bottomContainer;
    private LinearLayout emotionContainer;
    private FacePagerAdapter emotionPagerAdapter;
    private LinearLayout dotContainer;
    private Boolean emotionShown = false;

    EditText editText;
    private View inputPanel;

    /**
     * Cleared at the start of every click, and set again only when the emotion button is pressed
     * while the panel is hidden.
     */
    private boolean keyboardPending = true;

    private TextView sendButton;
    private int screenWidth = 1080;
    private int expandedHeight = 0;
    private int collapsedHeight = 0;
    OnInputViewClickListener clickListener;
    Handler handler = new InputViewHandler(this);

    public InputViewT(Context context) {
        super(context);
        init(context);
    }

    public InputViewT(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context paramContext) {
        this.context = paramContext;
        // Pixel heights for the expanded and collapsed panel, converted once for setInputRootHei.
        expandedHeight = Utils.dipToPx(paramContext,
                280);
        collapsedHeight = Utils.dipToPx(paramContext,
                60);

        LayoutInflater.from(paramContext).inflate(
                R.layout.imui_layout_chat_input_bar5, this);

        // findViews must run first, because bindListeners uses the fields it fills.
        findViews();
        bindListeners();
    }

    private void bindListeners() {
        // handle emotion
        emotionButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        emotionPager.setOnPageChangeListener(this);

    }

    private void findViews() {

        inputPanel = findViewById(R.id.imui_chat_input_panel);
        // handle emotion
        // emotionPager
        emotionPager = (ViewPager) findViewById(R.id.imui_emotion_viewpager);
        // emotionContainer
        bottomContainer = (LinearLayout) findViewById(R.id.imui_emotion_container);
        // emotionButton
        emotionButton = (ImageView) findViewById(R.id.imui_chat_input_emotion_btn);
        editText = (EditText) findViewById(R.id.imui_chat_input_edittext);
        sendButton = (TextView) findViewById(R.id.imui_chat_send_button);
        // dotContainer
        dotContainer = (LinearLayout) findViewById(R.id.imui_emotion_dot_container);

        // The field names and ids cross over: emotionContainer holds the bottom-container id,
        // while bottomContainer holds the emotion-container id. The two are always toggled
        // together in the show and hide methods.
        emotionContainer = (LinearLayout) findViewById(R.id.imui_emotion_bottom_container);
        initEmotionPager();
    }

    final int getPageCount() {
        int numberOfPage = 0;
        // Rounds the face count up to pages of 20, with a minimum of one: 21 faces gives 1.05 and
        // so 2 pages, and 60 gives exactly 3.
        float number = (float) MsgFaceUtils.faceImgs.length / 20.0F;
        if (number <= 1) {
            numberOfPage = 1;
        } else {
            numberOfPage = (int) number
                    + (((int) number == number) ? 0 : 1);
        }
        return numberOfPage;
    }

    private void initEmotionPager() {
        emotionPagerAdapter = new FacePagerAdapter(this);
        emotionPager.setAdapter(emotionPagerAdapter);
        int size = getPageCount();
        // Adds one 5dp dot per page and re-marks dot 0 after each add, so the first dot is
        // highlighted once all the dots are in place.
        for (int i = 0; i < size; i++) {
            final View view = new View(context);
            view.setBackgroundResource(R.drawable.noselected);
            int dotSize = AppUtils.dpToPx(5, context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize,
                    dotSize);
            layoutParams.setMargins(dotSize, 0, 0, 0);
            view.setLayoutParams(layoutParams);
            dotContainer.addView(view);
            setEmotionPagerStata(0);
        }
    }

    private void hideKeyboard() {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private void dismissPanelsAndKeyboard() {
        // if the keyboard is active, close the panel and the keyboard
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isActive = imm.isActive();
        // The panel and keyboard are hidden only when the input method is active, but the keyboard
        // thread starts in every case.
        if (isActive) {

            hideEmotionPanel();
            hideKeyboard();

        }
        new InputViewTKeyboardShowThread(this).start();
    }

    private void toggleKeyboard() {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, so
            // the result depends on the keyboard's current state.
            imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 设置以及面板选中
     *
     * @param paramInt
     */
    private void setEmotionPagerStata(int paramInt) {
        if (dotContainer != null) {
            int count = dotContainer.getChildCount();
            // An out-of-range index leaves the dots untouched; otherwise only the matching dot is
            // drawn as selected.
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
            // Replacing the params with new LinearLayout params resets margins and weight on
            // inputPanel. The width comes from screenWidth, which is 1080 unless it has been set.
            LayoutParams lp = (isExpanded) ? new LayoutParams(screenWidth,
                    expandedHeight) : new LayoutParams(screenWidth,
                    collapsedHeight);

            inputPanel.setLayoutParams(lp);
        }
    }

    public void focusInput() {
        // Focus is requested before the toggle so the keyboard applies to this field.
        editText.requestFocus();
        editText.setFocusable(true);
        toggleKeyboard();
    }

    public void dismissKeyboard() {
        hideKeyboard();
    }

    public void clearText() {
        if (editText != null) {
            editText.setText("");
        }
    }

    /**
     * 隐藏面板
     */
    public void hideEmotionPanel() {
        if (emotionPager != null) {
            DebugLog.log("输入法开启了……………………………………inputviewT");
            emotionPager.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
            emotionContainer.setVisibility(View.GONE);
            setInputRootHei(false);
            emotionShown = false;
        }
    }

    public void showEmotionPanel() {
        if (emotionPager != null) {
            emotionPager.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);
            emotionContainer.setVisibility(View.VISIBLE);
            setInputRootHei(true);
            emotionShown = true;
        }

    }

    /**
     * 获取表情面板是否开启状态
     *
     * @return
     */
    public boolean getEmotionIsShow() {
        return emotionShown;
    }

    @Override
    public void onClick(View paramView) {
        // Every click first clears keyboardPending; only the emotion button with the panel hidden
        // sets it back.
        keyboardPending = false;
        switch (paramView.getId()) {

            case R.id.imui_chat_input_emotion_btn:
                // When the panel is shown, hiding it is handed to a separate thread. When it is
                // hidden, the keyboard and panel are dismissed and a keyboard thread is started.
                if (emotionShown) {
                    new InputViewTEmotionHideThread(this).start();
                } else {
                    keyboardPending = true;
                    dismissPanelsAndKeyboard();
                }
                break;
            case R.id.imui_chat_send_button:
                if (editText != null) {
                    if (clickListener != null) {
                        // Passes code 3 and 0 along with the field's live Editable, so the
                        // listener reads the text as it stands when it uses it.
                        clickListener.onInputViewClick(3,
                                0, editText.getText());
                    }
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
        // Keeps the dots in step with the swiped page.
        setEmotionPagerStata(arg0);
    }

    public void setEmotionStata(boolean isShow) {
        // Only true does anything: it starts a thread and returns without waiting for it.
        if (isShow) {
            new InputViewTEmotionShowThread(this).start();
        }
    }

    public void setHintText(String text) {
        // A null or empty hint is ignored, so the current hint stays.
        if (!TextUtils.isEmpty(text)) {
            editText.setHint(text);
        }
    }

    public void setOnInputViewClickListener(OnInputViewClickListener v) {
        this.clickListener = v;
    }

    public void setScreenWidth(int width) {
        // setInputRootHei reads this the next time the panel is shown or hidden.
        this.screenWidth = width;
    }
}
