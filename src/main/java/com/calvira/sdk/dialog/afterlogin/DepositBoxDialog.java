/*
 * Shows the user's deposit box as two swipeable pages, vouchers at index 0 and gifts at index 1,
 * under a pair of tab labels and a sliding cursor. Tab clicks set the pager's page, and pager
 * callbacks move the cursor and recolour the labels, so both inputs stay in step. The cursor is
 * sized once to half the display width, and that stored width drives every later cursor offset.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvira.sdk.adapter.ViewPageAdapter;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.widget.GiftTableView;
import com.calvira.sdk.widget.ViewPagerCompat;
import com.calvira.sdk.widget.VoucherTableView;

import java.util.ArrayList;

/**
 * 存号箱Dialog
 *
 */
public class DepositBoxDialog extends BaseFullScreenDialog implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	// 相关控件对象
	private View contentView;
	private ImageView imgBack;
	private TextView tvTitle;// 标题
	private TextView tvVoucher, tvGift;
	private ImageView mTabLineIv;
	private ViewPagerCompat vpDepositBox;
	/**
	 * Its order fixes the page indices that onClick and onPageSelected rely on.
	 */
	private ArrayList<View> viewList;

	private GiftTableView giftTableView;
	private VoucherTableView voucherTabView;
	private ViewPageAdapter mViewPageAdapter;

	/**
	 * Read from the display metrics in initCursor, so it is the full display width even if the
	 * dialog is narrower.
	 */
	private int screenWidth;// 屏幕宽度

	public DepositBoxDialog(Context context) {
		super(context);

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView(
				"dialog_depositbox_layout");
		setContentView(contentView);
		initView();
		initListener();
	}

	private void initView() {
		imgBack = (ImageView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "win_back");
		tvTitle = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "win_title");
		tvTitle.setText("我的存号箱");
		imgBack.setVisibility(View.VISIBLE);

		voucherTabView = new VoucherTableView(mContext);
		giftTableView = new GiftTableView(mContext);

		// 将表格填充到viewlist中,并且显示到页面上
		viewList = new ArrayList<View>();
		viewList.add(voucherTabView);
		viewList.add(giftTableView);

		tvVoucher = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "tv_voucher");
		tvGift = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "tv_gift");
		mTabLineIv = (ImageView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "iv_cursor");
		vpDepositBox = (ViewPagerCompat) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "vp_my_depositbox");

		mViewPageAdapter = new ViewPageAdapter(viewList);
		vpDepositBox.setAdapter(mViewPageAdapter);
		// Runs before initListener registers the page listener, so screenWidth is set before
		// onPageScrolled can use it.
		initCursor();
	}

	private void initListener() {
		imgBack.setOnClickListener(this);
		tvGift.setOnClickListener(this);
		tvVoucher.setOnClickListener(this);
		vpDepositBox.setOnPageChangeListener(this);
	}

	/**
	 * 初始化游标
	 */
	private void initCursor() {
		// Needs the dialog's window, so it can only run from onCreate or later. The cast at the
		// next step also requires the cursor's parent to be a LinearLayout.
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
		screenWidth = dpMetrics.widthPixels;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv
				.getLayoutParams();
		lp.width = screenWidth / 2;// 游标宽度 = 屏幕宽度的一半
		mTabLineIv.setLayoutParams(lp);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == imgBack.getId()) {
			DialogManager.getInstance().closeDepositBoxDialog();
		} else if (id == tvVoucher.getId()) {
			// Voucher tab selects page 0 and gift page 1, as viewList holds them; keep these
			// consistent with onPageSelected.
			vpDepositBox.setCurrentItem(0);
		} else if (id == tvGift.getId()) {
			vpDepositBox.setCurrentItem(1);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv
				.getLayoutParams();
		// The cursor moves by half a screen per page, plus that half scaled by the swipe fraction.
		// With screenWidth 1080, page 0 at offset 0.5 gives 270, and page 1 at offset 0 gives 540.
		// screenWidth / 2 is integer division, so an odd width drops its last pixel.
		lp.leftMargin = (int) ((screenWidth / 2) * positionOffset
				+ position * (screenWidth / 2));
		mTabLineIv.setLayoutParams(lp);
	}

	@Override
	public void onPageSelected(int position) {
		// Only the selected tab is highlighted; other positions fall to default and change
		// nothing, as the adapter holds just two pages.
		switch (position) {
		// 改变文字颜色
		case 0:
			tvGift.setTextColor(Color.BLACK);
			tvVoucher.setTextColor(ReflectResource.getInstance(mContext)
					.getColor("win_bar_yellow"));
			break;
		case 1:
			tvGift.setTextColor(ReflectResource.getInstance(mContext).getColor(
					"win_bar_yellow"));
			tvVoucher.setTextColor(Color.BLACK);
			break;
		default:
			break;
		}
	}

}
