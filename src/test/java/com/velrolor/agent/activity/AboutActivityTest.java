/*
 * Builds the about screen with Robolectric, checks the version label, then clicks the update and
 * service-terms entries and checks that each click starts its own activity.
 */
package com.velrolor.agent.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** About (设置 → 关于). */
public class AboutActivityTest extends AppTestBase {

    @Test
    public void showsTheVersionAndOpensUpdateAndTerms() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertEquals("1.0", ((TextView) activity.findViewById(R.id.about_version)).getText().toString());
        // Each click is read back straight after it, so the started class that is checked belongs
        // to that click alone.
        activity.findViewById(R.id.about_update).performClick();
        assertEquals(VersionActivity.class.getName(), nextStartedClass(activity));
        activity.findViewById(R.id.about_service_terms).performClick();
        assertEquals(ServiceTermsActivity.class.getName(), nextStartedClass(activity));
    }
}
