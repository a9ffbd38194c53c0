/*
 * Builds an order id from the current time in milliseconds, the text _movie_ and the channel given
 * at construction.
 */
package org.lanlavia.guess.share.data;

public class MyOrder {
	private String mChannel;

	public MyOrder(String channel) {
		mChannel = channel;
	}

	public String createOrderId() {
		return System.currentTimeMillis() + "_movie_" + mChannel;
	}
}
