/*
 * Record of one CustomTextView span: the span object, its start and end, and its text.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

class SpanInfo {
        public Object span;
        public int start;
        public int end;
        public CharSequence text;
        final CustomTextView textView;
        SpanInfo(CustomTextView textView) {
            this.textView = textView;
        }
    }
