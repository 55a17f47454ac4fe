/*
 * Binds to MusicPlayerService when its view is built and, once connected, hands the service its
 * four views and starts playback setup through checkPermissionsAndStart. The service then fills
 * those views itself; this fragment keeps only the service reference and an isBound flag that
 * decides whether onDetach unbinds.
 */
package com.raltenex.mp3players.ui.fragment.tab_player.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.base.BaseFragment;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.service.MusicPlayerService;
import com.raltenex.mp3players.widget.visualizer.VisualizerFullView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Player page: album art, title, artist and the visualizer. The views are handed to
 * MusicPlayerService, which fills them now and on every new track.
 */
public class FragmentPlayer extends BaseFragment {
    public VisualizerFullView visualizer;
    public CircleImageView img_album;
    public TextView tv_title;
    public TextView tv_artist;
    public MusicPlayerService musicService;
    public boolean isBound = false;

    public FragmentPlayer() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        visualizer = view.findViewById(R.id.visualizer_full);
        img_album = view.findViewById(R.id.img_album_player);
        tv_title = view.findViewById(R.id.tv_title_player);
        tv_artist = view.findViewById(R.id.tv_artist_player);
        // PlayerActivity binds first, so its views are in the service when this connects.
        getContext().bindService(new Intent(getContext(), MusicPlayerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        return view;
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to MusicBinder, so this works only with the service's local
            // in-process binder.
            musicService = ((MusicPlayerService.MusicBinder) service).getService();
            // Views go in before checkPermissionsAndStart, so the service already holds them when
            // it starts.
            musicService.bindFullViews(visualizer, img_album, tv_title, tv_artist);
            musicService.checkPermissionsAndStart(requireActivity());
            // Set only once the service is in use; a bind that never connects leaves it false, and
            // onDetach then skips unbinding.
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service's process dies, not on a normal unbind; clearing the flag
            // makes onDetach skip unbindService.
            isBound = false;
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        if (isBound) {
            try {
                // Any exception from unbinding, such as the connection already being gone, is
                // ignored so detaching always completes.
                getContext().unbindService(serviceConnection);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnPlayerInteractionListener) {
            OnPlayerInteractionListener listener = (OnPlayerInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnPlayerInteractionListener");
        }
    }

    public interface OnPlayerInteractionListener {
    }
}
