package com.minevio.pay.lib;

import com.minevio.pay.R;

/**
 * 插件资源的 id（R 由 aapt 生成）
 */
public class Resourcemap {

	public static int getLayout_dialog_info() {
		return R.layout.dialog_info;
	}

	public static int getById_title() {
		return R.id.title;
	}

	public static int getById_content() {
		return R.id.content;
	}

	public static int getById_btnOk() {
		return R.id.btnOk;
	}

	public static int getById_btnCancel() {
		return R.id.btnCancel;
	}

	public static int getById_line_img() {
		return R.id.line_img;
	}

	public static int getById_et_content() {
		return R.id.et_content;
	}

	public static int getById_pay_lay_revers() {
		return R.id.pay_lay_revers;
	}

	public static int getById_pay_money() {
		return R.id.pay_money;
	}

	public static int getById_pay_order_no() {
		return R.id.pay_order_no;
	}

	public static int getById_pay_img() {
		return R.id.pay_img;
	}

	public static int getString_title_prompt() {
		return R.string.title_prompt;
	}

	public static int getString_pay_unFinished() {
		return R.string.pay_unFinished;
	}

	public static int getString_pay_str_btnCancel() {
		return R.string.pay_str_btnCancel;
	}

	public static int getString_pay_str_btnOk() {
		return R.string.pay_str_btnOk;
	}

	public static int getString_pay_zfb_scan_state_info() {
		return R.string.pay_zfb_scan_state_info;
	}

	public static int getDrawable_n_right_select() {
		return R.drawable.n_right_select;
	}

	public static int getDrawable_n_code_green_bg() {
		return R.drawable.n_code_green_bg;
	}
}
