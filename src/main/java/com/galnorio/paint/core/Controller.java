/*
 * Binds a screen part to one container inside the activity. attach stores the container and
 * settings, emits ATTACH and runs onAttached, where subclasses build their view and attach
 * children. destroy tears the subtree down depth-first. Children inherit the parent's settings,
 * the settings callbacks walk the child tree, and an Rx lifecycle subject lets streams stop on
 * DETACH.
 */
package com.galnorio.paint.core;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import java.util.ArrayList;
import java.util.List;

import app.storage.PaintingStorage;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of every screen part: a context over the activity that owns a view inside a container,
 * its child controllers, its subscriptions and dialog, and the settings handed down from the
 * fragment. A parent attaches a child into a container; destroy detaches the whole subtree.
 */
public class Controller<V extends View> extends ContextWrapper implements LifecycleProvider<Controller.Event> {
    public enum Event { ATTACH, DETACH }

    private final BaseActivity activity;
    /**
     * BehaviorSubject replays the latest event to new subscribers, so a stream bound after attach
     * still sees ATTACH.
     */
    private final BehaviorSubject<Event> lifecycle = BehaviorSubject.create();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<Controller<?>> children = new ArrayList<>();
    /**
     * Set by attach and used by addView and destroy, so addView must not run before attach.
     */
    private ViewGroup container;
    private PaintingStorage settings;
    private V view;
    /**
     * Becomes true only after onAttached returns, so it reads false while the subclass is still
     * building.
     */
    private boolean attached;
    protected Dialog dialog;

    public Controller(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public PaintingStorage getSettings() {
        return settings;
    }

    public V getView() {
        return view;
    }

    public boolean isAttached() {
        return attached;
    }

    /** The view is in its container: from addView until destroy removes it. */
    public boolean isViewAttached() {
        // After destroy the view is still held but has no parent, so this reads false.
        return view != null && view.getParent() != null;
    }

    /** Keeps the view and adds it to the container this controller was attached into. */
    protected void addView(V view) {
        this.view = view;
        container.addView(view);
    }

    /** Attaches this controller as a root, or as a child through attachChild. */
    public void attach(ViewGroup container, PaintingStorage settings, Bundle savedInstanceState) {
        // Container and settings are stored before onAttached, so addView and attachChild already
        // work inside it.
        this.container = container;
        this.settings = settings;
        lifecycle.onNext(Event.ATTACH);
        onAttached(container.getContext(), savedInstanceState);
        attached = true;
    }

    /** Creates the view and adds it with addView; children are attached from here. */
    public void onAttached(Context context, Bundle savedInstanceState) {
    }

    protected void attachChild(Controller<?> child, ViewGroup container, Bundle savedInstanceState) {
        // The child receives the parent's settings here but not onAttachSettings; that call
        // reaches it when the parent's onAttachSettings walks its children.
        child.attach(container, settings, savedInstanceState);
        children.add(child);
    }

    protected void detachChild(Controller<?> child) {
        // destroy does not call onDetachSettings; only the parent's own onDetachSettings walk
        // reaches a child.
        child.destroy();
        children.remove(child);
    }

    public void onAttachSettings(PaintingStorage settings) {
        // Iterates over a copy, so a child may attach or detach children from inside its callback.
        for (Controller<?> child : new ArrayList<>(children)) {
            child.onAttachSettings(settings);
        }
    }

    public void onDetachSettings(PaintingStorage settings) {
        for (Controller<?> child : new ArrayList<>(children)) {
            child.onDetachSettings(settings);
        }
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void destroy() {
        // Children are destroyed first, so their views leave before this view does.
        for (Controller<?> child : new ArrayList<>(children)) {
            child.destroy();
        }
        children.clear();
        // clear disposes every subscription but leaves the composite usable for later adds.
        disposables.clear();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // DETACH ends every stream bound with bindToLifecycle or bindUntilEvent(DETACH).
        lifecycle.onNext(Event.DETACH);
        // The view itself is kept, so late callbacks such as animation ends work on a detached view.
        if (view != null) {
            container.removeView(view);
        }
        attached = false;
    }

    /**
     * Passes back to the activity; onBackPressed below is an empty hook for subclasses.
     */
    public void handleBack() {
        activity.onBackPressed();
    }

    public void onBackPressed() {
    }

    @Override
    public Observable<Event> lifecycle() {
        // hide exposes the events without letting callers push into the subject.
        return lifecycle.hide();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(Event event) {
        return RxLifecycle.bindUntilEvent(lifecycle, event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return bindUntilEvent(Event.DETACH);
    }
}
