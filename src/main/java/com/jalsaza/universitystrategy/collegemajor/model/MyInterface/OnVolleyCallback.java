package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

//volley封装后调用
public interface OnVolleyCallback {
	//调用成功后，接口状态statusCode的描述message
	public void responseCallBack(int statusCode, String message, String result);
}
