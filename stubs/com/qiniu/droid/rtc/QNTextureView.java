package com.qiniu.droid.rtc;

import android.content.Context;
import android.view.TextureView;

/**
 * Stand-in for the Qiniu RTC SDK's render view: a plain TextureView that nothing draws into.
 */
public class QNTextureView extends TextureView {

    public QNTextureView(Context context) {
        super(context);
    }
}
