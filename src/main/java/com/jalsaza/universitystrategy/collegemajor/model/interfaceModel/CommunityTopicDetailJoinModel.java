/*
 * One participant from a topic's join_user list; the sample carries only user_id and max_line,
 * while avatar and nickname are also read.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

/**
    参与的用户
            {
                    "user_id": "108",
                    "max_line": "1"
            }
 */

public class CommunityTopicDetailJoinModel extends BaseDataProvider {

    public String user_id;

    public String avatar;

    public String nickname;

    public String max_line;

}
