/*
 * One tag entry of a post's subject_info list; the sample's subject key has no matching field
 * here.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

/**
         "id": "1",
         "subject": "精华贴",
         "title": "精华贴"
 */

public class CommunityHomeSubjectModel extends BaseDataProvider {

    public String id;

    public String title;//二级标签

}
