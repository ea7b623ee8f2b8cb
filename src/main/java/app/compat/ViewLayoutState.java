/*
 * Wraps one LayoutSnapshot and answers every other layout query with a fixed default: edges are
 * LayoutEdge.NONE, offsets are null, both flags are false, and the setters and applyToView do
 * nothing. All three state getters return the wrapped snapshot. Equality and hashing look only at
 * the two flags, the default and end edges and the offsets, so two plain instances compare equal
 * whatever snapshots they hold, unless a subclass overrides those getters.
 */
package app.compat;

import android.view.View;

import geometry.LayoutEdge;

import support.StateFactory;

import util.ObjectUtils;

public class ViewLayoutState {

	/**
	 * Built once at class load by chaining a StateFactory delegate's built value through
	 * successive layoutState getters; getStateForBounds hands back this same object for any
	 * bounds.
	 */
	public static final LayoutSnapshot defaultState = ((SnapshotBuilder) new StateFactory(14).delegate).build().layoutState.getState().layoutState.getFallbackState().layoutState.getCurrentState();
	public final LayoutSnapshot state;

	public ViewLayoutState(LayoutSnapshot state) {
		this.state = state;
	}

	public LayoutSnapshot getState() {
		return this.state;
	}

	public LayoutSnapshot getFallbackState() {
		return this.state;
	}

	public LayoutSnapshot getCurrentState() {
		return this.state;
	}

	public LayoutInsets getOffsets() {
		return null;
	}

	public LayoutEdge getEdgeAt(int pos) {
		return LayoutEdge.NONE;
	}

	/**
	 * Start, top and bottom all route through getDefaultEdge, so a subclass that overrides only
	 * getDefaultEdge changes all three, while getEdgeAt and getEndEdge stay NONE.
	 */
	public LayoutEdge getStartEdge() {
		return getDefaultEdge();
	}

	public LayoutEdge getEndEdge() {
		return LayoutEdge.NONE;
	}

	public LayoutEdge getTopEdge() {
		return getDefaultEdge();
	}

	public LayoutEdge getDefaultEdge() {
		return LayoutEdge.NONE;
	}

	public LayoutEdge getBottomEdge() {
		return getDefaultEdge();
	}

	public LayoutSnapshot getStateForBounds(int left, int top, int right, int bottom) {
		return defaultState;
	}

	public void applyToView(View view) {
	}

	public boolean isClipped() {
		return false;
	}

	public boolean isAnimated() {
		return false;
	}

	public void setState(LayoutSnapshot state) {
	}

	public void setEdge(LayoutEdge edge) {
	}

	public void setEdges(LayoutEdge[] edges) {
	}

	@Override
	public int hashCode() {
		// Hashes exactly the values equals compares, so equal instances hash alike; the wrapped
		// snapshot is left out of both.
		return ObjectUtils.hash(isAnimated(), isClipped(), getDefaultEdge(), getEndEdge(), getOffsets());
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof ViewLayoutState)) return false;
		ViewLayoutState layoutState = (ViewLayoutState) other;
		return isAnimated() == layoutState.isAnimated() && isClipped() == layoutState.isClipped() &&
				ObjectUtils.equal(getDefaultEdge(), layoutState.getDefaultEdge()) &&
				ObjectUtils.equal(getEndEdge(), layoutState.getEndEdge()) &&
				ObjectUtils.equal(getOffsets(), layoutState.getOffsets());
	}
}
