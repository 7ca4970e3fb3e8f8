package com.calvira.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.http.data.request.LoginRequest;
import com.calvira.sdk.http.data.request.RegisterRequest;
import com.calvira.sdk.http.data.response.LoginResponse;
import com.calvira.sdk.http.data.response.RegisterResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.game.GameServer;

/** RequestApi through HttpToolkit (rBody = Des3 of JSON) against the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RequestApiTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		XJContants.releaseUrl = GameServer.shared().url(); // before RequestApi loads
	}

	private static String unique(String prefix) {
		return prefix + (System.nanoTime() % 100000000L);
	}

	private RegisterResponse register(String name, String pwd) throws Exception {
		RegisterRequest r = new RegisterRequest();
		r.setLoginName(name);
		r.setLoginPwd(pwd);
		r.setYwPwd(pwd);
		r.setTypeId(1);
		return RequestApi.register(context, r);
	}

	private LoginResponse login(String id, String pwd) throws Exception {
		LoginRequest r = new LoginRequest();
		r.setLoginId(id);
		r.setLoginPwd(pwd);
		r.setYmPwd(pwd);
		return RequestApi.login(context, r);
	}

	@Test
	public void registerThenLoginWithThatPassword() throws Exception {
		String name = unique("acc");
		RegisterResponse reg = register(name, "pass123");
		assertEquals("100", reg.getCode());
		assertFalse(reg.getData().getUserNo().isEmpty());

		LoginResponse ok = login(name, "pass123");
		assertEquals("100", ok.getCode());
		assertEquals(name, ok.getData().getLoginName());
		assertEquals(reg.getData().getUserNo(), ok.getData().getUserNo());
		assertFalse(ok.getData().getLastLoginTime().isEmpty());

		LoginResponse wrong = login(name, "pass124");
		assertEquals("201", wrong.getCode());
		assertEquals("密码错误", wrong.getMsg());
		assertEquals("帐号不存在", login(unique("nobody"), "pass123").getMsg());
		assertEquals("该帐号已注册", register(name, "other1").getMsg());
	}
}
