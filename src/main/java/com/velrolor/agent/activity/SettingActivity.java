/*
 * Settings screen that routes view clicks by id. The password row opens ResetPwdActivity and the
 * about row opens AboutActivity. Logout first shows a confirmation AlertDialog whose button events
 * go to SettingLogoutListener. startLogout runs a LogoutTask with this activity as both owner and
 * context.
 */
package com.velrolor.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.util.ActivityInjector;
import com.velrolor.agent.util.InjectView;
import com.velrolor.agent.widget.AlertDialog;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.common_title_text)
    private TextView titleView;
    @InjectView(R.id.setting_pwd_layout)
    private LinearLayout pwdLayout;
    @InjectView(R.id.setting_about_layout)
    private View aboutLayout;
    @InjectView(R.id.setting_logout)
    private View logoutView;

    static void startLogout(SettingActivity activity) {
        new LogoutTask(activity, activity).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_pwd_layout:
                Intent intent = new Intent(SettingActivity.this, ResetPwdActivity.class);
                startActivity(intent);
                break;
            // onCreate attaches this listener only to the password, about and logout views. These
            // two cases just show a toast with their id name.
            case R.id.setting_store_location:
                Toast.makeText(SettingActivity.this, "setting_store_location", Toast.LENGTH_SHORT).show();
                break;
            case R.id.setting_store_pic:
                Toast.makeText(SettingActivity.this, "setting_store_pic", Toast.LENGTH_SHORT).show();
                break;
            case R.id.setting_about_layout:
                Intent about = new Intent(SettingActivity.this, AboutActivity.class);
                startActivity(about);
                break;
            case R.id.setting_logout:
                // Both the activity and the dialog are handed to SettingLogoutListener, so the
                // listener can reach the dialog it belongs to.
                final AlertDialog dg = new AlertDialog(this);
                dg.setContent(getResources().getString(R.string.setting_logout_content));
                dg.setListener(new SettingLogoutListener(this, dg));
                dg.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Injection must follow setContentView; the annotated fields stay null until it runs.
        ActivityInjector.of(this).inject();

        titleView.setText(R.string.setting_title);

        pwdLayout.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
    }
}
