/*
 * One day of the user's recent answer record, giving a day index and the count of correct answers,
 * both kept as strings.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

/*"res": [
             "date": "0",        //答题日期(7天前)
             "num": "0"          //答对题数
         },
         {
             "date": "1",        //答题日期(6天前)
             "num": "0"          //答对题数
         }
     ]*/
public class ForecastMyQuestionModel extends BaseDataProvider {
    public String date;
    public String num;
}
