package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import android.text.TextUtils;

import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.MedalModel;

import java.io.Serializable;
import java.util.List;

public class UserInfoModel extends BaseDataProvider implements Serializable
{

//        user_id 用户ID
//        is_complete 资料是否完整 1=未完成 2=已完成
//        prov_id 用户填写的的省份ID
//        prov_name 用户填写的的省份名称
//        gps_prov_id GPS定位的省份ID
//        gps_prov_name GPS定位的省份名称
//        subject_name 科目类型名称
//        subtype 科目类型。 1=文科 2=理科
//        grade 所在年级名称
//        opentype 第三方类型
//        openuname 第三方平台号
//        openpic 第三方平台头像
//        myfocus_num 我的关注数量
//        mychit_num 我的帖子数量
//        mycollection_num 我收藏的帖子数量
//        mymajor_num 我收藏的专业数量
//        nickname 昵称
//        avatar 头像地址
//        type 用户类型
//        gender 性别,2表示女，1表示男
//        signature 签名
//        level 等级
//        next_level_exp 下一等级升级所需经验
//        mygold_num 我的金币数

    public String user_id="";
    /**
     * Starts as "1", the incomplete state in the note above.
     */
    public String is_complete="1";
    /**
     * "0" is the unset value getDefaultProvID skips; gps_prov_id uses the same default.
     */
    public String prov_id="0";
    public String prov_name="";
    public String gps_prov_id="0";
    public String gps_prov_name="";
    public String  subtype="";
    public String xingzuo_id="";
    public String myfocus_num="0";
    public String mychit_num="0";
    public String mycollection_num="0";
    public String mymajor_num="0";
    public String opentoken="";
    public String opentotime="";
    public String openid="";
    public String level="";
    public String mobile="";
    public String birth="";
    public String mygold_num="";
    public List<MedalModel> mymedal_list;
    public String nickname="";
    public String avatar="";
    public String type="";
    public String grade="";
    public String subject_name="";
    public String gender="";
    public List<String> myface_tags;
    public String signature="";
    public String next_level_exp="";
    public String opentype="";
    public String openuname="";
    public String openpic="";

    /**
     * Picks the user's province, then the GPS one, then "11"; null and "0" both count as unset.
     */
    public String getDefaultProvID() {
        if(prov_id != null && !"0".equals(prov_id)){
            return prov_id;
        }else  if(gps_prov_id != null && !"0".equals(gps_prov_id)){
            return gps_prov_id;
        }else{
            return "11";
        }
    }
    /**
     * Same order as getDefaultProvID but tests for empty text, not "0", so the ID and name may
     * come from different sources.
     */
    public String getDefaultProvName(){
        if( !TextUtils.isEmpty(prov_name)){
            return prov_name;
        }else if(!TextUtils.isEmpty(gps_prov_name)){
            return gps_prov_name;
        }else{
            return "北京";
        }
    }
}
