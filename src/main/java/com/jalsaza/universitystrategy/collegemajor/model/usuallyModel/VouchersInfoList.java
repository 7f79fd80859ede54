/*
 * Wraps the list of VouchersInfo entries returned together.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import java.util.List;

public class VouchersInfoList extends BaseDataProvider{


    public List<VouchersInfo> list;
}
