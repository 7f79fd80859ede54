/*
 * Receives the image lists loaded for a question and rebuilds the matching part of the owning
 * QuestionView. The message's what picks the part, and its obj carries the ImageItem list. Because
 * the Handler is made with the no-argument constructor, it runs on the looper of the thread that
 * created it.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;

import java.util.List;

/**
 * 消息处理
 */
class SpannableMessageHandler extends Handler {
    final QuestionView owner;

    SpannableMessageHandler(QuestionView aowner) {
        owner = aowner;
    }

    @Override
    public void handleMessage(Message msg) {
        int questionPart = msg.what;
        // obj is cast without a check, so it must be a List of ImageItem.
        List<ImageItem> bitmaps = (List<ImageItem>) msg.obj;
        SpannableStringBuilder spannableStringBuilder = null;
        switch (questionPart) {
            // 题目名称
            case 0:
                owner.titleTextView.setMText("");
                spannableStringBuilder = owner.buildSpannable(owner.titleContent,
                        bitmaps, false, null);
                owner.titleTextView.setMText(spannableStringBuilder);
                break;
            // 试题分析
            case 1:
                owner.analysisLoadingView.setVisibility(View.GONE);
                owner.analysisTextView.setMText("");
                spannableStringBuilder = owner.buildSpannable(owner.analysisContent,
                        bitmaps, false, null);
                owner.analysisTextView.setMText(spannableStringBuilder);
                break;
            // 试题选项
            case 2:
                owner.optionsTextView.setMText("");
                // Only the options part passes true to buildSpannable.
                spannableStringBuilder = owner.buildSpannable(owner.optionsContent,
                        bitmaps, true, null);
                owner.optionsTextView.setMText(spannableStringBuilder);
                break;
            // 显示我的答案
            case 3:
                // Parts 3 and 4 hand the images to the owner's own methods; any other what value
                // is ignored.
                owner.setMyAnswer(bitmaps);
                break;
            case 4:
                owner.setMyOptions(bitmaps);
                break;
        }
    }
}
