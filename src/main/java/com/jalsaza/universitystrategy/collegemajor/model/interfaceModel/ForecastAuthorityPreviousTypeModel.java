/*
 * Groups past question types by year; detail lists each type and the province where it appeared
 * that year.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

import java.util.List;

public class ForecastAuthorityPreviousTypeModel extends BaseDataProvider{
    //年份
        public String year;
        public List<ForecastAuthorityPreviousTypeItemModel> detail;

}
