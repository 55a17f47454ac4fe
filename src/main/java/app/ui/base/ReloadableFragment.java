package app.ui.base;

import app.state.flags.ReloadEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ReloadableFragment extends BaseFragment {

    public ReloadableFragment(){
        super();
    }

    public abstract void onReload();

    /**
     * The handler is sticky, so a ReloadEvent sent with postSticky before registration would
     * still trigger onReload; the service sends it with post(), which reaches registered fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void reloadData(ReloadEvent holder){
        onReload();
    }
}
