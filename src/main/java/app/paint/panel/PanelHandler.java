package app.paint.panel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import app.listener.PaintEventListener;

import com.galnorio.paint.core.view.canvas.Paper;

import java.util.concurrent.TimeUnit;

import base.OptionalValue;
import shapes2.ShapeAction;

public class PanelHandler {

    /** How often a held panel button repeats its action, in milliseconds. */
    private static final long REPEAT_MS = 100L;

    private final PanelCallback  callback;
    private final PaintEventListener host;
    private Paper paper;
    private CompositeDisposable disposable;
    private final PanelActionBus bus;

    public PanelHandler(PaintEventListener host, PanelActionBus bus,PanelCallback callback) {
        this.host = host;
        this.callback = callback;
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
        // Subscribes to the bus: a click acts once, a long press repeats until its empty value.
        disposeSubscription();
        disposable = new CompositeDisposable();
        disposable.add(bus.actions().subscribe(this::apply));
        disposable.add(bus.optionalActions()
                .switchMap(this::repeat)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::apply));
    }

    private Observable<PanelAction> repeat(OptionalValue<PanelAction> action) {
        if (action.isEmpty()) return Observable.empty();
        return Observable.interval(0, REPEAT_MS, TimeUnit.MILLISECONDS).map(tick -> action.get());
    }

    private void apply(PanelAction panelAction) {
        if (paper == null) return;
        if (panelAction == PanelAction.CLOSE_PANEL) {
            callback.onClosePanel();
        } else {
            // The names of the panel's move and rotate actions are those of ShapeAction.
            paper.performShapeAction(ShapeAction.valueOf(panelAction.name()));
        }
    }



    public interface PanelCallback {

        void onClosePanel();
    }
}
