package com.bridania.master.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An on/off switch whose owner decides the state: a click does not flip it, the owner's click
 * listener calls setChecked. The state shows as the view's selected state.
 */
public class FestToggle extends FestButton {
    public boolean checked;

    public FestToggle(Context context) {
        super(context);
    }

    public FestToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }
}
