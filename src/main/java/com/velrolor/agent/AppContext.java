package com.velrolor.agent;

import org.apache.commons.lang3.StringUtils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.velrolor.agent.model.ReportFilter;

/**
 * Application subclass that keeps itself in a static field; instance stays null until onCreate has
 * run.
 */
public class AppContext extends Application {
	private static AppContext instance;

	public static AppContext getInstance() {
		return instance;
	}

	private static ReportFilter session = new ReportFilter();

	public static Boolean debugEnabled = false;
	public static String appKey = null;

	/**
	 * Returns null when StringUtils.isEmpty(name) is true, the package lookup throws, the app has no meta-data
	 * bundle, or the key is absent.
	 */
	public static String getMetaData(String name) {
		String value = null;
		if (!StringUtils.isEmpty(name)) {
			try {
				// Uses instance, so it must not be called before onCreate.
				ApplicationInfo appInfo = instance.getPackageManager().getApplicationInfo(instance.getPackageName(), PackageManager.GET_META_DATA);
				Bundle metaData = appInfo != null ? appInfo.metaData : null;
				if (metaData != null) {
					value = metaData.getString(name);
				}
			} catch (PackageManager.NameNotFoundException e) {

			} // end try
		} // end if
		return value;
	}// end func getMetaData

	public static void setSession(ReportFilter session) {
		AppContext.session = session;
	}

	public static ReportFilter getSession() {
		return AppContext.session;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
