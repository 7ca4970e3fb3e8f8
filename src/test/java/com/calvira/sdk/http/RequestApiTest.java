package com.calvira.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.http.data.request.LoginRequest;
import com.calvira.sdk.http.data.request.RegisterRequest;
import com.calvira.sdk.http.data.request.UpdatePwdRequest;
import com.calvira.sdk.http.data.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.data.request.VerifyCodeRequest;
import com.calvira.sdk.http.data.response.LoginResponse;
import com.calvira.sdk.http.data.response.RegisterResponse;
import com.calvira.sdk.http.data.response.VerifyCodeResponse;
import com.calvira.sdk.rsa.Des3;
import com.calvira.sdk.util.MD5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.game.GameServer;

/** RequestApi through HttpToolkit (rBody = Des3 of JSON) against the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RequestApiTest {

	private GameServer server;
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server = GameServer.shared();
		XJContants.releaseUrl = server.url(); // before RequestApi loads
	}

	private static String unique(String prefix) {
		return prefix + (System.nanoTime() % 100000000L);
	}

	private RegisterResponse register(String name, String phone, String pwd, int typeId) throws Exception {
		RegisterRequest r = new RegisterRequest();
		r.setLoginName(name);
		r.setBindMobileNo(phone);
		r.setLoginPwd(pwd);
		r.setYwPwd(pwd);
		r.setTypeId(typeId);
		return RequestApi.register(context, r);
	}

	private LoginResponse login(String id, String pwd) throws Exception {
		LoginRequest r = new LoginRequest();
		r.setLoginId(id);
		r.setLoginPwd(pwd);
		r.setYmPwd(pwd);
		return RequestApi.login(context, r);
	}

	private String code(String phone, int typeId, String keyCode) throws Exception {
		VerifyCodeRequest v = new VerifyCodeRequest();
		v.setPhone(phone);
		v.setTypeId(typeId);
		VerifyCodeResponse vr = RequestApi.verifyCode(v);
		assertEquals(vr.getMsg(), "100", vr.getCode());
		ValidVerifyCodeRequest c = new ValidVerifyCodeRequest();
		c.setPhone(phone);
		c.setKeyCode(keyCode == null ? vr.getData().getKeyCode() : keyCode);
		c.setCode(server.lastCode(phone));
		return RequestApi.validVerify(c).getCode();
	}

	@Test
	public void registerThenLoginWithThatPassword() throws Exception {
		String name = unique("acc");
		RegisterResponse reg = register(name, "", "pass123", 1);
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
		assertEquals("该帐号已注册", register(name, "", "other1", 1).getMsg());
	}

	@Test
	public void phoneRegistrationNeedsTheIssuedCode() throws Exception {
		String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
		assertEquals("请先验证手机号", register(phone, phone, "pass123", 2).getMsg());
		assertEquals("201", code(phone, 2, "wrong-key"));
		assertEquals("100", code(phone, 2, null));
		assertEquals("100", register(phone, phone, "pass123", 2).getCode());
		assertEquals("100", login(phone, "pass123").getCode());
	}

	@Test
	public void resetPasswordByPhoneThenLogInWithTheNewOne() throws Exception {
		String phone = "138" + String.format("%08d", System.nanoTime() % 100000000L);
		String name = unique("bind");
		assertEquals("100", register(name, phone, "oldpw1", 1).getCode());

		UpdatePwdRequest u = new UpdatePwdRequest();
		u.setPhone(phone);
		u.setNewLoginPwd(Des3.encode(MD5.getMD5Str("newpw1")));
		assertEquals("请先验证手机号", RequestApi.updatePwd(u).getMsg());

		assertEquals("100", code(phone, 1, ""));
		assertEquals("100", RequestApi.updatePwd(u).getCode());
		assertEquals("密码错误", login(name, "oldpw1").getMsg());
		assertTrue("100".equals(login(phone, "newpw1").getCode()));
	}
}
