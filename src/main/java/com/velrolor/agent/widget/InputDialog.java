/*
 * Shows a themed dialog with a title, a message, one text field and two buttons, forwarding button
 * clicks to an InputCallback. The field's focus listener forces the soft keyboard open whenever
 * the field gains focus, using the input method manager kept here; hideKeyboard closes it again.
 * Callers read the entered text through getInputText or getInputEdit, since the callback carries
 * no value.
 */
package com.velrolor.agent.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrolor.agent.R;

public final class InputDialog extends Dialog implements View.OnClickListener {

	private InputCallback listener;

	/**
	 * Package-private so the focus listener can reach it.
	 */
	InputMethodManager inputMethodManager;

	private Button positiveButton;

	private Button negativeButton;

	private TextView titleView;

	private TextView contentView;

	private EditText inputEdit;

	public InputDialog(Context context) {
		super(context, R.style.ThemeDialog);

		this.inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		setContentView(R.layout.input_dialog_alert_layout);

		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.content);
		positiveButton = (Button) findViewById(R.id.positive_btn);
		negativeButton = (Button) findViewById(R.id.negative_btn);
		inputEdit = (EditText) findViewById(R.id.amount);

		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);

		// show input method
		inputEdit.setOnFocusChangeListener(new InputFocusListener(this));
	}

	/**
	 * Gaining focus triggers the focus listener, which opens the keyboard.
	 */
	public final void requestInputFocus() {
		inputEdit.requestFocus();
	}

	public final void setListener(InputCallback l) {
		this.listener = l;
	}

	public final void setInputText(String text) {
		inputEdit.setText(text);
	}

	public final void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(),
				0);
	}

	public final EditText getInputEdit() {
		return inputEdit;
	}

	/**
	 * Returns null only if the field holds no text object; otherwise the current text, which may
	 * be empty.
	 */
	public final String getInputText() {
		return inputEdit.getText() == null ? null : inputEdit.getText()
				.toString();
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.positive_btn:
			if (listener != null)
				listener.onPositiveClick();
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
