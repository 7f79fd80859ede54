/*
 * Holds a login account name and password pair as two plain string fields.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

public class Count extends BaseDataProvider {
    //登录名
    public String account;
    //登陆密码
    public String psw;

}
