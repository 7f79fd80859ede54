package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * JazzyViewPager 给每一页包的外壳：翻页时在页面四周画一圈白边，停下后由 OutlineAnimationRunner 在 500ms 内淡出。
 */
public class OutlineContainer extends FrameLayout {
    private final Paint outlinePaint = new Paint();
    private boolean running = false;
    long startTime;
    float outlineAlpha = 0.0F;
    Interpolator interpolator = new EaseOutCubicInterpolator(this);
    Runnable animationRunner = new OutlineAnimationRunner(this);

    public OutlineContainer(Context context) {
        super(context);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (outlineAlpha > 0.0F) {
            outlinePaint.setAlpha((int) (255 * outlineAlpha));
            float inset = outlinePaint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, outlinePaint);
        }
    }

    /**
     * 边框立即全亮，停止正在进行的淡出。
     */
    void showOutline() {
        stop();
        outlineAlpha = 1.0F;
        invalidate();
    }

    /**
     * 开始淡出边框。
     */
    void start() {
        if (running) {
            return;
        }
        running = true;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        post(animationRunner);
    }

    void stop() {
        running = false;
        removeCallbacks(animationRunner);
    }
}
