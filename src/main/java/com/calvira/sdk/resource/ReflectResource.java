package com.calvira.sdk.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.calvira.sdk.constant.FileConstants;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.util.FileUtil;
import com.calvira.sdk.util.LogUtil;

import java.io.File;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 按名字从资源插件（包名 XJContants.YL_RES_PACKAGE_NAME）取布局、控件、图片、颜色和 raw 文本；
 * 每个 Context 一个 ProxyContextImpl
 */
public class ReflectResource {

	private static final Map<Context, ReflectResource> instances = new WeakHashMap<Context, ReflectResource>();

	private final ProxyContextImpl proxyContext;

	private ReflectResource(Context context) {
		// 授权前（插件还未拷贝）先从 assets 拷贝，否则这个 Context 的代理一直取不到插件资源
		File file = new File(context.getApplicationContext().getFilesDir(), FileConstants.YL_RES_URI);
		if (!file.exists()) {
			try {
				FileUtil.assetFile2sd(context, FileConstants.YL_RES_NAME, file.getAbsolutePath());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		proxyContext = new ProxyContextImpl(context, false);
	}

	public static ReflectResource getInstance(Context context) {
		synchronized (instances) {
			ReflectResource resource = instances.get(context);
			if (resource == null) {
				resource = new ReflectResource(context);
				instances.put(context, resource);
			}
			return resource;
		}
	}

	private Resources getResources() {
		return proxyContext.getResources();
	}

	private int getId(String name, String type) {
		int id = getResources().getIdentifier(name, type, XJContants.YL_RES_PACKAGE_NAME);
		if (id == 0 && XJContants.SOURCE_SWITCH) {
			LogUtil.e("resource not found: " + type + "/" + name);
		}
		return id;
	}

	/**
	 * 布局名 -> View（用插件资源的 Context 加载）
	 */
	public View getLayoutView(String layoutName) {
		LayoutInflater inflater = (LayoutInflater) proxyContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(getId(layoutName, "layout"), null);
	}

	/**
	 * 在 parent 里按 id 名找控件
	 */
	public View getWidgetView(View parent, String widgetName) {
		return parent.findViewById(getWidgetViewID(widgetName));
	}

	public int getWidgetViewID(String widgetName) {
		return getId(widgetName, "id");
	}

	@SuppressWarnings("deprecation")
	public Drawable getDrawable(String drawableName) {
		return getResources().getDrawable(getId(drawableName, "drawable"));
	}

	@SuppressWarnings("deprecation")
	public Drawable getDrawable(int drawableId) {
		return getResources().getDrawable(drawableId);
	}

	@SuppressWarnings("deprecation")
	public int getColor(String colorName) {
		return getResources().getColor(getId(colorName, "color"));
	}

	public String getString(int stringId) {
		return getResources().getString(stringId);
	}

	public InputStream openRawResource(String rawName) {
		return getResources().openRawResource(getId(rawName, "raw"));
	}
}
