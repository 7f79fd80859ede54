/*
 * Carries the single authcode string that an auth-code reply nests under its res key.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

//{"ret":200,"msg":"ok","res":{"authcode":"C28D P922"},"ctx":null}
public class AuthCodeModel extends BaseDataProvider {

    public String authcode;

}
