/*
 * Subclass of Switch that adds no behaviour: its one constructor passes the context and XML
 * attributes on to Switch so layouts can inflate it.
 */
package com.velrolor.agent.widget.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * On/off toggle (the coupon switch on the activate screen). A tap toggles it, and the
 * OnCheckedChangeListener hears both taps and setChecked.
 */
public class SwitchButton extends Switch
{
    public SwitchButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
