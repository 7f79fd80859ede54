package com.jalsaza.universitystrategy.collegemajor.widget;

/**
 * Names the twelve transition effects a caller can choose from.
 */
public enum TransitionEffect {
	Standard, Tablet, CubeIn, CubeOut, FlipVertical, FlipHorizontal, Stack, ZoomIn, ZoomOut, RotateUp, RotateDown, Accordion
}
