package org.webrtc.sdk;

import android.content.Context;
import android.view.TextureView;

/**
 * Stand-in for the Ali RTC SDK's render view: a plain TextureView that nothing draws into.
 */
public class SophonTextureView extends TextureView {

    public SophonTextureView(Context context) {
        super(context);
    }
}
