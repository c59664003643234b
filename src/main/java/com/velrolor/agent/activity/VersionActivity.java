/*
 * Version screen. It shows the installed version and starts VersionCheckTask to fill versionInfo.
 * The update button swaps itself for a progress bar and starts ApkDownloadThread.
 * VersionUpdateHandler gets the activity to update the UI. installApk opens the downloaded file
 * only when its package name and signatures match the installed app. destroyed turns true in
 * onDestroy and is visible to the other classes in the package.
 */
package com.velrolor.agent.activity;

import org.apache.commons.lang3.StringUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.model.DisplayConfig;
import com.velrolor.agent.util.ActivityInjector;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.InjectView;
import com.velrolor.agent.widget.HorizontalProgressBarWithNumber;

import java.io.File;
import java.util.Arrays;

public class VersionActivity extends BaseActivity implements View.OnClickListener {

    final static String TAG = VersionActivity.class.getSimpleName();
    @InjectView(R.id.common_title_text)
    private TextView titleView;
    @InjectView(R.id.version_current)
    private TextView currentVersionView;
    @InjectView(R.id.version_latest)
    TextView latestVersionView;
    @InjectView(R.id.version_update)
    Button updateButton;
    @InjectView(R.id.version_progress)
    HorizontalProgressBarWithNumber progressBar;
    File downloadDir;
    String fileName;
    int downloadProgress;
    DisplayConfig versionInfo;
    boolean destroyed = false;
    @SuppressLint("HandlerLeak")
    Handler handler = new VersionUpdateHandler(this);

    /**
     * Returns null when the package lookup fails, so the current version text then shows "null".
     */
    final String getVersionName() {
        String versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.debug(TAG, "版本号未知");
        }

        return versionName;
    }

    // 安装已下载的 APK
    static void installApk(VersionActivity activity) {
        // downloadDir and fileName must both be set first; new File throws if fileName is null.
        File file = new File(activity.downloadDir, activity.fileName);
        // A missing file or a failed signature check ends the method with no message.
        if (file.exists() && hasSameSignature(activity, file)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A file URI with the APK MIME type asks the system installer to open the file.
            // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
            activity.startActivity(intent);
        }
    }

    // 校验 APK 的包名与签名与当前应用一致
    private static boolean hasSameSignature(VersionActivity activity, File file) {
        PackageManager pm = activity.getPackageManager();
        // getPackageArchiveInfo returns null when the file cannot be read as a package.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // Rejects an archive that cannot be read, one with another package name, and one with no
        // signatures.
        if (archive == null || !activity.getPackageName().equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same signatures in the same order. Signature equality
            // compares the encoded bytes.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.version_update:
                // Until the check task has filled versionInfo with a non-blank title, the click
                // only shows the url-not-found toast.
                if (versionInfo != null && StringUtils.isNotBlank(versionInfo.getTitle())) {
                    // The button is hidden while the progress bar shows, so a second click cannot
                    // start another download.
                    updateButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    new ApkDownloadThread(this).start();
                    Toast.makeText(this, R.string.version_download_start, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.version_download_url_not_found, Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        ActivityInjector.of(this).inject();

        currentVersionView.setText(String.format(getString(R.string.version_current_version), getVersionName()));
        titleView.setText(R.string.version_title);
        updateButton.setOnClickListener(this);
        // Downloads go to the root of external storage, which installApk later joins with
        // fileName.
        downloadDir = Environment.getExternalStorageDirectory();

        new VersionCheckTask(this, this).execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }
}
