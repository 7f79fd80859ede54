/*
 * Loads every pending image of one question part on a worker thread and posts the results back
 * through the owner's handler. Items are processed in list order, so the posted ImageItem list
 * lines up with the pending list. The part code is sent as the message's what so the receiver
 * knows which text to rebuild.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.graphics.Bitmap;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片加载
 */
class BitmapLoaderThread extends Thread {
    final QuestionView owner;
    /**
     * 题目部分标记
     */
    private final int what;
    /**
     * 需要加载的图片
     */
    private final List<PendingImageInfo> items;

    BitmapLoaderThread(QuestionView aowner,
                       List<PendingImageInfo> aitems,
                       int awhat) {
        owner = aowner;
        items = aitems;
        what = awhat;
    }

    @Override
    public void run() {
        List<ImageItem> imageItems = new ArrayList<ImageItem>();
        for (int i = 0; i < items.size(); i++) {
            PendingImageInfo pendingImageInfo = items.get(i);
            String url = pendingImageInfo.url;
            Bitmap bitmap = owner.loadBitmap(url);
            float[] hw = owner.getImageSize(url);
            ImageItem imageItem = new ImageItem(owner);
            imageItem.bitmap = bitmap;
            imageItem.url = url;
            imageItem.title = pendingImageInfo.title;
            imageItem.flag = pendingImageInfo.flag;
            // The size array holds the width at index 0 and the height at index 1, and any
            // fraction is truncated, so 120.7 becomes 120.
            imageItem.width = (int) hw[0];
            imageItem.height = (int) hw[1];
            imageItems.add(imageItem);
        }
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = imageItems;
        owner.imageHandler.sendMessage(msg);
    }
}
