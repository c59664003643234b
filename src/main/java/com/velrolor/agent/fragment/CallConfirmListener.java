/*
 * Handles the two buttons of the call-confirmation dialog that CustomerDetailFragment builds: both
 * close the dialog, and only the positive one then dials the number through the hosting fragment.
 */
package com.velrolor.agent.fragment;

import android.content.Intent;
import android.net.Uri;

import com.velrolor.agent.widget.AlertCallback;
import com.velrolor.agent.widget.AlertDialog;

final class CallConfirmListener implements
AlertCallback {
private final AlertDialog dialog;
private final String phoneNumber;

CallConfirmListener(CustomerDetailFragment fragment, AlertDialog dialog,
String phoneNumber) {
this.fragment = fragment;
this.dialog = dialog;
this.phoneNumber = phoneNumber;
}

final CustomerDetailFragment fragment;

@Override
public final void onPositiveClick() {
this.dialog.dismiss();
// ACTION_CALL places the call at once rather than opening the dialer, so it needs the CALL_PHONE
// permission.
Intent intent = new Intent(Intent.ACTION_CALL,
      Uri.parse("tel:" + this.phoneNumber));

this.fragment.startActivity(intent);
}

@Override
public final void onNegativeClick() {
this.dialog.dismiss();
}

}
