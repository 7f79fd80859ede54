/*
 * Holds the score_list_wen and score_list_li lists of SchoolScoreInfoItem rows.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import java.util.List;

public class SchoolScoreInfoList extends BaseDataProvider{


    public List<SchoolScoreInfoItem> score_list_wen;
    public List<SchoolScoreInfoItem> score_list_li;
}
