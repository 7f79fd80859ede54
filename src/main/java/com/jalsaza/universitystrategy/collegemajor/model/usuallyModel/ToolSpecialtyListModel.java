package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import java.util.List;

/**
 * Paged specialty results; list is null until set, unlike the string fields.
 */
public class ToolSpecialtyListModel extends BaseDataProvider{


    /**
     * pagesize  每页条数
     * break_count  是否有下一页, 1=有 0=无
     * total  符合条件的数量
     */

    public String pagesize="";
    public String break_count="";
    public String total="";
    public List<ToolSpecialtyItemModel> list;
}
