import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.callback.PayCallBack;
import com.calvira.sdk.callback.RegisterCallBack;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.data.request.BuildOrderRequest;
import com.calvira.sdk.util.XJGame;
import com.minevio.pay.MainApplication;
import com.minevio.pay.activity.PayPlugin;
import com.minevio.pay.bean.RequestMsg;
import com.minevio.pay.handle.PayHandlerManager;
import com.quararex.woa.android.OpenAPI;
import com.quararex.woa.android.callback.PwdLoginCallBack;
import com.quararex.youni.dualsim.DualSimAgent;
import com.zaltedex.express.smc.ExpressSmcClientActivity;
import com.zaltedex.express.smc.enums.Stage;
import com.zaltedex.express.smc.enums.TransStatus;
import com.zaltedex.express.smc.vo.OrderInfo;

import java.util.HashMap;

/**
 * The example game: an Activity playing the host's part. It calls each part's front door as a game
 * would and prints what comes back.
 */
public class ExampleGame extends Activity {

	static void print(String line) {
		System.out.println("[example] " + line);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dualSim();
	}

	/** Dual-SIM helper: support, type and each slot's SIM and network facts. */
	void dualSim() {
		DualSimAgent agent = new DualSimAgent(this);
		print("dual SIM supported: " + agent.isSupportedDualSim() + ", type " + agent.getDualSimType());
		for (int slot = 0; slot < 2; slot++) {
			print("slot " + slot + ": state " + agent.getSimState(slot) + ", operator " + agent.getSimOperator(slot)
					+ " (" + agent.getSimOperatorName(slot) + "), network " + agent.getNetworkOperatorName(slot)
					+ ", type " + agent.getNetworkType(slot));
		}
	}

	/** Cashier screen: started with an order for a result, as the game SDK's cashier provider does. */
	void cashier() {
		OrderInfo order = new OrderInfo();
		order.setMerchantNo("M100");
		order.setMerchantOrderNo("EX-" + System.currentTimeMillis());
		order.setProductName("60 gems");
		order.setAmount("6.00");
		startActivityForResult(new Intent(this, ExpressSmcClientActivity.class)
				.putExtra("orderInfo", order.getOrderJson().toString())
				.putExtra("stage", Stage.PROD.toString()).putExtra("isDebug", false), 1001);
	}

	/** Pay plug-in: the channel picker, one button per trade type the merchant opened. */
	void pay(String gatewayUrl) {
		MainApplication.gatewayUrl = gatewayUrl;
		PayHandlerManager.registerHandler(0, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				print("pay plug-in reports what=" + m.what + " obj=" + m.obj);
			}
		});
		RequestMsg msg = new RequestMsg();
		msg.setMchId("m1");
		msg.setSign("k1");
		msg.setOutTradeNo("PAY-" + System.currentTimeMillis());
		msg.setBody("60 gems");
		msg.setMoney(6);
		msg.setServerType("pay.weixin.native|pay.alipay.native|unified.trade.micropay");
		PayPlugin.pay(this, msg);
	}

	/** Game SDK: authorization, then its login (a dialog offering registration, or the saved account). */
	void gameSdk() {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("screentype", "1");
		data.put("pid", "1001");
		data.put("gameName", "Example game");
		XJGame.authorization(this, data, new AuthCallBack() {
			public void onAuthSuccess() { print("game SDK authorized, version " + XJGame.getSDKVersion()); }
			public void onAuthFailed() { print("game SDK authorization failed"); }
		});
		XJGame.register(this, new RegisterCallBack() {
			public void onRegisterSuccess(UserInfo u) { print("registered " + u.getLoginName() + ", user no " + u.getUserNo()); }
			public void onRegisterFail() { print("register failed"); }
		});
		gameLogin();
	}

	void gameLogin() {
		XJGame.login(this, new LoginCallBack() {
			public void onLoginSuccess(UserInfo u) { print("logged in " + u.getLoginName() + ", token " + u.getToken()); }
			public void onLoginFail() { print("login failed"); }
			public void onLoginCancel() { print("login cancelled"); }
		});
	}

	/** Game SDK pay: the pay center with the game's order; the callback tells how the payment ended. */
	void gamePay() {
		BuildOrderRequest order = new BuildOrderRequest();
		order.setLoginName(XJGame.getUserName());
		order.setAmount(6);
		order.setOrder("EX-" + System.currentTimeMillis());
		order.setGamersRole("hero");
		order.setProductName("60 gems");
		order.setServerNum("s1");
		order.setExtra("example");
		order.setGameName("Example game");
		XJGame.pay(this, order, new PayCallBack() {
			public void onPaySuccess() { print("game pay: onPaySuccess"); }
			public void onPayFailed() { print("game pay: onPayFailed"); }
			public void onPayCancel() { print("game pay: onPayCancel"); }
			public void onPayChecking() { print("game pay: onPayChecking"); }
		});
	}

	boolean loginDone;

	/** Login SDK: init, then a password login; each callback prints what comes back. */
	void login(String user, String password) {
		OpenAPI.init(this);
		OpenAPI.pwdLogin(new PwdLoginCallBack() {
			public void callBack(int code, String msg, String sessionId) {
				print("login SDK pwdLogin: " + code + " " + msg + " session=" + sessionId);
				loginDone = true;
			}

			public void verifyCodeCallBack(int code, String msg, String guid, String url) {
				print("login SDK asks for a check code: " + code + " " + msg);
				loginDone = true;
			}

			public void eKeyCallBack(int code, String msg, String guid, String eKey) {
				print("login SDK asks for the e-key: " + code + " " + msg);
				loginDone = true;
			}

			public void eCardCallBack(int code, String msg, String guid, String[] positions) {
				print("login SDK asks for the e-card: " + code + " " + msg);
				loginDone = true;
			}
		}, user, password, true, false, this, "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1001) {
			String returnValue = data == null ? null : data.getStringExtra("returnValue");
			print("cashier result " + resultCode + " returnValue=" + returnValue + " paid="
					+ TransStatus.isSuccess(returnValue) + " failed=" + TransStatus.isFailed(returnValue));
		}
	}
}
