/*
 * Callback that receives the topic detail model when a community topic header is clicked.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityTopicDetailJoinModel;

public interface OnHeaderInterClickListener {
    public void onHeaderInterClick(CommunityTopicDetailJoinModel model);
}
