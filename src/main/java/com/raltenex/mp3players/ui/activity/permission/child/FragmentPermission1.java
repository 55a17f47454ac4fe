/*
 * First page of a three-page permission flow hosted by PermissionActivity. It shows a background
 * image and explanatory text. A button press asks TedPermission for the storage permissions. The
 * generated view binding fills the view fields and sends button clicks to OnClick. OnClick then
 * runs checkPermission, which builds the result listener before requestPermission reads it.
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

/**
 * First permission page. It asks for READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE, and the
 * no-argument callback moves the host to page 1.
 */
public class FragmentPermission1 extends BaseFragment {
    public ImageView imgBground;
    public Button btnCheckPer;
    public TextView tv_content;
    /**
     * Set by checkPermission just before each request, because requestPermission passes whatever
     * this holds to the builder; calling requestPermission on its own would pass null or a
     * listener from an earlier press.
     */
    public PermissionListener permissionCallback;
    /**
     * The grant callback switches pages through this reference, so the host must be a
     * PermissionActivity or the cast in onCreateView throws ClassCastException.
     */
    public PermissionActivity activity2;

    public void requestPermission() {
        TedPermission.Builder builder = TedPermission.create();
        builder.setPermissionListener(permissionCallback);
        // Message TedPermission shows after the user denies the request.
        builder.setDeniedMessage(getString(R.string.need_permission));
        builder.setPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        // The request runs asynchronously, and the outcome arrives later through the listener set
        // above.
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
        initViews(view);
        // Cached after initViews so it exists before any button press can lead to the grant
        // callback.
        activity2 = (PermissionActivity) getActivity();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The nested interface has no methods, so the host only has to declare it; a host that
        // does not declare it fails the attach with a RuntimeException.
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
        // Runs the generated binding, so imgBground and tv_content are null until this line and
        // must not be used before it.
        ButterKnife.bind(this, view);
        imgBground.setImageResource(R.drawable.screen1);
        tv_content.setText(getString(R.string.txt_per_1));
    }

    public void checkPermission() {
        // A fresh listener is built on every press, replacing the previous one; a denial does
        // nothing, so the page stays and the user can press again.
        permissionCallback = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                activity2.showPage(1);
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
