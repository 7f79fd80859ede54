// Stand-in for the emoji demo library's ParseEmojiMsgUtil: "[name]" face codes in a text become image spans
// (getExpressionString), and image spans in edited text become their codes again (convertToMsg).
package com.huang.androidemojidemo;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParseEmojiMsgUtil {
	private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

	public static SpannableString getExpressionString(Context context, String text) {
		SpannableString result = new SpannableString(text == null ? "" : text);
		Matcher m = CODE.matcher(result);
		while (m.find()) {
			int face = MsgFaceUtils.indexOf(m.group());
			if (face >= 0) {
				result.setSpan(EmojiParser.faceSpan(context, MsgFaceUtils.faceImgs[face], m.group()), m.start(),
						m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return result;
	}

	public static String convertToMsg(CharSequence text, Context context) {
		StringBuilder msg = new StringBuilder(text);
		if (text instanceof Spanned) {
			final Spanned spanned = (Spanned) text;
			ImageSpan[] spans = spanned.getSpans(0, text.length(), ImageSpan.class);
			// from the last to the first, so the earlier positions stay valid
			Arrays.sort(spans, new Comparator<ImageSpan>() {
				@Override
				public int compare(ImageSpan a, ImageSpan b) {
					return spanned.getSpanStart(b) - spanned.getSpanStart(a);
				}
			});
			for (ImageSpan span : spans) {
				if (span.getSource() != null) {
					msg.replace(spanned.getSpanStart(span), spanned.getSpanEnd(span), span.getSource());
				}
			}
		}
		return msg.toString();
	}
}
