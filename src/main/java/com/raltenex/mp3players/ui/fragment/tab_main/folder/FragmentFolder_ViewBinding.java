/*
 * Created by ButterKnife.bind to set FragmentFolder's RecyclerView field from the view with id
 * rv_folder. The lookup throws if the layout lacks that view, and unbind changes nothing.
 */
package com.raltenex.mp3players.ui.fragment.tab_main.folder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltenex.mp3players.R;

public class FragmentFolder_ViewBinding implements Unbinder {

  public FragmentFolder_ViewBinding(FragmentFolder target, View source) {
    target.rv_folder = Utils.findRequiredViewAsType(source, R.id.rv_folder, "field 'rv_folder'",
        RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
