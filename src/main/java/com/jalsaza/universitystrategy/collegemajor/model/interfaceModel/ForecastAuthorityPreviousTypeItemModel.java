/*
 * One detail entry under a year of past question types, giving a question type plus a province
 * name.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

public class ForecastAuthorityPreviousTypeItemModel extends BaseDataProvider{
    //往年题型
        public String q_type;
        //出现过的省份，列表
        public String province_name;

}
