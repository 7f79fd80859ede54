/*
 * Draws a list of detached views stacked top to bottom, with an optional background drawable
 * between them, instead of adding them as real children. Callers add views that are already
 * measured. addChild lays each one out to this view's width, and dispatchDraw clips each to its
 * measured height and translates the canvas down slot by slot. The views are never attached to the
 * hierarchy, so they get no touch events from the framework, and only this view's onLayout lays
 * them out again.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class ListStackView extends View {

        private List<View> children = new ArrayList<View>();
        private Drawable background;
        private int backgroundWidth, backgroundHeight;

        public ListStackView(Context context) {
            super(context);
        }

        public void clearChildren() {
            children.clear();
        }

        public void setRepeatedBackground(Drawable backgroundImage, int width, int height) {
            if (backgroundImage != null) {
                this.background = backgroundImage;
                backgroundWidth = width;
                backgroundHeight = height;
                backgroundImage.setBounds(0, 0, width, height);
            }
        }

        public void addChild(View v) {
            // Uses this view's current width and the child's measured height, so the child must be
            // measured before it is added.
            v.layout(0, 0, getWidth(), v.getMeasuredHeight());
            children.add(v);
        }

        @Override
        public void dispatchDraw(Canvas canvas) {
            canvas.save();
            if (background != null) {
                background.setBounds(0, 0, backgroundWidth, backgroundHeight);
            }
            // Each slot advances by the child's measured height, plus backgroundHeight when a
            // background is set, which is drawn in that gap below the child. For example,
            // children of 40 and 60 with a background of 10 put the second child at y = 50.
            for (int i = 0, size = children.size(); i < size; i++) {
                View child = children.get(i);
                canvas.save();
                canvas.clipRect(0, 0, getWidth(), child.getMeasuredHeight());
                child.draw(canvas);
                canvas.restore();
                canvas.translate(0, child.getMeasuredHeight());
                if (background != null) {
                    background.draw(canvas);
                    canvas.translate(0, backgroundHeight);
                }
            }
            // Restores the outer save, undoing all the per-slot translations at once.
            canvas.restore();
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            for (int i = 0, size = children.size(); i < size; i++) {
                View child = children.get(i);
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }
