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
	 * An empty value here is the cancel signal described below; a present value is the action to
	 * perform.
	 */
	private final Relay<OptionalValue<EditAction>> actionSubject = PublishRelay.create();
	private final Relay<ShapeType>        shapeSubject = BehaviorRelay.create();
	private final CompositeDisposable				 disposables = new CompositeDisposable();

	public ShapesPresenter(Paper paper, PresenterListener listener) {
		this.paper = paper;
		this.listener = listener;
		// The presenter registers itself with the paper at construction, so transform callbacks
		// can arrive before any caller wires it further.
		paper.addTransformListener(this);
		subscribeVectors();
	}

	// An empty value cancels the pending action; otherwise the action is emitted after a short delay.
	private static ObservableSource<EditAction> withDelay(OptionalValue<EditAction> vector) {
		if (vector.isEmpty()) return Observable.empty();
		// The tick value is ignored; get() is reached only after the isEmpty() check above.
		return Observable.timer(100L, TimeUnit.MILLISECONDS).map(delay -> unwrapVector(vector, delay));
	}

	private void subscribeVectors() {
		disposables.add(
				actionSubject.switchMap(vectorMapper())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(paper::performEditAction)
		);
	}

	@Override
	public void onActionClick(EditAction vector) {
		// SHOW_ALL_VECTORS is routed to the listener and never handed to the paper.
		if (vector == EditAction.SHOW_ALL_VECTORS) {
			listener.onShowAllVectors();
		} else {
			paper.performEditAction(vector);
		}
	}

	@Override
	public void onShapeSelected(ShapeType type) {
		paper.setShape(type);
		// Only types with a variant reach shapeSubject, so toolbar icon replacement sees no
		// others.
		if (type.hasVariant()) shapeSubject.accept(type);
		listener.onShapeChanged();
	}

	private Function<OptionalValue<EditAction>, ObservableSource<EditAction>> vectorMapper() {
		return ShapesPresenter::withDelay;
	}

	private static EditAction unwrapVector(OptionalValue<EditAction> vector, Long delay) {
		return vector.get();
	}

	@Override
	public void onTransformEntered() {
		TransformListenerDefaults.onTransformEntered(this);
	}

	@Override
	public void onTransformExited() {
		// Leaving transform mode schedules an empty value, which cancels any pending delayed
		// action.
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
	public void onActionLongPress(EditAction vector) {
		// A null action becomes an empty value.
		actionSubject.accept(OptionalValue.ofNullable(vector));
	}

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
