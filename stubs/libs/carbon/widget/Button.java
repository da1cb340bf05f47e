/*
 * Stand-in for the Carbon library's carbon.widget.Button, which can't be had here: a plain Button
 * with the constructor that layout inflation calls.
 */
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Button extends android.widget.Button {

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
