/*
 * Forwards the topic model bound at construction to the header's headerListener on click. Both are
 * checked at click time, so a listener set on the header later is still reached, and a null model
 * or listener makes the click do nothing.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.view.View;

import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityTopicDetailJoinModel;

class HeaderClickListener implements View.OnClickListener {
    final ViewCommunityTopicHeader header;

    @Override
    public void onClick(View v) {
        if(model != null && header.headerListener != null){
            header.headerListener.onHeaderInterClick(model);
        }
    }

    public HeaderClickListener(ViewCommunityTopicHeader header,CommunityTopicDetailJoinModel model) {
        this.header = header;
        this.model = model;
    }

    private CommunityTopicDetailJoinModel model;


}
