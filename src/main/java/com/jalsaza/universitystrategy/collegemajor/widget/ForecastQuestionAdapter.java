/*
 * Shows the owner's question list as rows holding a formatted date and a number. The row count
 * comes straight from the owner's questions list. Rows reuse inflated views through a
 * ForecastQuestionHolder stored in each view's tag.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;

/**
 * 列表适配器
 */
class ForecastQuestionAdapter extends BaseAdapter {
    final MyQuestionListView owner;

    ForecastQuestionAdapter(MyQuestionListView aowner) {
        owner = aowner;
    }

    @Override
    public int getCount() {
        return owner.questions.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than the question object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ForecastQuestionHolder holder = null;
        // A fresh view is inflated and its two text views are looked up once; a recycled view
        // takes the cached holder from its tag.
        if (convertView == null) {
            holder = new ForecastQuestionHolder(this);
            convertView = LayoutInflater.from(owner.context).inflate(
                    R.layout.forecast_my_question_item, null);
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.forecast_my_question_item_date);
            holder.numView = (TextView) convertView
                    .findViewById(R.id.forecast_my_question_item_num);
            convertView.setTag(holder);
        } else {
            holder = (ForecastQuestionHolder) convertView.getTag();
        }

        if (owner.questions != null && owner.questions.size() > 0) {
            // date is a numeric string; only positive values are formatted and set, otherwise the
            // date view is cleared.
            long date = Long.parseLong(owner.questions.get(position).date);
            if (date > 0) {
                // The pattern gives a four-digit year, a two-digit month and a two-digit day, each
                // followed by its Chinese unit character.
                String dateString = owner.formatDate(
                        "yyyy年MM月dd日", date);
                holder.dateView.setText(dateString);
            } else {
                holder.dateView.setText("");
            }
            holder.numView.setText(owner.questions.get(position).num);
        }

        return convertView;
    }
}
