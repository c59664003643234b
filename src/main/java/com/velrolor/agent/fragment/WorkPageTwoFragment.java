/*
 * Shows a fee form in which the cash due is recomputed whenever either fee field changes, as the
 * total fee minus the coupon payment and never below zero. Its button goes to the hosting
 * CustomerServiceActivity, and the same view is then passed to initAfterFrameLayoutCreated.
 */
package com.velrolor.agent.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velrolor.agent.R;
import com.velrolor.agent.activity.CustomerServiceActivity;
import com.velrolor.agent.listener.NumberFieldFocusListener;
import com.velrolor.agent.util.IntParser;

public final class WorkPageTwoFragment extends Fragment implements
        TextWatcher {

    private EditText totalFeeEdit;
    private EditText couponPayFeeEdit;
    private TextView cashText;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_work_2, container,
                false);
        CustomerServiceActivity activity = (CustomerServiceActivity) getActivity();
        rootView.findViewById(R.id.work_btn_4).setOnClickListener(activity);
        // 收费单
        totalFeeEdit = (EditText) rootView.findViewById(R.id.totalFee);
        couponPayFeeEdit = (EditText) rootView.findViewById(R.id.couponPayFee);
        cashText = (TextView) rootView.findViewById(R.id.cash);

        // One watcher serves both fields, so afterTextChanged reads both fields rather than the
        // Editable it is given.
        totalFeeEdit.addTextChangedListener(this);
        couponPayFeeEdit.addTextChangedListener(this);

        NumberFieldFocusListener focusListener = new NumberFieldFocusListener();
        totalFeeEdit.setOnFocusChangeListener(focusListener);
        couponPayFeeEdit.setOnFocusChangeListener(focusListener);

        activity.initAfterFrameLayoutCreated(rootView);
        return rootView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Both fields are parsed with 0 passed to IntParser as the fallback value.
        int totalFee = IntParser.parseInt(totalFeeEdit.getText(), 0);
        int couponPayFee = IntParser.parseInt(couponPayFeeEdit.getText(), 0);
        // For example, a total of 100 with a coupon of 30 gives 70, while 50 with 80 gives 0 and
        // marks the coupon field with the error below.
        int cash = Math.max(totalFee - couponPayFee, 0);
        // Only the coupon field gets the error, since it is the amount that exceeds the total.
        if (totalFee < couponPayFee) {
            couponPayFeeEdit.setError(getResources().getString(
                    R.string.customer_service_error_3));
        }
        cashText.setText(String.valueOf(cash));
    }
}
