/*
 * Opens the maintenance screen for one VIN through its static start method, the way callers reach
 * it. Checks the five gauges the screen fills from the server's maintenance data for that
 * customer, or the load error when that data is missing.
 */
package com.velrolor.agent.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The car's five maintenance gauges. */
public class CarMaintenanceInfoActivityTest extends AppTestBase {

    private CarMaintenanceInfoActivity open(String vin) throws Exception {
        login();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start only sends the intent; the screen is then built from the intent the caller
        // recorded.
        CarMaintenanceInfoActivity.start(caller, vin);
        CarMaintenanceInfoActivity activity = Robolectric.buildActivity(CarMaintenanceInfoActivity.class,
                nextStarted(caller)).setup().get();
        runTasks();
        return activity;
    }

    @Test
    public void gaugesShowTheServersValues() throws Exception {
        CarMaintenanceInfoActivity activity = open("LFV2A21K7G3000002");

        // engine oil, front brake, back brake, brake fluid, car check
        assertEquals("90%", activity.percentText1.getText().toString());
        assertEquals("4次", activity.remainText1.getText().toString());
        assertEquals(90, activity.maintenanceBar1.getProgress());
        assertEquals("75%", activity.percentText2.getText().toString());
        assertEquals(75, activity.maintenanceBar2.getProgress());
        assertEquals("10%", activity.percentText3.getText().toString());
        assertEquals(10, activity.maintenanceBar3.getProgress());
        // At 10% the percent text is drawn in red.
        assertEquals(activity.getResources().getColor(R.color.red), activity.percentText3.getCurrentTextColor());
        assertEquals("55%", activity.percentText4.getText().toString());
        assertEquals("2次", activity.remainText4.getText().toString());
        assertEquals(55, activity.maintenanceBar4.getProgress());
        assertEquals("20%", activity.percentText5.getText().toString());
        // A zero remaining count is still shown, with its unit.
        assertEquals("0次", activity.remainText5.getText().toString());
        assertEquals(20, activity.maintenanceBar5.getProgress());
    }

    @Test
    public void aCarWithoutMaintenanceDataShowsTheLoadError() throws Exception {
        // Removing the maintenance map from the customer row makes the load fail, which shows only
        // as the load-error toast.
        server.state().row("customers", "vin", "LFV2A21K7G3000002").remove("maintenance");

        open("LFV2A21K7G3000002");

        assertEquals("获取数据出错", ShadowToast.getTextOfLatestToast());
    }
}
