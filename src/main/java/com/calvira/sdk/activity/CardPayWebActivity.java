package com.calvira.sdk.activity;

/**
 * 网银 H5 支付：显示 TipManager 传来的 html（页面同 CMBCWebActivity）
 */
public class CardPayWebActivity extends CMBCWebActivity {
}
