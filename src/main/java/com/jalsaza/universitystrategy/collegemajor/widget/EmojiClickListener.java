/*
 * Click handler for one cell of the emoji grid in InputView. The delete cell reports type 0 with
 * position -1 and an empty string. Any other cell turns the face at its position into a code and a
 * styled span, then reports type 2 with that position and span. Nothing is sent when InputView has
 * no clickListener.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.text.SpannableString;
import android.view.View;

import com.huang.androidemojidemo.EmojiParser;
import com.huang.androidemojidemo.MsgFaceUtils;

class EmojiClickListener implements View.OnClickListener{
		final InputView inputView;
        private int position;
        private boolean isDeleteKey;

        public EmojiClickListener(InputView inputView,int position,boolean isDeleteKey) {
        	this.inputView = inputView;
            this.position = position;
            this.isDeleteKey = isDeleteKey;
        }

        @Override
        public void onClick(View v) {
        	if(isDeleteKey){
        		 if(inputView.clickListener!=null){
                 	inputView.clickListener.onInputViewClick(0, -1, "");
                 }
        	}else{
        		// position indexes both MsgFaceUtils.faceImgNames and faceImgs, so for non-delete
        		// cells it must be within both arrays.
        		String faceCode = EmojiParser.getInstance(inputView.context).convertEmoji(MsgFaceUtils.faceImgNames[position]);
                SpannableString faceEmoji = EmojiParser.getInstance(inputView.context).addFace(inputView.context,
                        MsgFaceUtils.faceImgs[position], faceCode);
            	 if(inputView.clickListener!=null){
                 	inputView.clickListener.onInputViewClick(2,position,faceEmoji);
                 }
        	}
        	
        }
    }
