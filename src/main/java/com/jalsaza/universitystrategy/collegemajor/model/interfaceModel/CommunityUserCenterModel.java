package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.UserInfoModel;

import java.util.List;

/**
 * "res":{}
 * res:
 * user_info:用户信息
 * {
 * user_id:用户id
 * nick_name:用户昵称
 * real_name:真实昵称
 * gender:用户性别
 * user_money:用户软币
 * pay_points:综合积分
 * rank_points:社区成长
 * mobile_phone:用户电话
 * avatar:用户头像
 * }
 * <p/>
 * post_list:
 * {
 * action_type:操作类型 0回复 1话题 2回访
 * action_type_name:操作类型名称
 * action_time:操作时间
 * current_reply:回复相关数据
 * post:帖子信息
 * reply:原始回复信息
 * }
 */

public class CommunityUserCenterModel extends BaseDataProvider {

   /**
    * Profile of the user whose center this is.
    */
   public UserInfoModel user_info;

    /**
     * Activity entries; action_type is a string code: 0 reply, 1 topic, 2 return visit.
     */
    public List<CommunityUserPostModel> post_list;
}
