/*
 * Receives decoded arena frames from GameClient on the main thread, one method per handled
 * command, with all other frames passed on raw.
 */
package arena.core.client;

// GameClient 把竞技场消息交给大厅
public interface GameCallback {
	void postMessage(int cmd, int arg1, Object obj);

	void onCoinChanged(long coin);

	void updatePopupText(String text);

	void addMessageToSend(byte[] data);

	void onExitMatch();
}
