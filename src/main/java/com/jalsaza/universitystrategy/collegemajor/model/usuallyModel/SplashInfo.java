package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

/**
 * Splash settings; every field starts as an empty string rather than null.
 */
public class SplashInfo extends BaseDataProvider
{
    /**
     type 1有广告，2无。
     image 图片地址
     img_title 图片标题
     href 链接地址
     api_domain 接口域名
     */

    public String type="";
    public String image="";
    public String img_title="";
    public String href="";
    public String api_domain="";
}
