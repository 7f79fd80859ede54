/*
 * Reply envelope whose res is a list of CommunitySelectTopicModel entries.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import java.util.List;

public class CommunitySelectTopicResponseModel extends InterfaceResponseBase {

    public List<CommunitySelectTopicModel> res;
}
