/*
 * Full-size overlay view that plays explosion animations over other views. A caller attaches it to
 * an activity's content root or to a container, then calls explodeView, which shakes and shrinks
 * the target, snapshots it and hands the bitmap and an enlarged bound to explode. Each
 * ExplosionAnimator is kept in particles, and onDraw draws every one held there.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 释放(爆炸)View的主类，将创建的一个爆炸动画View加入父容器中(一般是盖在释放View的上面)
 * 然后在需要被释放View对应位置'爆炸'
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ExplosionField extends View {
    /**
     * Only explode adds to this list in the code here; onDraw walks it on each draw.
     */
    List<ExplosionAnimator> particles = new ArrayList<ExplosionAnimator>();

    /**
     * 爆炸区域距离原View边框的距离
     */
    private int[] offset = new int[2];

    public ExplosionField(Context context) {
        super(context);
        initDefaults();
    }

    public ExplosionField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }


    /**
     * Adds the overlay at parent size to the content root so it covers the whole activity layout;
     * the returned field is the one to call explodeView on.
     */
    public static ExplosionField attachToActivity(Activity scanActivity) {
        ViewGroup rootView = (ViewGroup) scanActivity.findViewById(android.R.id.content);
        ExplosionField explosionField = new ExplosionField(scanActivity);
        rootView.addView(explosionField, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return explosionField;
    }

    /**
     * Same as attachToActivity but covers the view with the given id, which must be a ViewGroup or
     * the cast fails.
     */
    public static ExplosionField attachToContainer(Activity scanActivity, int id) {
        ViewGroup rootView = (ViewGroup) scanActivity.findViewById(id);
        ExplosionField explosionField = new ExplosionField(scanActivity);
        rootView.addView(explosionField, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return explosionField;
    }

    /**
     * Both horizontal and vertical margins become 32 dp in pixels, used to grow the explosion
     * bound beyond the view.
     */
    private void initDefaults() {
        Arrays.fill(offset, DisplayUtil.dp2px(32));
    }

    /**
     * 将一个bitmap爆炸成很多个动画View
     *
     * @param bitmap     需要爆炸的图片
     * @param bound      爆炸的区域
     * @param startDelay 动画开始前的延迟
     * @param duration   动画时长
     */
    public void explode(Bitmap bitmap, Rect bound, long startDelay, long duration) {
        // Each call creates a separate animator, so several explosions can run and be drawn at
        // once.
        ExplosionAnimator explosionAnimator = new ExplosionAnimator(this, bitmap, bound);
        explosionAnimator.addListener(new ExplosionEndListener(this));
        explosionAnimator.setStartDelay(startDelay);
        explosionAnimator.setDuration(duration);
        particles.add(explosionAnimator);
        explosionAnimator.start();
    }


    /**
     * 爆炸
     *
     * @param view  被爆炸的View
     * @param loc   被爆炸的View的左上角坐标(X,Y)
     */
    public void explodeView(final View view, int[] loc, int round, boolean needFixLoc) {

        // Starts from the view's visible rectangle in global coordinates, so a partly hidden view
        // yields only its visible part.
        Rect viewBound = new Rect();
        view.getGlobalVisibleRect(viewBound);

        int[] myLoc = new int[]{loc[0], loc[1]};
        // When needFixLoc is true, loc is ignored and this field's own screen position is used
        // instead.
        if (needFixLoc) getLocationOnScreen(myLoc);
        // Shifts the rect into this field's coordinates, e.g. a view spanning x 100 to 200 over a
        // field at x 20 becomes 80 to 180.
        viewBound.offset(-myLoc[0], -myLoc[1]);
        // A negative inset grows the rect by offset on each side: with 32 px, 80 to 180 becomes 48
        // to 212.
        viewBound.inset(-offset[0], -offset[1]);
        // A 150 ms shake of the target view, driven by ShakeUpdateListener.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(150L);
        animator.addUpdateListener(new ShakeUpdateListener(this, view));
        animator.start();

        /**
         * 缩小原View
         */
        view.animate().setDuration(150).setStartDelay(100).
                scaleX(0f).scaleY(0f).alpha(0f).start();

        // Captured now, while the shrink is still in its 100 ms start delay, so the bitmap shows
        // the view at full size; the explosion uses the same 100 ms delay.
        Bitmap viewBitmap = DisplayUtil.getViewBitmap(view);
        /**
         * 释放爆炸动画
         */
        explode(viewBitmap, viewBound, 100, ExplosionAnimator.DURATION);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Animators are drawn in insertion order, so later explosions paint over earlier ones.
        for (ExplosionAnimator particle : particles) {
            particle.draw(canvas);
        }
    }
}
