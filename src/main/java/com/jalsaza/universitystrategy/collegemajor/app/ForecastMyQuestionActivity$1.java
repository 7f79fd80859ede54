package com.jalsaza.universitystrategy.collegemajor.app;

import android.support.v4.view.ViewPager;

class ForecastMyQuestionActivity$1 implements ViewPager.OnPageChangeListener {
    final ForecastMyQuestionActivity activity;

    ForecastMyQuestionActivity$1(ForecastMyQuestionActivity forecastmyquestionactivity)
    {
        activity = forecastmyquestionactivity;
    }

    public void onPageScrollStateChanged(int i)
    {
    }

    public void onPageScrolled(int i, float f, int j)
    {
        activity.seleSubjectItem(i);
    }

    public void onPageSelected(int i)
    {
    }
}
