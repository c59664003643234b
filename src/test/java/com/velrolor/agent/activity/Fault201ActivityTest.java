/*
 * Drives the brand-fault list from launch to detail. It logs in, seeds ten type "201" faults for
 * one VIN, and starts the list through its static launch method from a plain caller activity. It
 * then checks the plate in the header, the first two adapter rows, view reuse in getView, the
 * detail screen each row opens, and finally refresh and load-more. openDetail turns a row click
 * into a started intent and builds the detail activity from that same intent, so the detail reads
 * exactly the extras the list put in.
 */
package com.velrolor.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The car's brand faults (201), each opening its detail. */
public class Fault201ActivityTest extends AppTestBase {

    /** The detail of the list's row (after the header), as its click opens it. */
    private FaultDetailActivity openDetail(Fault201Activity faults, int row) {
        // List positions count header views and adapter indexes do not, so row 0 (the first fault)
        // is clicked at position getHeaderViewsCount() + 0.
        faults.faultList.performItemClick(null, faults.faultList.getHeaderViewsCount() + row, 0);
        Intent intent = nextStarted(faults);
        // The target class is checked before the activity is built, so a wrong destination fails
        // here with a plain class-name mismatch rather than later inside the wrong screen.
        assertEquals(FaultDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FaultDetailActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheCarsFaultsOpensOneAndRefreshes() throws Exception {
        login();
        addFaults("LSVNV2182E2100001", "201", 10);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Fault201Activity.launch(caller, "京A12345", "LSVNV2182E2100001", "VW");
        // The list is built from the intent the caller started, so it reads exactly the plate, VIN
        // and brand that launch put into it.
        Fault201Activity faults = Robolectric.buildActivity(Fault201Activity.class, nextStarted(caller)).setup().get();
        runTasks();

        assertEquals("京A12345", text(faults, R.id.car_control_fault_license_number));
        assertEquals(10, faults.faultAdapter.getCount());
        View row = faults.faultAdapter.getView(0, null, faults.faultList);
        assertEquals("P0301", ((TextView) row.findViewById(R.id.car_fault_code)).getText().toString());
        assertEquals("58230km", ((TextView) row.findViewById(R.id.car_fault_mileage)).getText().toString());
        assertEquals("一缸失火", ((TextView) row.findViewById(R.id.car_fault_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.car_fault_high_level).getVisibility());
        // a normal fault drawn into the reused row of a high one loses the red code and the icon
        TextView code = (TextView) row.findViewById(R.id.car_fault_code);
        int red = faults.getResources().getColor(R.color.red);
        assertEquals(red, code.getCurrentTextColor());
        // Passing the first row back as convertView must return that same view; the checks that
        // follow then prove getView resets the colour and the icon for a normal fault instead of
        // keeping the high fault's look.
        assertSame(row, faults.faultAdapter.getView(1, row, faults.faultList));
        assertEquals("P0171", code.getText().toString());
        assertNotEquals(red, code.getCurrentTextColor());
        assertEquals(View.GONE, row.findViewById(R.id.car_fault_high_level).getVisibility());

        FaultDetailActivity high = openDetail(faults, 0);
        assertEquals("京A12345", text(high, R.id.car_fault_detail_license_num));
        assertEquals("P0301", text(high, R.id.car_fault_detail_code));
        assertEquals("2025-06-15 09:12:00", text(high, R.id.car_fault_detail_date));
        assertEquals("检测到1号气缸失火", text(high, R.id.car_fault_detail_desc));
        assertEquals(View.VISIBLE, high.findViewById(R.id.car_fault_detail_high_level).getVisibility());
        FaultDetailActivity normal = openDetail(faults, 1);
        assertEquals("P0171", text(normal, R.id.car_fault_detail_code));
        assertEquals(View.GONE, normal.findViewById(R.id.car_fault_detail_high_level).getVisibility());

        // The shared refresh and load-more check gets the VIN and type used for seeding, plus the
        // activity's own fault list to inspect.
        assertRefreshThenLoadMore(faults, "LSVNV2182E2100001", "201", faults.faults);
    }
}
