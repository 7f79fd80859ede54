/*
 * One laid-out row for CustomTextView: its height plus parallel lists of items and their indexes,
 * which toString prints as item:index pairs after the height.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import java.util.ArrayList;

class RowInfo {
        public int height;
        public ArrayList<Object> items;
         public ArrayList<Integer> indexes;
        final CustomTextView textView;
        RowInfo(CustomTextView textView) {
            this.textView = textView;
            items = new ArrayList<Object>();
            indexes = new ArrayList<Integer>();
        }

        public String toString()
        {
            StringBuilder sb = new StringBuilder("height:" + height + "   ");
            for(int i = 0;i< items.size();i++)
            {
                // items and indexes must stay the same length, or this loop throws once indexes
                // runs short.
                sb.append(items.get(i) +":" +indexes.get(i));
            }

            return sb.toString();
        }
}
