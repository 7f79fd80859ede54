// Stand-in for the emoji demo library's MsgFaceUtils: the face table. A face is written in text as its "[name]"
// code; faceImgs[i] (placeholder drawables of the app, one colour each) shows faceImgNames[i].
package com.huang.androidemojidemo;

import com.jalsaza.universitystrategy.collegemajor.R;

public class MsgFaceUtils {
	public static final int[] faceImgs = { R.drawable.face_01, R.drawable.face_02, R.drawable.face_03,
			R.drawable.face_04, R.drawable.face_05, R.drawable.face_06, R.drawable.face_07, R.drawable.face_08,
			R.drawable.face_09, R.drawable.face_10, R.drawable.face_11, R.drawable.face_12, R.drawable.face_13,
			R.drawable.face_14, R.drawable.face_15, R.drawable.face_16, R.drawable.face_17, R.drawable.face_18,
			R.drawable.face_19, R.drawable.face_20 };

	public static final String[] faceImgNames = { "[微笑]", "[大笑]", "[害羞]", "[调皮]", "[惊讶]", "[流泪]", "[生气]",
			"[偷笑]", "[可爱]", "[得意]", "[疑问]", "[睡觉]", "[再见]", "[鼓掌]", "[强]", "[握手]", "[爱心]", "[心碎]",
			"[玫瑰]", "[太阳]" };

	/** Index of a "[name]" code in faceImgNames, -1 when it is no face. */
	static int indexOf(String code) {
		for (int i = 0; i < faceImgNames.length; i++) {
			if (faceImgNames[i].equals(code)) {
				return i;
			}
		}
		return -1;
	}
}
