package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 图文混排的文本控件：按段落分行，文字与图片（ImageSpan）排在同一行里，放不下就换行
 */
public class CustomTextView extends TextView {

    /**
     * 排好的段落，每段若干行
     */
    private ArrayList<ParagraphInfo> paragraphs = new ArrayList<ParagraphInfo>();

    /**
     * 上次排版用的宽度
     */
    private int layoutWidth = -1;

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置内容（文字或带图片的SpannableStringBuilder）
     */
    public void setMText(CharSequence text) {
        setText(text);
        layoutWidth = -1;
        requestLayout();
        invalidate();
    }

    /**
     * 按宽度把文字和图片排成行
     */
    private void layoutRows(int width) {
        paragraphs.clear();
        layoutWidth = width;
        CharSequence text = getText();
        ArrayList<SpanInfo> spans = new ArrayList<SpanInfo>();
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            for (ImageSpan span : spanned.getSpans(0, text.length(), ImageSpan.class)) {
                SpanInfo info = new SpanInfo(this);
                info.span = span;
                info.start = spanned.getSpanStart(span);
                info.end = spanned.getSpanEnd(span);
                info.text = text.subSequence(info.start, info.end);
                spans.add(info);
            }
            Collections.sort(spans, new SpanComparator(this));
        }
        TextPaint paint = getPaint();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int textHeight = fm.descent - fm.ascent;
        int spanIndex = 0;
        int start = 0;
        while (true) {
            int end = indexOf(text, '\n', start);
            ParagraphInfo paragraph = new ParagraphInfo(this);
            paragraph.startIndex = start;
            paragraph.endIndex = end;
            paragraph.spacingMultiplier = getLineSpacingMultiplier();
            paragraph.spacingAdd = getLineSpacingExtra();
            paragraph.rows = new ArrayList<RowInfo>();
            RowInfo row = new RowInfo(this);
            row.height = textHeight;
            float x = 0;
            int i = start;
            while (i < end) {
                while (spanIndex < spans.size() && spans.get(spanIndex).end <= i) {
                    spanIndex++;
                }
                SpanInfo span = spanIndex < spans.size() && spans.get(spanIndex).start <= i ? spans.get(spanIndex) : null;
                Object item;
                float w;
                int h;
                int next;
                if (span != null) {
                    Rect bounds = ((ImageSpan) span.span).getDrawable().getBounds();
                    item = span;
                    w = bounds.width();
                    h = bounds.height();
                    next = span.end;
                } else {
                    next = Character.isHighSurrogate(text.charAt(i)) && i + 1 < end ? i + 2 : i + 1;
                    item = text.subSequence(i, next).toString();
                    w = paint.measureText((String) item);
                    h = textHeight;
                }
                // 放不下换行
                if (x + w > width && !row.items.isEmpty()) {
                    paragraph.rows.add(row);
                    row = new RowInfo(this);
                    row.height = textHeight;
                    x = 0;
                }
                int last = row.items.size() - 1;
                if (item instanceof String && last >= 0 && row.items.get(last) instanceof String) {
                    row.items.set(last, row.items.get(last) + (String) item);
                } else {
                    row.items.add(item);
                    row.indexes.add(i);
                }
                row.height = Math.max(row.height, h);
                x += w;
                i = next;
            }
            paragraph.rows.add(row);
            paragraph.lineCount = paragraph.rows.size();
            paragraphs.add(paragraph);
            if (end >= text.length()) {
                break;
            }
            start = end + 1;
        }
    }

    private static int indexOf(CharSequence text, char c, int from) {
        for (int i = from; i < text.length(); i++) {
            if (text.charAt(i) == c) {
                return i;
            }
        }
        return text.length();
    }

    private int rowHeight(ParagraphInfo paragraph, RowInfo row) {
        return (int) (row.height * paragraph.spacingMultiplier + paragraph.spacingAdd);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int contentWidth = Math.max(1, width - getPaddingLeft() - getPaddingRight());
        if (contentWidth != layoutWidth) {
            layoutRows(contentWidth);
        }
        int height = getPaddingTop() + getPaddingBottom();
        for (ParagraphInfo paragraph : paragraphs) {
            for (RowInfo row : paragraph.rows) {
                height += rowHeight(paragraph, row);
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        int descent = paint.getFontMetricsInt().descent;
        int y = getPaddingTop();
        for (ParagraphInfo paragraph : paragraphs) {
            for (RowInfo row : paragraph.rows) {
                float x = getPaddingLeft();
                int baseline = y + row.height;
                for (Object item : row.items) {
                    if (item instanceof String) {
                        canvas.drawText((String) item, x, baseline - descent, paint);
                        x += paint.measureText((String) item);
                    } else {
                        // 图片底部与文字底部对齐
                        Drawable drawable = ((ImageSpan) ((SpanInfo) item).span).getDrawable();
                        Rect bounds = drawable.getBounds();
                        canvas.save();
                        canvas.translate(x - bounds.left, baseline - bounds.bottom);
                        drawable.draw(canvas);
                        canvas.restore();
                        x += bounds.width();
                    }
                }
                y += rowHeight(paragraph, row);
            }
        }
    }
}
