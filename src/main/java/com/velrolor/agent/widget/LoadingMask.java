/*
 * Builds, but does not show, a dialog holding an inflated loading layout whose image runs an
 * animation from construction on. The dialog field is read directly by LoadingTask, which shows
 * and dismisses it.
 */
package com.velrolor.agent.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrolor.agent.R;

public final class LoadingMask {

	Context context;

	LinearLayout dialogView;

	Dialog dialog;

	public LoadingMask(Context context) {
		this.context = context;
		View rootView = LayoutInflater.from(this.context).inflate(
				R.layout.loading_mask, null);
		this.dialogView = (LinearLayout) rootView
				.findViewById(R.id.dialog_view);
		ImageView img = (ImageView) rootView.findViewById(R.id.img);
		Animation ani = AnimationUtils.loadAnimation(this.context,
				R.anim.animation);
		img.startAnimation(ani);

		this.dialog = new Dialog(this.context, R.style.mask_dialog);
		// Touching outside does not close the mask, so it stays up until code dismisses it.
		this.dialog.setCanceledOnTouchOutside(false);
		this.dialog.setContentView(this.dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
}
