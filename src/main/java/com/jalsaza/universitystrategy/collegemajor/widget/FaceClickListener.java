/*
 * Handles a tap on one emoji cell or on the delete cell of the owner's panel. It first tells the
 * owner's clickListener (code 0 for delete, 2 for a face) and then edits the owner's editText, if
 * there is one.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.text.SpannableString;
import android.view.View;

import com.huang.androidemojidemo.EmojiParser;
import com.huang.androidemojidemo.MsgFaceUtils;

/**
 * 表情的点击事件实现
 */
class FaceClickListener implements View.OnClickListener {
	private int faceIndex;
	private boolean isDelete;
	final InputViewT owner;//表情输入栏

	/**
	 * Constructor
	 * 
	 */
	public FaceClickListener(InputViewT inputViewT, int emojiIndex,
			boolean isDelete) {
		owner = inputViewT;
		this.faceIndex = emojiIndex;
		this.isDelete = isDelete;
	}

	@Override
	public void onClick(View paramView) {
		if (isDelete) {
			if(owner.clickListener!=null)
				owner.clickListener.onInputViewClick(0,-1, "");//删除键回调
			if (owner.editText != null)//输入框存在
			{
				int selectStart = owner.editText.getSelectionStart();//获取光标所在位置
				String text = owner.editText.getText().toString();
				// When the cursor is at position 0 there is nothing before it, so nothing is
				// deleted.
				if (selectStart > 0) {
					// A bracketed name is removed whole when the cursor follows ']' and a '['
					// comes before it. Otherwise a single
					// character goes.
					String body = text.substring(selectStart - 1, selectStart);
					int index = text.lastIndexOf("[", selectStart - 1);
					// For example, text "ab[smile]" with the cursor at 9 gives body "]" and index
					// 2, so delete(2, 9) removes "[smile]" whole.
					if ("]".equals(body) && index >= 0) {
						owner.editText.getText().delete(index, selectStart); //输入框删除
					} else
						owner.editText.getText().delete(selectStart - 1, selectStart); //输入框删除
				}
			}
		} else {
			// faceIndex must be a valid index into both faceImgNames and faceImgs; the page
			// adapter builds face cells only for indices below faceImgs.length.
			String emoji = EmojiParser.getInstance(owner.context).convertEmoji(
					MsgFaceUtils.faceImgNames[faceIndex]); //将表情的[ ]转换成真正的emoji 
			SpannableString sPtring = EmojiParser.getInstance(owner.context)
					.addFace(owner.context, MsgFaceUtils.faceImgs[faceIndex], emoji);//将emoji显示
			if(owner.clickListener!=null)
				owner.clickListener.onInputViewClick(2, faceIndex,sPtring);//表情选中回调
			if (owner.editText != null)
				owner.editText.append(sPtring);//当他被点击了 要显示在输入框
		}
	}
}
