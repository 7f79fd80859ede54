/*
 * Body of the medal ranking reply: rank_list holds the ranked users, and ads_img with ads_href
 * describe one advert image and its link.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

import java.util.List;

/**
 *             "rank_list": [],
 "ads_img": "http",
 "ads_href": "http"
 */

public class CommunityMedalResModel extends BaseDataProvider {

    public List<CommunityMedalRankModel> rank_list;

    public String ads_img;

    public String ads_href;

}
