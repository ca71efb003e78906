/** Stand-in for katso's LiveButton (not served by any reachable registry): a plain Button for layout inflation. */
package ru.katso.livebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class LiveButton extends Button {
    public LiveButton(Context context) {
        super(context);
    }

    public LiveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
