/*
 * Pager adapter that shows one inflated text page per string in items and uses the inflated view
 * itself as the page key. instantiateItem adds the view to the ViewPager, isViewFromObject matches
 * by identity, and destroyItem removes that same view.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;

import java.util.List;

class TamplePagerAdapter extends PagerAdapter {
    final ViewEglishTample tample;

    List<String> items;

    /**
     * Takes a raw List, so it must hold only Strings for the setText call in instantiateItem.
     */
    public TamplePagerAdapter(ViewEglishTample tample, List items) {
        super();
        this.tample = tample;
        this.items = items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager pViewPager = ((ViewPager) container);
        pViewPager.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count is read from the live list, so after items changes, notifyDataSetChanged
        // is needed before the pager sees it.
        return items.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View view = null;

        view = LayoutInflater.from(tample.context).inflate(
                R.layout.view_tample_item, null);
        TextView textview = (TextView) view.findViewById(R.id.item_text);
        textview.setText(items.get(position));
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }
}
