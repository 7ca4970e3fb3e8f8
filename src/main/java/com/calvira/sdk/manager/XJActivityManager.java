package com.calvira.sdk.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * SDK 自己打开的界面（BaseActivity）登记在这里，注销/退出时一起关闭
 */
public class XJActivityManager {

	private static XJActivityManager instance;

	private final LinkedHashMap<String, Activity> activities = new LinkedHashMap<String, Activity>();

	private XJActivityManager() {
	}

	public static synchronized XJActivityManager getInstance() {
		if (instance == null) {
			instance = new XJActivityManager();
		}
		return instance;
	}

	/**
	 * 登记界面，返回登记用的名字（同名已在时加序号），removeActivity 用它移除
	 */
	public synchronized String putActivity(String name, Activity activity) {
		String key = name;
		int i = 1;
		while (activities.containsKey(key)) {
			key = name + "#" + i++;
		}
		activities.put(key, activity);
		return key;
	}

	public synchronized void removeActivity(String name) {
		if (name != null) {
			activities.remove(name);
		}
	}

	/**
	 * 关闭所有登记的界面
	 */
	public void closeAllActivity() {
		List<Activity> list;
		synchronized (this) {
			list = new ArrayList<Activity>(activities.values());
			activities.clear();
		}
		for (Activity activity : list) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
