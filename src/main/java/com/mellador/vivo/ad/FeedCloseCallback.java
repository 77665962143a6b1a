package com.mellador.vivo.ad;

import com.mellador.vivo.ad.format.CloseListener;

/**
 * Close handler for feed views that FeedLoadCallback creates.
 */
public class FeedCloseCallback implements CloseListener {

	public final FeedLoadCallback feedLoadCallback;

	public FeedCloseCallback(FeedLoadCallback feedLoadCallback) {
		this.feedLoadCallback = feedLoadCallback;
	}

	@Override
	public void onAdClose() {
		// Routes through removeFeed, so the removal and the reload run on the handler.
		feedLoadCallback.controller.removeFeed(feedLoadCallback.style, feedLoadCallback.posId);
	}

}
