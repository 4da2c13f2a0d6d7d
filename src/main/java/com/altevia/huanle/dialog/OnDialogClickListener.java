/*
 * Callbacks a dialog invokes for its confirm and cancel buttons.
 */
package com.altevia.huanle.dialog;

// 对话框接口
public interface OnDialogClickListener {

	public void onConfirm();
	public void onCancel();

}
