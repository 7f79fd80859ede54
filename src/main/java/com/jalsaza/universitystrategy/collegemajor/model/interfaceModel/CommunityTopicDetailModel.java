/*
 * Body of the topic detail reply: info describes the topic and its participants, and post lists
 * the posts made under it.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

import java.util.List;

/**
    "res": {
            "info": {
            },
            "post": [
            ]
    }
 */

public class CommunityTopicDetailModel extends BaseDataProvider {

    public CommunityTopicDetailInfoModel info;

    public List<CommunityTopicDetaiPostModel> post;
}
