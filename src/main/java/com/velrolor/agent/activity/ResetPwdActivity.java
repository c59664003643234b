/*
 * Handles the change-password form. Submit first checks for a network, then checks the old, new
 * and confirm fields in that order, and toasts only the first failure. When all checks pass it
 * starts ResetPwdTask with the old and new passwords. clearInputs is a static, package-visible
 * helper that empties all three fields for callers that hold the activity.
 */
package com.velrolor.agent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.util.ActivityInjector;
import com.velrolor.agent.util.InjectView;
import com.velrolor.agent.util.NetworkUtils;

import org.apache.commons.lang3.StringUtils;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener
{
    static final String TAG = ResetPwdActivity.class.getSimpleName();

    @InjectView(R.id.common_title_text)
    private TextView titleText;

    @InjectView(R.id.reset_pwd_old)
    EditText oldPwdInput;

    @InjectView(R.id.reset_pwd_new)
    EditText newPwdInput;

    @InjectView(R.id.reset_pwd_confirm)
    EditText confirmPwdInput;

    @InjectView(R.id.reset_pwd_submit)
    private Button submitButton;

    static void clearInputs(ResetPwdActivity activity)
    {
        activity.oldPwdInput.setText("");
        activity.newPwdInput.setText("");
        activity.confirmPwdInput.setText("");
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.reset_pwd_submit:
            {
                // Network is checked before any field is read, so no validation message appears
                // while offline.
                if (!NetworkUtils.isNetworkAvailable(this))
                {
                    Toast.makeText(this, "网络暂不可用", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    String oldPwd = oldPwdInput.getText().toString();
                    String newPwd = newPwdInput.getText().toString();
                    String confirmPwd = confirmPwdInput.getText().toString();
                    // Stays null when every check passes; StringUtils.isEmpty(null) is true, so
                    // the task runs in that case.
                    String validation = null;

                    // Only the first failing check sets the message. Example: with old and new
                    // both empty, only the old-password message is shown.
                    if (StringUtils.isEmpty(oldPwd))
                    {
                        validation = "请填写原密码";
                    }
                    else if (StringUtils.isEmpty(newPwd))
                    {
                        validation = "请填写新密码";
                    }
                    else if (StringUtils.isEmpty(confirmPwd))
                    {
                        validation = "请填写确认密码";
                    }
                    else if (!StringUtils.equals(newPwd, confirmPwd))
                    {
                        validation = "新密码和确认密码不一致";
                    }

                    if (!StringUtils.isEmpty(validation))
                    {
                        Toast.makeText(this, validation, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // Only the old and new passwords go to the task; the confirm field is used
                        // just for the match check.
                        new ResetPwdTask(this, this, oldPwd, newPwd).execute();
                    }
                }

                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);

        ActivityInjector.of(this).inject();

        titleText.setText("");
        submitButton.setOnClickListener(this);
    }
}
