package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.UserInfoModel;

import java.util.List;

/**
        "id": "6",
        "subject": "今天",
        "content": "今天国家台风，班主任打电话通知。",
        "good_num": "2",
        "reply_num": "0",
        "create_time": "2015-08-10 14:21:22",
        "reply_time": "2015-08-10 14:21:22",
        "img": [
            "4b7880aa00498274f8229fdb637ac8f1.jpg",
            "flag_IT.png"
        ],
        "allow_good": false,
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
 */
public class CommunityHomeModel extends BaseDataProvider {

    /**
     * Counts such as good_num and reply_num arrive as strings, e.g. "2"; parse them before doing
     * arithmetic.
     */
    public String good_num;//点赞数量

    public String content;//内容

    public String create_time;//创建时间

    /**
     * Sent as a JSON boolean but held as a String, so expect "true" or "false".
     */
    public String allow_good;//是否允许点赞

    public String reply_time;//回复时间

    public String check;

    public String create_ip;

    public String reply_user_id;//用户睬谁

    public List<CommunityHomeSubjectModel> subject_info;

    public String subject;//1级标签

    public String reply_num;//回复数量

    public String id;//帖子id

    /**
     * Bare image file names, not full URLs; an empty list means the post has no pictures.
     */
    public List<String> img;

    public String user_id;

    public List<UserInfoModel> user;
}
