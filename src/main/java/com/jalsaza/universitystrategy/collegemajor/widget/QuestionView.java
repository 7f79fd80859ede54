package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.OnForecastHasLookQuestionListener;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.OnForecastQuestionChangeListener;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.OnForecastQuestionMasterListener;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastQuestionInfoModelNet;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastQuestionOptionContentDataModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastQuestionOptionDataModel;
import com.jalsaza.universitystrategy.collegemajor.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 一道预测题：题目、选项、答案和解析（含图片），可选答案、看答案、上一题/下一题
 */
public class QuestionView extends LinearLayout implements View.OnClickListener {

    private static final Pattern IMG_TAG = Pattern.compile("<img[^>]*>", Pattern.CASE_INSENSITIVE);

    /**
     * 图片加载完后在主线程设置内容
     */
    final Handler imageHandler = new SpannableMessageHandler(this);

    CustomTextView titleTextView;
    CustomTextView analysisTextView;
    CustomTextView optionsTextView;
    View analysisLoadingView;

    String titleContent = "";
    String analysisContent = "";
    String optionsContent = "";
    /**
     * 答案
     */
    private String answerContent = "";
    /**
     * 每个选项的内容，下标即选项序号
     */
    private List<String> optionContents = new ArrayList<String>();

    private TextView infoView;
    private CustomTextView answerTextView;
    private LinearLayout optionsLayout;
    private View showAnswerButton;
    private View answerLayout;
    private View iSeeLayout;
    private TextView iSeeYes;
    private TextView iSeeNo;
    private View changeLayout;
    private View prevButton;
    private View nextButton;

    private int screenWidth;
    private float screenDensity = 1;
    private boolean canOperateBottom = true;
    private boolean showAnswer;
    private boolean canOperateISee;
    private boolean answerLoaded;
    /**
     * 已选的选项，-1为未选
     */
    private int chosenIndex = -1;

    private ForecastQuestionInfoModelNet question;
    /**
     * 图片标签上写的宽高
     */
    private Map<String, float[]> imageSizes = new HashMap<String, float[]>();

    private OnForecastQuestionChangeListener changeListener;
    private OnForecastQuestionMasterListener masterListener;
    private OnForecastHasLookQuestionListener hasLookListener;

    public QuestionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_forecast_choice_question_info, this);
        infoView = (TextView) findViewById(R.id.tv_question_info);
        titleTextView = (CustomTextView) findViewById(R.id.ctv_question_title);
        optionsTextView = (CustomTextView) findViewById(R.id.ctv_question_options);
        optionsLayout = (LinearLayout) findViewById(R.id.ll_question_options);
        showAnswerButton = findViewById(R.id.btn_show_answer);
        answerLayout = findViewById(R.id.ll_question_answer);
        answerTextView = (CustomTextView) findViewById(R.id.ctv_question_answer);
        analysisLoadingView = findViewById(R.id.pb_analysis_loading);
        analysisTextView = (CustomTextView) findViewById(R.id.ctv_question_analysis);
        iSeeLayout = findViewById(R.id.ll_question_isee);
        iSeeYes = (TextView) findViewById(R.id.tv_isee_yes);
        iSeeNo = (TextView) findViewById(R.id.tv_isee_no);
        changeLayout = findViewById(R.id.ll_question_change);
        prevButton = findViewById(R.id.btn_question_prev);
        nextButton = findViewById(R.id.btn_question_next);
        showAnswerButton.setOnClickListener(this);
        iSeeYes.setOnClickListener(this);
        iSeeNo.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        iSeeLayout.setVisibility(GONE);
        changeLayout.setVisibility(GONE);
    }

    public void setScreenWidth(int width) {
        screenWidth = width;
    }

    public void setScreenDensity(float density) {
        screenDensity = density;
    }

    /**
     * 是否显示底部“掌握了/没掌握”
     */
    public void setShowBottom(boolean show) {
        iSeeLayout.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 能否选答案
     */
    public void setCanOperateBottom(boolean canOperate) {
        canOperateBottom = canOperate;
    }

    /**
     * 能否点“掌握了/没掌握”
     */
    public void setCanOperateISee(boolean canOperate) {
        canOperateISee = canOperate;
        iSeeYes.setEnabled(canOperate);
        iSeeNo.setEnabled(canOperate);
    }

    /**
     * 用户的结果："1"掌握了，"2"没掌握
     */
    public void setISeeorNot(String result) {
        iSeeYes.setSelected("1".equals(result));
        iSeeNo.setSelected("2".equals(result));
    }

    public void setShowAnswer(boolean show) {
        showAnswer = show;
        answerLayout.setVisibility(show ? VISIBLE : GONE);
        showAnswerButton.setVisibility(show ? GONE : VISIBLE);
        loadAnswer();
    }

    public void setPrevNextEnabled(boolean prev, boolean next) {
        prevButton.setEnabled(prev);
        nextButton.setEnabled(next);
    }

    public void setOnForecastQuestionChangeListener(OnForecastQuestionChangeListener listener) {
        changeListener = listener;
        changeLayout.setVisibility(listener != null ? VISIBLE : GONE);
    }

    public void setOnForecastQuestionMasterListener(OnForecastQuestionMasterListener listener) {
        masterListener = listener;
    }

    public void setOnForecastHasLookQuestionListener(OnForecastHasLookQuestionListener listener) {
        hasLookListener = listener;
    }

    /**
     * 设置题目，开始加载题目和选项里的图片
     */
    public void setdata(ForecastQuestionInfoModelNet model) {
        question = model;
        answerLoaded = false;
        chosenIndex = -1;
        StringBuilder info = new StringBuilder();
        appendInfo(info, model.year);
        appendInfo(info, model.paper_name);
        appendInfo(info, model.q_type);
        if (model.q_difficulty != null) {
            appendInfo(info, "难度" + model.q_difficulty);
        }
        infoView.setText(info.toString());

        titleContent = toHtml(model.content);
        answerContent = toHtml(model.answer);
        analysisContent = toHtml(model.analytical_step);
        optionContents.clear();
        StringBuilder options = new StringBuilder();
        if (model.options != null) {
            for (ForecastQuestionOptionDataModel option : model.options) {
                String html = "<b>" + option.symbol + "．</b>" + toHtml(option.content);
                optionContents.add(html);
                if (options.length() > 0) {
                    options.append("<br/>");
                }
                options.append(html);
            }
        }
        optionsContent = options.toString();

        optionsLayout.removeAllViews();
        load(0, titleContent, 0);
        if (canOperateBottom && !optionContents.isEmpty()) {
            // 能选答案时选项一行一个，可以点
            optionsTextView.setVisibility(GONE);
            List<PendingImageInfo> items = new ArrayList<PendingImageInfo>();
            for (int i = 0; i < optionContents.size(); i++) {
                items.addAll(findImages(optionContents.get(i), i));
            }
            new BitmapLoaderThread(this, items, 4).start();
        } else {
            optionsTextView.setVisibility(optionContents.isEmpty() ? GONE : VISIBLE);
            load(2, optionsContent, 0);
        }
        loadAnswer();
    }

    private static void appendInfo(StringBuilder info, String text) {
        if (text != null && text.length() > 0) {
            if (info.length() > 0) {
                info.append("  ");
            }
            info.append(text);
        }
    }

    /**
     * 答案显示时才加载答案和解析
     */
    private void loadAnswer() {
        if (showAnswer && question != null && !answerLoaded) {
            answerLoaded = true;
            analysisLoadingView.setVisibility(VISIBLE);
            load(3, answerContent, 0);
            load(1, analysisContent, 0);
        }
    }

    private void load(int what, String html, int flag) {
        new BitmapLoaderThread(this, findImages(html, flag), what).start();
    }

    /**
     * 内容片段拼成html，type为"img"的片段是图片地址
     */
    private static String toHtml(List<ForecastQuestionOptionContentDataModel> pieces) {
        StringBuilder html = new StringBuilder();
        if (pieces != null) {
            for (ForecastQuestionOptionContentDataModel piece : pieces) {
                if (piece.value == null) {
                    continue;
                }
                if ("img".equals(piece.type)) {
                    html.append("<img src=\"").append(piece.value).append("\"/>");
                } else {
                    html.append(piece.value);
                }
            }
        }
        return html.toString();
    }

    /**
     * 找出html里的图片，记下标签上写的宽高
     */
    private List<PendingImageInfo> findImages(String html, int flag) {
        List<PendingImageInfo> items = new ArrayList<PendingImageInfo>();
        Matcher matcher = IMG_TAG.matcher(html);
        while (matcher.find()) {
            String tag = matcher.group();
            String url = attribute(tag, "src");
            if (url == null) {
                continue;
            }
            PendingImageInfo info = new PendingImageInfo(this);
            info.url = url;
            info.title = attribute(tag, "alt");
            info.flag = flag;
            items.add(info);
            imageSizes.put(url, new float[]{parseSize(attribute(tag, "width")), parseSize(attribute(tag, "height"))});
        }
        return items;
    }

    private static String attribute(String tag, String name) {
        Matcher matcher = Pattern.compile("\\s" + name + "\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE).matcher(tag);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static float parseSize(String size) {
        try {
            return Float.parseFloat(size.replace("px", "").trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 下载图片（在BitmapLoaderThread里调用），相对地址加上题库图片地址
     */
    Bitmap loadBitmap(String url) {
        String wholeUrl = url.startsWith("http") ? url : ApiUrls.questionImageBaseUrl + url;
        return ImageLoader.getInstance().getBitmap(wholeUrl);
    }

    /**
     * 标签上写的宽高{宽,高}，没写为0
     */
    float[] getImageSize(String url) {
        float[] size = imageSizes.get(url);
        return size != null ? size : new float[]{0, 0};
    }

    /**
     * html转成带图片的内容；选项里的图片最宽半屏
     */
    SpannableStringBuilder buildSpannable(String html, final List<ImageItem> images, final boolean isOptions,
                                          Html.TagHandler tagHandler) {
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                for (ImageItem item : images) {
                    if (source.equals(item.url) && item.bitmap != null) {
                        return toDrawable(item, isOptions);
                    }
                }
                return null;
            }
        };
        SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(html, imageGetter, tagHandler));
        while (builder.length() > 0 && builder.charAt(builder.length() - 1) == '\n') {
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder;
    }

    private Drawable toDrawable(ImageItem item, boolean isOptions) {
        BitmapDrawable drawable = new BitmapDrawable(getResources(), item.bitmap);
        float width = (item.width > 0 ? item.width : item.bitmap.getWidth()) * screenDensity;
        float height = (item.height > 0 ? item.height : item.bitmap.getHeight()) * screenDensity;
        int viewWidth = screenWidth > 0 ? screenWidth : getResources().getDisplayMetrics().widthPixels;
        float maxWidth = (viewWidth - 40 * screenDensity) / (isOptions ? 2 : 1);
        if (width > maxWidth) {
            height = height * maxWidth / width;
            width = maxWidth;
        }
        drawable.setBounds(0, 0, (int) width, (int) height);
        return drawable;
    }

    /**
     * 答案
     */
    void setMyAnswer(List<ImageItem> images) {
        answerTextView.setMText(buildSpannable(answerContent, images, false, null));
    }

    /**
     * 可点的选项，一行一个
     */
    void setMyOptions(List<ImageItem> images) {
        optionsLayout.removeAllViews();
        for (int i = 0; i < optionContents.size(); i++) {
            List<ImageItem> optionImages = new ArrayList<ImageItem>();
            for (ImageItem item : images) {
                if (item.flag == i) {
                    optionImages.add(item);
                }
            }
            CustomTextView optionView = new CustomTextView(getContext());
            int padding = (int) (8 * screenDensity);
            optionView.setPadding(padding, padding, padding, padding);
            optionView.setTextColor(getResources().getColor(R.color.question_text));
            optionView.setMText(buildSpannable(optionContents.get(i), optionImages, true, null));
            final int index = i;
            optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseOption(index);
                }
            });
            optionsLayout.addView(optionView);
        }
    }

    /**
     * 选了一个选项：标出对错，显示答案，记下结果
     */
    private void chooseOption(int index) {
        if (chosenIndex != -1) {
            return;
        }
        chosenIndex = index;
        String answer = Html.fromHtml(answerContent).toString().replaceAll("[^A-Za-z]", "");
        String symbol = question.options.get(index).symbol;
        boolean right = answer.equalsIgnoreCase(symbol);
        for (int i = 0; i < question.options.size() && i < optionsLayout.getChildCount(); i++) {
            if (answer.equalsIgnoreCase(question.options.get(i).symbol)) {
                optionsLayout.getChildAt(i).setBackgroundResource(R.color.question_option_right);
            }
        }
        if (!right) {
            optionsLayout.getChildAt(index).setBackgroundResource(R.color.question_option_wrong);
        }
        lookAnswer();
        if (masterListener != null) {
            masterListener.OnForecastQuestionMaster(right, question.id, right);
        }
    }

    private void lookAnswer() {
        setShowAnswer(true);
        if (hasLookListener != null && question != null) {
            hasLookListener.OnForecastQuestionHasLook(question.id, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_show_answer:
                lookAnswer();
                break;
            case R.id.tv_isee_yes:
            case R.id.tv_isee_no:
                if (canOperateISee && question != null) {
                    boolean done = v.getId() == R.id.tv_isee_yes;
                    iSeeYes.setSelected(done);
                    iSeeNo.setSelected(!done);
                    if (masterListener != null) {
                        masterListener.OnForecastQuestionMaster(done, question.id, false);
                    }
                }
                break;
            case R.id.btn_question_prev:
                if (changeListener != null) {
                    changeListener.OnForecastQuestionChange(false);
                }
                break;
            case R.id.btn_question_next:
                if (changeListener != null) {
                    changeListener.OnForecastQuestionChange(true);
                }
                break;
        }
    }
}
