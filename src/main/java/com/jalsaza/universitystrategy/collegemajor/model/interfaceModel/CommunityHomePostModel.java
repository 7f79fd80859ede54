/*
 * Body of the community home reply: feed carries CommunityHomeModel posts and ad carries
 * CommunityAdModel entries, as two separate lists.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

import java.util.List;

/**
    "res": {
        "feed": [
            帖子
        ],
        "ad": [
            广告
        ]
    }
 */

public class CommunityHomePostModel extends BaseDataProvider {


    public List<CommunityHomeModel> feed;

    public List<CommunityAdModel> ad;

}
