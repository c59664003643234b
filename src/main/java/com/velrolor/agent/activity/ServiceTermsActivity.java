/*
 * Shows the terms-of-service screen. It sets the layout, lets ActivityInjector fill the annotated
 * title view, and then sets the title text.
 */
package com.velrolor.agent.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.velrolor.agent.R;
import com.velrolor.agent.util.ActivityInjector;
import com.velrolor.agent.util.InjectView;

/**
 * 服务条款
 */
public class ServiceTermsActivity extends BaseActivity {

    @InjectView(R.id.common_title_text)
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_terms);
        // Must come after setContentView and before titleView is used, or the field is still null.
        ActivityInjector.of(this).inject();

        titleView.setText(R.string.terms_of_service_title);
    }
}
