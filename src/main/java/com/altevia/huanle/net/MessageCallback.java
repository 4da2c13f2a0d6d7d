package com.altevia.huanle.net;

/***
 * 
 * 消息回调
 * 
 */
public interface MessageCallback {
	/*** 提示消息 ***/
	public void showMessage(String message);

	/*** 网络请求的提示消息 ***/
	public void showError(String error);

}
