/*
 * Opens the terms screen directly with Robolectric and checks two views. The shared title bar must
 * read the terms heading, and the content text must start with its first numbered clause. No login
 * or server data is involved.
 */
package com.velrolor.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The terms of service (关于 → 服务条款). */
public class ServiceTermsActivityTest extends AppTestBase {

    @Test
    public void showsTheTerms() {
        ServiceTermsActivity activity = Robolectric.buildActivity(ServiceTermsActivity.class).setup().get();

        assertEquals("服务条款", ((TextView) activity.findViewById(R.id.common_title_text)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.service_terms_content)).getText().toString()
                .startsWith("1. 本应用供签约代理商"));
    }
}
