/*
 * Shows a themed dialog with a title, a message and two buttons, and forwards button clicks to an
 * AlertCallback. The views are looked up once in the constructor and kept in fields, so the
 * setters only change text and visibility on them. Clicks never dismiss the dialog here; the
 * callback decides whether to close it.
 */
package com.velrolor.agent.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velrolor.agent.R;

public final class AlertDialog extends Dialog implements View.OnClickListener {

	private AlertCallback listener;

	private Button positiveButton;

	private Button negativeButton;

	private TextView titleView;

	private TextView contentView;

	/**
	 * Builds a non-system dialog and fills the title and both button labels from string resources,
	 * which callers can overwrite through the setters.
	 */
	public AlertDialog(Context context) {
		this(context, false);
		Resources res = context.getResources();
		setTitle(res.getString(R.string.alert_dialog_ok_btn));
		setPositiveButton(res.getString(R.string.alert_dialog_ok_btn));
		setNegativeButton(res.getString(R.string.alert_dialog_cancel_btn));
	}

	/**
	 * When systemAlert is true, the window becomes a system alert, which can show outside an
	 * activity but needs the matching permission.
	 */
	public AlertDialog(Context context, boolean systemAlert) {
		super(context, R.style.ThemeDialog);

		// The layout must be set before the findViewById calls below, or they would find nothing.
		setContentView(R.layout.dialog_alert_layout);
		if (systemAlert) {
			getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}

		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.content);
		positiveButton = (Button) findViewById(R.id.positive_btn);
		negativeButton = (Button) findViewById(R.id.negative_btn);

		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
	}

	public final void setListener(AlertCallback l) {
		this.listener = l;
	}

	public final void setTitle(String title) {
		titleView.setText(title);
	}

	public final void setContent(String content) {
		contentView.setText(content);
	}

	/**
	 * Setting a label also makes the button visible, so labeling a button is enough to show it.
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
		// With no listener set, clicks on either button have no effect.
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
