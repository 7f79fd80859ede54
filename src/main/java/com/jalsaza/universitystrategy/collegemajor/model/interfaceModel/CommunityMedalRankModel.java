/*
 * One row of the medal ranking list, giving a user, their rank_id and total, and the medals they
 * hold as MedalModel entries in mymedal_list.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

import java.util.List;

/**
   {
            "user_id": "108",
            "rank_id": "0",
            "total": "1992.00",
            "mymedal_list": [
                {
                    "medal_name": "辩论",
                    "remaining_quantity": "7",
                    "medal": "102"
                },
                {
                    "medal_name": "人气勋章",
                    "remaining_quantity": "9",
                    "medal": "103"
                }
            ],
 */

public class CommunityMedalRankModel extends BaseDataProvider {


    public String user_id;

    public String nickname;

    public String avatar;

    /**
     * Decimal text such as "1992.00"; parse it before comparing, since string order differs from
     * numeric order.
     */
    public String total;

    public String rank_id;

    public List<MedalModel> mymedal_list;

}
