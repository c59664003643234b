/*
 * Shows the about screen: it links the update row and the service-terms row to their own screens,
 * and puts the installed version name into the version label.
 */
package com.velrolor.agent.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.velrolor.agent.R;
import com.velrolor.agent.util.ActivityInjector;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.InjectView;

/**
 * about page
 */
public class AboutActivity extends BaseActivity implements OnClickListener {
	
	private static final String TAG = AboutActivity.class.getSimpleName();
	
	@InjectView(R.id.common_title_text)
	private TextView titleView;
	@InjectView(R.id.about_version)
	private TextView versionView;
	@InjectView(R.id.about_update)
	private View updateView;
	@InjectView(R.id.about_service_terms)
	private View serviceTermsView;

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.about_update:
			startActivity(new Intent(this, VersionActivity.class));
			break;
		case R.id.about_service_terms:
			startActivity(new Intent(this, ServiceTermsActivity.class));
			break;
		default:break;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		// The listeners and texts set below use these injected fields, so this call has to run
		// before them.
		ActivityInjector.of(this).inject();
		
		updateView.setOnClickListener(this);
		serviceTermsView.setOnClickListener(this);
		
		titleView.setText(R.string.about_title);
		
		// getVersionName returns null when the package lookup fails, so the label can end up with
		// no text.
		versionView.setText(getVersionName());
	}
	
	
	/**
	 * get version name
	 * 
	 * @return the version name, or null if unknown
	 */
	private String getVersionName(){
		String versionName = null;
		try {
			// Flag 0 asks for the basic package info only, which is enough for versionName; a
			// lookup failure is logged and leaves the result null.
			PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (NameNotFoundException e) {
			AppLog.error(TAG, "版本号未知");
		}
		return versionName;
	}

}
