package com.brimetix.xc.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Replaces Robolectric's fake TabHost so that the real one starts its tab activities. */
@Implements(TabHost.class)
public class ShadowTabHost extends ShadowViewGroup {
}
