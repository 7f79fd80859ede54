package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

/**
 * type decides whether way is opened as a link or dialed.
 */
public class ToolAstWayItem extends BaseDataProvider{

    /**
     type  类型(1链接2拨号)
     way   内容(链接地址或电话号码)
     name  说明(链接或电话错误时可查询说明)
     */

    public String type="";
    public String way="";
    public String name="";
}
