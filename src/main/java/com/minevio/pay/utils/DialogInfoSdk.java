/*
 * A borderless dialog with a title, content text, an optional edit field and OK and cancel
 * buttons, inflated from a layout found through Resourcemap. The int flag given to a constructor
 * picks the layout variant in initViews and is also handed to the click listeners made in
 * bindClickListeners, together with the HandleBtn callback kept in btnHandler. The second
 * constructor stores a trade number and an amount first, so the REVERS variant can show them.
 */
package com.minevio.pay.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minevio.pay.lib.Resourcemap;

public class DialogInfoSdk extends Dialog {

	/** 对话框按钮的处理：确定带输入框内容（没有输入框的对话框给 null） */
	public interface HandleBtn {
		void handleOkBtn(String text);

		void cancel();
	}

	public interface OnItemLongDelListener {
	}

	public interface OnSubmitCouponListener {
	}

	private TextView titleView;
	private TextView contentView;
	private TextView okButton;
	private TextView cancelButton;
	private View lineView;
	private TextView payMoneyView;
	private TextView payOrderNoView;
	private View payImgView;
	/**
	 * May be null: the error dialog path builds a DialogInfoSdk with a null handler.
	 */
	DialogInfoSdk.HandleBtn btnHandler;
	Context context;
	private String tradeNo;
	private String money;
	private ViewGroup rootView; // rootView 是我们dialog 界面上最上面的元素
	private LinearLayout reversLayout;
	/**
	 * Values for the flag argument; flags with no case in initViews, such as FLAG and SUBMIT, keep
	 * the layout as inflated, and NETWORKSTATUE shares 8 with SUBMIT_NO_CANLE, so both get the
	 * same layout.
	 */
	public final static int FLAG = 0;
	public final static int SUBMIT = 1;
	public final static int REGISTFLAG = 2;
	public final static int EXITAUTH = 3;
	public final static int EXITAUTHLOGIN = 4;
	public final static int SUBMITSHOPINFO = 5;
	public final static int NETWORKSTATUE = 8;
	public final static int SUBMIT_FINISH = 6;
	public final static int SUBMIT_COUPON_INFO = 7;
	public final static int SUBMIT_NO_CANLE = 8;
	public final static int PAY_SCAN_MICRO = 9;
	public final static int REVERS = 10;
	public final static int SCAN_PAY = 11;
	public final static int PAY_SDK = 12;
	EditText contentEdit;

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	/**
	 * @param flag
	 *            ：对话框类型，决定按钮和内容的显示方式
	 */
	public DialogInfoSdk(Context context, String title, String content, String btnOkText, int flag, DialogInfoSdk.HandleBtn btnHandler) {
		super(context);

		// Android requires the no-title feature to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// 获取布局文件的跟层元素
		rootView = (ViewGroup) getLayoutInflater().inflate(Resourcemap.getLayout_dialog_info(), null);

		this.setContentView(rootView);

		// 赋值操作
		this.context = context;
		this.btnHandler = btnHandler;
		initViews(title, content, flag);
		// Runs after initViews, so a caller's text replaces the OK label that flags such as
		// SUBMIT_NO_CANLE, REVERS or PAY_SDK set there.
		setBtnOkText(btnOkText);

		// Listeners are bound last, after initViews has found the buttons they attach to.
		bindClickListeners(flag);

	}

	/**
	 * Replaces the content text after construction; the edit field used by PAY_SCAN_MICRO is left
	 * as it is.
	 */
	public void setMessage(String msg) {
		contentView.setText(msg);
	}

	public DialogInfoSdk(Context context, int flag, String title, String content, final String tradeNo, final String money, DialogInfoSdk.HandleBtn btnHandler) {
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// 获取布局文件的跟层元素
		rootView = (ViewGroup) getLayoutInflater().inflate(Resourcemap.getLayout_dialog_info(), null);

		this.setContentView(rootView);
		// Trade number and amount are stored before initViews because the REVERS case reads them
		// through the getters.
		setTradeNo(tradeNo);
		setMoney(money);

		// 赋值操作
		this.context = context;
		this.btnHandler = btnHandler;
		// This constructor sets no OK text, so the label is the layout's or the one picked for the
		// flag.
		initViews(title, content, flag);

		bindClickListeners(flag);

	}

	public void setBtnOkText(String okText) {
		if (okButton != null) {
			okButton.setText(okText);
		}
	}

	public void setmDelListener(DialogInfoSdk.OnItemLongDelListener dellistener, int position) {
	}

	public void setmOnSubmitCouponListener(DialogInfoSdk.OnSubmitCouponListener listener) {
	}

	private void bindClickListeners(int flag) {

		// 取消按钮
		cancelButton.setOnClickListener(new DialogCancelClickListener(this, flag));

		// 确定按钮
		okButton.setOnClickListener(new DialogOkClickListener(this, flag));
	}

	/**
	 * @param flag
	 *            ：对话框类型，决定按钮和内容的显示方式
	 */
	private void initViews(String title, String content, int flag) {
		titleView = (TextView) this.findViewById(Resourcemap.getById_title());
		contentView = (TextView) this.findViewById(Resourcemap.getById_content());
		okButton = (TextView) this.findViewById(Resourcemap.getById_btnOk());
		cancelButton = (TextView) this.findViewById(Resourcemap.getById_btnCancel());
		lineView = this.findViewById(Resourcemap.getById_line_img());
		contentEdit = (EditText) this.findViewById(Resourcemap.getById_et_content());
		reversLayout = (LinearLayout) this.findViewById(Resourcemap.getById_pay_lay_revers());
		payMoneyView = (TextView) this.findViewById(Resourcemap.getById_pay_money());
		payOrderNoView = (TextView) this.findViewById(Resourcemap.getById_pay_order_no());
		payImgView = this.findViewById(Resourcemap.getById_pay_img());

		// 根据类型调整按钮和内容的显示
		switch (flag) {
		case EXITAUTH:
			okButton.setTextColor(Color.BLUE);
			break;
		case EXITAUTHLOGIN:
			okButton.setTextColor(Color.BLUE);
			break;
		// Hides cancel and its divider, leaving a single OK button.
		case SUBMIT_NO_CANLE:
			cancelButton.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
			okButton.setText("确定");
			break;

		// Shows contentEdit in place of the content text, with both buttons visible.
		case PAY_SCAN_MICRO:
			contentEdit.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);
			break;
		// Shows the order number and amount block instead of the content, and relabels OK as
		// reversal and cancel as continue querying.
		case REVERS:
			payOrderNoView.setText(getTradeNo());
			payMoneyView.setText(getMoney());
			reversLayout.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
			okButton.setText("冲正");
			cancelButton.setText("继续查询");
			break;
		// Hides both buttons, the divider, the image and the reversal block, leaving only title
		// and content.
		case SCAN_PAY:
			cancelButton.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
			okButton.setVisibility(View.GONE);
			payImgView.setVisibility(View.GONE);
			reversLayout.setVisibility(View.GONE);
			break;
		case PAY_SDK:
			okButton.setText("继续支付");
			break;

		default:
			break;
		}
		// Title and content are set after the switch, so the content text is filled in even for
		// variants that hide it.
		titleView.setText(title);
		contentView.setText(content);

	}


	public void showPage(Class cls) {
		// Starts the activity from the stored context, with no extras.
		Intent intent = new Intent(context, cls);
		context.startActivity(intent);
	}

}
