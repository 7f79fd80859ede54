/*
 * Forwards a tap on a hot major entry to the owner's item click listener, passing that model's
 * major name and id.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.view.View;

import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.MajorSearchHotInfoBaseModel;

/**
 * 专业点击事件
 */
class HotMajorClickListener implements View.OnClickListener {
    final ViewMajorRecommend owner;
    private MajorSearchHotInfoBaseModel model;
    private Context context;

    public HotMajorClickListener(ViewMajorRecommend aowner,
                                 Context context,
                                 MajorSearchHotInfoBaseModel model) {
        owner = aowner;
        this.model = model;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // If no listener has been set on the owner, the tap is ignored.
        if (owner.itemClickListener != null) {
            owner.itemClickListener.OnHotMajorItemClick(model.major_name,
                    model.major_id);
        }
    }
}
