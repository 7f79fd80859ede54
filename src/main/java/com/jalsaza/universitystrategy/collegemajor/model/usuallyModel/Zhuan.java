/*
 * Holds only the zhuan list of MajorSectionListInfoModel sections; unlike its neighbors it extends
 * nothing.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import java.util.List;

public class Zhuan{

   public List<MajorSectionListInfoModel> zhuan;
}
