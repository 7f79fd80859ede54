package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import java.util.List;

/*
"res": [
             "date": "0",        //答题日期(7天前)
             "num": "0"          //答对题数
         },
         {
             "date": "1",        //答题日期(6天前)
             "num": "0"          //答对题数
         }
     ]
*/

public class ForecastMyQuestionResponseModel extends InterfaceResponseBase {
    /**
     * One entry per day index, each with the count answered correctly.
     */
    public List<ForecastMyQuestionModel> res;
}
