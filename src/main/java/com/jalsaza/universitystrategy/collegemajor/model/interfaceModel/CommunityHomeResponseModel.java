package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

/**
 * 网络借口
    {
      "res": {
        "feed": [
            帖子
        ],
        "ad": [
            广告
        ]
    }
    }
 */

public class CommunityHomeResponseModel extends InterfaceResponseBase {


    /**
     * Wraps one object holding both the feed list and the ad list.
     */
    public CommunityHomePostModel res;

}
