/*
 * Collects a one-device purchase: the user picks a device type and enters a quantity, then
 * confirms before submitting. Tapping the device label or its tip starts DeviceListTask.
 * showDevice fills the code, name, price and coupon fields from the chosen entry's map and clears
 * the count, and QuantityWatcher follows edits to the count. Submit checks the count and then the
 * code, builds a one-entry JSON body, and opens a confirmation AlertDialog whose
 * BuyConfirmListener receives that body.
 */
package com.velrolor.agent.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.adapter.BuyProductAdapter;
import com.velrolor.agent.model.StatsInfo;
import com.velrolor.agent.util.ActivityInjector;
import com.velrolor.agent.util.InjectView;
import com.velrolor.agent.widget.AlertDialog;

import org.apache.commons.lang3.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductBuyActivity extends BaseActivity implements View.OnClickListener
{

    @InjectView(R.id.common_title_text)
    private TextView titleText;

    @InjectView(R.id.buy_submit)
    private Button submitButton;

    @InjectView(R.id.dev_tip_textView)
    TextView devTipText;

    @InjectView(R.id.dev_textView)
    TextView devText;

    @InjectView(R.id.code)
    TextView codeText;

    @InjectView(R.id.price)
    TextView priceText;

    @InjectView(R.id.count)
    EditText countInput;

    @InjectView(R.id.couponFee)
    TextView couponFeeText;

    @InjectView(R.id.givenTotals)
    TextView givenTotalText;

    @InjectView(R.id.priceTotals)
    TextView priceTotalText;

    /**
     * Created at field initialisation with this activity. It is attached to countInput only in
     * onCreate, once injection has filled that field.
     */
    private TextWatcher textWatcher = new QuantityWatcher(this);

    private List<StatsInfo> products = new ArrayList<StatsInfo>();

    private BuyProductAdapter adapter;

    Map<Integer, Object> params = new HashMap<Integer, Object>();

    // fills the device fields from the selected entry and clears the count
    static void showDevice(ProductBuyActivity activity, Map map)
    {
        // The count is cleared first, so a quantity typed for the previous device is not carried
        // over.
        activity.countInput.setText("");
        activity.devText.setText(ObjectUtils.defaultIfNull(map.get("devcName"), "").toString());
        activity.priceText.setText(ObjectUtils.defaultIfNull(map.get("price"), "").toString());
        activity.couponFeeText.setText(ObjectUtils.defaultIfNull(map.get("couponFee"), "").toString());
        activity.codeText.setText(ObjectUtils.defaultIfNull(map.get("devcType"), "").toString());
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.buy_submit:
            {
                String productCode = codeText.getText().toString();
                String quantity = countInput.getText().toString();
                // The quantity is checked before the product code. Each empty case shows a toast
                // and returns before any dialog is built.
                if (quantity.isEmpty())
                {
                    Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (productCode.isEmpty())
                {
                    Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: code "A1" with quantity "3" gives {"A1":"3"}. Both values are inserted
                // as plain strings.
                String requestBody = "{\"" + productCode + "\":\"" + quantity + "\"}";
                AlertDialog confirmDialog = new AlertDialog(this, false);
                confirmDialog.setTitle("");
                confirmDialog.setContent("");
                confirmDialog.setPositiveButton("");
                confirmDialog.setNegativeButton("");
                confirmDialog.setListener(new BuyConfirmListener(this, confirmDialog, requestBody));
                confirmDialog.show();
                break;
            }
            case R.id.dev_textView:
            {
                loadDevices();
                break;
            }
            case R.id.dev_tip_textView:
            {
                loadDevices();
                break;
            }
        }
    }

    /**
     * Each call creates a new empty list and hands it to the task together with this activity.
     */
    private void loadDevices()
    {
        ArrayList devices = new ArrayList<>();
        new DeviceListTask(this, this, devices).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_buy);

        ActivityInjector.of(this).inject();

        titleText.setText("");

        adapter = new BuyProductAdapter(this, products);

        // All three click targets lead into onClick; the device label and its tip share the same
        // branch.
        submitButton.setOnClickListener(this);
        devText.setOnClickListener(this);
        devTipText.setOnClickListener(this);
        countInput.addTextChangedListener(textWatcher);
    }
}
