/*
 * Copies what the user types in one row's amount box into the adapter's shared amounts map, keyed
 * by the row position held in the box's tag. BuyProductAdapter creates one watcher per inflated
 * row and resets that tag on every bind, so a recycled box writes under its current position
 * rather than the one it showed earlier.
 */
package com.velrolor.agent.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 保存数量输入框中输入的内容.
 */
final class AmountTextWatcher implements TextWatcher {

    public AmountTextWatcher(BuyProductAdapter adapter, BuyProductViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    final BuyProductAdapter adapter;
    /** 产品视图 */
    private BuyProductViewHolder holder;

    @Override
    public final void afterTextChanged(Editable s) {
        // Non-empty text is stored; an emptied box drops the row's amount.
        if (s != null && !"".equals(s.toString())) {
            int pos = (Integer) holder.amountView.getTag();
            adapter.amounts.put(pos, s.toString());
        } else {
            adapter.amounts.remove(holder.amountView.getTag());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
