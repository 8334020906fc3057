package app.editor;

import com.galnorio.paint.core.view.canvas.Paper;

import java.util.concurrent.TimeUnit;

import actions.EditAction;

import base.OptionalValue;

import k7.e_2;

import listeners.TransformListenerDefaults;

import shapes.ShapeActionListener;

import shapes2.ShapeType;

import x6.b_2;
import x6.c_2;
import x6.d_2;

public class ShapesPresenter implements ShapeActionListener, Paper.TransformListener {
	private final Paper                          paper;
	private final PresenterListener              listener;
	/**
	 * An empty value here is the cancel signal described below; a present value is the action to
	 * perform.
	 */
	private final d_2<OptionalValue<EditAction>> actionSubject = c_2.K();
	private final d_2<ShapeType>        shapeSubject = b_2.K();
	private final i7.a_2				 disposables = new i7.a_2();

	public ShapesPresenter(Paper paper, PresenterListener listener) {
		this.paper = paper;
		this.listener = listener;
		// The presenter registers itself with the paper at construction, so transform callbacks
		// can arrive before any caller wires it further.
		paper.addTransformListener(this);
		subscribeVectors();
	}

	// An empty value cancels the pending action; otherwise the action is emitted after a short delay.
	private static e7.d_2<EditAction> withDelay(OptionalValue<EditAction> vector) {
		if (vector.isEmpty()) return e7.c_2.m();
		// The tick value is ignored; get() is reached only after the isEmpty() check above.
		return e7.c_2.q(100L, TimeUnit.MILLISECONDS).s(delay -> unwrapVector(vector, delay));
	}

	private void subscribeVectors() {
		disposables.c(
				actionSubject.E(vectorMapper())
						.t(h7.a_2.a())
						.z(paper::performEditAction)
		);
	}

	@Override
	public void onEditActionSelected(EditAction vector) {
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
		if (type.hasVariant()) shapeSubject.a(type);
		listener.onShapeChanged();
	}

	private e_2<OptionalValue<EditAction>, e7.d_2<EditAction>> vectorMapper() {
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
		scheduleEditAction(null);
	}

	@Override
	public void onInteractionStart() {
		TransformListenerDefaults.onInteractionStart(this);
	}

	@Override
	public void onInteractionEnd() {
		TransformListenerDefaults.onInteractionEnd(this);
	}

	@Override
	public void onInteractionReset() {
		TransformListenerDefaults.onInteractionReset(this);
	}

	@Override
	public void scheduleEditAction(EditAction vector) {
		// A null action becomes an empty value.
		actionSubject.a(OptionalValue.ofNullable(vector));
	}

	public void dispose() {
		disposables.d();
	}

	public d_2<ShapeType> getShapeSubject() {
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
