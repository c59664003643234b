/*
 * Feedback form. The user picks a suggestion type from a list dialog and types content, with a
 * live counter against 256. Submit checks that the type is set, then that the content is set, and
 * only then runs SuggestionSubmitTask with both. updateRemains is called once in onCreate and
 * again through SuggestionTextWatcher on each change.
 */
package com.velrolor.agent.activity;

import org.apache.commons.lang3.StringUtils;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.util.ActivityInjector;
import com.velrolor.agent.util.InjectView;
import com.velrolor.agent.widget.ListDialog;

import java.util.Arrays;
import java.util.List;

/**
 * 提交建议
 */
public class SuggestionActivity extends BaseActivity implements View.OnClickListener {

    final static String TAG = SuggestionActivity.class.getSimpleName();

    @InjectView(R.id.common_title_text)
    private TextView titleView;
    @InjectView(R.id.suggestion_type_layout)
    private View typeLayout;
    @InjectView(R.id.suggestion_type)
    TextView typeText;
    @InjectView(R.id.suggestion_content)
    private EditText contentEdit;
    @InjectView(R.id.suggestion_content_remains)
    private TextView remainsText;
    @InjectView(R.id.suggestion_submit)
    private Button submitButton;

    /**
     * Shows the current length over 256, for example "hello" gives "5/256" and empty text gives
     * "0/256". The counter only displays the length; nothing here limits the input.
     */
    final void updateRemains() {
        Editable text = contentEdit.getEditableText();
        if (StringUtils.isNotEmpty(text.toString())) {
            remainsText.setText(text.toString().length() + "/256");
        } else {
            remainsText.setText("0/256");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.suggestion_type_layout:
                String dialogTitle = getResources().getString(R.string.suggestion_type_dialog_title);
                // The choices come from the suggestion_item string array. The selection goes to
                // SuggestionTextListener, which gets this activity.
                List<String> list = Arrays.asList(getResources().getStringArray(R.array.suggestion_item));
                new ListDialog(this, dialogTitle, list, new SuggestionTextListener(this));
                break;
            case R.id.suggestion_submit:
                String type = typeText.getText().toString();
                String content = contentEdit.getText().toString();
                // Type is checked first, so at most one toast appears. Empty type text counts as
                // no type chosen.
                if (StringUtils.isEmpty(type)) {
                    Toast.makeText(this, R.string.suggestion_type_empty, Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(content)) {
                    Toast.makeText(this, R.string.suggestion_content_empty, Toast.LENGTH_SHORT).show();
                } else {
                    new SuggestionSubmitTask(this, this, type, content).execute();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        ActivityInjector.of(this).inject();

        titleView.setText(R.string.suggestion_title);
        // Runs once before the watcher is attached, so the counter shows a value from the start.
        updateRemains();
        submitButton.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        contentEdit.addTextChangedListener(new SuggestionTextWatcher(this));
    }
}
