/*
 * Runnable that calls animateZoom on its ZoomImageView each time it runs.
 */
package com.briledor.utils;

final class ZoomAnimationRunner implements Runnable {

	final ZoomImageView zoomView;

	ZoomAnimationRunner(ZoomImageView zoomView) {
		this.zoomView = zoomView;
	}

	public void run() {
		zoomView.animateZoom();
	}

}
