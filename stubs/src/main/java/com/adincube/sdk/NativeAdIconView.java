// Stand-in for the AdinCube SDK's NativeAdIconView (SDK not in any registry): a plain ImageView; the placeholder ad sets its image.
package com.adincube.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NativeAdIconView extends ImageView {

    public NativeAdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
