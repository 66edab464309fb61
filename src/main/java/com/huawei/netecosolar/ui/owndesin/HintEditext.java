/*
 * Makes an EditText clear its hint while it has focus and put the saved hint back when focus
 * leaves and the field is empty.
 */
package com.huawei.netecosolar.ui.owndesin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

public class HintEditext extends EditText {
    public HintEditext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HintEditext(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HintEditext(Context context) {
        super(context);
        init();
    }
    /**
     * Runs after the super constructor and before init, capturing the hint from XML, or null
     * when none is set.
     */
    String hint = getHint() == null ? null : getHint().toString();
    private void init()
    {
            // Only the hint captured at construction is restored, so a hint set later through
            // setHint is lost after the next focus cycle.
            setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    setHint("");
                } else if ("".equals(getText().toString()) || getText().toString() == null) {

                    setHint(hint);
                }
            }
        });
    }

}
