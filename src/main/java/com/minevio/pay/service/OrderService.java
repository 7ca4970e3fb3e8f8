package com.minevio.pay.service;

import com.minevio.pay.bean.RequestMsg;
import com.minevio.pay.thread.ThreadHelper;
import com.minevio.pay.thread.UINotifyListener;

public class OrderService
{
    static final String CLASS_NAME = OrderService.class.getCanonicalName();
    private static OrderService instance;

    /**
     * Builds the single instance on the first call; every later call returns that same object.
     */
    public static OrderService getInstance()
    {
        if (instance == null)
        {
            instance = new OrderService();
        }
        return instance;
    }

    /**红包提交请求
     * @param reqUrl 请求地址
     * @param listener 异步回调接口*/
    public void wxRedpack(String reqUrl,UINotifyListener listener)
    {
    	// Every request method here follows one pattern: build a task and hand the same listener
    	// to both the task and ThreadHelper.executeWithCallback. The method returns at once, and
    	// any result goes through the listener.
    	RedpackTask redpackTask = new RedpackTask(reqUrl,listener);
		ThreadHelper.executeWithCallback(redpackTask, listener);
    }

    /*** 统一查询接口提交请求
     *
     * @param req 订单数据
     * @param listener 异步回调接口*/
    public void unfiedQueryOrder(RequestMsg req, UINotifyListener listener)
    {
        UnifiedQueryTask queryTask = new UnifiedQueryTask(req,listener);
        ThreadHelper.executeWithCallback(queryTask, listener);
    }

    /*** 订单查询接口提交请求
	 * @param out_trade_no 商家订单号
	 * @param transaction_id 支付订单号
	 * @param listener  异步回调接口*/
    public void queryOrder(String out_trade_no,String transaction_id,UINotifyListener listener)
    {
    	// OrderQueryTask takes transaction_id before out_trade_no, the reverse of this method's
    	// parameter order, so keep the arguments in this order when editing either side.
    	OrderQueryTask orderQueryTask = new OrderQueryTask(transaction_id,out_trade_no,listener);
    	ThreadHelper.executeWithCallback(orderQueryTask, listener);
    }

    /*** 订单统一刷卡接口提交
     * @param req 订单对象
     * @param listener 异步回调接口*/
    public void unifiedMicroPay(RequestMsg req,UINotifyListener listener)
    {
        UnifiedMicroPayTask quickpayTask = new UnifiedMicroPayTask(req, listener);
        ThreadHelper.executeWithCallback(quickpayTask, listener);
    }

    /*** 统一撤销接口请求
     * @param req 订单数据对象
     * @param listener 异步回调接口*/
    public void unifiedReverse(RequestMsg req,UINotifyListener listener)
    {
        UnifiedReverseTask revTask = new UnifiedReverseTask(req,listener);
        ThreadHelper.executeWithCallback(revTask, listener);
    }
    
    /**
     * Query by merchant id, following the same task-and-listener pattern as the other requests.
     */
    public void queryByMchId(String mchId,UINotifyListener listener){
    	MchQueryTask mchQuery = new MchQueryTask(mchId, listener);
        ThreadHelper.executeWithCallback(mchQuery, listener);
    }

    /*** QQ下单
     * @param reqMsg 构建的订单数据对象
     * @param uri 网关地址*/
    public void qqWapPay(RequestMsg reqMsg,String uri,UINotifyListener listener)
    {
    	// The gateway address comes from the caller, not from this class.
    	QqWapPayTask qqWapPayTask = new QqWapPayTask(reqMsg, uri,listener);
    	ThreadHelper.executeWithCallback(qqWapPayTask, listener);
    }

    /*** 生成二维码扫码 和 APP JSAPI
     * @param reqMsg 构建的订单数据对象
     * @param putUrl 请求网关地址*/
    public void createNativeOrder(RequestMsg reqMsg,String putUrl,UINotifyListener listener)
    {
    	// As with qqWapPay, the caller supplies the gateway address.
    	NativeOrderTask nativeTask = new NativeOrderTask(reqMsg, putUrl,listener);
    	ThreadHelper.executeWithCallback(nativeTask, listener);
    }

    /*** 创建app微信支付订单
     * @param reqMsg 构建的订单数据对象*/
    public void createWxAppOrder(RequestMsg reqMsg,UINotifyListener listener)
    {
        // Unlike the QQ and Alipay orders, this one takes no gateway address parameter.
        WxAppOrderTask appOrder = new WxAppOrderTask(reqMsg,listener);
    	ThreadHelper.executeWithCallback(appOrder, listener);

    }
    
    /*** 创建支付宝app支付 订单
     * @param msg  构建的订单数据对象
     * @param serverUrl 网关地址*/
    public void createzfbAppOrder(RequestMsg msg,String serverUrl,UINotifyListener listener)
    {
    	ZfbAppOrderTask zfbOrder = new ZfbAppOrderTask(msg,serverUrl,listener);
    	ThreadHelper.executeWithCallback(zfbOrder, listener);

    }
}
