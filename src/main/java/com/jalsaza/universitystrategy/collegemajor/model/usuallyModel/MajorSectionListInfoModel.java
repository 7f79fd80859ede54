/*
 * Plain, non-Serializable section holder with a code, a name and a child list of
 * MajorChildListInfo; all three start null.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.MajorChildListInfo;

import java.util.List;

public class MajorSectionListInfoModel {
    public String major_code;
    public String major_name;
    public List<MajorChildListInfo> child;
}
