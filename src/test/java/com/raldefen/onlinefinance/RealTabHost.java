package com.raldefen.onlinefinance;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's ShadowTabHost adds a tab's indicator to the TabHost itself, so the tab labels lie
 * on top of each other and a tap on one changes nothing. These shadows implement nothing: the
 * platform's TabHost and TabSpec run as on a device (the indicators go into the TabWidget, a tap
 * calls setCurrentTab). Named in src/test/resources/robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** TabSpec's own setIndicator, which the real addTab reads. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
