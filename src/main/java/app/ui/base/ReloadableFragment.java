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
     * Because the handler is sticky, a ReloadEvent posted before registration still
     * triggers onReload once the fragment registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void reloadData(ReloadEvent holder){
        onReload();
    }
}
