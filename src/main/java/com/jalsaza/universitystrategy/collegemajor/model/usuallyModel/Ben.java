/*
 * Plain holder for one list of MajorSectionListInfoModel; it is not Serializable.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import java.util.List;

public class Ben {
    public List<MajorSectionListInfoModel> ben;
}
