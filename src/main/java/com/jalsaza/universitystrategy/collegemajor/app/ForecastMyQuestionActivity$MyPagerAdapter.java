package com.jalsaza.universitystrategy.collegemajor.app;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.HorizontalColumnBean;
import com.jalsaza.universitystrategy.collegemajor.widget.MyQuestionListView;

import java.util.ArrayList;

public class ForecastMyQuestionActivity$MyPagerAdapter extends PagerAdapter
{
    final ForecastMyQuestionActivity activity;
    private ArrayList list;

    public ForecastMyQuestionActivity$MyPagerAdapter(ForecastMyQuestionActivity forecastmyquestionactivity, ArrayList arraylist)
    {
        activity = forecastmyquestionactivity;
        list = arraylist;
    }

    public void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        ((ViewPager)viewgroup).removeView((View)obj);
    }

    public int getCount()
    {
        return list.size();
    }

    public Object instantiateItem(View view, int i)
    {
        MyQuestionListView myquestionlistview = new MyQuestionListView(activity);
        myquestionlistview.setUserId(activity.user_id);
        myquestionlistview.setSubjectId(((HorizontalColumnBean)list.get(i)).subjectId);
        ((ViewPager)view).addView(myquestionlistview);
        return myquestionlistview;
    }

    public boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }
}
