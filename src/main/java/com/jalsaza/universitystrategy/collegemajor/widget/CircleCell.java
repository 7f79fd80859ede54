/*
 * Pairs a ViewCommunityCircle with the row and column index it occupies.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

class CircleCell {
    public int rowIndex;
    public int colIndex;

    CircleCell(ViewCommunityCircle view){
        this.circle = view;
    }
    final ViewCommunityCircle circle;
}
