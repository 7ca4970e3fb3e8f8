package com.minevio.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.minevio.pay.R;
import com.minevio.pay.bean.OrderBena;

import java.util.Locale;

/** 支付结果：订单的状态、金额和订单号 */
public class PayResultActivity extends BasePayActivity {

	public static void startActivity(OrderBena bena, Context context) {
		Intent intent = new Intent(context, PayResultActivity.class);
		intent.putExtra("order", bena);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		OrderBena bena = (OrderBena) getIntent().getSerializableExtra("order");
		// 刷卡支付成功带 mark，扫码查询以 201 表示已支付
		boolean paid = bena.isMark() || "201".equals(bena.getStatus());
		((TextView) findViewById(R.id.result_state)).setText(paid ? "支付成功" : "支付未完成");
		if (bena.getMoeny() != null) {
			((TextView) findViewById(R.id.result_money)).setText(String.format(Locale.US, "¥%.2f", Long.parseLong(bena.getMoeny()) / 100.0));
		}
		((TextView) findViewById(R.id.result_order_no)).setText("订单号：" + bena.getOutTradeNo());
		findViewById(R.id.result_finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
