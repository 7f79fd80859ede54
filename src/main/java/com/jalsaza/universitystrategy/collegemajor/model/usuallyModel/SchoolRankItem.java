/*
 * Data holder for one school ranking: its id, name and paging strings plus the list of schools it
 * contains.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import java.io.Serializable;
import java.util.List;

public class SchoolRankItem extends BaseDataProvider implements Serializable{
    public String rank_id="";
    public String rank_name="";
    public String index="";
    public String pagesize="";
    public String break_count="";
    public String total="";
    public List<SchoolInfo> school_list;

}
