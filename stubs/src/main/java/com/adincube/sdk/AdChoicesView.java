// Stand-in for the AdinCube SDK's AdChoicesView (SDK not in any registry): an empty FrameLayout so the ad layout inflates.
package com.adincube.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {

    public AdChoicesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
