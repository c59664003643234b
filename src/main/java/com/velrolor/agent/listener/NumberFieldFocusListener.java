/*
 * Clears an EditText whose text parses to 0 when it gains focus, so the user types into an empty
 * field, and on losing focus rewrites the text as the parsed int, putting back "0" when the value
 * is 0.
 */
package com.velrolor.agent.listener;

import android.view.View;
import android.widget.EditText;

import com.velrolor.agent.util.IntParser;

public final class NumberFieldFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Views that are not EditText are ignored on both focus gain and focus loss.
        if (hasFocus) {
            if (v instanceof EditText) {
                EditText et = (EditText) v;
                final int numVal = IntParser.parseInt(et.getText(), 0);
                if (numVal == 0) et.setText("");
            }
        } else {
            if (v instanceof EditText) {
                EditText et = (EditText) v;
                final int numVal = IntParser.parseInt(et.getText(), 0);
                if (numVal == 0) et.setText("0");
                else et.setText(numVal + "");
            }
        }
    }
}
