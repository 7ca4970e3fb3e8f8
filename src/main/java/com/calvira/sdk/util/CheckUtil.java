/*
 * Static input checks for login, registration and payment screens. checkAccountType classifies a
 * login name by trying the phone pattern and then the email pattern. The methods spelled Vaild
 * return a user-facing message on the first failing rule, and otherwise null, except
 * checkPayParamsVaild, which returns an empty string on success. inputFilterSpace installs a
 * filter that keeps spaces out of an edit box.
 */
package com.calvira.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.calvira.sdk.http.data.request.BuildOrderRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p/>
 * 信息格式正确校验工具类
 */
public class CheckUtil {

    /**
     * 功能描述：判断输入的是否是正确的手机号格式<br>
     *
     * @param str 输入的字符串
     * @return true:是正确的手机号格式    false:不是正确的手机号格式
     */
    public static boolean isPhoneNumberValid(String str) {
        boolean isValid = false;
        // The first alternative accepts an 11-digit number beginning 13, 14, 15, 17 or 18, such as
        // 13812345678; matches() requires the whole string to fit.
        String expression = "((^(13|14|17|15|18)[0-9]{9}$)|(^0[1,2]{1}d{1}-?d{8}$)"
                + "|(^0[3-9] {1}d{2}-?d{7,8}$)|(^0[1,2]{1}d{1}-?d{8}-(d{1,4})$)"
                + "|(^0[3-9]{1}d{2}-? d{7,8}-(d{1,4})$))";
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * 功能描述：设置输入编辑框规则，不能输入空格<br>
     *
     * @param edit EditText对象
     */
    public static void inputFilterSpace(EditText edit) {
        // setFilters replaces every filter already on the field, including any length limit.
        edit.setFilters(new InputFilter[]{

                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start,
                                               int end, Spanned dest, int dstart, int dend) {

                        // Returning null keeps the typed text, returning "" drops it, and
                        // returning replaceStr inserts only the non-space characters. For example,
                        // pasting "a b" inserts "ab".
                        String speChat = source + "";
                        String replaceStr = speChat.replaceAll("\\ ", "");

                        // 输入字符为" "时，过滤掉
                        if (speChat.equals(" ")) {
                            return "";
                        }
                        // 输入字符不包含" "时，返回null
                        // 若存在 " " 字符，则返回字符串中除" "以外的所有
                        if (speChat.indexOf(" ") != -1) {
                            return replaceStr;
                        } else {
                            return null;
                        }
                    }

                }});
    }

    /**
     * 功能描述：判断一个字符串是否是正确合法的email地址，即判断输入的Email地址是否有效<br>
     *
     * @param email 输入的字符串
     * @return true:是正确的email地址    false:不是正确的email地址
     */
    public static boolean checkEmailValid(String email) {

        if (TextUtils.isEmpty(email))
            return false;
        // Accepts a local part of letters, digits, underscore, hyphen or dot, then either dotted
        // domain labels or a bracketed three-octet prefix, ending in 2–4 letters or 1–3 digits
        // with an optional closing bracket.
        Pattern pattern = Pattern
                .compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        Matcher matcher = pattern.matcher(email);

        return matcher.matches();
    }

    /**
     * 功能描述：判断设备网络是否可用<br>
     *
     * @param context 上下文对象
     * @return true:网络可用    false:网络不可用
     */
    public static boolean checkNetworkConnection(Context context) {
        ConnectivityManager con = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which is treated the
        // same as an unavailable one.
        NetworkInfo networkinfo = con.getActiveNetworkInfo();
        if (networkinfo == null || !networkinfo.isAvailable()) {
            return false;
        } else
            return true;
    }

    /**
     * @param userName
     * @return 用户登陆类型， 1(用户名登陆)、 2(邮箱名登陆)、 3(手机号码登陆)
     */
    public static String checkAccountType(String userName) {
        // Phone is tested before email, and anything matching neither, including an empty string,
        // is reported as type "1".
        if (CheckUtil.isPhoneNumberValid(userName))
            return "3";
        else if (CheckUtil.checkEmailValid(userName))
            return "2";
        else
            return "1";
    }

    /**
     * @param account
     * @return 格式不合法返回提示信息，合法返回 null
     */
    public static String checkAccountVaild(String account) {
        if (TextUtils.isEmpty(account)) {
            return "请输入用户名";
        }
        // Bounds are inclusive: 6 and 20 characters pass, while 5 or 21 are rejected.
        if (account.length() >= 6 && account.length() <= 20) {
            return null;
        } else {
            return "用户名长度需为6~20位数";
        }
    }

    public static String checkPasswdVaild(String passwd) {
        if (TextUtils.isEmpty(passwd)) {
            return "请输入密码";
        }
        if (passwd.length() >= 6 && passwd.length() <= 20) {
            return null;
        } else {
            return "密码为6-20位数字或字母!";
        }

    }

    public static String checkCodeVaild(String code) {
        if (TextUtils.isEmpty(code)) {
            return "请输入验证码";
        }
        // Only a lower bound applies, so codes longer than 6 characters pass.
        if (code.length() < 6) {
            return "请输入6位的验证码";
        }
        return null;
    }

    public static String checkPasswdVaild(String passwd, String confimPasswd) {
        if (TextUtils.isEmpty(passwd)) {
            return "请输入新密码";
        }
        // The empty branch lets in-range lengths fall through to the confirmation checks, and only
        // the first failing rule's message is returned.
        if (passwd.length() >= 6 && passwd.length() <= 20) {
        } else {
            return "新密码为6-20位数字或字母!";
        }

        if (TextUtils.isEmpty(confimPasswd)) {
            return "请再次输入新密码";
        }

        if (!passwd.equals(confimPasswd)) {
            return "两次输入的密码不一致!";
        }

        return null;
    }

    /**
     * 创建订单参数校验
     *
     * @param mPayOrderInfo
     * @return
     */
    public static String checkPayParamsVaild(BuildOrderRequest mPayOrderInfo) {
        if (TextUtils.isEmpty(mPayOrderInfo.getLoginName())) {
            return "用户名不得为空";
        }

        // Amounts below 1 are rejected, so 1 itself passes.
        if (mPayOrderInfo.getAmount() < 1L) {
            return "支付金额必须是大于1的整数";
        }

        if (TextUtils.isEmpty(mPayOrderInfo.getOrder())) {
            return "订单号不得为空";
        }

        if (TextUtils.isEmpty(mPayOrderInfo.getGamersRole())) {
            return "角色名称不得为空";
        }

        if (TextUtils.isEmpty(mPayOrderInfo.getProductName())) {
            return "商品名称不得为空";
        }

        if (TextUtils.isEmpty(mPayOrderInfo.getServerNum())) {
            return "游戏区服信息不得为空";
        }

        if (TextUtils.isEmpty(mPayOrderInfo.getExtra())) {
            return "扩展信息不得为空";
        }

        // The 500 limit is measured with DataTransformUtil.getStringLength rather than
        // String.length.
        if (DataTransformUtil.getStringLength(mPayOrderInfo.getExtra()) > 500) {
            return "扩展信息长度不得大于500";
        }
        // Success returns an empty string rather than null, so callers must test for emptiness
        // instead of null.
        return "";
    }
}
