/*
 * One point of a knowledge point's trend: a year and its count, such as "2014" and "3".
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

public class ForecastAuthorityTrendModel extends BaseDataProvider{

    //年份
        public String year;
        //数量
        public String count;

}
