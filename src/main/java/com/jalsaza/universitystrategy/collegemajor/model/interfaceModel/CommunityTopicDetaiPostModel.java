/*
 * One post inside a topic detail reply. It carries the post's own fields, its author as a
 * UserInfoModel list, and its replies as CommunityPostDetaiReplylModel entries, each of which can
 * hold deeper replies. The whole discussion under a topic post therefore arrives in one object.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.UserInfoModel;

import java.util.List;

/**
 * "post": [
        {
            "id": "42",
            "subject": "我看快乐男声",
            "content": "有少司命",
            "good_num": "0",
            "reply_num": "0",
            "create_time": "2015-08-18 16:43:31",
            "reply_time": "2015-08-18 16:43:31",
            "img": [
                "0.7390368743519113.jpg"
            ],
            "allow_good": true,
            "user_id": "108",
            "check": "1",
            "reply_user_id": "0",
            "user": [
                {
                    "user_id": "108",
                    "real_name": "",
                    "user_email": "",
                    "gender": "",
                    "user_money": "918.00",
                    "pay_points": "225",
                    "rank_points": "209"
                }
            ],
            "reply": [
                {
                    "id": "151",
                    "post_id": "42",
                    "reply_id": "192",
                    "user_id": "107",
                    "to_user_id": "108",
                    "content": "哦哦",
                    "level": "1",
                    "reply_time": "2015-08-19 02:47:30",
                    "good_num": "0",
                    "reply_num": "0",
                    "check": "1",
                    "user": [
                        {
                            "user_id": "107",
                            "gender": "",
                            "user_money": "0.00",
                            "pay_points": "0",
                            "rank_points": "0"
                        }
                    ],
                    "reply": []
                }
            ]
        }
    ]
 */

public class CommunityTopicDetaiPostModel extends BaseDataProvider {

    public String subject;

    public String check;

    public String content;

    public String create_ip;

    public String create_time;

    public String good_num;

    public String id;

    /**
     * Holds file names only, such as "0.7390368743519113.jpg"; an empty list means the post has no
     * pictures.
     */
    public List<String> img;

    /**
     * Top-level replies; in the sample, each reply's post_id equals this post's id, "42".
     */
    public List<CommunityPostDetaiReplylModel> reply;

    public String reply_num;

    public String reply_time;

    /**
     * Sample value "0", kept as text like every id in this class.
     */
    public String reply_user_id;

    public String user_id;

    /**
     * Read as a string although the sample sends a JSON boolean true.
     */
    public String allow_good;

    /**
     * A list even though the sample holds just the one author entry.
     */
    public List<UserInfoModel> user;
}
