/*
 * Handler that shows InputView's emotion panel for message code 0 and hides it for code 1,
 * ignoring any other code.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.os.Handler;
import android.os.Message;

class InputViewHandler2 extends Handler{
	final InputView inputView;
	InputViewHandler2(InputView inputView){
		this.inputView = inputView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			inputView.showEmotionPanel();
			break;
		case 1:
			inputView.hideEmotionPanel();
			break;

		default:
			break;
		}
	}
	
}
