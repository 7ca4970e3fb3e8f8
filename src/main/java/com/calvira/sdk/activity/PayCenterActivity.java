/*
 * Runs a payment sheet for the order passed in the launching intent under "order_info". On start
 * it requests the user's payment methods and vouchers, and fills a grid and a list with the
 * results. Choosing a method enables the pay button, and choosing a voucher lowers the shown
 * total. pay() then posts the order, and its response picks a payment plugin by its exts value.
 * Every outcome ends in callBackSuccess, callBackFail or callBackCancel. Each of these closes the
 * loading dialog, finishes the activity and notifies the pay callback held by CallBackManager. The
 * init calls must run in order: initView, initData, initListener, initCallBack.
 */
package com.calvira.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltedex.express.smc.enums.TransStatus;
import com.zaltedex.express.smc.utils.LogUtil;
import com.calvira.sdk.activity.base.BaseActivity;
import com.calvira.sdk.adapter.PayTypeAdapter;
import com.calvira.sdk.adapter.RechargeVoucherAdapter;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.PayTypeConstants;
import com.calvira.sdk.constant.ResponseConstants;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.entity.PaymentMethod;
import com.calvira.sdk.entity.VolumeKey;
import com.calvira.sdk.http.data.base.BaseResponse;
import com.calvira.sdk.http.data.control.GetVolumeControl;
import com.calvira.sdk.http.data.control.PayInfoControl;
import com.calvira.sdk.http.data.control.PayTypeControl;
import com.calvira.sdk.http.data.request.BuildOrderRequest;
import com.calvira.sdk.http.data.request.GetVolumeRequest;
import com.calvira.sdk.http.data.request.PaymentMethodRequest;
import com.calvira.sdk.http.data.response.AliPayResponse;
import com.calvira.sdk.http.data.response.GetVolumeResponse;
import com.calvira.sdk.http.data.response.PaymentMethodResponse;
import com.calvira.sdk.http.data.response.SFTPayResponse;
import com.calvira.sdk.http.data.response.WeiXinPayResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.plugin.IPay;
import com.calvira.sdk.plugin.alipay.AlipayPayControl;
import com.calvira.sdk.plugin.sftpay.SFTPayControl;
import com.calvira.sdk.plugin.weixin.WeiXinPayControl;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.ToastUtil;
import com.calvira.sdk.widget.NoScrollListView;
import com.calvira.sdk.widget.PayGridview;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PayCenterActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private ImageView imgClose,arrowVouchers,arrowPay;//关闭按钮
	private TextView moneyText,gameText,accountText,sumText,sumProcessText,lbBalanceText;
	private TextView lbPaymoneyText,chooseVouchersText,lbStateText,lbOtherText;
	private CheckBox cbUseLBOther;
	private RelativeLayout chitLayout,paymodLayout,calculateLayout,lbExlusiveLayout;//充值券,支付方式
	private LinearLayout lbLayout;
	private Button payBtn,refresh;//付款按钮
	private View payView;
	private View viewLine;
	private PayGridview gridView;
	private TextView tvTitle;
	/**
	 * Order read from the intent in initData and completed in pay(); initCallBack also reads its
	 * user number and amount for the method and voucher requests.
	 */
	private BuildOrderRequest buildOrderRequest;
	private PayTypeAdapter mPayTypeAdapter;  //支付方式适配器
	private List<PaymentMethod> currentPayInfoList;
	private Context mContext;
	private PayInfoControl payInfoControl;
	private PaymentMethodRequest paymentMethodRequest;
	/**
	 * Set only when a payment-method grid item is tapped; pay() reads its name for both the pay
	 * method and the response class.
	 */
	private PaymentMethod selectPayInfo;
	private View contentView;
	private NoScrollListView chitList;
	private PayTypeControl payTypeControl;
	private GetVolumeControl getVolumeControl;
	private RechargeVoucherAdapter rechargeVoucherAdapter;
	/**
	 * Null until a voucher row is tapped; id 0 marks the "未选择代金券" placeholder row, meaning no
	 * voucher.
	 */
	private VolumeKey selectVolumeKey;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 使透明背景可用
		contentView = ReflectResource.getInstance(this).getLayoutView("activity_paycenter");
		setContentView(contentView);
		// A tap outside the window does not finish the activity, so leaving goes through the close
		// button, which reports a cancel to the pay callback.
		setFinishOnTouchOutside(false);
		initView();
		initData();
		initListener();
		initCallBack();
	}


	/**
	 * Builds three controls that share buildOrderRequest and the adapters from initData. The
	 * method and voucher requests post at once, while payInfoControl only posts when pay() runs.
	 */
	public void initCallBack(){
		payInfoControl = new PayInfoControl(mContext, buildOrderRequest, "数据加载中....", new ActionCallBack() {
			@Override
			public void onActionResult(String actionCode, Object data) {
				IPay iPay = null;
				BaseResponse resp = (BaseResponse) data;
				// The total is read back from sumText, not from the order amount, so a voucher
				// discount decides the branch. Example: amount 10 with a voucher worth 10 leaves
				// "0.0", and the order reports success without launching a plugin.
				String amount = sumText.getText() + "";
				double sum = Double.parseDouble(amount);
				if (sum > 0) {
					// Each branch casts data to the class that pay() set through setCls, so the
					// exts value and the chosen response class have to agree. An exts value
					// matching none leaves iPay null, and no callback follows.
					if (PayTypeConstants.WX.equals(resp.getExts())) {//微信
						WeiXinPayResponse response = (WeiXinPayResponse) data;
						iPay = new WeiXinPayControl(PayCenterActivity.this, response.getData(), new PayResultCallBack());
					} else if (PayTypeConstants.SFTPAY.equals(resp.getExts())) {///盛付通
						SFTPayResponse response = (SFTPayResponse) data;
						iPay = new SFTPayControl(PayCenterActivity.this, response.getData());
					} else if (PayTypeConstants.ALIPAY.equals(resp.getExts())) {
						AliPayResponse response = (AliPayResponse) data;
						iPay = new AlipayPayControl(PayCenterActivity.this, response, new PayResultCallBack());
					}
					if(iPay!=null){
						iPay.execute();
					}
				}else{
					PayCenterActivity.this.callBackSuccess();
				}
			}
		});
		// The user number has to be set on the request before onPost; the response list is
		// appended to the grid adapter.
		paymentMethodRequest = new PaymentMethodRequest();
		payTypeControl = new PayTypeControl(mContext, paymentMethodRequest, "数据获取中", new ActionCallBack() {
			@Override
			public void onActionResult(String actionCode, Object data) {
				PaymentMethodResponse resp = (PaymentMethodResponse) data ;
				mPayTypeAdapter.addAll(resp.getData());
			}
		});
		paymentMethodRequest.setUserNo(buildOrderRequest.getUserNo());
		payTypeControl.onPost();

		// 获取抵用卷
		GetVolumeRequest getVolumeRequest = new GetVolumeRequest() ;
		getVolumeRequest.setUserNo(buildOrderRequest.getUserNo());
		getVolumeRequest.setMinAmount(buildOrderRequest.getAmount()+"");
		getVolumeControl = new GetVolumeControl(mContext, getVolumeRequest, "", new ActionCallBack() {
			@Override
			public void onActionResult(String actionCode, Object data) {
				GetVolumeResponse getVolumeResponse = (GetVolumeResponse) data ;
				// The placeholder row is added at position 0 only when at least one voucher comes
				// back. onItemClick reverts to position 0, so it relies on this row being first.
				// An empty or null response leaves the list empty.
				if (getVolumeResponse != null && getVolumeResponse.getData() != null && getVolumeResponse.getData().size() > 0) {
					VolumeKey item = new VolumeKey() ;
					item.setSelect(false);
					item.setId(0);
					item.setName("未选择代金券");
					item.setMinAmount(0);
					rechargeVoucherAdapter.add(item,0);
					rechargeVoucherAdapter.addAll(getVolumeResponse.getData());
				}
			}
		});
		getVolumeControl.onPost();
	}

	/**
	 * Only the close button and the pay button are handled here; close asks for confirmation
	 * before cancelling.
	 */
	public void onClick(View v) {
		int id = v.getId() ;
		if(id == imgClose.getId()){
			showCancelDialog();
		}else if(id == refresh.getId()){

		}else if(id == chitLayout.getId()){

		}else if(id == paymodLayout.getId()){

		}else if(id == cbUseLBOther.getId()){

		}else if(id == payBtn.getId()){
			pay();
		}
	}
	

	/**
	 * Fills the fixed order fields, and sends a voucher id only for a real voucher (id > 0), so
	 * the placeholder is never sent. The method's display name then selects the response class. A
	 * name outside the three cases leaves responseClass null.
	 */
	public void pay(){
		buildOrderRequest.setCps("0");
		buildOrderRequest.setPid(XJContants.PID);
		buildOrderRequest.setCompanyGamePid(XJContants.INTRODUCTION);
		buildOrderRequest.setPayMethod(selectPayInfo.getName());
		if(selectVolumeKey != null && selectVolumeKey.getId()>0){
			buildOrderRequest.setVolumeId(selectVolumeKey.getId());
		}
		Class responseClass = null;
		switch (selectPayInfo.getName()) {
			case "微信":
				responseClass = WeiXinPayResponse.class;
				break;
			case "支付宝":
				responseClass = AliPayResponse.class;
				break;
			case "盛付通":
				responseClass = SFTPayResponse.class;
				break;
			default:
				break;
		}
		payInfoControl.setCls(responseClass);
		payInfoControl.onPost();
	}

	/**
	 * Maps plugin result codes to the terminal callbacks. Pay success and request success both
	 * count as success, and pay failure and request failure both count as failure. A cancel asks
	 * the user through the cancel-pay dialog. Any other code is ignored.
	 */
	public class PayResultCallBack implements ActionCallBack {
		@Override
		public void onActionResult(String actionCode, Object data) {
			switch (actionCode) {
				case ResponseConstants.REQUEST_PAY_SUCCESS:
					callBackSuccess();
					break;
				case ResponseConstants.REQUEST_PAY_FAIL:
				case ResponseConstants.REQUEST_FAIL:
					callBackFail();
					break;
				case ResponseConstants.REQUEST_CANCEL:
					showCancelPayDialog();
					break;
				case ResponseConstants.REQUEST_SUCCESS:
					callBackSuccess();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * A null data intent is ignored, so no callback fires. Request 1001 with result 1002 reads
	 * "returnValue" through TransStatus, and anything neither success nor failed is treated as
	 * cancel. Any other pair reads "resultCode": only "success" (in any case, e.g. "SUCCESS")
	 * succeeds, and a missing or other value fails.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return;
		}
		if (requestCode == 1001 && resultCode == 1002) {
			String returnValue = data.getStringExtra("returnValue");
			LogUtil.d("ExpressSmcClientActivity", "returnValue=" + returnValue);
			if (TransStatus.isSuccess(returnValue)) {
				callBackSuccess();
			} else if (TransStatus.isFailed(returnValue)) {
				callBackFail();
			} else {
				callBackCancel();
			}
		} else {
			String respCode = data.getStringExtra("resultCode");
			if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("success")) {
				callBackSuccess();
			} else {
				callBackFail();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
 	}
	
	/**
	 * Same pattern as the other terminal callbacks: close the loading dialog, finish, then notify
	 * onPayChecking if a pay callback is registered.
	 */
	private void callBackChecking(){
		DialogManager.getInstance().closeLoadingDialog();
		finish();
		if(CallBackManager.getInstance().getPayCallBack() != null)
			CallBackManager.getInstance().getPayCallBack().onPayChecking();
	}
	
	private void showCancelDialog(){
		// Whatever action the dialog reports, the activity finishes and reports a cancel;
		// actionCode is not checked.
		DialogManager.getInstance().showPayCancelDialog(this, new ActionCallBack() {
			@Override
			public void onActionResult(String actionCode, Object data) {
					finish();
					callBackCancel();
			}
		});
	}

	/**
	 * If no pay callback is registered, the activity just closes and nothing else is notified.
	 */
	private void callBackCancel(){
		DialogManager.getInstance().closeLoadingDialog();
		finish();
		if(CallBackManager.getInstance().getPayCallBack() != null)
			CallBackManager.getInstance().getPayCallBack().onPayCancel();
	}
	private void callBackSuccess(){
		DialogManager.getInstance().closeLoadingDialog();
		finish();
		if(CallBackManager.getInstance().getPayCallBack() != null)
			CallBackManager.getInstance().getPayCallBack().onPaySuccess();
	}
	private void callBackFail(){
		DialogManager.getInstance().closeLoadingDialog();
		finish();
		if(CallBackManager.getInstance().getPayCallBack() != null)
			CallBackManager.getInstance().getPayCallBack().onPayFailed();
	}

	/**
	 * The loading dialog is closed before the confirmation is shown; any action from that dialog
	 * ends in callBackCancel.
	 */
	private void showCancelPayDialog(){
		DialogManager.getInstance().closeLoadingDialog();
		DialogManager.getInstance().showCancelPayOverDialog(this, new ActionCallBack() {
			@Override
			public void onActionResult(String actionCode, Object data) {
				callBackCancel();
			}
		});

	}

	private void initData() {
		// The extra must hold a BuildOrderRequest, since its amount, game name and user number are
		// read straight away and again later.
		buildOrderRequest = (BuildOrderRequest) getIntent().getSerializableExtra("order_info");
		moneyText.setText(buildOrderRequest.getAmount()+"元");
		gameText.setText("游 戏：" + buildOrderRequest.getGameName());
		accountText.setText("帐 号：" + UserManager.getUserInfo().getLoginName());
		currentPayInfoList = new ArrayList<>();
		// Both adapters start empty and are filled by the responses requested in initCallBack.
		mPayTypeAdapter = new PayTypeAdapter(this, currentPayInfoList);
		gridView.setAdapter(mPayTypeAdapter);

		List<VolumeKey> volumeKeys = new ArrayList<>();
		rechargeVoucherAdapter = new RechargeVoucherAdapter(mContext, volumeKeys);
		chitList.setAdapter(rechargeVoucherAdapter);
		// The voucher list shares onItemClick with the payment grid, which tells them apart by the
		// parent's id.
		chitList.setOnItemClickListener(this);
	}
	private void initListener() {
		imgClose.setOnClickListener(this);
		refresh.setOnClickListener(this);
		chitLayout.setOnClickListener(this);
		paymodLayout.setOnClickListener(this);
		payBtn.setOnClickListener(this);
		gridView.setOnItemClickListener(this);
	}
	
	/**
	 * Every widget is looked up by name through ReflectResource, so these names must exist in the
	 * "activity_paycenter" layout.
	 */
	private void initView() {
		tvTitle = (TextView)ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_title");
		imgClose = (ImageView)ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_close");
		moneyText = (TextView)ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_money");
		gameText = (TextView)ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_game");
		accountText = (TextView)ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_account");
		gridView = (PayGridview)ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_grid");
		viewLine = ReflectResource.getInstance(this).getWidgetView(contentView, "view_line");
		payView = ReflectResource.getInstance(this).getWidgetView(contentView, "pay");
		payBtn = (Button)ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_pay");
		chitLayout = (RelativeLayout)ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_chit");
		paymodLayout = (RelativeLayout)ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_pay_mod");
		lbLayout = (LinearLayout)ReflectResource.getInstance(this).getWidgetView(contentView, "lb");
		sumText = (TextView)ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_sum");
		sumProcessText = (TextView)ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_sum_process");
		calculateLayout = (RelativeLayout)ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_calculate");
		lbExlusiveLayout = (RelativeLayout)ReflectResource.getInstance(this).getWidgetView(contentView, "rl_lb_exlusive");
		cbUseLBOther = (CheckBox)ReflectResource.getInstance(this).getWidgetView(contentView, "cb_lb_exlusive");
		lbOtherText = (TextView)ReflectResource.getInstance(this).getWidgetView(contentView, "lb_exlusive");
		lbBalanceText = (TextView)ReflectResource.getInstance(this).getWidgetView(contentView, "lb_balance");
		lbPaymoneyText = (TextView)ReflectResource.getInstance(this).getWidgetView(contentView, "lb_paymoney");
		chooseVouchersText = (TextView)ReflectResource.getInstance(this).getWidgetView(contentView, "choose_vouchers");
		arrowVouchers= (ImageView)ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_arrow_1");
		arrowPay= (ImageView)ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_arrow_2");
		refresh= (Button)ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_refresh");
		lbStateText= (TextView)ReflectResource.getInstance(this).getWidgetView(contentView, "lbState");
		chitList = (NoScrollListView) ReflectResource.getInstance(this).getWidgetView(contentView, "recharge_chit_list");
		// The divider stays hidden until the first payment method is chosen in onItemClick.
		viewLine.setVisibility(View.GONE);
		// An empty ColorDrawable as selector removes the grid's default press highlight.
		gridView.setSelector(new ColorDrawable());
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int viewId = parent.getId();
		if (viewId == gridView.getId()) {//支付方式
			if (!viewLine.isShown()) {
				viewLine.setVisibility(View.VISIBLE);
			}
			payBtn.setBackgroundDrawable(ReflectResource.getInstance(this).getDrawable("recharge_btn"));
			selectPayInfo = (PaymentMethod) mPayTypeAdapter.getItem(position);
			// The total goes back to the full order amount only when no real voucher is selected,
			// so changing method keeps a discount in place.
			if(selectVolumeKey == null || selectVolumeKey.getId() == 0){// 已选代金券时合计不变
				sumText.setText(buildOrderRequest.getAmount()+"");
			}
			refreshCurrentPayType();
		} else if (viewId == chitList.getId()) {
			selectVolumeKey = (VolumeKey) rechargeVoucherAdapter.getItem(position);
			rechargeVoucherAdapter.setSelectItemRadio(selectVolumeKey);
			if(selectVolumeKey.getId()>0){
				// A voucher needs the order amount to reach its minimum. Example: amount 30 with
				// minAmount 50 shows the toast and reverts to the placeholder at row 0 with the
				// full total.
				if(Double.parseDouble(buildOrderRequest.getAmount()+"")<selectVolumeKey.getMinAmount()){
					ToastUtil.showToast(PayCenterActivity.this, "充值金额大于"+selectVolumeKey.getMinAmount()+"元才能使用该代金券",Toast.LENGTH_SHORT);
					// 不可用的代金券不选中，回到“未选择代金券”
					selectVolumeKey = (VolumeKey) rechargeVoucherAdapter.getItem(0);
					rechargeVoucherAdapter.setSelectItemRadio(selectVolumeKey);
					sumProcessText.setText("");
					sumText.setText(buildOrderRequest.getAmount()+"");
				}else{
					chooseVouchersText.setText(selectVolumeKey.getName());
					// The discounted total comes from BigDecimal subtraction and is clamped at
					// zero. Example: amount 100 with a voucher worth 20 gives "80.0", and a
					// voucher worth 120 gives -20, shown as "0.0".
					BigDecimal lbPay = new BigDecimal(selectVolumeKey.getAmount());
					double sum  = new BigDecimal(buildOrderRequest.getAmount()).subtract(lbPay).doubleValue();
					if(sum<0){
						sum = 0;
					}
					sumProcessText.setText(buildOrderRequest.getAmount()+"-"+lbPay+"=");
					sumText.setText(sum+"");
				}
			}else{
				sumProcessText.setText("");
				sumText.setText(buildOrderRequest.getAmount()+"");
			}
		}
	}
	/**
	 * Shows the payment panel, voucher row and calculation row, hides lbLayout, puts the chosen
	 * method's name in the title and enables the pay button.
	 */
	private void refreshCurrentPayType(){
		payView.setVisibility(View.VISIBLE);
		lbLayout.setVisibility(View.GONE);
		chitLayout.setVisibility(View.VISIBLE);
		calculateLayout.setVisibility(View.VISIBLE);
		tvTitle.setText(selectPayInfo.getName());
		payBtn.setEnabled(true);
		payBtn.setText("立即支付");
	}


	/**
	 * Closes the loading dialog and both cancel dialogs that DialogManager may still hold for this
	 * activity, so none outlive it.
	 */
	protected void onDestroy() {
		super.onDestroy();
		DialogManager.getInstance().closeLoadingDialog();
		DialogManager.getInstance().closePayCancelDialog();
		DialogManager.getInstance().closeCancelPayOverDialog();
	}

}
