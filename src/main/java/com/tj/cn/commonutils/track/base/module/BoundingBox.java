/*
 * Axis-aligned rectangle held as a min and a max corner, with containment, overlap, union,
 * distance and resizing helpers. The corner-based constructors and the resizing methods run
 * CheckMinMax, so min never exceeds max on either axis; the setters store the given points
 * unchecked. The axis loops index 0 and 1 through Point2D.getItem. The resizers and Join build new
 * boxes, while Offset and the setters change this box and clear the cached centroid.
 */
package com.tj.cn.commonutils.track.base.module;

import java.util.List;

public class BoundingBox {
	/**
	 * _min and _max stay null after building from a null or empty collection, and most methods
	 * then throw.
	 */
	private Point2D _min;
	private Point2D _max;
	/**
	 * Cached centroid; null means not yet computed.
	 */
	private Point2D _centenid;

	public BoundingBox(double minX, double minY, double maxX, double maxY) {
		_min = new Point2D(minX, minY);
		_max = new Point2D(maxX, maxY);
		CheckMinMax();
	}

	/**
	 * Corners may be given in any order, since the delegated constructor swaps them per axis.
	 */
	public BoundingBox(Point2D lowerLeft, Point2D upperRight) {
		this(lowerLeft.getX(), lowerLeft.getY(), upperRight.getX(),
				upperRight.getY());
	}

	public BoundingBox(List<Point2D> ob) {
		if (ob == null || ob.size() == 0) {
			_min = null;
			_max = null;
			return;
		}
		// Clones the first point's box corners so that later widening does not write into them.
		this._min = ob.get(0).GetBoundingBox().getMin().clone();
		this._max = ob.get(0).GetBoundingBox().getMax().clone();
		CheckMinMax();
		for (int i = 1; i < ob.size(); i++) {
			BoundingBox box = ob.get(i).GetBoundingBox();
			this._min
					.setX(Math.min(box.getMin().getX(), this.getMin().getX()));
			this._min
					.setY(Math.min(box.getMin().getY(), this.getMin().getY()));
			this._max
					.setX(Math.max(box.getMax().getX(), this.getMax().getX()));
			this._max
					.setY(Math.max(box.getMax().getY(), this.getMax().getY()));
		}
	}

	public BoundingBox(Point2D[] ob) {
		if (ob == null || ob.length == 0) {
			_min = null;
			_max = null;
			return;
		}
		this._min = ob[0].GetBoundingBox().getMin().clone();
		this._max = ob[0].GetBoundingBox().getMax().clone();
		CheckMinMax();
		for (int i = 1; i < ob.length; i++) {
			BoundingBox box = ob[i].GetBoundingBox();
			this._min
					.setX(Math.min(box.getMin().getX(), this.getMin().getX()));
			this._min
					.setY(Math.min(box.getMin().getY(), this.getMin().getY()));
			this._max
					.setX(Math.max(box.getMax().getX(), this.getMax().getX()));
			this._max
					.setY(Math.max(box.getMax().getY(), this.getMax().getY()));
		}
	}

	public final Point2D getMin() {
		return _min;
	}

	/**
	 * Stores the point itself, with no ordering check against the other corner.
	 */
	public final void setMin(Point2D value) {
		_min = value;
		_centenid = null;
	}

	public final Point2D getMax() {
		return _max;
	}

	public final void setMax(Point2D value) {
		_max = value;
		_centenid = null;
	}

	public final double getLeft() {
		return _min.getX();
	}

	public final double getRight() {
		return _max.getX();
	}

	public final double getTop() {
		return _max.getY();
	}

	public final double getBottom() {
		return _min.getY();
	}

	public final Point2D getTopLeft() {
		return new Point2D(getLeft(), getTop());
	}

	public final Point2D getTopRight() {
		return new Point2D(getRight(), getTop());
	}

	public final Point2D getBottomLeft() {
		return new Point2D(getLeft(), getBottom());
	}

	public final Point2D getBottomRight() {
		return new Point2D(getRight(), getBottom());
	}

	public final double getWidth() {
		return Math.abs(_max.getX() - _min.getX());
	}

	public final double getHeight() {
		return Math.abs(_max.getY() - _min.getY());
	}

	/**
	 * Returns 0 when width is largest and 1 when height is. Only a strictly larger value wins, so
	 * ties and a zero-size box give 0. Example: 2 wide by 4 high gives 1, and 3 by 3 gives 0.
	 */
	public final int getLongestAxis() {
		Point2D ptmax = getMax();
		Point2D ptmin = getMin();
		Point2D boxdim = new Point2D(ptmax.getX() - ptmin.getX(),
				ptmax.getY() - ptmin.getY());

		// Get the largest dimension (2D)
		int la = 0;
		double lav = 0;
		for (int ii = 0; ii < 2; ii++) {
			if (boxdim.getItem(ii) > lav) {
				la = ii;
				lav = boxdim.getItem(ii);
			}
		}

		return la;
	}

	/**
	 * False if any corner coordinate is NaN; a box built from an empty collection throws here
	 * instead.
	 */
	public final boolean getIsValid() {
		return !Double.isNaN(_min.getX()) && !Double.isNaN(_max.getX())
				&& !Double.isNaN(_min.getY()) && !Double.isNaN(_max.getY());
	}

	/**
	 * Exact double comparison of all four edges, with no tolerance.
	 */
	public final boolean equals(BoundingBox other) {
		return other != null && getLeft() == other.getLeft()
				&& getRight() == other.getRight()
				&& getTop() == other.getTop()
				&& getBottom() == other.getBottom();
	}

	/**
	 * Shifts the box in place by the vector; its size is unchanged.
	 */
	public final void Offset(Point2D vector) {
		_min.setX(_min.getX() + vector.getX());
		_min.setY(_min.getY() + vector.getY());
		_max.setX(_max.getX() + vector.getX());
		_max.setY(_max.getY() + vector.getY());
		_centenid = null;
	}

	/**
	 * Swaps each axis independently; callers ignore the returned flag.
	 */
	private boolean CheckMinMax() {
		boolean wasSwapped = false;
		if (_min.getX() > _max.getX()) {
			double tmp = _min.getX();
			_min.setX(_max.getX());
			_max.setX(tmp);
			wasSwapped = true;
		}
		if (_min.getY() > _max.getY()) {
			double tmp = _min.getY();
			_min.setY(_max.getY());
			_max.setY(tmp);
			wasSwapped = true;
		}
		return wasSwapped;
	}

	/**
	 * Uses closed intervals, so boxes sharing only an edge or a corner count as intersecting, e.g.
	 * (0,0)-(2,2) and (2,0)-(3,1).
	 */
	public final boolean Intersects(BoundingBox box) {
		if (((box.getMin().getX() > this.getMax().getX())
				|| (box.getMax().getX() < this.getMin().getX())
				|| (box.getMin().getY() > this.getMax().getY()) || (box
					.getMax().getY() < this.getMin().getY())))
			return false;
		return true;
	}

	public final boolean Intersects(Point2D g) {
		return this.Touches(g);
	}

	public final boolean Touches(BoundingBox r) {
		boolean z;
		for (int cIndex = 0; cIndex < 2; cIndex++) {
			if (
			((this.getMin().getItem(cIndex) > r.getMin().getItem(cIndex)) && (this
					.getMin().getItem(cIndex) < r.getMin().getItem(cIndex)))
					|| ((this.getMax().getItem(cIndex) > r.getMax()
							.getItem(cIndex)) && (this.getMax()
							.getItem(cIndex) < r.getMax().getItem(cIndex)))) {
				z = true;
				return z;
			}
		}
		z = false;
		return z;
	}

	/**
	 * Inclusive on both axes, so a box contains an equal box.
	 */
	public final boolean Contains(BoundingBox r) {
		boolean z;
		for (int cIndex = 0; cIndex < 2; cIndex++) {
			if ((this.getMin().getItem(cIndex) > r.getMin().getItem(cIndex))
					|| (this.getMax().getItem(cIndex) < r.getMax().getItem(
							cIndex))) {
				z = false;
				return z;
			}
		}
		z = true;
		return z;
	}

	/**
	 * Inclusive, so a point on an edge touches the box.
	 */
	public final boolean Touches(Point2D p) {
		boolean z;
		for (int cIndex = 0; cIndex < 2; cIndex++) {
			if ((this.getMin().getItem(cIndex) > p.getItem(cIndex))
					|| (this.getMax().getItem(cIndex) < p.getItem(cIndex))) {
				z = false;
				return z;
			}
		}
		z = true;
		return z;

	}

	public final double GetArea() {
		return (this.getWidth() * this.getHeight());
	}

	/**
	 * Returns the overlap area, or 0 when the boxes are disjoint on any axis; boxes sharing only
	 * an edge also give 0. Example: (0,0)-(4,2) with (1,1)-(5,5) gives 3 by 1 = 3.
	 */
	public final double GetIntersectingArea(BoundingBox r) {
		double ret;
		for (int cIndex = 0; cIndex < 2; cIndex++) {
			if (this.getMin().getItem(cIndex) > r.getMax().getItem(cIndex)
					|| this.getMax().getItem(cIndex) < r.getMin()
							.getItem(cIndex)) {
				ret = 0;
				return ret;
			}
		}
		ret = 1;
		for (int cIndex = 0; cIndex < 2; cIndex++) {
			double f1 = Math.max(this.getMin().getItem(cIndex), r.getMin()
					.getItem(cIndex));
			double f2 = Math.min(this.getMax().getItem(cIndex), r.getMax()
					.getItem(cIndex));
			ret = ret * (f2 - f1);
		}
		return ret;

	}

	/**
	 * Returns a new box covering both; a null argument gives a copy of this one.
	 */
	public final BoundingBox Join(BoundingBox box) {
		if (box == null)
			return this.clone();
		return new BoundingBox(Math.min(this.getMin().getX(), box.getMin()
				.getX()), Math.min(this.getMin().getY(), box.getMin().getY()),
				Math.max(this.getMax().getX(), box.getMax().getX()),
				Math.max(this.getMax().getY(), box.getMax().getY()));
	}

	/**
	 * Returns null only when both are null.
	 */
	public static BoundingBox Join(BoundingBox box1, BoundingBox box2) {
		if (box1 == null && box2 == null)
			return null;
		else if (box1 == null)
			return box2.clone();
		return box1.Join(box2);
	}

	public static BoundingBox Join(BoundingBox[] boxes) {
		if (boxes == null || boxes.length == 0)
			return null;
		// A single element is returned as the same instance, not a copy, unlike the multi-element
		// path.
		if (boxes.length == 1)
			return boxes[0];
		BoundingBox box = boxes[0].clone();
		for (int i = 1; i < boxes.length; i++) {
			box = box.Join(boxes[i]);
		}
		return box;
	}

	/**
	 * Moves every edge inward by value. Shrinking past the centre flips the edges back into order:
	 * (0,0)-(4,2) decreased by 2 gives min (2,2) and max (2,0), and the swap yields (2,0)-(2,2).
	 */
	public final BoundingBox decrease(double value) {
		BoundingBox box = this.clone();
		box.getMin().setX(box.getMin().getX() + value);
		box.getMin().setY(box.getMin().getY() + value);
		box.getMax().setX(box.getMax().getX() - value);
		box.getMax().setY(box.getMax().getY() - value);
		box.CheckMinMax();
		return box;
	}

	/**
	 * Moves every edge outward by amount on a copy; a negative amount shrinks the box like
	 * decrease.
	 */
	public final BoundingBox Grow(double amount) {
		BoundingBox box = this.clone();
		box.getMin().setX(box.getMin().getX() - amount);
		box.getMin().setY(box.getMin().getY() - amount);
		box.getMax().setX(box.getMax().getX() + amount);
		box.getMax().setY(box.getMax().getY() + amount);
		box.CheckMinMax();
		return box;
	}

	public final BoundingBox Grow(double amountInX, double amountInY) {
		BoundingBox box = this.clone();
		box.getMin().setX(box.getMin().getX() - amountInX);
		box.getMin().setY(box.getMin().getY() - amountInY);
		box.getMax().setX(box.getMax().getX() + amountInX);
		box.getMax().setY(box.getMax().getY() + amountInY);
		box.CheckMinMax();
		return box;
	}

	/**
	 * Inclusive on all four edges.
	 */
	public final boolean Contains(Point2D p) {
		return !(getMax().getX() < p.getX() || getMin().getX() > p.getX()
				|| getMax().getY() < p.getY() || getMin().getY() > p.getY());
	}

	/**
	 * Euclidean distance between the nearest edges, using only the gap on each axis where the
	 * boxes are apart, so overlapping boxes give 0. Example: (0,0)-(1,1) and (4,5)-(6,6) give
	 * sqrt(9 + 16) = 5.
	 */
	public double Distance(BoundingBox box) {
		double ret = 0;
		for (int cIndex = 0; cIndex < 2; cIndex++) {
			double x = 0;
			if (box.getMax().getItem(cIndex) < this.getMin().getItem(cIndex))
				x = Math.abs(box.getMax().getItem(cIndex)
						- this.getMin().getItem(cIndex));
			else if (this.getMax().getItem(cIndex) < box.getMin().getItem(
					cIndex))
				x = Math.abs(box.getMin().getItem(cIndex)
						- this.getMax().getItem(cIndex));
			ret = ret + x * x;
		}
		return Math.sqrt(ret);
	}

	/**
	 * Distance from the point to the nearest spot on the box; a point inside or on an edge gives
	 * 0.
	 */
	public double Distance(Point2D p) {
		double ret = 0;
		for (int cIndex = 0; cIndex < 2; cIndex++) {
			if (p.getItem(cIndex) < this.getMin().getItem(cIndex))
				ret = ret
						+ Math.pow(
								this.getMin().getItem(cIndex)
										- p.getItem(cIndex), 2);
			else if (p.getItem(cIndex) > this.getMax().getItem(cIndex))
				ret = ret
						+ Math.pow(
								p.getItem(cIndex)
										- this.getMax().getItem(cIndex), 2);
		}
		return Math.sqrt(ret);
	}

	/**
	 * Computed on the first call, then cached until a setter or Offset clears it. Example:
	 * (0,0)-(4,2) gives (2,1).
	 */
	public final Point2D GetCentenid() {
		// Builds the midpoint on every call but returns the cached instance when one exists, so
		// callers that hold the result share one object.
		Point2D pt = new Point2D((_min.getX() + _max.getX()) * .5,
				(_min.getY() + _max.getY()) * .5);
		if (_centenid != null)
			pt = _centenid;
		else
			_centenid = pt;
		return pt;
	}

	@Override
	public final BoundingBox clone() {
		// Uses fresh corner points, so the copy's edges can be changed without affecting this box.
		return new BoundingBox(_min.getX(), _min.getY(), _max.getX(),
				_max.getY());
	}

	@Override
	public String toString() {
		// The format is minX,minY maxX,maxY, e.g. 0.0,0.0 4.0,2.0.
		return String.format("%s,%s %s,%s", getMin().getX(), getMin()
				.getY(), getMax().getX(), getMax().getY());
	}

	@Override
	public boolean equals(Object obj) {
		// A non-BoundingBox argument becomes null, which the typed equals rejects.
		BoundingBox box = obj instanceof BoundingBox ? (BoundingBox) obj : null;
		return obj == null ? false : equals(box);

	}

	@Override
	public int hashCode() {
		return getMin().hashCode() ^ getMax().hashCode();
	}

	/**
	 * Array order is minX, minY, maxX, maxY. A null array or one of the wrong length returns this
	 * same instance; an envelope that does not overlap this box returns null.
	 */
	public final BoundingBox Intersection(double[] defaultEnvelope) {
		if (defaultEnvelope == null || defaultEnvelope.length != 4)
			return this;
		// Keeps the larger minimum and the smaller maximum on each axis. Example: (0,0)-(4,2) with
		// {1,1,5,5} gives (1,1)-(4,2); boxes that only share an edge give a zero-width box rather
		// than null.
		double minX = getMin().getX() > defaultEnvelope[0] ? getMin().getX()
				: defaultEnvelope[0];
		double minY = getMin().getY() > defaultEnvelope[1] ? getMin().getY()
				: defaultEnvelope[1];
		double maxX = getMax().getX() < defaultEnvelope[2] ? getMax().getX()
				: defaultEnvelope[2];
		double maxY = getMax().getY() < defaultEnvelope[3] ? getMax().getY()
				: defaultEnvelope[3];
		if (minX > maxX || minY > maxY)
			return null;
		BoundingBox box = new BoundingBox(minX, minY, maxX, maxY);
		return box;
	}
}
