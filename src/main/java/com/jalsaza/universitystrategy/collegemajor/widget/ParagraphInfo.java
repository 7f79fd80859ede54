/*
 * Holds start and end indexes, line counts, spacing values and a list of RowInfo rows for one
 * paragraph of CustomTextView.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import java.util.ArrayList;

class ParagraphInfo {
        public int startIndex;
        public int endIndex;
        public int maxLines;
        public int lineCount;
        public float spacingMultiplier;
        public float spacingAdd;
        ArrayList<RowInfo> rows;
        final CustomTextView textView;
        ParagraphInfo(CustomTextView textView) {
            this.textView = textView;
        }
    }
