/* Stand-in for the Facebook Audience Network SDK, which no registry serves: called members only; no ad ever fills. */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** An empty view where an ad's choices icon would show. */
public class AdChoicesView extends LinearLayout {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
