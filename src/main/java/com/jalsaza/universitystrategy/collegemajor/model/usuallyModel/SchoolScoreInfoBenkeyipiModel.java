/*
 * Groups four SchoolScoreInfoList objects, each holding its own two lists of yearly score items.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

public class SchoolScoreInfoBenkeyipiModel extends BaseDataProvider{

    public SchoolScoreInfoList benkeyipi;
    public SchoolScoreInfoList benkeerpi;
    public SchoolScoreInfoList benkesanpi;
    public SchoolScoreInfoList zhuankepi;
}
