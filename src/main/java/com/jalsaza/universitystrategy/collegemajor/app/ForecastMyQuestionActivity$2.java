package com.jalsaza.universitystrategy.collegemajor.app;

import android.view.View;

class ForecastMyQuestionActivity$2
    implements android.view.View.OnClickListener
{
    final ForecastMyQuestionActivity activity;
    private final int position;

    ForecastMyQuestionActivity$2(ForecastMyQuestionActivity forecastmyquestionactivity, int i)
    {
        activity = forecastmyquestionactivity;
        position = i;
    }

    public void onClick(View view)
    {
        activity.runOnUiThread(new ForecastMyQuestionActivity$2$1(this, position));
    }
}
