/*
 * One date_list row of ToolAstSearchModel, pairing a batch with its range string.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

public class ToolAstLuquItem extends BaseDataProvider{


    /**
     batch  批次
     range  范围
     */

    public String batch="";
    public String range="";
}
