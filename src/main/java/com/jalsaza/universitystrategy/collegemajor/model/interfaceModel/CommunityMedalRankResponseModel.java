package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

/**"res": {
            "rank_list": [],
            "ads_img": "http",
            "ads_href": "http"
        }
    */

public class CommunityMedalRankResponseModel extends InterfaceResponseBase {
    /**
     * res is an object whose rank_list may be an empty array.
     */
    public CommunityMedalResModel res;
}
