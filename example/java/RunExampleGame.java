import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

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
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWebView;

import stubs.cashier.CashierServer;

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
	}
}
