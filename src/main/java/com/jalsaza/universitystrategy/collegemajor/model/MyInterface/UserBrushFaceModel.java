package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

import java.util.List;

//自定义最美颜值标签及评语
public class UserBrushFaceModel extends BaseDataProvider{
	//评语
	public String myface_desc;
	//标签
	public List<String> myface_tags;
}
