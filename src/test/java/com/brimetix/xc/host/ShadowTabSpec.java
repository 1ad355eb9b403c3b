package com.brimetix.xc.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Replaces Robolectric's fake TabSpec so that the real one carries the tab's Intent. */
@Implements(TabHost.TabSpec.class)
public class ShadowTabSpec {
}
