/*
 * One advertisement entry from the ad array of the community home reply, with link, summary text
 * and a type code kept as a string.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

/**
    "ad": [
        {
            "url": "http://www.baidu.com",
            "summary": "这是一个广告",
            "type": "0"
        }
    ],
 */

public class CommunityAdModel extends BaseDataProvider {


    public String url;

    public String summary;

    public String type;
}
