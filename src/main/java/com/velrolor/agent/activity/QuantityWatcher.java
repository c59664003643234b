/*
 * Recomputes the purchase totals each time the quantity field changes, reading the activity's
 * fields rather than the edited text passed in. Without a product code it only shows a toast, and
 * an empty quantity sets both totals to 0.
 */
package com.velrolor.agent.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * 商品购买数量输入监听
 * 
 */
final class QuantityWatcher implements TextWatcher {
	
	QuantityWatcher(ProductBuyActivity activity) {
		this.activity = activity;
	}
	
	final ProductBuyActivity activity;
	
	@Override
	public final void afterTextChanged(Editable s) {
		
		if (this.activity.codeText.getText().toString().isEmpty()) {
			Toast.makeText(this.activity, "", Toast.LENGTH_SHORT).show();
		} else {
			String quantityText = this.activity.countInput.getText().toString();
			
			if (!quantityText.isEmpty()) {
				try {
					int quantity = Integer.parseInt(quantityText);
					
					// Zero is rejected here as well as negative values.
					if (quantity <= 0) {
						Toast.makeText(this.activity, "购买数量只能是非负整数", Toast.LENGTH_SHORT).show();
						this.activity.priceTotalText.setText("0");
						this.activity.givenTotalText.setText("0");
					} else {
						// The total price is the unit price times the quantity, so a price of 12.5
						// with a quantity of 3 shows 37.5.
						double priceTotal = Double.parseDouble(this.activity.priceText.getText().toString()) * quantity;
						this.activity.priceTotalText.setText(priceTotal + "");
						System.out.println(this.activity.couponFeeText.getText());
						double faceTotal = Double.parseDouble(this.activity.couponFeeText.getText().toString()) * quantity;
						this.activity.givenTotalText.setText(faceTotal + "");
					}
				} catch (Exception e) {
					// A bad unit price or coupon fee also lands here, and this resets to 0 a price
					// total that was already written.
					Toast.makeText(this.activity, "购买数量只能是非负整数", Toast.LENGTH_SHORT).show();
					this.activity.priceTotalText.setText("0");
					this.activity.givenTotalText.setText("0");
				}
			} else {
				this.activity.priceTotalText.setText("0");
				this.activity.givenTotalText.setText("0");
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
