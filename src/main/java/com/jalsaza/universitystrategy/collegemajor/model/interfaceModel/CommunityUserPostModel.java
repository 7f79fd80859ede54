package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

import java.util.List;

/**

             "action_type": "0",
             "post_id": "34",
             "action_type_name": "回复",
             "action_time": "2015-08-18 16:17:56",
             "reply_id": "34",
             "user_id": "108",
             "level": "1",
             "to_user_id": "108",
             "content": "测试再回复",
             "reply_time": "2015-08-18 16:17:56",
             "good_num": "0",
             "allow_good": true,
             "reply_num": "0",
             "create_time": "2015-08-18 16:17:56",
             "check": "1",
             "img": [],
             "reply": [],
             "post": {
             "id": "34",
             "good_num": "0",
             "reply_num": "3",
             "create_time": "2015-08-18 11:25:37",
             "reply_time": "2015-08-18 11:25:37",
             "img": [],
             "allow_good": true,
             "user_id": "107",
             "check": "1",
             "reply_user_id": "0",
             "subject_info": [],
             "user": [
             {
             "user_id": "107",
             "gender": "",
             "user_money": "0.00",
             "pay_points": "0",
             "rank_points": "0"
             }
             ]
             }
 */

public class CommunityUserPostModel extends BaseDataProvider {

   /**
    * Flattens an activity entry: the action fields, the reply itself, and the original post.
    */
   public String action_time;

    /**
     * String code: "0" reply, "1" topic, "2" return visit; action_type_name carries the display
     * text.
     */
    public String action_type;

    public String post_id;

    public String action_type_name;

    public String reply_id;

    public String user_id;

    public String level;

    public String to_user_id;

    public String subject;

    public String content;

    public String reply_time;

    public String create_ip;

    public String good_num;//点赞数量

    /**
     * A JSON boolean in the sample, held as the String "true" or "false".
     */
    public String allow_good;//是否允许点赞

    public String reply_num;//回复数量

    public String create_time;//创建时间

    public String check;

    public List<String> img;

    /**
     * Nested replies; an empty list when there are none.
     */
    public List<CommunityPostDetaiReplylModel> reply;

    /**
     * The post the activity belongs to; its id matches post_id in the sample ("34").
     */
    public CommunityPostDetaiInfolModel post;

    public String id;

    public List<CommunityHomeSubjectModel> subject_info;

    public String reply_user_id;//用户睬谁

}
