// Stand-in for the AdinCube SDK's NativeAdMediaView (ad SDK not served by any registry): a plain, empty
// FrameLayout so the app's AdinCube ad layout inflates; no ad is ever put in it.
package com.adincube.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdMediaView extends FrameLayout {

    public NativeAdMediaView(Context context) {
        super(context);
    }

    public NativeAdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
