/*
 * Calls the SDK's backend endpoints. Each public method fills a request object with shared values,
 * serializes it to JSON with HttpToolkit.objToString and encodes that with Des3. It posts the
 * result as a single form field named rBody through HttpToolkit.doPost, which retries and decodes
 * the reply, then maps the reply JSON onto a response class via dataSwitch. The endpoint URLs are
 * static fields built once, at class load, from a base URL picked by XJContants.ENV. Logged-in
 * user details come from UserManager, and some methods hash passwords with MD5 and Des3 before
 * encoding the body.
 */
package com.calvira.sdk.http;

import android.content.Context;

import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.data.base.BaseResponse;
import com.calvira.sdk.http.data.request.AdvRequest;
import com.calvira.sdk.http.data.request.BindPhoneRequest;
import com.calvira.sdk.http.data.request.BuildOrderRequest;
import com.calvira.sdk.http.data.request.GetVolumeRequest;
import com.calvira.sdk.http.data.request.LoginRequest;
import com.calvira.sdk.http.data.request.OrderHistoryRequest;
import com.calvira.sdk.http.data.request.PaymentMethodRequest;
import com.calvira.sdk.http.data.request.RegisterRequest;
import com.calvira.sdk.http.data.request.UpdatePwdRequest;
import com.calvira.sdk.http.data.request.UserGameRoleRequest;
import com.calvira.sdk.http.data.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.data.request.VerifyCodeRequest;
import com.calvira.sdk.http.data.response.AdvResponse;
import com.calvira.sdk.http.data.response.BindPhoneResponse;
import com.calvira.sdk.http.data.response.GetVolumeResponse;
import com.calvira.sdk.http.data.response.LoginResponse;
import com.calvira.sdk.http.data.response.OrderHistoryResponse;
import com.calvira.sdk.http.data.response.PaymentMethodResponse;
import com.calvira.sdk.http.data.response.RegisterResponse;
import com.calvira.sdk.http.data.response.UpdatePwdResponse;
import com.calvira.sdk.http.data.response.UserGameRoleResponse;
import com.calvira.sdk.http.data.response.ValidVerifyCodeResponse;
import com.calvira.sdk.http.data.response.VerifyCodeResponse;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.rsa.Des3;
import com.calvira.sdk.util.MD5;
import com.calvira.sdk.util.TelephoneUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestApi {

    /**
     * release, test and dev each pick their own URL, and any other value falls back to devUrl. A
     * null ENV throws NullPointerException, because a switch on a null String does.
     */
    public static String getBaseUrl() {
        String resultUrl = XJContants.devUrl;
        switch (XJContants.ENV) {
            case "release":
                resultUrl = XJContants.releaseUrl;
                break;
            case "test":
                resultUrl = XJContants.testUrl;
                break;
            case "dev":
                resultUrl = XJContants.devUrl;
                break;
        }

        return resultUrl;
    }


    /**
     * Computed once when the class loads. The endpoint fields below are initialized from it in
     * declaration order, so it must stay declared above them. Reassigning it later does not change
     * them.
     */
    public static String baseUrl = getBaseUrl();

    //登录
    public static String loginUrl = baseUrl + "/api/login.jhtml";
    //	注册
    public static String regUrl = baseUrl + "/api/reg.jhtml";
    //	获取验证码
    public static String getVerifyCodeUrl = baseUrl + "/api/getVerifyCode.jhtml";
    //	验证验证码
    public static String validVerCodeUrl = baseUrl + "/api/validVerCode.jhtml";
    //	修改密码
    public static String updatePwdUrl = baseUrl + "/api/updatePwd.jhtml";
    //	出口网广告
    public static String getAdvByPCodeUrl = baseUrl + "/api/getAdvByPCode.jhtml";
    //	保存用户游戏角色
    public static String submitUserGameRoleUrl = baseUrl + "/api/submitUserGameRole.jhtml";
    //	手机绑定
    public static String bindPhoneUrl = baseUrl + "/api/bindPhone.jhtml";
    //	购买订单号
    public static String buildOrderUrl = baseUrl + "/api/buildOrder.jhtml";
    //	支付方式查询
    public static String getPaymentMethodUrl = baseUrl + "/api/getPaymentMethod.jhtml";
    //      获取成长值
    public static String getVolumeByUserNoUrl = baseUrl + "/api/getVolumeByUserNo.jhtml";

    //    订单历史
    public static String orderHistoryUrl = baseUrl + "/api/orderHistory.html";


    public static GetVolumeResponse getVolumeByUserNo(GetVolumeRequest request) throws Exception {
        // The user fields are filled only when UserManager has a user; otherwise whatever the
        // caller set on the request is sent.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            request.setLoginName(userInfo.getLoginName());
            request.setUserNo(userInfo.getUserNo());
        }
        // PID and INTRODUCTION are overwritten with the SDK constants, whatever the caller set.
        request.setPid(XJContants.PID);
        request.setIntroduction(XJContants.INTRODUCTION);
        // The whole JSON text is encoded, and this encoded text is the only parameter posted.
        String body = HttpToolkit.objToString(request);
        String rBody = Des3.encode(body);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("rBody", rBody));
        // Throws BaseXJException after three failed attempts; on success the result is already
        // decoded JSON.
        String result = HttpToolkit.doPost(getVolumeByUserNoUrl, params);
        // If the reply does not parse into this class, dataSwitch returns the raw string and this
        // cast throws ClassCastException.
        return (GetVolumeResponse) HttpToolkit.dataSwitch(result, GetVolumeResponse.class);
    }

    /**
     * 订单历史
     */
    public static OrderHistoryResponse orderHistory(OrderHistoryRequest request) throws Exception {
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            request.setLoginName(userInfo.getLoginName());
            request.setUserNo(userInfo.getUserNo());
        }
        // Unlike getVolumeByUserNo, only PID is set here, not INTRODUCTION.
        request.setPid(XJContants.PID);
        String body = HttpToolkit.objToString(request);
        String rBody = Des3.encode(body);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(orderHistoryUrl, params);
        return (OrderHistoryResponse) HttpToolkit.dataSwitch(result, OrderHistoryResponse.class);
    }

    /**
     * 登录
     */
    public static LoginResponse login(Context mContext, LoginRequest request) throws Exception {
        // The request is changed in place: its password becomes Des3(MD5(password)). Passing the
        // same LoginRequest twice would therefore hash the already-encoded value.
        String passwd = request.getLoginPwd();
        String des3Pwd = Des3.encode(MD5.getMD5Str(passwd));
        request.setLoginPwd(des3Pwd);
        request.setPid(XJContants.PID);

        String body = HttpToolkit.objToString(request);
        // The whole body, including the already-encoded password, is encoded a second time.
        String rBody = Des3.encode(body);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(loginUrl, params);
        return (LoginResponse) HttpToolkit.dataSwitch(result, LoginResponse.class);
    }


    /**
     * 注册
     */
    public static RegisterResponse register(Context mContext, RegisterRequest request) throws Exception {
        // Registration adds fixed values (version code 1, source Android-Sdk) and device
        // identifiers read through TelephoneUtil with the given context.
        request.setPid(XJContants.PID);
        request.setIntroduction(XJContants.INTRODUCTION);
        request.setVersionCode("1");
        request.setMac(TelephoneUtil.getLocalMacAddress(mContext));
        request.setSourceid("Android-Sdk");
        request.setIdfa(TelephoneUtil.getAndroidId(mContext));
        request.setImei(TelephoneUtil.getIMEI(mContext));
        request.setProcessID(TelephoneUtil.getProcessId(mContext));
        // The loginPwd sent is derived from getYwPwd(), hashed and encoded, so the request object
        // is altered as in login.
        request.setLoginPwd(Des3.encode(MD5.getMD5Str(request.getYwPwd())));
        String body = HttpToolkit.objToString(request);
        String rBody = Des3.encode(body);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(regUrl, params);
        return (RegisterResponse) HttpToolkit.dataSwitch(result, RegisterResponse.class);
    }

    /**
     * 支付方式
     */
    public static PaymentMethodResponse payType(PaymentMethodRequest request) throws Exception {
        // Only PID is added; no user or device fields are set.
        request.setPid(XJContants.PID);
        String body = HttpToolkit.objToString(request);
        String rBody = Des3.encode(body);

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("rBody", rBody));

        String result = HttpToolkit.doPost(getPaymentMethodUrl, params);
        return (PaymentMethodResponse) HttpToolkit.dataSwitch(result, PaymentMethodResponse.class);
    }

    /**
     * 支付
     */
    public static BaseResponse pay(Context mContext, BuildOrderRequest request, Class<?> cls) throws Exception {
        // Unlike payType, this also sets user, device and version fields before posting to
        // buildOrderUrl.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            request.setLoginName(userInfo.getLoginName());
            request.setUserNo(userInfo.getUserNo());
        }
        request.setPid(XJContants.PID);
        request.setIntroduction(XJContants.INTRODUCTION);
        request.setVersionCode("1");
        request.setMac(TelephoneUtil.getLocalMacAddress(mContext));
        request.setIdfa(TelephoneUtil.getAndroidId(mContext));
        request.setImei(TelephoneUtil.getIMEI(mContext));
        String body = HttpToolkit.objToString(request);
        String rBody = Des3.encode(body);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("rBody", rBody));

        String result = HttpToolkit.doPost(buildOrderUrl, params);
        // The reply is parsed into the caller-supplied cls. cls must be a BaseResponse subtype, or
        // the cast fails.
        return (BaseResponse) HttpToolkit.dataSwitch(result, cls);
    }

    /**
     * 获取验证码
     */
    public static VerifyCodeResponse verifyCode(VerifyCodeRequest request) throws Exception {
        // No PID, user fields or hashing: the request is sent exactly as the caller built it.
        String body = HttpToolkit.objToString(request);
        String rBody = Des3.encode(body);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(getVerifyCodeUrl, params);
        return (VerifyCodeResponse) HttpToolkit.dataSwitch(result, VerifyCodeResponse.class);
    }

    /**
     * 校验验证码
     */
    public static ValidVerifyCodeResponse validVerify(ValidVerifyCodeRequest request) throws Exception {
        // As in verifyCode, nothing is added to the request before encoding.
        String body = HttpToolkit.objToString(request);
        String rBody = Des3.encode(body);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(validVerCodeUrl, params);
        return (ValidVerifyCodeResponse) HttpToolkit.dataSwitch(result, ValidVerifyCodeResponse.class);
    }

    /**
     * 修改密码
     */
    public static UpdatePwdResponse updatePwd(UpdatePwdRequest request) throws Exception {
        // The request goes out as given; unlike login and bindPhone, no password field is hashed
        // here.
        String body = HttpToolkit.objToString(request);
        String rBody = Des3.encode(body);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(updatePwdUrl, params);
        return (UpdatePwdResponse) HttpToolkit.dataSwitch(result, UpdatePwdResponse.class);
    }

    /**
     * 绑定手机
     */
    public static BindPhoneResponse bindPhone(BindPhoneRequest request) throws Exception {
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            request.setLoginName(userInfo.getLoginName());
            request.setUserNo(userInfo.getUserNo());
        }
        request.setPid(XJContants.PID);
        // loginPwd is replaced in place by Des3(MD5(loginPwd)), so this request object should not
        // be reused.
        request.setLoginPwd(Des3.encode(MD5.getMD5Str(request.getLoginPwd())));
        String body = HttpToolkit.objToString(request);
        String rBody = Des3.encode(body);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(bindPhoneUrl, params);
        return (BindPhoneResponse) HttpToolkit.dataSwitch(result, BindPhoneResponse.class);
    }

    /**
     * 广告
     */
    public static AdvResponse exitAdv(AdvRequest request) throws Exception {
        // Only the user fields are injected; this method sets no PID.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            request.setLoginName(userInfo.getLoginName());
            request.setUserNo(userInfo.getUserNo());
        }
        String body = HttpToolkit.objToString(request);
        String rBody = Des3.encode(body);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(getAdvByPCodeUrl, params);
        return (AdvResponse) HttpToolkit.dataSwitch(result, AdvResponse.class);
    }

    /**
     * 上传游戏角色
     */
    public static UserGameRoleResponse userGameRole(UserGameRoleRequest request) throws Exception {
        // As in exitAdv, only the user fields are added before the body is encoded and posted.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            request.setLoginName(userInfo.getLoginName());
            request.setUserNo(userInfo.getUserNo());
        }
        String body = HttpToolkit.objToString(request);
        String rBody = Des3.encode(body);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("rBody", rBody));
        String result = HttpToolkit.doPost(submitUserGameRoleUrl, params);
        return (UserGameRoleResponse) HttpToolkit.dataSwitch(result, UserGameRoleResponse.class);
    }


}
