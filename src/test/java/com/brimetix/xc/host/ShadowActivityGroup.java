package com.brimetix.xc.host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Replaces Robolectric's fake ActivityGroup so that its LocalActivityManager embeds the tabs. */
@Implements(ActivityGroup.class)
public class ShadowActivityGroup extends ShadowActivity {
}
