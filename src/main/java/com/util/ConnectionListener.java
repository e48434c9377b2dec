/*
 * Callbacks through which the timeout task and the heartbeat loop reach the connection owner.
 */
package com.util;

public interface ConnectionListener {
	// ReconnectTask 超时时调用
	void doEventStep(byte step);

	// HeartbeatThread 定时调用
	void sendHeartbeat();
}
