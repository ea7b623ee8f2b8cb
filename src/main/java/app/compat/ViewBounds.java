/*
 * Copies the left and top offsets of a view holder's item view into two public fields.
 */
package app.compat;

import android.view.View;

import widget.ViewHolder;

public final class ViewBounds {

	public int left;
	public int top;

	public void captureBounds(ViewHolder viewHolder) {
		View view = viewHolder.itemView;
		this.left = view.getLeft();
		this.top = view.getTop();
		view.getRight();
		view.getBottom();
	}
}
