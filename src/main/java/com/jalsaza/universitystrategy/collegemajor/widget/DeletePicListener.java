/*
 * Callback that receives a delete request for a picture, with a type code and its URL or path.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

public interface DeletePicListener {

    public void OnDeletePicClick(int type, String picUrl);
}
