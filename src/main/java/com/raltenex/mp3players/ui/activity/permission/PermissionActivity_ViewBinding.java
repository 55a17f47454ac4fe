package com.raltenex.mp3players.ui.activity.permission;

import android.view.View;

import binding.internal.ViewFinder;

import butterknife.Unbinder;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.widget.SwipeViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Assigns the pager and tab layout during ButterKnife.bind in initViews. setupPages relies on both
 * being set.
 */
public class PermissionActivity_ViewBinding implements Unbinder {
    public PermissionActivity_ViewBinding(final PermissionActivity target, View view) {

        target.viewPager = ViewFinder.findViewAsType(view, R.id.view_pager, "field 'viewPager'", SwipeViewPager.class);
        target.tabLayout = ViewFinder.findViewAsType(view, R.id.tab, "field 'tabLayout'", TabLayout.class);
    }
}
