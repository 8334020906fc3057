package app.paint.panel;

import disposables.DisposableGroup;
import app.listener.PaintEventListener;

import com.galnorio.paint.core.view.canvas.Paper;

public class PanelHandler {

    private final PanelCallback  action;
    private final PaintEventListener host;
    private Paper paper;
    private DisposableGroup disposable;
    private final PanelActionBus bus;

    public PanelHandler(PaintEventListener host, PanelActionBus bus,PanelCallback callback) {
        this.host = host;
        this.action = callback;
        this.bus = bus;
    }

    /**
     * Detach current subscriber and reset state.
     */
    public void reset() {
        // The paper reference is cleared along with the subscription, so setPaper has to be called
        // again before further use.
        paper = null;
        disposeSubscription();
    }

    public void disposeSubscription() {
        // The field is nulled after disposing, so repeated calls do nothing.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Sets the {@link Paper} instance.
     *
     * @param paper instance of {@link Paper}
     */
    public void setPaper(Paper paper) {
        this.paper = paper;
    }



    public interface PanelCallback {

    }
}
