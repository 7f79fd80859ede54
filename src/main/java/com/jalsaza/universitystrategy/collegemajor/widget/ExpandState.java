/*
 * Mutable expand record: flags, minimum height, and a height of -1 until one is recorded.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

class ExpandState {
    boolean expanded = false;
    boolean animating = false;
    int height = -1;
    int minHeight;
}
