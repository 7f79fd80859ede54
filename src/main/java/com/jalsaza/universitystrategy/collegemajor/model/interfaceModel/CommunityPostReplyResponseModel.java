/*
 * Reply envelope whose res carries a single CommunityPostReplyModel object.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

public class CommunityPostReplyResponseModel extends InterfaceResponseBase {

    public CommunityPostReplyModel res;
}
