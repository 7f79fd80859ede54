/*
 * One reply to a post, used by the post detail, reply list, topic post and user-center models; its
 * reply field holds further replies of the same type, so a thread forms a tree.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.UserInfoModel;

import java.util.List;

/**
   "reply": {
            "reply": [
                {
                    "id": "76",
                    "post_id": "13",
                    "reply_id": "122",
                    "user_id": "108",
                    "to_user_id": "108",
                    "content": "回复2",
                    "level": "1",
                    "reply_time": "2015-08-17 12:32:02",
                    "good_num": "0",
                    "reply_num": "0",
                    "check": "1",
                    "user": [
                        {
                            "user_id": "108",
                            "real_name": "",
                            "user_email": "",
                            "gender": "",
                            "user_money": "930.00",
                            "pay_points": "225",
                            "rank_points": "209"
                        }
                    ],
                    "reply": []
                }
            ]
 */

public class CommunityPostDetaiReplylModel extends BaseDataProvider {

    public String level;
    public String content;
    /**
     * Counts and ids arrive as digit strings such as "0"; parse them before any arithmetic.
     */
    public String reply_num;
    public String id;
    public String check;
    /**
     * Nested replies of the same type; an empty list ends a branch, so a recursive walk stops
     * there.
     */
    public List<CommunityPostDetaiReplylModel> reply;
    public String reply_time;
    public String reply_ip;
    public String good_num;
    public String reply_id;
    /**
     * Id of the post the reply belongs to, "13" in the sample, which equals the id of that post's
     * info object.
     */
    public String post_id;
    public String user_id;
    /**
     * User being answered; in the sample it equals user_id, so a user can reply to their own post.
     */
    public String to_user_id;
    public List<UserInfoModel> user;

}
