/*
 * Shared pair of relays that carries panel actions from the panel view to whoever subscribes.
 * publish sends a one-shot action. publishOptional wraps a possibly null action, so null can
 * travel as an empty value that ends a long press. Subscribers see only actions sent after they
 * subscribe.
 */
package app.paint.panel;

import base.OptionalValue;
import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Observable;

public class PanelActionBus {
    private static PanelActionBus instance;
    private final Relay<PanelAction> actions;

    private final Relay<OptionalValue<PanelAction>> optionalActions;

    private PanelActionBus() {
        actions = PublishRelay.create();
        optionalActions = PublishRelay.create();
    }

    public static PanelActionBus getInstance() {
        // Created on the first call; later calls return that same bus.
        if(instance == null) instance = new PanelActionBus();
        return instance;
    }

    public void publish(PanelAction action) {
        actions.accept(action);
    }

    public void publishOptional(PanelAction action) {
        optionalActions.accept(OptionalValue.ofNullable(action));
    }

    /**
     * Clicked actions, each to be done once.
     */
    public Observable<PanelAction> actions() {
        // hide exposes only the Observable side, so subscribers cannot push actions into the
        // relay.
        return actions.hide();
    }

    /**
     * Long-pressed actions; an empty value ends the press.
     */
    public Observable<OptionalValue<PanelAction>> optionalActions() {
        return optionalActions.hide();
    }
}
