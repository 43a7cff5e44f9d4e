// Stand-in for the AdinCube SDK's NativeAdMediaView (SDK not in any registry): an empty FrameLayout so the ad layout inflates.
package com.adincube.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdMediaView extends FrameLayout {

    public NativeAdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
