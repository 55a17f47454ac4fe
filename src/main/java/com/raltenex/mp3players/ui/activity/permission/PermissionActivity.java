/*
 * Decides whether the app can go straight to MainActivity, based on three runtime permission
 * checks. setupPages, run from onCreate, starts MainActivity with the SHOW_ADS extra and finishes
 * when no check is denied; otherwise it fills the pager with one page per denied check. The pager
 * cannot be swiped, so showPage moves it. Each call to showPage also rechecks the permissions and
 * opens MainActivity, this time without the extra, once all are granted.
 */
package com.raltenex.mp3players.ui.activity.permission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import butterknife.ButterKnife;

import app.ui.adapter.TabPagerAdapter;
import androidx.core.content.ContextCompat;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.base.BaseActivity;
import com.raltenex.mp3players.ui.activity.MainActivity;
import com.raltenex.mp3players.ui.activity.permission.child.FragmentPermission1;
import com.raltenex.mp3players.ui.activity.permission.child.FragmentPermission2;
import com.raltenex.mp3players.ui.activity.permission.child.FragmentPermission3;
import com.raltenex.mp3players.widget.SwipeViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Shows one page per permission still denied: storage (read and write; denied if either is), read phone
 * state, record audio.
 * Swiping is turned off.
 */
public class PermissionActivity extends BaseActivity implements FragmentPermission1.FragmentInteractionListener,
        FragmentPermission2.FragmentInteractionListener, FragmentPermission3.FragmentInteractionListener {

    public SwipeViewPager viewPager;
    public TabLayout tabLayout;

    public TabPagerAdapter pagerAdapter;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        prepareWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        initViews();
    }

    public void initViews() {
        ButterKnife.bind(this);
        tabLayout.setClickable(false);
        tabLayout.setSelected(false);
        setupPages();
    }

    public void setupPages() {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the smaller result is denied if
        // either one is: min(0, -1) = -1.
        int pm1 = Math.min(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE));
        int pm2 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int pm3 = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);

        // No return follows, so page setup still runs on the finishing activity; with everything
        // granted, no page is added.
        if (pm1 != PackageManager.PERMISSION_DENIED && pm3 != PackageManager.PERMISSION_DENIED && pm2 != PackageManager.PERMISSION_DENIED) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("SHOW_ADS", true);
            startActivity(intent);
            this.finish();
        }


        // Pages are added in the fixed order storage, phone state, record audio, each with an
        // empty tab title.
        if (pm1 == PackageManager.PERMISSION_DENIED) {
            pagerAdapter.fragments.add(new FragmentPermission1());
            pagerAdapter.titles.add("");
        }
        if (pm2 == PackageManager.PERMISSION_DENIED) {
            pagerAdapter.fragments.add(new FragmentPermission2());
            pagerAdapter.titles.add("");
        }
        if (pm3 == PackageManager.PERMISSION_DENIED) {
            pagerAdapter.fragments.add(new FragmentPermission3());
            pagerAdapter.titles.add("");
        }

        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive: 3 pages give a limit of 2, and a single page gives 0.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);

        tabLayout.setupWithViewPager(viewPager);
        viewPager.setSwipeEnable(false);
    }

    public void showPage(int page) {
        viewPager.setCurrentItem(page);
        // Rechecking on each page move sends the user to MainActivity as soon as the last
        // permission is granted, whichever page they are on.
        checkPermissionsAndProceed();
    }

    public void checkPermissionsAndProceed() {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        int pm1 = Math.min(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE));
        int pm2 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int pm3 = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);

        // Same test as in setupPages; if any check is still denied, nothing happens and the user
        // stays on the current page.
        if (pm1 != PackageManager.PERMISSION_DENIED && pm3 != PackageManager.PERMISSION_DENIED && pm2 != PackageManager.PERMISSION_DENIED) {
            Intent intent = new Intent(PermissionActivity.this, MainActivity.class);
            startActivity(intent);
            this.finish();
        }
    }
}
