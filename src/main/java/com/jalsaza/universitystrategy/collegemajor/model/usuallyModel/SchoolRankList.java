/*
 * Holds a page of SchoolInfo entries along with pagesize, break_count and total strings.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import java.util.List;

public class SchoolRankList extends BaseDataProvider{
    public String pagesize="";
    public String break_count="";
    public String total="";
    public List<SchoolInfo> school_list;
}
