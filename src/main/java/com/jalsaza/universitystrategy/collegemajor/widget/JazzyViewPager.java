package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 带翻页特效的 ViewPager。适配器放进来的每一页都包进一个 OutlineContainer（适配器的 isViewFromObject
 * 按它的第一个子 view 比较），滑动时按 TransitionEffect 变换左右两页。
 */
public class JazzyViewPager extends ViewPager {
    private TransitionEffect effect = TransitionEffect.Standard;
    private SlideState state = SlideState.IDLE;

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    /**
     * 第 position 页（它的 OutlineContainer），没有时返回 null。ViewPager 把第 n 页摆在
     * n * (宽度 + 页间距) 处，按这个位置找。
     */
    public View getPageView(int position) {
        int left = getPaddingLeft() + (getWidth() + getPageMargin()) * position;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getLeft() == left) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        OutlineContainer container = new OutlineContainer(getContext());
        container.addView(child, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        super.addView(container, index, params);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        // 开始滑动时各页边框亮起，停下时淡出
        SlideState newState = offset == 0 ? SlideState.IDLE
                : position == getCurrentItem() ? SlideState.GOING_RIGHT : SlideState.GOING_LEFT;
        if ((state == SlideState.IDLE) != (newState == SlideState.IDLE)) {
            for (int i = 0; i < getChildCount(); i++) {
                OutlineContainer container = (OutlineContainer) getChildAt(i);
                if (newState == SlideState.IDLE) {
                    container.start();
                } else {
                    container.showOutline();
                }
            }
        }
        state = newState;
        transform(getPageView(position), -offset);
        transform(getPageView(position + 1), 1 - offset);
        super.onPageScrolled(position, offset, offsetPixels);
    }

    /**
     * pos 是页面相对当前位置的偏移：0 在正中，-1 整页在左，1 整页在右。
     */
    private void transform(View page, float pos) {
        if (page == null) {
            return;
        }
        float width = page.getWidth();
        float height = page.getHeight();
        float abs = Math.abs(pos);
        page.setPivotX(width / 2);
        page.setPivotY(height / 2);
        page.setRotation(0);
        page.setRotationX(0);
        page.setRotationY(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setTranslationX(0);
        page.setAlpha(1);
        switch (effect) {
            case Tablet:
                page.setRotationY(-30 * pos);
                break;
            case CubeIn:
                page.setPivotX(pos < 0 ? width : 0);
                page.setRotationY(90 * pos);
                break;
            case CubeOut:
                page.setPivotX(pos < 0 ? width : 0);
                page.setRotationY(-90 * pos);
                break;
            case FlipVertical:
                // 翻转时页面留在原地，转过一半后换成另一页
                page.setTranslationX(-pos * width);
                page.setRotationX(180 * pos);
                page.setAlpha(abs < 0.5F ? 1 : 0);
                break;
            case FlipHorizontal:
                page.setTranslationX(-pos * width);
                page.setRotationY(180 * pos);
                page.setAlpha(abs < 0.5F ? 1 : 0);
                break;
            case Stack:
                // 右边的页不动，被左边的页揭开
                if (pos > 0) {
                    page.setTranslationX(-pos * width);
                }
                break;
            case ZoomIn:
                page.setScaleX(1 + abs / 2);
                page.setScaleY(1 + abs / 2);
                break;
            case ZoomOut:
                page.setScaleX(1 - abs / 2);
                page.setScaleY(1 - abs / 2);
                break;
            case RotateUp:
                page.setPivotY(0);
                page.setRotation(-15 * pos);
                break;
            case RotateDown:
                page.setPivotY(height);
                page.setRotation(15 * pos);
                break;
            case Accordion:
                page.setPivotX(pos < 0 ? width : 0);
                page.setScaleX(1 - abs);
                break;
            default:
                break;
        }
    }
}
