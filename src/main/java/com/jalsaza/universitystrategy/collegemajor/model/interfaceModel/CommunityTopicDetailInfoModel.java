package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

import java.util.List;

/**
 *         "info": {
            "id": "2",
            "type": "2",
            "title": "你是如何看待快乐男声",
            "desc": "描述快乐男声这个事物",
            "img": "0.7143153121783474.png",
            "join_num": "2",
            "join_user": [
                {
                    "user_id": "108",
                    "max_line": "1"
                },
                {
                    "user_id": "1",
                    "max_line": "0"
                }
            ]
        }
 */

public class CommunityTopicDetailInfoModel extends BaseDataProvider {

    public String desc;//描述

    /**
     * Count as a string; in the sample "2" matches the two join_user entries.
     */
    public String join_num;//参与用户数

    public String title;//一级标签

    public String id;//话题id

    /**
     * Type arrives as a string code such as "2".
     */
    public String type;//话题类型

    /**
     * Bare image file name, not a full URL.
     */
    public String img;

    public List<CommunityTopicDetailJoinModel> join_user;
}
