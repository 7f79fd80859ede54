/*
 * Single-method callback that receives whether an upload succeeded.
 */
package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

public interface UploadQuestionResulCallback {
	//上传结果
	public void uploadResul(boolean uploadSuccess);
}
