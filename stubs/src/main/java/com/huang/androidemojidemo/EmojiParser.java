// Stand-in for the emoji demo library's EmojiParser: converts between faces, their "[name]" codes (see
// MsgFaceUtils) and the Unicode emoji other clients may send, and builds the image span of a face.
package com.huang.androidemojidemo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

public class EmojiParser {
	/** The Unicode emoji written for each face, in the order of MsgFaceUtils.faceImgNames. */
	private static final String[] UNICODE = { "😊", "😄", "😳", "😜", "😮", "😢", "😠", "🤭", "😋", "😏", "❓",
			"😴", "👋", "👏", "👍", "🤝", "❤", "💔", "🌹", "☀" };

	private static EmojiParser sInstance;

	public static synchronized EmojiParser getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new EmojiParser();
		}
		return sInstance;
	}

	/** The code a face is written as: "name" or "[name]" gives "[name]". */
	public String convertEmoji(String faceName) {
		return faceName.startsWith("[") ? faceName : "[" + faceName + "]";
	}

	/** The code shown as the face drawable: an image span over the whole code, whose source is the code. */
	public SpannableString addFace(Context context, int drawableId, String code) {
		SpannableString face = new SpannableString(code);
		face.setSpan(faceSpan(context, drawableId, code), 0, code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return face;
	}

	static ImageSpan faceSpan(Context context, int drawableId, String code) {
		Drawable d = context.getResources().getDrawable(drawableId);
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		d.setBounds(0, 0, size, size);
		return new ImageSpan(d, code, ImageSpan.ALIGN_BOTTOM);
	}

	/** Replaces the Unicode emoji of the faces in text by their "[name]" codes. */
	public String parseEmoji(String text) {
		if (text == null) {
			return null;
		}
		for (int i = 0; i < UNICODE.length; i++) {
			text = text.replace(UNICODE[i], MsgFaceUtils.faceImgNames[i]);
		}
		return text;
	}
}
