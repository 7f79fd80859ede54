/*
 * Turns Message codes into panel actions on the owner: what 0 shows the emotion panel, 1 hides it,
 * and any other code is ignored.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.os.Handler;
import android.os.Message;

     class InputViewHandler extends Handler {

   final InputViewT owner;
   InputViewHandler(InputViewT inputviewt)
   {
	   owner=inputviewt;
   }
        @Override
        public void handleMessage(Message paramMessage) {
            // Runs on the looper of the thread that created this handler, so the panel calls
            // happen on that thread.
            switch (paramMessage.what) {
            case 0:
            	owner.showEmotionPanel();
                break;
            case 1:
            	owner.hideEmotionPanel();
                break;
            }    
        }
    }
