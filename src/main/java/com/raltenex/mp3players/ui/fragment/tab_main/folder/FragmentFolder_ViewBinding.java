package com.raltenex.mp3players.ui.fragment.tab_main.folder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import b.b.c_2;

import butterknife.Unbinder;

import com.raltenex.mp3players.R;

public class FragmentFolder_ViewBinding implements Unbinder {

  public FragmentFolder_ViewBinding(FragmentFolder target, View source) {
    target.rv_folder = c_2.b(source, R.id.rv_folder, "field 'rv_folder'",
        RecyclerView.class);
  }
}
