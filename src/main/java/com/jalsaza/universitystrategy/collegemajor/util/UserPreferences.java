/*
 * Reads and writes user settings and cached strings in one private SharedPreferences file. Each
 * save commits synchronously and ignores whether the write succeeded. The user model is stored as
 * a single string made by AppUtils serialization and read back with the matching deserializer.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.UserInfoModel;

import java.io.IOException;

/**
 * 用户偏好缓存处理类
 * 
 *
 */
public class UserPreferences {
    public SharedPreferences preferences = null;
    Context context;

    public UserPreferences(Context context) {
        this.context = context;
        // Every instance opens the same named file, so all of them see the same values.
        preferences = this.context.getSharedPreferences("gaokao_info", Context.MODE_PRIVATE);
    }

    //保存用户信息
    public void saveUserInfo(UserInfoModel model) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            // Any serialization failure is swallowed, and the previously stored value stays in
            // place.
            editor.putString("gaokao_userinfo", AppUtils.serializeToString(model));
            // commit writes to disk before returning, so it blocks the calling thread.
            editor.commit();
        } catch (Exception e) {

        }
    }

    public void saveErrorMessage(String msg) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("gaokao_first_setErrorMessage", msg);
        editor.commit();
    }

    public void saveFirstOpenRanklistFlag(boolean isFirstOpenRanklist) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("gaokao_first_open_ranklist", isFirstOpenRanklist);
        editor.commit();
    }

    public boolean isFirstOpenRanklist() {
        // This reports true until saveFirstOpenRanklistFlag stores a value.
        return preferences.getBoolean("gaokao_first_open_ranklist", true);
    }

    public void saveRecommendScheduleData(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("gaokao_RecommendScheduleData", value);
        editor.commit();
    }

    public void saveFirstOpenEveryday(boolean isFirstOpenEveryday) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("gaokao_first_open_everyday", isFirstOpenEveryday);
        editor.commit();
    }

    public boolean isFirstOpenEveryday() {
        return preferences.getBoolean("gaokao_first_open_everyday", true);//默认当天第一次进入
    }

    public String getErrorMessage() {
        // Returns a fixed placeholder string until saveErrorMessage has stored a message.
        return preferences.getString("gaokao_first_setErrorMessage", "无");
    }

    public void saveForecastClickData(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("gaokao_ForecastClickData", value);
        editor.commit();
    }

    /*
     获取保存的用户信息（读取失败时返回新的空用户信息）
      */
    public UserInfoModel getUserInfo() {
        // This fresh model is returned when deserialization throws ClassNotFoundException or
        // IOException.
        UserInfoModel model = new UserInfoModel();

        String userinfo = preferences.getString("gaokao_userinfo", "");
        try {
            model = (UserInfoModel) AppUtils.deserializeFromString(userinfo);
        } catch (ClassNotFoundException | IOException e) {

        }

        return model;
    }

    public void saveCountInfo(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("gaokao_countInfo", value);
        editor.commit();
    }

    public String getRecommendScheduleData() {
        // Like the other string getters here, this returns an empty string when nothing has been
        // saved.
        return preferences.getString("gaokao_RecommendScheduleData", "");
    }

    public String getForecastClickData() {
        return preferences.getString("gaokao_ForecastClickData", "");
    }

    public String getCountInfo() {
        return preferences.getString("gaokao_countInfo", "");
    }
}
