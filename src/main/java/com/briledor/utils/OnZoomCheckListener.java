package com.briledor.utils;

/**
 * Asked by a ZoomImageView whether that view may currently zoom.
 */
public interface OnZoomCheckListener {

	/**
	 * Called when checking whether {@link ZoomImageView} can zoom.
	 * 
	 * @param view
	 *            - the {@link ZoomImageView} which is checking zoom state.
	 * @return Whether the implementing class can be zoomed.
	 */
	boolean canZoom(ZoomImageView view);

}
