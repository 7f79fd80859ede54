package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

/*
"res": {
         "job_prospect": "" //返回为富文本格式
    }
 */

public class EmploymentDirectionBaseModel extends BaseDataProvider {
    //就业前景
    public String job_prospect;

}
