package app.paint.panel;

import common.OptionalValue;
import relays.EventChannel;
import relays.EventSink;

public class PanelActionBus {
    private static PanelActionBus instance;
    private final EventSink<PanelAction> actions;

    private final EventSink<OptionalValue<PanelAction>> optionalActions;

    private PanelActionBus() {
        actions = EventChannel.create();
        optionalActions = EventChannel.create();
    }

    public static PanelActionBus getInstance() {
        // Created on first call; every later call returns that same instance.
        if(instance == null) instance = new PanelActionBus();
        return instance;
    }

    public void publish(PanelAction action) {
        actions.accept(action);
    }

    public void publishOptional(PanelAction action) {
        // A null action is sent as an empty value. ToolPanelView sends null when a press ends or
        // the panel is detached.
        optionalActions.accept(OptionalValue.fromNullable(action));
    }
}
