package com.pelrimex.common.device;

/**
 * 网络状态
 */
public enum NetworkStatus {

	/**
	 * 表示网络正常
	 */
	Ok("正常", 0x16d6),

	/**
	 * 表示没有网络
	 */
	None("无网络", 0xfe),

	/**
	 * 表示未知的网络状态
	 */
	Unknown("未知", 0xfffeefc1);

	private String label = null;

	private int code = 0;

	/**
	 * 设置枚举值标签
	 * 
	 * @param label
	 *            枚举值名称
	 * @param code
	 *            枚举值编码
	 */
	private NetworkStatus(String label, int code) {
		// Each constant's display label and integer code are set only here.
		this.label = label;
		this.code = code;
	}
}
