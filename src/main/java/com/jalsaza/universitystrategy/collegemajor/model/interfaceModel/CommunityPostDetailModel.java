/*
 * Body of the post detail reply: info holds the post itself and reply holds its top-level replies.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

import java.util.List;

/**
 赞数：点赞人员列表
 "info": {},
 评论列表：
 "reply":{}
 */

public class CommunityPostDetailModel extends BaseDataProvider {

    public CommunityPostDetaiInfolModel info;

    public List<CommunityPostDetaiReplylModel> reply;
}
