/*
 * Routes shape-toolbar events to the Paper and to a PresenterListener. A click runs its edit
 * action at once, except SHOW_ALL_VECTORS, which goes to the listener. A long press goes through
 * actionSubject, where switchMap starts a 100 ms timer for each press. A newer press or an empty
 * value, which is what onTransformExited sends, cancels the pending press. Only an action whose
 * timer ends is performed, on the Android main thread. Shape types that have a variant are kept in
 * a BehaviorRelay, and ShapesToolbarController subscribes to it.
 */
package app.editor;

import com.galnorio.paint.core.view.canvas.Paper;

import java.util.concurrent.TimeUnit;

import actions.EditAction;

import base.OptionalValue;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;

import listeners.TransformListenerDefaults;

import shapes.ShapeActionListener;

import shapes2.ShapeType;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

public class ShapesPresenter implements ShapeActionListener, Paper.TransformListener {
	private final Paper                          paper;
	private final PresenterListener              listener;
	/**
	 * Carries long-press actions only to current subscribers; an empty OptionalValue means "cancel
	 * whatever is pending".
	 */
	private final Relay<OptionalValue<EditAction>> actionSubject = PublishRelay.create();
	/**
	 * Keeps the last variant shape, so a subscriber that arrives later gets it at once.
	 */
	private final Relay<ShapeType>        shapeSubject = BehaviorRelay.create();
	private final CompositeDisposable				 disposables = new CompositeDisposable();

	public ShapesPresenter(Paper paper, PresenterListener listener) {
		this.paper = paper;
		this.listener = listener;
		paper.addTransformListener(this);
		subscribeActions();
	}

	// An empty value cancels the pending action; otherwise the action is emitted after a short delay.
	private static ObservableSource<EditAction> withDelay(OptionalValue<EditAction> action) {
		if (action.isEmpty()) return Observable.empty();
		// The timer's tick value is thrown away by unwrapAction; only the wrapped action is
		// emitted, 100 ms after the press.
		return Observable.timer(100L, TimeUnit.MILLISECONDS).map(delay -> unwrapAction(action, delay));
	}

	private void subscribeActions() {
		// switchMap disposes the previous timer when a new value arrives: press A at 0 ms and B at
		// 50 ms performs only B, at 150 ms; press A then an empty value at 50 ms performs nothing.
		// observeOn is needed because Observable.timer emits on the computation scheduler.
		disposables.add(
				actionSubject.switchMap(delayMapper())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(paper::performEditAction)
		);
	}

	@Override
	public void onActionClick(EditAction action) {
		if (action == EditAction.SHOW_ALL_VECTORS) {
			listener.onShowAllVectors();
		} else {
			paper.performEditAction(action);
		}
	}

	@Override
	public void onShapeSelected(ShapeType type) {
		paper.setShape(type);
		// Only types with a variant are published, so the toolbar's variant slot changes just for
		// those.
		if (type.hasVariant()) shapeSubject.accept(type);
		listener.onShapeChanged();
	}

	private Function<OptionalValue<EditAction>, ObservableSource<EditAction>> delayMapper() {
		return ShapesPresenter::withDelay;
	}

	/**
	 * The value is never empty here, because withDelay returns before mapping an empty one.
	 */
	private static EditAction unwrapAction(OptionalValue<EditAction> action, Long delay) {
		return action.get();
	}

	@Override
	public void onTransformEntered() {
		TransformListenerDefaults.onTransformEntered(this);
	}

	@Override
	public void onTransformExited() {
		// A null action becomes an empty OptionalValue, which cancels a long-press action still
		// waiting on its timer.
		onActionLongPress(null);
	}

	@Override
	public void onScaleGestureEnded() {
		TransformListenerDefaults.onScaleGestureEnded(this);
	}

	@Override
	public void onRotationGestureEnded() {
		TransformListenerDefaults.onRotationGestureEnded(this);
	}

	@Override
	public void onTranslationGestureEnded() {
		TransformListenerDefaults.onTranslationGestureEnded(this);
	}

	@Override
	public void onActionLongPress(EditAction action) {
		actionSubject.accept(OptionalValue.ofNullable(action));
	}

	/**
	 * Ends the long-press pipeline, so later long presses no longer reach the paper.
	 */
	public void dispose() {
		disposables.dispose();
	}

	public Relay<ShapeType> getShapeSubject() {
		return shapeSubject;
	}

	@Override
	public void onShapeColorChanged() {
		TransformListenerDefaults.onShapeColorChanged(this);
	}

	public interface PresenterListener {

		void onShowAllVectors();

		void onShapeChanged();
	}
}
