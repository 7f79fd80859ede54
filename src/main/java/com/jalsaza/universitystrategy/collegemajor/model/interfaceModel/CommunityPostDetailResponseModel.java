package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

/**帖子详情
 * "res": {
        列表：赞人员列表
        "info": {

     },
     评论列表：
      "reply":{

     }
 }
 */

public class CommunityPostDetailResponseModel extends InterfaceResponseBase {

    /**
     * res wraps the post info together with its reply list.
     */
    public CommunityPostDetailModel res;
}
