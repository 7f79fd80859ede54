/*
 * Reply envelope whose res is a list of CommunitySeachPostModel hits.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import java.util.List;

public class CommunitySeachPostResponseModel extends InterfaceResponseBase {

    public List<CommunitySeachPostModel> res;

}
