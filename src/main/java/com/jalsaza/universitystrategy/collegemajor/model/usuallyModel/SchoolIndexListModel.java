/*
 * Holds a SchoolInfo list and a SchoolRankItem list; both stay null until set.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import java.util.List;

public class SchoolIndexListModel extends BaseDataProvider{
	public List<SchoolInfo> school_list;
	public List<SchoolRankItem> rank_list;
}
