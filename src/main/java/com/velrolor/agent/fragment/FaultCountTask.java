/*
 * Loads the 201 and 202 fault totals for the fragment's VIN and carBrand in the background and
 * writes them into its two count views through the customer_detail_count string. A failed request
 * is logged and leaves the views untouched.
 */
package com.velrolor.agent.fragment;

import android.os.AsyncTask;

import org.apache.commons.lang3.ObjectUtils;

import com.velrolor.agent.R;
import com.velrolor.agent.service.VehicleApi;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.JsonMapper;

import java.util.Map;

final class FaultCountTask extends AsyncTask {
    final CustomerDetailFragment fragment;

    FaultCountTask(CustomerDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs on the background thread and reads the vin and carBrand that CustomerInfoTask set
     * before starting this task.
     */
    private String loadFaultCounts() {
        String countsJson = null;
        try {
            countsJson = VehicleApi.getCarStatistics(this.fragment.vin,
                    this.fragment.carBrand);
        } catch (Exception e) {
            AppLog.debug(CustomerDetailFragment.TAG, e.getMessage());
        }
        return countsJson;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadFaultCounts();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String countsJson = (String) result;
        super.onPostExecute(countsJson);

        if (countsJson != null) {
            // Gson needs the subclass token to keep Map<String, Integer> at run time; the counts
            // are then looked up under the keys "201" and "202".
            Map<String, Integer> counts = JsonMapper
                    .getInstance()
                    .fromJson(countsJson, new FaultCountTypeToken(this).getType());

            // A key absent from the JSON is replaced by the default, so toString is never called
            // on null.
            String fault201str = this.fragment.getResources().getString(
                    R.string.customer_detail_count,
                    ObjectUtils.defaultIfNull(counts.get("201"), "").toString());
            String fault202str = this.fragment.getResources().getString(
                    R.string.customer_detail_count,
                    ObjectUtils.defaultIfNull(counts.get("202"), "").toString());

            this.fragment.fault201Total.setText(fault201str);
            this.fragment.fault202Total.setText(fault202str);
        }
    }
}
