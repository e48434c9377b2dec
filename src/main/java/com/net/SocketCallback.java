/*
 * Callbacks from GameSocket's reader thread: the link was lost, then whether reconnecting worked.
 */
package com.net;

public interface SocketCallback {
	void onDisconnected();

	void onReconnectResult(boolean success);
}
