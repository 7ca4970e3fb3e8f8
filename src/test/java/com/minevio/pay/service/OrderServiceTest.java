package com.minevio.pay.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.minevio.pay.MainApplication;
import com.minevio.pay.bean.OrderBena;
import com.minevio.pay.bean.RequestMsg;
import com.minevio.pay.thread.UINotifyListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

import stubs.pay.PayGateway;

@RunWith(RobolectricTestRunner.class)
public class OrderServiceTest {

	private PayGateway gateway;
	private final OrderService service = OrderService.getInstance();

	@Before
	public void setUp() throws Exception {
		gateway = PayGateway.start();
		gateway.addMerchant("m1", "k1", "测试商户");
		MainApplication.gatewayUrl = gateway.url();
		MainApplication.sign = "k1";
	}

	@After
	public void tearDown() {
		gateway.stop();
	}

	static RequestMsg order(String outTradeNo, String tradeType) {
		RequestMsg req = new RequestMsg();
		req.setMchId("m1");
		req.setSignKey("k1");
		req.setOutTradeNo(outTradeNo);
		req.setTradeType(tradeType);
		req.setBody("金币");
		req.setMoney(0.07);
		return req;
	}

	/** Runs a request and waits for its callback: {result, error}. */
	static Object[] run(Consumer<UINotifyListener> call) throws InterruptedException {
		final Object[] out = new Object[3];
		call.accept(new UINotifyListener() {
			@Override
			public void onSucceed(Object result) {
				super.onSucceed(result);
				out[0] = result;
				out[2] = true;
			}

			@Override
			public void onError(Object error) {
				super.onError(error);
				out[1] = error;
				out[2] = true;
			}
		});
		for (long end = System.nanoTime() + 30_000_000_000L; out[2] == null && System.nanoTime() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertNotNull("no callback", out[2]);
		return out;
	}

	@Test
	public void nativeOrderComesBackWithItsCodeAndPollsUnpaidUntilPaid() throws Exception {
		Object[] out = run(l -> service.createNativeOrder(order("N1", "pay.weixin.native"), gateway.url(), l));
		OrderBena bena = (OrderBena) out[0];
		assertNull(out[1]);
		assertEquals("0", bena.getStatus());
		assertEquals("N1", bena.getOutTradeNo());
		assertEquals("7", bena.getMoeny());
		assertNotNull(bena.getUuId());

		assertEquals("NOTPAY", ((OrderBena) run(l -> service.queryOrder("N1", null, l))[0]).getStatus());
		gateway.markPaid("N1");
		assertEquals("201", ((OrderBena) run(l -> service.queryOrder(null, bena.getTransactionId(), l))[0]).getStatus());
	}

	@Test
	public void badSignatureMissingFieldAndNoGatewayAreRefused() throws Exception {
		RequestMsg bad = order("B1", "pay.alipay.native");
		bad.setSignKey("wrong");
		assertEquals("签名错误", run(l -> service.createNativeOrder(bad, gateway.url(), l))[1]);

		RequestMsg noAuth = order("B2", null);
		assertEquals("缺少参数 auth_code", run(l -> service.unifiedMicroPay(noAuth, l))[1]);

		assertEquals("订单不存在", run(l -> service.queryOrder("nope", null, l))[1]);

		MainApplication.gatewayUrl = "http://127.0.0.1:1/pay/gateway";
		assertEquals("网络连接失败，请稍后再试", run(l -> service.queryByMchId("m1", l))[1]);
	}
}
