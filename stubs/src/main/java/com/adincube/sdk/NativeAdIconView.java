// Stand-in for the AdinCube SDK's NativeAdIconView (ad SDK not served by any registry): a plain
// ImageView so the app's AdinCube ad layout inflates; the placeholder ad sets its image.
package com.adincube.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NativeAdIconView extends ImageView {

    public NativeAdIconView(Context context) {
        super(context);
    }

    public NativeAdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
