/*
 * Countdown pair in seconds, kept as text. For example, appear 5730 and disappear 9210 leave a
 * 3480-second window once it appears.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

/*
"res": {
"appear_remaining": "5730",    //距离出现剩余秒数，0为已出现
		"disappear_remaining": "9210"       //距离消失剩余秒数，0为已消失
		}
*/
public class ForecastCutTimeModel extends BaseDataProvider {
    public String appear_remaining;
    public String disappear_remaining;
}
