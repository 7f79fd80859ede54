package com.jalsaza.universitystrategy.collegemajor.widget;

public interface OnSelectPicListener {
	/**
	 * 图片来源：0 相册，1 拍照。
	 */
	public void OnSelectPicClick(int id);
}
