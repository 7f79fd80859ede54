/*
 * Orders SpanInfo objects by ascending start. compare casts both arguments, so any other type
 * throws ClassCastException.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import java.util.Comparator;

class SpanComparator implements Comparator<Object> {
        final CustomTextView textView;
        SpanComparator(CustomTextView textView) {
            this.textView = textView;
        }

        public int compareByStart(SpanInfo n1, SpanInfo n2) {
            return n1.start - n2.start;
        }

        @Override
        public int compare(Object o1, Object o2) {

            return compareByStart((SpanInfo) o1, (SpanInfo) o2);
        }
    }
