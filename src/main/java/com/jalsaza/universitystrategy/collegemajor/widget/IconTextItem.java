package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class IconTextItem {
	public CharSequence text;
	public Drawable icon;

    public IconTextItem(Context context, CharSequence text, int drawableID){
        this.text = text;
        // Drawable is resolved once here; drawableID must name an existing resource.
        icon = context.getResources().getDrawable(drawableID);//获取图片资源
    }
}
