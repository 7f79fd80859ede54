package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

/**
 * {
    "id": "122",
    "subject": "回复13的帖子",
    "content": "回复2",
    "good_num": "0",
    "reply_num": "0",
    "create_time": "2015-08-17 12:32:02",
    "reply_time": "2015-08-17 12:32:02",
    "img": [],
    "user_id": "108",
    "check": "1",
    "reply_user_id": "0"
 }
 */

public class CommunityPostReplyModel extends BaseDataProvider {

    /**
     * Counts arrive as strings such as "0"; parse them before arithmetic.
     */
    public String good_num;//点赞数量

    public String content;//内容

    public String create_time;//创建时间

    public String reply_time;//回复时间

    public String check;

    public String create_ip;

    public String reply_user_id;//用户睬谁

    public String subject;//1级标签

    public String reply_num;//回复数量

    /**
     * In the samples this id ("122") reappears as reply_id on the matching reply entry.
     */
    public String id;//帖子id


    public String user_id;

}
