/*
 * Shows a themed dialog with a title, one text field and two buttons, and passes the field's text
 * to a GivenNumCallback when the positive button is clicked. Views are found once in the
 * constructor and reused by the setters; the dialog never dismisses itself, leaving that to the
 * callback.
 */
package com.velrolor.agent.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrolor.agent.R;

public final class GivenNumDialog extends Dialog implements View.OnClickListener {

	private GivenNumCallback listener;

	private Button positiveButton;

	private Button negativeButton;

	private TextView titleView;

	private EditText givenNumEdit;

	public GivenNumDialog(Context context) {
		super(context, R.style.ThemeDialog);

		setContentView(R.layout.dialog_given_layout);

		titleView = (TextView) findViewById(R.id.title);
		givenNumEdit = (EditText) findViewById(R.id.given_num);
		positiveButton = (Button) findViewById(R.id.positive_btn);
		negativeButton = (Button) findViewById(R.id.negative_btn);

		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
	}

	public final void setListener(GivenNumCallback l) {
		this.listener = l;
	}

	public final void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * Setting a label also makes the button visible.
	 */
	public final void setPositiveButton(String name) {
		positiveButton.setVisibility(View.VISIBLE);
		positiveButton.setText(name);
	}

	public final void setNegativeButton(String name) {
		negativeButton.setVisibility(View.VISIBLE);
		negativeButton.setText(name);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.positive_btn:
			// The text is passed as typed, possibly empty; nothing checks it here.
			if (listener != null)
				listener.onPositiveClick(givenNumEdit.getText().toString());
			break;

		case R.id.negative_btn:
			if (listener != null)
				listener.onNegativeClick();
			break;

		default:
			break;
		}
	}
}
