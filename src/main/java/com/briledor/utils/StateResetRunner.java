package com.briledor.utils;

final class StateResetRunner implements Runnable {

	final ZoomImageView zoomView;

	StateResetRunner(ZoomImageView zoomView) {
		this.zoomView = zoomView;
	}

	public void run() {
		// Does nothing unless the view's state is exactly 3 when this runs.
		if (zoomView.state == 3) {
			// Switch the state before resetting so events are handled again.
			zoomView.setState(5);

			zoomView.resetState();
		}
	}

}
