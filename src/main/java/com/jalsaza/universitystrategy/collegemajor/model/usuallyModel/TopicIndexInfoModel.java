package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import java.util.List;

/**
 * One page of questions plus the user's ask and reply counts; question_list is null until set.
 */
public class TopicIndexInfoModel extends BaseDataProvider
{
//    pagesize  //每页条数
//    total  //符合条件的数量
//    break_count  //是否有下一页 1=有
//    myask_sum  //我的提问数
//    myreply_sum  //我的回复数
//    question_list  //列表
    public String pagesize ="";
    public String total="";
    public String break_count="";
    public String myask_sum="";
    public String myreply_sum="";
    public List<PostsBasicInfoModel> question_list;
}
