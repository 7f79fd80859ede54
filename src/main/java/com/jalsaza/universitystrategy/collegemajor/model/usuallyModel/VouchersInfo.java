package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

/**
 * One voucher; every field, money included, is a string that starts empty.
 */
public class VouchersInfo extends BaseDataProvider{
    /**
     * money  金额
     * key  商品key
     * Validity  有效期
     * Remark
     */

    public String money="";
    public String key="";
    public String Validity="";
    public String Remark="";
}
