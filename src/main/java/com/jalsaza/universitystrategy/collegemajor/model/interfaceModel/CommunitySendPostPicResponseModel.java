/*
 * Reply envelope whose res is just the stored image file name string.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

/**
 * "res": "0.15638600231707096.jpg"   返回图片名称
 */

public class CommunitySendPostPicResponseModel extends InterfaceResponseBase {

    public String res;

}
