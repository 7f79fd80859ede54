/*
 * Reply envelope whose res holds one CommunityTopicDetailModel.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

public class CommunityTopicDetailResponseModel extends InterfaceResponseBase {

    public CommunityTopicDetailModel res;

}
