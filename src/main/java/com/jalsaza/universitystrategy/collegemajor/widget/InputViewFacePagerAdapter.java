/*
 * Builds the emoji pages for an InputView. Each page is inflated from widget_emoji_face_page and
 * its ImageView cells are walked row by row. A cell gets a face image or is left empty, and the
 * last cell of the last row gets the delete image. Every cell that gets an image also gets an
 * EmojiClickListener, built with the InputView, the cell's index and whether it is the delete key.
 * Pages are tracked by position so that destroyItem can take the same view out of the container.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.huang.androidemojidemo.MsgFaceUtils;

import java.util.HashMap;

    /**
     * 表情页的适配器
     */
    class InputViewFacePagerAdapter extends PagerAdapter {
    	
        /**
         * Instantiated pages by position; an entry is removed when its page is destroyed.
         */
        private HashMap<Integer, View> pageViews = new HashMap<Integer, View>();
        final InputView inputView;//表情选择栏
        /**
         * Constructor.
         *
        */
        InputViewFacePagerAdapter (InputView inputview) {
            inputView=inputview;
        }

        @Override
        public int getCount() {
            // 返回表情页数
            return inputView.getPageCount(); //pagecount page的数量
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each position inflates its own layout, so no cell views are shared between pages.
            LinearLayout page = (LinearLayout) View.inflate(inputView.context, R.layout.widget_emoji_face_page, null);  //inflate布局选择 这个page是一张显示表格
            int rowNum  = page.getChildCount();		//行数
            for (int i = 0; i < rowNum; i++) 
            {
                LinearLayout rowLayout = (LinearLayout) page.getChildAt(i);	//遍历每一行
                int n = rowLayout.getChildCount();	//每一行有几个， 就是列数
                for (int j = 0; j < n; j++)         //遍历每一列
                {
                    ImageView faceImageView = (ImageView) rowLayout.getChildAt(j); //相当于任何一个位置
                    faceImageView.setBackgroundResource(R.drawable.emoji_item);
                    int padding = AppUtils.dpToPx(10.0f,inputView.context);
                    faceImageView.setPadding(padding, padding, padding, padding);// 横向和纵向的间距
                    // Subtracting position makes room for one delete cell per page, so index =
                    // position*20 + i*7 + j. For example, page 2, row 1, column 3 gives 42+7+3-2 =
                    // 50, and page 2 begins at face 40.
                    int emojiIndex = position * 21 + i * 7 + j - position; //emojiIndex是表情下标，每页最后一格为删除键
                    // Cells past the end of faceImgs appear only on the final page.
                    if(emojiIndex>=MsgFaceUtils.faceImgs.length){
                    	//判断是否为最底下的表情删除按钮
                    	if(i==rowNum-1 && j==n-1)
                    	{
                                faceImageView.setImageResource(R.drawable.emotion_del_normal);
                                faceImageView.setOnClickListener(new EmojiClickListener(inputView,emojiIndex, true));
                    	}
                    	else
                    	{
                    		// An empty cell still shows the emoji_item background, but it has no
                    		// image and takes no clicks.
                    		continue;
                    	}
                    }                   
                    else if(j==n-1 && i==rowNum-1)
                    {
                    	// The last cell is the delete key on every page, whatever face index would
                    	// fall there.
                    	faceImageView.setImageResource(R.drawable.emotion_del_normal);
                        faceImageView.setOnClickListener(new EmojiClickListener(inputView, emojiIndex, true));
                    }                
                    else
                    {
                    	faceImageView.setImageResource(MsgFaceUtils.faceImgs[emojiIndex]);
                        faceImageView.setOnClickListener(new EmojiClickListener(inputView, emojiIndex, false));
                    }
                    
                }
            }
            pageViews.put(position, page);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the entry from the map also lets the page view be reclaimed.
            container.removeView(pageViews.remove(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The key object is the page view returned by instantiateItem.
            return arg0 == arg1;
        }

    }
