/*
 * Edit screen for personal information, shown from the "activity_personal_info_edit" layout, which
 * onCreate looks up by name through ReflectResource; the class registers as its own click
 * listener.
 */
package com.calvira.sdk.activity;

import android.os.Bundle;
import android.view.View;

import com.calvira.sdk.activity.base.BaseActivity;
import com.calvira.sdk.resource.ReflectResource;

public class PersonalIofoEditActivity extends BaseActivity implements View.OnClickListener{

	private View contentView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(this).getLayoutView("activity_personal_info_edit");
		setContentView(contentView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

	}
}
