/*
 * Second permission page. It shows its own image and text and asks for READ_PHONE_STATE through
 * TedPermission when the button is pressed. Clicks reach OnClick from the generated binding.
 * checkPermission stores the result listener before requestPermission hands it to the builder. On
 * a grant, the host PermissionActivity moves to page 2.
 */
package com.raltenex.mp3players.ui.activity.permission.child;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.base.BaseFragment;

import butterknife.ButterKnife;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.ui.activity.permission.PermissionActivity;

import java.util.List;

public class FragmentPermission2 extends BaseFragment {
    public ImageView imgBground;
    public Button btnCheckPer;
    public TextView tv_content;
    /**
     * Assigned in checkPermission right before requestPermission reads it; calling
     * requestPermission alone would pass null or a stale listener.
     */
    public PermissionListener permissionCallback;
    /**
     * Cached in initViews after binding; the grant callback depends on it being set, which holds
     * once the view has been created.
     */
    public PermissionActivity activity3;

    public void requestPermission() {
        TedPermission.Builder builder = TedPermission.create();
        builder.setPermissionListener(permissionCallback);
        builder.setDeniedMessage(getString(R.string.need_permission));
        builder.setPermissions(new String[]{Manifest.permission.READ_PHONE_STATE});
        builder.check();
    }

    // Bound to the check-permission button by the view binding
    public void OnClick() {
        checkPermission();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_permission1, container, false);
        // The inflation above reuses the first page's layout, and initViews replaces its image and
        // text with this page's resources.
        initViews(view);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The nested interface is an empty marker; a host that does not implement this fragment's
        // own version throws here.
        if (context instanceof FragmentInteractionListener) {
            FragmentInteractionListener mListener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void initViews(View view) {
        ButterKnife.bind(this, view);
        imgBground.setImageResource(R.drawable.screen2);
        tv_content.setText(getString(R.string.txt_per_2));
        activity3 = (PermissionActivity) getActivity();

    }

    public void checkPermission() {
        permissionCallback = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // Page 2 follows page 1, which the first fragment opens; a denial leaves this page
                // showing so the user can try again.
                activity3.showPage(2);
            }

            @Override
            public void onPermissionDenied(List<String> list) {
            }
        };
        requestPermission();
    }


    public interface FragmentInteractionListener {
    }

}
