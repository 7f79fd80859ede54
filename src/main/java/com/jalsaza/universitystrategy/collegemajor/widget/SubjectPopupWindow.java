/*
 * Full-width popup offering subject choices as ten label views, with the current subject
 * highlighted. The constructor inflates the layout and binds every label before loadSubjects and
 * highlightSubject run, because both write to those labels. A tap recolors the labels, highlights
 * the tapped one and reports its list index, subject id and text to the listener.
 * PopupTouchListener reads the package-private listener and contentView fields to dismiss the
 * popup when a touch lands above the panel.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.OnForecastSubjectClickListener;

import java.util.ArrayList;
import java.util.List;

public class SubjectPopupWindow extends PopupWindow implements View.OnClickListener {
	private TextView subjectLabel1;
	private TextView subjectLabel2;
	private TextView subjectLabel3;
	private TextView subjectLabel4;
	private TextView subjectLabel5;
	private TextView subjectLabel6;
	private TextView subjectLabel7;
	private TextView subjectLabel8;
	private TextView subjectLabel9;
	private TextView subjectLabel10;
	private Activity activity;
	private int height;
	private List<SubjectItem> subjects;
	/**
	 * The height is applied only when it is positive; otherwise the PopupWindow keeps its own
	 * height. secondSubjectId picks the label highlighted at start.
	 */
	public SubjectPopupWindow(Activity activity, int height,OnForecastSubjectClickListener listener,int secondSubjectId) {
		super(activity);
		this.listener = listener;
		this.activity = activity;
		this.height = height;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so width and height come from the setWidth and setHeight
		// calls below.
		contentView = inflater.inflate(R.layout.view_subject_popup_window, null);
		subjectLabel1 = (TextView) contentView.findViewById(R.id.label1);
		subjectLabel2 = (TextView) contentView.findViewById(R.id.label2);
		subjectLabel3 = (TextView) contentView.findViewById(R.id.label3);
		subjectLabel4 = (TextView) contentView.findViewById(R.id.label4);
		subjectLabel5 = (TextView) contentView.findViewById(R.id.label5);
		subjectLabel6 = (TextView) contentView.findViewById(R.id.label6);
		subjectLabel7 = (TextView) contentView.findViewById(R.id.label7);
		subjectLabel8 = (TextView) contentView.findViewById(R.id.label8);
		subjectLabel9 = (TextView) contentView.findViewById(R.id.label9);
		subjectLabel10 = (TextView) contentView.findViewById(R.id.label10);
		subjectLabel1.setOnClickListener(this);
		subjectLabel2.setOnClickListener(this);
		subjectLabel3.setOnClickListener(this);
		subjectLabel4.setOnClickListener(this);
		subjectLabel5.setOnClickListener(this);
		subjectLabel6.setOnClickListener(this);
		subjectLabel7.setOnClickListener(this);
		subjectLabel8.setOnClickListener(this);
		subjectLabel9.setOnClickListener(this);
		subjectLabel10.setOnClickListener(this);
		loadSubjects();
		highlightSubject(secondSubjectId);
		setContentView(contentView);

		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		if (height > 0) {
			setHeight(height);
		}
		// 设置弹出窗体可获取焦点
		setFocusable(true);
		// 实例化一个半透明黑色的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		contentView.setOnTouchListener(new PopupTouchListener(this));

	}
    /**
     * Also read by PopupTouchListener, which reports -1, -1 and an empty name through it when the
     * panel lookup fails.
     */
    OnForecastSubjectClickListener listener;
	/**
	 * The inflated root; it becomes the popup content and carries the touch listener that
	 * dismisses the popup.
	 */
	View contentView;


	/**
	 * Builds ten subject items but adds only ids 1, 2, 5, 6, 7, 8, 9 and 10, in that order. The
	 * list therefore has eight entries and ids 3 and 4 are never offered. Label N shows entry N-1,
	 * and label9 and label10 get no text here.
	 */
	private void loadSubjects() {
		subjects = new ArrayList<SubjectItem>();
		SubjectItem subject1 = new SubjectItem(this);
		subject1.id = 1;
		subject1.text = "理数";
		SubjectItem subject2 = new SubjectItem(this);
		subject2.id = 2;
		subject2.text = "文数";
		SubjectItem subject3 = new SubjectItem(this);
		subject3.id = 3;
		subject3.text = "语文";
		SubjectItem subject4 = new SubjectItem(this);
		subject4.id = 4;
		subject4.text = "英语";
		SubjectItem subject5 = new SubjectItem(this);
		subject5.id = 5;
		subject5.text = "物理";
		SubjectItem subject6 = new SubjectItem(this);
		subject6.id = 6;
		subject6.text = "化学";
		SubjectItem subject7 = new SubjectItem(this);
		subject7.id = 7;
		subject7.text = "生物";
		SubjectItem subject8 = new SubjectItem(this);
		subject8.id = 8;
		subject8.text = "历史";
		SubjectItem subject9 = new SubjectItem(this);
		subject9.id = 9;
		subject9.text = "地理";
		SubjectItem subject10 = new SubjectItem(this);
		subject10.id = 10;
		subject10.text = "政治";

		subjects.add(subject1);
		subjects.add(subject2);
		subjects.add(subject5);
		subjects.add(subject6);
		subjects.add(subject7);
		subjects.add(subject8);
		subjects.add(subject9);
		subjects.add(subject10);
		// Label order follows list order, so label3 shows the subject with id 5, not id 3.
		subjectLabel1.setText(subjects.get(0).text);
		subjectLabel2.setText(subjects.get(1).text);
		subjectLabel3.setText(subjects.get(2).text);
		subjectLabel4.setText(subjects.get(3).text);
		subjectLabel5.setText(subjects.get(4).text);
		subjectLabel6.setText(subjects.get(5).text);
		subjectLabel7.setText(subjects.get(6).text);
		subjectLabel8.setText(subjects.get(7).text);
	}

	/**
	 * Clears every label, then highlights the one at the list position of the given id. Ids 1 and
	 * 2 map to label1 and label2, and ids 5 through 10 map to label3 through label8. Ids 3, 4 or
	 * any other value leave all labels plain.
	 */
	private void highlightSubject(int subjectId){
		resetColors();
		switch (subjectId){
			case 1:highlight(subjectLabel1);break;
			case 2:highlight(subjectLabel2);break;
			case 3:break;
			case 4:break;
			case 5:highlight(subjectLabel3);break;
			case 6:highlight(subjectLabel4);break;
			case 7:highlight(subjectLabel5);break;
			case 8:highlight(subjectLabel6);break;
			case 9:highlight(subjectLabel7);break;
			case 10:highlight(subjectLabel8);break;
			default:break;
		}
	}

	/**
	 * Applies the selected look: the white text color and the blue filled rounded background.
	 */
	private void highlight(TextView textView){
		textView.setTextColor(activity.getResources().getColor(R.color.white_ffffff));
		textView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_round_bg_blue_fill));
	}
	/**
	 * Restores all ten labels to gray text on a gray-bordered background, so at most one label
	 * looks selected after highlight runs.
	 */
	private void resetColors(){
		subjectLabel1.setTextColor(activity.getResources().getColor(R.color.gray_555555));
		subjectLabel1.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_round_bg_gray_border));
		subjectLabel2.setTextColor(activity.getResources().getColor(R.color.gray_555555));
		subjectLabel2.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_round_bg_gray_border));
		subjectLabel3.setTextColor(activity.getResources().getColor(R.color.gray_555555));
		subjectLabel3.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_round_bg_gray_border));
		subjectLabel4.setTextColor(activity.getResources().getColor(R.color.gray_555555));
		subjectLabel4.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_round_bg_gray_border));
		subjectLabel5.setTextColor(activity.getResources().getColor(R.color.gray_555555));
		subjectLabel5.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_round_bg_gray_border));
		subjectLabel6.setTextColor(activity.getResources().getColor(R.color.gray_555555));
		subjectLabel6.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_round_bg_gray_border));
		subjectLabel7.setTextColor(activity.getResources().getColor(R.color.gray_555555));
		subjectLabel7.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_round_bg_gray_border));
		subjectLabel8.setTextColor(activity.getResources().getColor(R.color.gray_555555));
		subjectLabel8.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_round_bg_gray_border));
		subjectLabel9.setTextColor(activity.getResources().getColor(R.color.gray_555555));
		subjectLabel9.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_round_bg_gray_border));
		subjectLabel10.setTextColor(activity.getResources().getColor(R.color.gray_555555));
		subjectLabel10.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_round_bg_gray_border));
	}

	/**
	 * The tapped label is highlighted before the listener check, so it changes color even with no
	 * listener, and the popup is not dismissed here. The index passed is the label's position in
	 * subjects; for example, label3 reports index 2 with id 5.
	 */
	@Override
	public void onClick(View v) {
		resetColors();
		// Only the ten TextView labels register this listener, so the cast holds.
		highlight((TextView) v);
		switch (v.getId()) {
			case R.id.label1:
				if (listener != null) {
					listener.OnForecastSubjectClick(v,0,subjects.get(0).id,subjects.get(0).text);
				}
				break;
			case R.id.label2:
				if (listener != null) {
					listener.OnForecastSubjectClick(v,1,subjects.get(1).id,subjects.get(1).text);
				}
				break;
			case R.id.label3:
				if (listener != null) {
					listener.OnForecastSubjectClick(v,2,subjects.get(2).id,subjects.get(2).text);
				}
				break;
			case R.id.label4:
				if (listener != null) {
					listener.OnForecastSubjectClick(v,3,subjects.get(3).id,subjects.get(3).text);
				}
				break;
			case R.id.label5:
				if (listener != null) {
					listener.OnForecastSubjectClick(v,4,subjects.get(4).id,subjects.get(4).text);
				}
				break;
			case R.id.label6:
				if (listener != null) {
					listener.OnForecastSubjectClick(v,5,subjects.get(5).id,subjects.get(5).text);
				}
				break;
			case R.id.label7:
				if (listener != null) {
					listener.OnForecastSubjectClick(v,6,subjects.get(6).id,subjects.get(6).text);
				}
				break;
			case R.id.label8:
				if (listener != null) {
					listener.OnForecastSubjectClick(v,7,subjects.get(7).id,subjects.get(7).text);
				}
				break;
			case R.id.label9:
				// subjects holds eight entries, so this guard and the one for label10 are false
				// and those taps only recolor.
				if (listener != null && subjects.size() > 8) {
					listener.OnForecastSubjectClick(v,8,subjects.get(8).id,subjects.get(8).text);
				}
				break;
			case R.id.label10:
				if (listener != null && subjects.size() > 9) {
					listener.OnForecastSubjectClick(v,9,subjects.get(9).id,subjects.get(9).text);
				}
				break;
	default:
		break;
		
		}
	}
}
