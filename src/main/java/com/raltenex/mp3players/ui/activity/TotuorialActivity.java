/*
 * Shows a screen whose toolbar navigation button runs the normal back handling, and makes this
 * activity the application's current context for its lifetime: it is set after the layout is
 * inflated and cleared in onDestroy before the superclass teardown.
 */
package com.raltenex.mp3players.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.base.BaseActivity;
import com.raltenex.mp3players.base.BaseApplication;

public class TotuorialActivity extends BaseActivity {

    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_totuorial_new);
        BaseApplication.setCurrentContext(this);



        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        BaseApplication.setCurrentContext((Context) null);
        super.onDestroy();
    }


}
