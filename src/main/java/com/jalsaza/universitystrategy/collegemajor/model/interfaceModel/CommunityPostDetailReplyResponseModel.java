/*
 * Reply envelope whose res is a bare list of CommunityPostDetaiReplylModel replies.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import java.util.List;

/**
    "res":[]    评论
 */

public class CommunityPostDetailReplyResponseModel extends InterfaceResponseBase {

    public List<CommunityPostDetaiReplylModel> res;
}
