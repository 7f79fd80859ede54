/*
 * Fetches the user's vouchers once when the screen is created and appends one inflated card per
 * voucher to a vertical LinearLayout. The reply is parsed twice: first into the base model to
 * check errcode, then into VouchersResponseModel for the list. Each card's background pair is
 * chosen from the voucher's money amount, and its text fields get string-resource labels
 * prepended.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.VouchersResponseModel;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

public class MyVouchersListActivity extends mBaseActivity {
	LinearLayout llList;
	VouchersResponseModel response;
	
	/**
	 * Set in onStart and cleared in onFinsh, so initData issues no second request while one is
	 * running.
	 */
	boolean isLoading = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_vouchers_list);
		super.onCreate(savedInstanceState);
		initLayout();
		initListener();
		initData();
	}
	private void initLayout() {
		llList = (LinearLayout)findViewById(R.id.ll_list);
	}
	
	private void initListener() {
		
	}
	
	private void initData() {
		if(!isLoading){
			HttpUtil.getString(String.format(ApiUrls.vouchersUrlFormat,
					"0"), new RequestCallback(){
	
				@Override
				public void onStart() {
					getStatusTip().showLoading();
					isLoading = true;
				}
	
				@Override
				public void onResponse(String json) {
					InterfaceResponseBase subModel;
					try {
						subModel = gson.fromJson(json, InterfaceResponseBase.class);
					} catch (Exception e) {
						ToastUtil.showResToastDuration(getApplicationContext(), R.string.data_parse_error, 1000);
						return;
					}
					if(subModel == null){
						ToastUtil.showResToastDuration(getApplicationContext(), R.string.data_parse_error, 1000);
						return;
					}
					// An errcode of "0" means success; any other value shows the server's errmsg
					// and adds no cards.
					if("0".equals(subModel.errcode)){
						try {
							response = gson.fromJson(json, VouchersResponseModel.class);
						} catch (Exception e) {
							// A failed full parse shows the same toast as a failed base parse.
							ToastUtil.showResToastDuration(getApplicationContext(), R.string.data_parse_error, 1000);
							return;
						}
			
						// The loop reads response.res.list directly, and each card is built from
						// one entry.
						if (response != null) {
							int itemSize = response.res.list.size();
							for (int i = 0; i < itemSize; i++) {
								View view = View.inflate(getApplicationContext(), R.layout.item_layout_my_vouchers, null);
								TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);
								RelativeLayout rlItemLayout = (RelativeLayout) view.findViewById(R.id.rl_item_layout);
								TextView tvKey = (TextView) view.findViewById(R.id.tv_key);
								TextView tvValidity = (TextView) view.findViewById(R.id.tv_Validity);
								TextView tvRemark = (TextView) view.findViewById(R.id.tv_Remark);
								// The amount string is parsed as an int to pick the drawables;
								// e.g. "20" selects icon_vourhcers_20 and vourhcers_20, while any
								// value other than 5, 10, 20 or 50 keeps the layout's own
								// backgrounds.
								switch (Integer.parseInt(response.res.list.get(i).money)) {
								case 5:
									tvMoney.setBackgroundResource(R.drawable.icon_vourhcers_5);
									rlItemLayout.setBackgroundResource(R.drawable.vourhcers_5);
									break;
								case 10:
									tvMoney.setBackgroundResource(R.drawable.icon_vourhcers_10);
									rlItemLayout.setBackgroundResource(R.drawable.vourhcers_10);
									break;
								case 20:
									tvMoney.setBackgroundResource(R.drawable.icon_vourhcers_20);
									rlItemLayout.setBackgroundResource(R.drawable.vourhcers_20);
									break;
								case 50:
									tvMoney.setBackgroundResource(R.drawable.icon_vourhcers_50);
									rlItemLayout.setBackgroundResource(R.drawable.vourhcers_50);
									break;

								default:
									break;
								}
								// The amount text is shown exactly as it arrived, not the parsed
								// number.
								tvMoney.setText(response.res.list.get(i).money);
								tvKey.setText(getString(R.string.vouchers_use_code_2)+response.res.list.get(i).key);
								tvValidity.setText(getString(R.string.vouchers_validity_time_2)+response.res.list.get(i).Validity);
								tvRemark.setText(getString(R.string.vouchers_use_remark_2)+response.res.list.get(i).Remark);
								
								
								
								// Cards are appended without clearing llList, and initData runs
								// only from onCreate, so the list holds one load's cards.
								llList.addView(view);
							}
						}
					} else
						ToastUtil.showText(getApplicationContext(), subModel.errmsg, 1000);
					
	 				
				}
	
				@Override
				public void onErrorResponse(VolleyError error) {
					ToastUtil.showResToastDuration(
							getApplicationContext(), R.string.send_request_error,
							1000);
				}
	
				@Override
				public void onFinsh() {
	 				
					getStatusTip().hideLoading();
					// Clearing the flag here allows a later initData call to send a request.
					isLoading = false;
				}
			});
		}
	}
	
	
	@Override
	public void onBackPressed() {
		finish();
	}
}
