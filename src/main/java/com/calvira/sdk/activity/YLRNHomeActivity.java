/*
 * Activity that adds nothing to what BaseActivity already provides.
 */
package com.calvira.sdk.activity;

import com.calvira.sdk.activity.base.BaseActivity;

public class YLRNHomeActivity extends BaseActivity{
}
