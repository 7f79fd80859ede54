package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.UserInfoModel;

import java.util.List;

/**
  "info": {
                "id": "13",
                "subject": "测试帖子",
                "content": "测试帖子",
                "good_num": "0",
                "reply_num": "9",
                "create_time": "2015-08-17 10:54:24",
                "reply_time": "2015-08-17 10:54:24",
                "img": [],
                "allow_good": true,
                "user_id": "108",
                "check": "1",
                "reply_user_id": "0",
                "subject_info": [],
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
                ]
            }
 */

public class CommunityPostDetaiInfolModel {

    /**
     * Same shape as CommunityHomeModel, but this class does not extend BaseDataProvider.
     */
    public String good_num;//点赞数量

    public String content;//内容

    public String create_time;//创建时间

    /**
     * A JSON boolean in the sample, held here as the String "true" or "false".
     */
    public String allow_good;//是否允许点赞

    public String reply_time;//回复时间

    public String id;

    public String check;

    public String create_ip;

    public String reply_user_id;//用户睬谁

    public List<CommunityHomeSubjectModel> subject_info;

    public String subject;//1级标签

    public String reply_num;//回复数量

    /**
     * Bare image file names; the sample sends an empty list when there are none.
     */
    public List<String> img;

    public String user_id;

    /**
     * List of authors, with one entry in the sample.
     */
    public List<UserInfoModel> user;

}
