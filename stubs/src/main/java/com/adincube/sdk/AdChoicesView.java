// Stand-in for the AdinCube SDK's AdChoicesView (ad SDK not served by any registry): a plain, empty
// FrameLayout so the app's AdinCube ad layout inflates; no ad is ever put in it.
package com.adincube.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {

    public AdChoicesView(Context context) {
        super(context);
    }

    public AdChoicesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
