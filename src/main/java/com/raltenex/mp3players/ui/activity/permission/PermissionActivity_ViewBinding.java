/*
 * Assigns the permission screen's pager and tab layout by id from the given root view into the
 * activity's fields; both lookups are required, so a missing view fails during binding. unbind
 * clears nothing.
 */
package com.raltenex.mp3players.ui.activity.permission;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.widget.SwipeViewPager;
import com.google.android.material.tabs.TabLayout;

public class PermissionActivity_ViewBinding implements Unbinder {
    public PermissionActivity_ViewBinding(final PermissionActivity target, View view) {

        target.viewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'viewPager'", SwipeViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
    }
}
