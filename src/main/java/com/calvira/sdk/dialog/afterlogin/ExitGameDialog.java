/*
 * Offers the player an exit button, a forum button and an advert image when leaving the game.
 * Building the dialog starts an advert request, and its callback replaces url and loads the image
 * into imgAdvert, so a later tap on the image opens whatever url then holds. The exit button tears
 * down the SDK's activities, float windows, callbacks, user info and dialogs, then ends the
 * process. onDestroy cancels the advert request.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.http.data.control.AdvExitControl;
import com.calvira.sdk.http.data.request.AdvRequest;
import com.calvira.sdk.http.data.response.AdvResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.ImageLoaderOptionUtil;

/**
 * 退出游戏弹出框
 * 
 */
public class ExitGameDialog extends BaseAnimationDialog implements View.OnClickListener {
	private View contentView;
	private Button btExit;
	private Button btBBS;
	private ImageView imgAdvert;

	/**
	 * Used as the advert click target until an advert response replaces it.
	 */
	private String url = "http://www.portal.example";

	private AdvRequest advRequest ;
	private AdvExitControl advExitControl;
	/**
	 * The control is built here, but nothing is posted until onCreateView calls getAdv.
	 */
	public ExitGameDialog(Context context) {
		super(context);

		setCancelable(true);
		advRequest = new AdvRequest();
		advExitControl = new AdvExitControl(mContext, advRequest,
				"", new ActionCallBack() {

			@Override
			public void onActionResult(String actionCode, Object data) {

				AdvResponse item = (AdvResponse) data;
				if (item != null) {
					// The advert's target URL serves both as the image to load and, through url,
					// as the link opened on a tap.
					url = item.getData().getTargetUrl();
					ImageLoader.getInstance().displayImage(url, imgAdvert,ImageLoaderOptionUtil.getExitAdvertOptions(mContext));
				}

			}
		});
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = ReflectResource.getInstance(mContext).getLayoutView(
				"dialog_exit_game");
		initView();
		// Called after initView so imgAdvert exists before the advert callback can use it.
		getAdv();
		return contentView;
	}
	public void getAdv(){
		advRequest.setPcode("AD1002");
		advExitControl.onPost();
	}

	private void initView() {
		btExit = (Button) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "btn_exit");
		btBBS = (Button) ReflectResource.getInstance(mContext).getWidgetView(
				contentView, "btn_bbs");
		imgAdvert = (ImageView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "img_advert");
	}

	@Override
	public void initListener() {
		btExit.setOnClickListener(this);
		btBBS.setOnClickListener(this);
		imgAdvert.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The game's exit callback is read and invoked before CallBackManager.reset(), and user
		// info is cleared before dialogs close. killProcess ends the current process, so the steps
		// after it may not run.
		if (id == btExit.getId()) {
			// 关闭activity和浮窗后结束进程
			XJActivityManager.getInstance().closeAllActivity();
			FloatWindowManager.getInstance().releaseAllViews();
			if (CallBackManager.getInstance().getExitCallBack() != null) {
				CallBackManager.getInstance().getExitCallBack().onExit();
			}
			UserManager.setUserInfo(null);
			CallBackManager.getInstance().reset();
			DialogManager.getInstance().closeAllDialog();
			ActivityManager mActivityManager=(ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			mActivityManager.killBackgroundProcesses(mContext.getPackageName());
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} else if (id == btBBS.getId()) {
			// Opens an empty URI, which depends on some activity accepting it; when none does,
			// openForumUrl does nothing.
			openForumUrl("");
		} else if (id == imgAdvert.getId()) {
			openForumUrl(url);
		}
	}

	/**
	 * The ACTION_VIEW intent opens in whatever activity handles the URI. When none does, the
	 * exception is only logged, and the dialog stays open.
	 */
	private void openForumUrl(String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		try {
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the advert request started by getAdv once the dialog is destroyed.
		advExitControl.cancelTask();
	}
}
