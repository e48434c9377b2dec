/*
 * Callbacks that the table view, engine and listeners use to reach the hall: sounds and music,
 * game records, popups, notices, and leaving the game or the app.
 */
package com.mimerio;

// 大厅对游戏界面、监听器、弹窗和公告的回调,由 PhoneMajiongActivity 实现
public interface HallListener {
	void playGameSound(short rid);

	void onCigaretteInfo(short countPrice, long coin, long count);

	void showZhanjiToHall(StringBuffer[] zhanjidata, int isUpdate);

	void postHallUpdate();

	void onZhanjiMessage(byte zhanjimsgType);

	void pauseMusic(boolean pause);

	void postZhanjiHide();

	void toggleGamePopup(byte zhanjimsgType);

	void confirmExitGame();

	void stopMusic();

	void toggleExchangePopup();

	void sendNoticeMessage();

	void quitApp();

	void exitGameToHall();

	void playGameMusic();

	void noticeHallShow();
}
