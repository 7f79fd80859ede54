package com.jalsaza.universitystrategy.collegemajor.app;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

class ForecastSchoolReportActivity$1 implements RequestCallback{
    final ForecastSchoolReportActivity activity;
	private final String urlStr;

    ForecastSchoolReportActivity$1(ForecastSchoolReportActivity forecastschoolreportactivity, String urlStr)
    {
        activity = forecastschoolreportactivity;
        this.urlStr = urlStr;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
        activity.isLoading = false;
        ToastUtil.showResToastDuration(activity.getApplicationContext(), R.string.network_error, 1000);
    }

    public void onFinsh()
    {
        activity.getStatusTip().hideLoading();
        activity.isLoading = false;
    }

    public void onResponse(String response)
    {
    	InterfaceResponseBase basebean;
        try
        { 
            basebean  = ForecastSchoolReportActivity.gson.fromJson(response, InterfaceResponseBase.class);
        } catch (Exception e)
        {
            ToastUtil.showResToastDuration(activity.getApplicationContext(), R.string.analysis_error_msg, 1000);
            return;
        }
        if("0".equals(basebean.errcode)){
        	try
        	{
        		activity.setNetResponse(response);
        	}
        	catch (Exception exception)
        	{
        		ToastUtil.showResToastDuration(activity.getApplicationContext(), 2131361921, 1000);
        	}
        	try
        	{
        		AppDatabaseHelper.getInstance(activity.getApplicationContext()).saveInterfaceCache(urlStr, response);
        	}
        	catch (Exception exception1) { }
        }else{
        	  ToastUtil.showText(activity.getApplicationContext(),basebean.errmsg, 1000);
        }
        
    }

    public void onStart()
    {
        activity.getStatusTip().showLoading();
        activity.isLoading = true;
    }
}
