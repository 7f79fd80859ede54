/*
 * Result for one province and year: publish date, last day, default link and phone ways, batch
 * ranges in date_list and further ToolAstWayItem ways.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import java.util.List;

public class ToolAstSearchModel extends BaseDataProvider{

    public String year="";
    public String prov_id="";
    public String prov_name="";
    public String publish_date="";
    public ToolAstWayItem default_url;
    public ToolAstWayItem default_phone;
    public String lastday="";
    public List<ToolAstLuquItem> date_list;
    public List<ToolAstWayItem> other_list;
}
