package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

/**
     "type": "0",            //版本更新类型 0-强制更新 1-可忽略更新
     "version": "107.0.1",           //应用最新版本
     "message": "修复很多bug",        //更新描述
     "download": "http://..."        //更新后下载路径
 */

public class ForceUpdateModel extends BaseDataProvider {

    public String type;

    /**
     * Dotted string; compare the parts numerically, because as text "107.0.1" sorts before
     * "99.0.0".
     */
    public String version;

    public String message;

    public String download;

}
