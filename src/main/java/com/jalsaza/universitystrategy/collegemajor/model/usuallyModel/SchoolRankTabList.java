/*
 * Wraps the list of SchoolRankItem rankings, each carrying its own schools.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import java.util.List;

public class SchoolRankTabList extends BaseDataProvider {
    public List<SchoolRankItem> rank_list;

}
