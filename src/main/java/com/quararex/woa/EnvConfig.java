package com.quararex.woa;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Environment tables; each per-environment value is picked by envIndex once at class load.
 */
public class EnvConfig {
    public static int          envIndex           = 0;
    /**
     * Each environment has two host slots: envIndex 1 gives primary 2 and secondary 3.
     */
    public static int          primaryIndex       = 0 + envIndex * 2;
    public static int          secondaryIndex     = 1 + envIndex * 2;
    public static final String appPaths[]         = new String[] {
            "/woa", "/woa"                       };
    /**
     * appPaths, appPrefixes, dbNames and dataPrefixes have two entries, so envIndex above 1 throws
     * during class loading.
     */
    public static String       appPath            = appPaths[envIndex];
    public static final String appPrefixes[]      = new String[] {
            "WO", "YO"                     };
    public static String        appPrefix          = appPrefixes[envIndex];
    public static final String dbNames[]          = new String[] {
            "/snda-wpayandroid-data.db",
            "/snda-yoa-android-data.db"      };
    public static String        dbName             = dbNames[envIndex];

    public static final String testHosts[]        = new String[] {
            "test-api.example",
            "test-api.example", "alt-api.example",
            "alt-api.example"               };
    /**
     * Every host list has four entries to match the primary and secondary indices for both
     * envIndex values.
     */
    public static final String prodHosts[]        = new String[] { "api.example",
            "api.example", "api.example", "api.example"                        };
    public static final String prepHosts[]        = new String[] {
            "prep-api.example", "prep-api.example",
            "prep-api.example", "prep-api.example" };
    public static final String huiduHosts[]       = new String[] {
            "gray-api.example", "gray-api.example",
            "gray-api.example", "gray-api.example" };
    public static final String devHosts[]         = new String[] {
            "192.168.90.22:10090", "192.168.90.22:10090", "192.168.90.22:10090",
            "192.168.90.22:10090"                        };

    /**
     * Changing envIndex at runtime does not move these derived fields; only the static
     * initialisers read it.
     */
    public static String[]     hosts              = prodHosts;

    public static final int errorCodes[] = {-10256309, -10256310, -10256330, -10256331,
            -10256332, -10256334, -10256703, -10256701, -10256231};

    public static final String dataPrefixes[] = { "woa2_sdk_data",
            "yoa2_sdk_data"                         };
    public static String        dataPrefix       = dataPrefixes[envIndex];

    /**
     * Raw Set and Map; keys are boxed Integers, so lookups must use Integer values.
     */
    public static final Set pendingCodes = new HashSet(0);

    /**
     * Maps status codes to user-facing Chinese text; several network codes share one message.
     */
    public static final Map statusMessages;
    static {
        pendingCodes.add(Integer.valueOf(-10256304));
        statusMessages = new HashMap(0);
        statusMessages.put(Integer.valueOf(0), "成功");
        statusMessages.put(Integer.valueOf(-10801001), "未知错误");
        statusMessages.put(Integer.valueOf(-10801002), "处理失败");
        statusMessages.put(Integer.valueOf(-10801003), "网络异常");
        statusMessages.put(Integer.valueOf(-10801011), "等待安全校验");
        statusMessages.put(Integer.valueOf(-10801021), "盛大通行证登录中");
        statusMessages.put(Integer.valueOf(-10801004), "没有SIM卡");
        statusMessages.put(Integer.valueOf(-10801010), "需要密宝验证");
        statusMessages.put(Integer.valueOf(-10801020), "需要A8密宝验证");
        statusMessages.put(Integer.valueOf(-10801030), "需要安全卡验证");
        statusMessages.put(Integer.valueOf(-10801040), "需要验证码验证");
        statusMessages.put(Integer.valueOf(-10801005), "没有自动登录标识");
        statusMessages.put(Integer.valueOf(-10801006), "发送短信失败");
        statusMessages.put(Integer.valueOf(-10801101), "需要输入手机号码");
        statusMessages.put(Integer.valueOf(-10801102), "需要输入验证码");
        statusMessages.put(Integer.valueOf(-10801103), "请先使用通行证登录");
        statusMessages.put(Integer.valueOf(-10801099), "SDK没有初始化");
        statusMessages.put(Integer.valueOf(-10801007), "请先使用本机号码登录");
        statusMessages.put(Integer.valueOf(-10801008), "其他服务正在运行,请稍候重试");
        statusMessages.put(Integer.valueOf(-10801104), "需要输入通行证");
        statusMessages.put(Integer.valueOf(-10801009), "SIM卡所属运营商不是国内的");
        statusMessages.put(Integer.valueOf(-10801012), "超时");
        statusMessages.put(Integer.valueOf(-10801013), "SIM卡无效");
        statusMessages.put(Integer.valueOf(-10801014), "网络运营商不是国内的");
        statusMessages.put(Integer.valueOf(-10801015), "SIM卡不是国内的");
        statusMessages.put(Integer.valueOf(-10801016), "无法上行短信");
        statusMessages.put(Integer.valueOf(-10801017), "被取消");
        statusMessages.put(Integer.valueOf(-10801603), "应用程序禁止发送短信");
        statusMessages.put(Integer.valueOf(-10801303), "手机没有联网");
        statusMessages.put(Integer.valueOf(-10801304), "网络连接异常，请检测您的网络是否连接正常");
        statusMessages.put(Integer.valueOf(-10801305), "网络连接异常，请检测您的网络是否连接正常");
        statusMessages.put(Integer.valueOf(-10801306), "网络连接异常，请检测您的网络是否连接正常");
        statusMessages.put(Integer.valueOf(-10801307), "网络连接异常，请检测您的网络是否连接正常");
        statusMessages.put(Integer.valueOf(-10801308), "wifi连接异常,请检测您的网络");
        statusMessages.put(Integer.valueOf(-10801309), "您设置了飞行模式");
        statusMessages.put(Integer.valueOf(-10801019), "已经有其他服务在运行,请稍候再试");
        statusMessages.put(Integer.valueOf(-10801022), "已经存在自动登录标识");
        statusMessages.put(Integer.valueOf(-10801023), "参数无效");
        statusMessages.put(Integer.valueOf(-10801024), "无法读取短信内容");
        statusMessages.put(Integer.valueOf(-10801025), "自动登录标识被清除");
        statusMessages.put(Integer.valueOf(-10801026), "快速登录执行sessionid回调当前type未知");
        statusMessages.put(Integer.valueOf(-10801027), "快速登录执行ekey回调当前type未知");
        statusMessages.put(Integer.valueOf(-10801028), "快速登录执行ecard回调当前type未知");
        statusMessages.put(Integer.valueOf(-10801029), "sessionid生成失败");
        statusMessages.put(Integer.valueOf(-10801031), "应用不符合体验账号的要求");
        statusMessages.put(Integer.valueOf(-10801032), "没有用体验账号登录");
        statusMessages.put(Integer.valueOf(-10801018),
                "没有获取到配置信息，请检测您的网络是否连接正常");
        statusMessages.put(Integer.valueOf(-10801201), "密码长度小于6位，请重新输入");
        statusMessages.put(Integer.valueOf(-10801202), "密码长度大于30位，请重新输入");
        statusMessages.put(Integer.valueOf(-10801203), "密码字符只能包含字母、数字，请重新输入");
        statusMessages.put(Integer.valueOf(-10242221),
                "对不起，你的密码使用过，请使用其他密码");
        statusMessages.put(Integer.valueOf(-10801205), "您输入的号码长度不对，请重新输入");
        statusMessages.put(Integer.valueOf(-10801204), "首位含0为无效号码，请去掉后重新输入");
        statusMessages.put(Integer.valueOf(-10801207), "输入号码中，不要包含+号和国家码");
        statusMessages.put(Integer.valueOf(-10801206), "申请手机号码注册，请使用本手机号码登录注册");
    }
}
