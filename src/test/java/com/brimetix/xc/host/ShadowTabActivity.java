package com.brimetix.xc.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Replaces Robolectric's fake TabActivity so that the real one runs. */
@Implements(TabActivity.class)
public class ShadowTabActivity extends ShadowActivity {
}
