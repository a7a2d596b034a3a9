/*
 * Mutable float point with chainable setters. subtract returns a new point, while offset subtracts
 * the given amounts in place.
 */
package com.briledor.utils;

final class Point2 {
	public float x = 0, y = 0;

	public Point2() {

	}

	public Point2(float px, float py) {
		set(px, py);
	}

	public Point2 set(float px, float py) {
		x = px;
		y = py;
		return this;
	}

	public Point2 subtract(Point2 rhs) {
		return new Point2(this.x - rhs.x, this.y - rhs.y);
	}

	public Point2 offset(float px, float py) {
		x -= px;
		y -= py;
		return this;
	}

}
