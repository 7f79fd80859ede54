/*
 * Area search result: a top SchoolInfo list plus the hot_city and city_school_info CityInfoModel
 * lists.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import java.util.List;

public class SearchSchoolByAreaListModel extends BaseDataProvider {
    public List<SchoolInfo> top_school_list;
    public List<CityInfoModel> hot_city;
    public List<CityInfoModel> city_school_info;
}
