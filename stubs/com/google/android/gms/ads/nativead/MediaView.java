// Stand-in for the Mobile Ads SDK's native media view.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    private MediaContent mediaContent;

    public MediaView(Context context) { super(context); }

    public MediaView(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * This only stores the content, while the SDK also renders it.
     */
    public void setMediaContent(MediaContent content) { mediaContent = content; }

    public MediaContent getMediaContent() { return mediaContent; }
}
