/*
 * Full-screen splash. With no network it shows a dialog that cannot be cancelled and whose only
 * button is an exit handled by WelcomeExitListener. With a network it runs
 * WelcomeVersionCheckTask. startAutoLogin starts an AutoLoginTask for this activity.
 * getVersionName returns null when the package lookup fails.
 */
package com.velrolor.agent.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.velrolor.agent.R;
import com.velrolor.agent.util.ActivityInjector;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.NetworkUtils;
import com.velrolor.agent.widget.AlertDialog;

public class WelcomeActivity extends BaseActivity {

    final static String TAG = WelcomeActivity.class.getSimpleName();

    final String getVersionName() {
        String versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.debug(TAG, "版本号未知");
        }
        return versionName;
    }

    static void startAutoLogin(WelcomeActivity activity) {
        new AutoLoginTask(activity).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.welcome);
        ActivityInjector.of(this).inject();

        if (!NetworkUtils.isNetworkAvailable(this)) {
            final AlertDialog dialog = new AlertDialog(this, false);
            dialog.setTitle(getResources().getString(R.string.check_network_title));
            dialog.setContent(getResources().getString(R.string.check_network_not_available_desc));
            // With cancel turned off, Back cannot close the dialog; the exit button is the only
            // way out.
            dialog.setCancelable(false);
            dialog.setPositiveButton(getResources().getString(R.string.check_network_not_available_exit));
            dialog.setListener(new WelcomeExitListener(this, dialog));
            dialog.show();
        } else {
            new WelcomeVersionCheckTask(this).execute();
        }
    }
}
