package com.briledor.utils;

final class StateResetRunner implements Runnable {

	final ZoomImageView zoomView;

	StateResetRunner(ZoomImageView zoomView) {
		this.zoomView = zoomView;
	}

	public void run() {
		// Does nothing unless the view is still animating when this runs.
		if (zoomView.state == ZoomImageView.STATE_ANIMATING) {
			// Switch the state before resetting so events are handled again.
			zoomView.setState(ZoomImageView.STATE_IDLE);

			zoomView.resetState();
		}
	}

}
