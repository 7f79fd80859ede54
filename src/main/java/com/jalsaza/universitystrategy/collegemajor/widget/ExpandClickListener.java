/*
 * Switches an ExpandableTextView between its collapsed and expanded line limits on each click. It
 * then forwards the click to the view's own clickListener when one is set.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
	final ExpandableTextView textView;
	ExpandClickListener(ExpandableTextView t){
	    textView = t;
	}
        @Override
        public void onClick(View view) {
            // Any value other than the collapsed limit counts as expanded, so the next click
            // collapses.
            if (textView.currentMaxLines == ExpandableTextView.COLLAPSED_MAX_LINES) {
                textView.currentMaxLines = ExpandableTextView.EXPANDED_MAX_LINES;
                textView.setMaxLines(textView.currentMaxLines);

            } else {
                textView.currentMaxLines = ExpandableTextView.COLLAPSED_MAX_LINES;
                textView.setMaxLines(textView.currentMaxLines);
            }
            if (textView.clickListener != null) {
                textView.clickListener.onClick(view);
            }
        }
 }
