package com.jalsaza.universitystrategy.collegemajor.app;

class ForecastMyQuestionActivity$2$1
    implements Runnable
{
    final ForecastMyQuestionActivity$2 owner;
    private final int position;

    ForecastMyQuestionActivity$2$1(ForecastMyQuestionActivity$2 listener, int i)
    {
        owner = listener;
        position = i;
    }

    public void run()
    {
        owner.activity.vpSubjectContent.setCurrentItem(position);
    }
}
