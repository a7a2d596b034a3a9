/*
 * Runnable that calls updateBounds on its ZoomImageView each time it runs.
 */
package com.briledor.utils;

final class ZoomBoundsRunner implements Runnable {

	final ZoomImageView zoomView;

	ZoomBoundsRunner(ZoomImageView zoomView) {
		this.zoomView = zoomView;
	}

	public void run() {
		zoomView.updateBounds();
	}

}
