package com.jalsaza.universitystrategy.collegemajor.widget;

/**
 * Three states: idle, moving left, or moving right.
 */
enum SlideState {
	IDLE, GOING_LEFT, GOING_RIGHT
}
