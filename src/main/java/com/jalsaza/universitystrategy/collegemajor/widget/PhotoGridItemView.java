/*
 * Square grid cell that shows a photo loaded through AppUtils.loadImageCircle, with an optional
 * count label. setItem sizes the cell from the screen width so that three cells fit across, then
 * sets the label and starts the image load.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;

public class PhotoGridItemView extends LinearLayout {

    private TextView countText;
    private Context context;
    private RelativeLayout photoContainer;
    private ImageView photoImage ;
    public PhotoGridItemView(Context context) {
        super(context);
        initView(context);
    }



    private void bindViews() {
        photoContainer = (RelativeLayout) findViewById(R.id.photo_container);
        countText = (TextView) findViewById(R.id.photo_count_text);
        photoImage = (ImageView) findViewById(R.id.photo_image);
    }
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_photo_grid_item, this);
        bindViews();
    }

    public void setItem(int widthScreen, String url,int num) {
        // Divides the width left after 30dp into three columns, then subtracts 10dp, using integer
        // division. At density 1 on a 1080px screen that is (1080-30)/3-10 = 340px per side.
        int photoWidth = (widthScreen - AppUtils.dpToPx(30,context))/3 - AppUtils.dpToPx(10,context);
        LayoutParams layoutParams=new LayoutParams(photoWidth, photoWidth);
        photoContainer.setLayoutParams(layoutParams);
        // The count label is shown only for a positive count; zero or a negative number hides it.
        if(num > 0){
            countText.setText("共" + String.valueOf(num) + "张");
            countText.setVisibility(VISIBLE);
        }else{
            countText.setVisibility(GONE);
        }
        photoImage.setImageResource(R.drawable.person_list_icon_img);
        AppUtils.loadImageCircle(photoImage, url);
    }
}
