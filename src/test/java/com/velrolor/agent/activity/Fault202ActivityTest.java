/*
 * Seeds eleven type "202" faults for one VIN and opens the generic-fault list the way a caller
 * does, through launch and the started intent. It checks the plate and the code and date of the
 * first two rows. It then hands the screen to the shared refresh and load-more check.
 */
package com.velrolor.agent.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The car's generic faults (202). */
public class Fault202ActivityTest extends AppTestBase {

    /**
     * Each call builds a fresh row with a null convertView, so every row is read on its own, with
     * no state left over from reuse.
     */
    private static String rowText(Fault202Activity faults, int row, int id) {
        View view = faults.faultAdapter.getView(row, null, faults.faultList);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCarsFaultsAndRefreshes() throws Exception {
        login();
        addFaults("LFV2A21K7G3000002", "202", 11);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Fault202Activity.launch(caller, "京B67890", "LFV2A21K7G3000002");
        Fault202Activity faults = Robolectric.buildActivity(Fault202Activity.class, nextStarted(caller)).setup().get();
        runTasks();

        assertEquals("京B67890", ((TextView) faults.findViewById(R.id.car_fault_license_number)).getText().toString());
        // Eleven faults were seeded but only ten show, so the first page holds ten and the
        // eleventh is left for load-more.
        assertEquals(10, faults.faultAdapter.getCount());
        assertEquals("P0128", rowText(faults, 0, R.id.car_fault_code));
        assertEquals("2025-06-01 07:50:00", rowText(faults, 0, R.id.car_fault_date));
        assertEquals("P0442", rowText(faults, 1, R.id.car_fault_code));

        assertRefreshThenLoadMore(faults, "LFV2A21K7G3000002", "202", faults.faults);
    }
}
