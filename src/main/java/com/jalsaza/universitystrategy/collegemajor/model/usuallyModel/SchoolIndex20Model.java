/*
 * Holds a tag list and a SchoolInfo list; both stay null until set.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import java.util.List;

public class SchoolIndex20Model extends BaseDataProvider {
	public List<SchoolTagModel> tag_list;
    public List<SchoolInfo> school_list;
}
