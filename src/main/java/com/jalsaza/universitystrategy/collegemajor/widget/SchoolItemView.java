/*
 * Shows one recommended school: its logo, name, provincial rank, admission chance, badge tags, a
 * follow button and a list of yearly score rows. The constructor inflates the layout and looks up
 * its child views once. bindSchool then fills them from a SearchSchoolModel and can be called
 * again on the same view. It also attaches the follow and open-page click listeners and a pre-draw
 * listener. The follow listeners read and write focused, and the pre-draw listener writes
 * measuredHeight.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.SearchVolunteerResponseModel.SearchSchoolItemModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.SearchVolunteerResponseModel.SearchSchoolModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;

/**
 * 志愿推荐学校项
 */
public class SchoolItemView extends LinearLayout {
    /**
     * 学校logo
     */
    RoundedImageView logoView;
    /**
     * 学校名称
     */
    TextView nameView;
    /**
     * 省排名
     */
    TextView rankView;
    /**
     * 录取率
     */
    TextView probView;
    /**
     * 关注按钮
     */
    public TextView followButton;

    /**
     * 985标志
     */
    TextView tag985View;
    /**
     * 211标志
     */
    TextView tag211View;
    /**
     * 学校等级
     */
    TextView levelView;
    /**
     * 本科一批标志
     */
    TextView tagBenkeyipiView;
    /**
     * 本科二批标志
     */
    TextView tagBenkeerpiView;
    /**
     * 分数列表
     */
    LinearLayout scoreContainer;
    /**
     * 关注标志
     */
    public boolean focused = false;
    /**
     * 测量之后的高
     */
    public int measuredHeight = 0;

    public SchoolItemView(Context context) {
        super(context);
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View schoolItemView = inflater.inflate(R.layout.school_item_list, null);
        logoView = (RoundedImageView) schoolItemView.findViewById(R.id.school_item_logo);
        nameView = (TextView) schoolItemView.findViewById(R.id.school_item_name);
        rankView = (TextView) schoolItemView.findViewById(R.id.school_item_rank);
        probView = (TextView) schoolItemView.findViewById(R.id.school_item_probably);
        followButton = (TextView) schoolItemView.findViewById(R.id.school_item_follow);
        tag985View = (TextView) schoolItemView.findViewById(R.id.school_item_985);
        tag211View = (TextView) schoolItemView.findViewById(R.id.school_item_211);
        levelView = (TextView) schoolItemView.findViewById(R.id.school_item_level);
        tagBenkeyipiView = (TextView) schoolItemView.findViewById(R.id.school_item_benkeyipi);
        tagBenkeerpiView = (TextView) schoolItemView.findViewById(R.id.school_item_benkeerpi);
        scoreContainer = (LinearLayout) schoolItemView.findViewById(R.id.school_item_score_container);

        // The inflated row was inflated with no parent, so these params are the ones it gets: it
        // fills this layout's width and wraps its height.
        addView(schoolItemView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置学校数据
     */
    public void bindSchool(SearchSchoolModel school, final mBaseActivity activity, final View win) {
        // The school id is captured once and handed to both click listeners below.
        final String uid = school.uni_id;
        // The logo is loaded by school id at a size of 60 dp, converted to pixels for this
        // context.
        AppUtils.loadImageSquareAlt(logoView, school.uni_id, AppUtils.dpToPx(60.0F, getContext()));
        nameView.setText(school.uni_name);
        // Rank and chance are each shown as a localized label followed by the raw field text.
        rankView.setText(getContext().getString(R.string.major_provieworder) + school.gkp_rank);
        probView.setText(getContext().getString(R.string.major_pass_prob) + school.probably);
        // Each badge shows only when its flag is exactly the string 1; any other value, null
        // included, hides it.
        tag985View.setVisibility("1".equals(school.is_985) ? View.VISIBLE : View.GONE);
        tag211View.setVisibility("1".equals(school.is_211) ? View.VISIBLE : View.GONE);
        tagBenkeyipiView.setVisibility("1".equals(school.is_benkeyipi) ? View.VISIBLE : View.GONE);
        tagBenkeerpiView.setVisibility("1".equals(school.is_benkeerpi) ? View.VISIBLE : View.GONE);
        // The level tag is hidden when the level is null or empty, but its text is set either way.
        levelView.setVisibility(TextUtils.isEmpty(school.uni_level) ? View.GONE : View.VISIBLE);
        levelView.setText(school.uni_level);

        // The button's look and the focused flag both come from is_focus, so a reused view starts
        // from this school's state rather than the previous one's. FollowStatListener applies the
        // same styling later.
        if ("1".equals(school.is_focus)) {
            followButton.setText("已关注");
            followButton.setTextColor(getResources().getColor(R.color.followed));
            followButton.setBackgroundResource(R.drawable.followed);
            focused = true;
        } else {
            followButton.setText("关注");
            followButton.setTextColor(getResources().getColor(R.color.follow));
            followButton.setBackgroundResource(R.drawable.follow);
            focused = false;
        }

        // Old score rows are removed first, so binding a reused view does not stack new rows on
        // top of the previous school's.
        if (scoreContainer != null && scoreContainer.getChildCount() > 0) {
            scoreContainer.removeAllViews();
        }
        // One row is inflated for each score entry, in list order, so score_list must not be null.
        int length = school.score_list.size();
        for (int i = 0; i < length; i++) {
            SearchSchoolItemModel modal = school.score_list.get(i);

            View schoolItemListScoreItem = View.inflate(getContext(), R.layout.school_item_list_score_item, null);
            TextView yearView = (TextView) schoolItemListScoreItem
                    .findViewById(R.id.school_item_list_score_year);
            TextView avgView = (TextView) schoolItemListScoreItem.findViewById(R.id.school_item_list_score_avg);
            TextView weiciView = (TextView) schoolItemListScoreItem.findViewById(R.id.school_item_list_score_weici);
            TextView shengkongView = (TextView) schoolItemListScoreItem
                    .findViewById(R.id.school_item_list_score_shengkong);
            TextView luqurenshuView = (TextView) schoolItemListScoreItem
                    .findViewById(R.id.school_item_list_score_luqurenshu);

            // A null or empty field shows as a dash.
            yearView.setText(TextUtils.isEmpty(modal.year) ? "-" : modal.year);
            avgView.setText(TextUtils.isEmpty(modal.avg) ? "-" : modal.avg);
            weiciView.setText(TextUtils.isEmpty(modal.weici) ? "-" : modal.weici);
            shengkongView.setText(TextUtils.isEmpty(modal.shengkong) ? "-" : modal.shengkong);
            luqurenshuView.setText(TextUtils.isEmpty(modal.luqurenshu) ? "-" : modal.luqurenshu);

            scoreContainer.addView(schoolItemListScoreItem);
        }

        // Both listeners are replaced on each bind, so taps act on the school id that is currently
        // bound.
        followButton.setOnClickListener(new FollowClickListener(this, activity, win, uid));
        setOnClickListener(new SchoolInfoClickListener(this, activity, uid));
        // A new pre-draw listener is added on every bind, and each one stores the height only on
        // its own first pre-draw.
        getViewTreeObserver().addOnPreDrawListener(new MeasureHeightListener(this));
    }
}
