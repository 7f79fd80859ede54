package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

/**
 * One topic in the post topic picker; its id and title go back as "subjectId" and
 * "subjectTitle".
 */
public class CommunitySelectTopicModel extends BaseDataProvider {

    public String id;//话题id

    public String title;//话题名称

}
