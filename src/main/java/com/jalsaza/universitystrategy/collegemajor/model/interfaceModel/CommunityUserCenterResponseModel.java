/*
 * Reply envelope whose res carries the CommunityUserCenterModel user-center data.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

/**
 * 个人中心
 * "res":{}
 */

public class CommunityUserCenterResponseModel extends InterfaceResponseBase {

    public CommunityUserCenterModel res;
}
