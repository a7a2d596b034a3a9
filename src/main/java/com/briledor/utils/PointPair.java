/*
 * Holds two points whose references never change. set overwrites both in place.
 */
package com.briledor.utils;

final class PointPair {

	public final Point2 p, q;

	public PointPair(float px, float py, float qx, float qy) {
		p = new Point2(px, py);
		q = new Point2(qx, qy);
	}

	public PointPair set(float px, float py, float qx, float qy) {
		p.set(px, py);
		q.set(qx, qy);
		return this;
	}

}
