import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvira.sdk.activity.PayCenterActivity;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.dialog.afterlogin.CancelPayOverDialog;
import com.calvira.sdk.entity.PaymentMethod;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.XJGame;
import com.minevio.pay.activity.QrcodeActivity;
import com.minevio.pay.bean.OrderBena;

import com.zaltedex.express.smc.ExpressSmcClientActivity;
import com.zaltedex.express.smc.WebAppInterface;
import com.zaltedex.express.smc.enums.Stage;
import com.zaltedex.express.smc.utils.ConfigUtil;
import com.zaltedex.express.smc.utils.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import stubs.cashier.CashierServer;
import stubs.game.GameServer;
import stubs.pay.PayGateway;
import stubs.woa.WoaLoginServer;

/**
 * Starts the example game under Robolectric (the host) with a phone that has one SIM. It asserts
 * nothing: `mvn -B -q -Pexample test` prints what each part reports.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExampleGame {

	@Test
	public void run() throws Exception {
		ShadowTelephonyManager phone = Shadows.shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setSimState(TelephonyManager.SIM_STATE_READY);
		phone.setSimOperator("46000");
		phone.setSimOperatorName("China Mobile");
		phone.setNetworkOperatorName("CMCC");
		ExampleGame game = Robolectric.buildActivity(ExampleGame.class).setup().get();

		// the cashier against its server stand-in; Robolectric runs no JavaScript, so the page's
		// bridge calls are made here as index.html makes them
		CashierServer cashierServer = new CashierServer();
		ConfigUtil.setSmcServerUrl(Stage.PROD, cashierServer.baseUrl());
		game.cashier();
		Intent started = shadowOf(game).getNextStartedActivity();
		ExpressSmcClientActivity smc = Robolectric.buildActivity(ExpressSmcClientActivity.class, started).setup().get();
		ShadowWebView web = shadowOf((WebView) smc.findViewById(ResourceUtil.getId(smc, "mainwebview")));
		WebAppInterface page = (WebAppInterface) web.getJavascriptInterface("expressSmcApp");
		page.loadWebViewFinish();
		for (int i = 0; i < 250 && !String.valueOf(web.getLastLoadedUrl()).startsWith("javascript:"); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ExampleGame.print("cashier page got: " + web.getLastLoadedUrl());
		page.exitSmcClient("{\"msg\":\"用户取消\"}");
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(game).receiveResult(started, shadowOf(smc).getResultCode(), shadowOf(smc).getResultIntent());
		cashierServer.stop();

		// the pay plug-in against its gateway stand-in: the channel picker, then WeChat scan pay, left unpaid
		PayGateway gateway = PayGateway.start();
		gateway.addMerchant("m1", "k1", "Example merchant");
		game.pay(gateway.url());
		LinearLayout channels = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(com.minevio.pay.R.id.pay_channels);
		ExampleGame.print("pay channels: " + channels.getChildCount());
		channels.getChildAt(0).performClick();
		Intent qr = null;
		for (int i = 0; i < 250 && qr == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			qr = shadowOf(game).getNextStartedActivity();
		}
		ExampleGame.print("pay screen: " + qr.getComponent().getShortClassName() + ", QR code "
				+ ((OrderBena) qr.getSerializableExtra("order")).getUuId());
		Robolectric.buildActivity(QrcodeActivity.class, qr).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
		ExampleGame.print("after 2 minutes unpaid: "
				+ ((TextView) ShadowDialog.getLatestDialog().findViewById(com.minevio.pay.R.id.content)).getText());
		gateway.stop();

		// the game SDK against its server stand-in: authorize, register by account (the user ticks the
		// agreement and taps through), then log out and log in again with the saved account
		XJContants.releaseUrl = GameServer.shared().url();
		game.gameSdk();
		tap(game, "LoginDialog", "register");
		tap(game, "RegByPhoneFirstDialog", "tv_regist_normal");
		View reg = game.getFragmentManager().findFragmentByTag("RegByAccountDialog").getView();
		((TextView) ReflectResource.getInstance(game).getWidgetView(reg, "loginpassword2")).setText("pass123");
		((CheckBox) ReflectResource.getInstance(game).getWidgetView(reg, "cb_regist_normal")).setChecked(true);
		tap(game, "RegByAccountDialog", "login2");
		for (int i = 0; i < 300 && !XJGame.isLogin(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ExampleGame.print("logged in: " + XJGame.isLogin() + " as " + XJGame.getUserName());
		XJGame.logoutAccount();
		game.gameLogin();
		for (int i = 0; i < 300 && !XJGame.isLogin(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}

		// game SDK pay: the pay center lists the server's pay methods; the player picks Alipay, whose
		// PayTask stand-in answers unpaid, and closes the notice
		game.gamePay();
		PayCenterActivity pc = Robolectric.buildActivity(PayCenterActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		AdapterView<?> grid = (AdapterView<?>) ReflectResource.getInstance(game).getWidgetView(pc.getWindow().getDecorView(), "recharge_grid");
		for (int i = 0; i < 300 && grid.getCount() == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ExampleGame.print("pay methods: " + grid.getCount() + ", picking " + ((PaymentMethod) grid.getItemAtPosition(0)).getName());
		grid.performItemClick(null, 0, 0);
		ReflectResource.getInstance(game).getWidgetView(pc.getWindow().getDecorView(), "recharge_pay").performClick();
		for (int i = 0; i < 300 && !(ShadowDialog.getLatestDialog() instanceof CancelPayOverDialog); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ReflectResource.getInstance(game).getWidgetView(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				"alert_dialog_btn_close").performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// the login SDK against its account server stand-in, on Wi-Fi: init, then a password login
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		WoaLoginServer woa = WoaLoginServer.start().pointSdk();
		woa.addUser("player1", "secret1");
		game.login("player1", "secret1");
		for (int i = 0; i < 500 && !game.loginDone; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		woa.stop();
	}

	/** The user taps a button of an SDK dialog, found by its id name in the resource plug-in. */
	static void tap(ExampleGame game, String dialog, String button) {
		View root = game.getFragmentManager().findFragmentByTag(dialog).getView();
		ReflectResource.getInstance(game).getWidgetView(root, button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
