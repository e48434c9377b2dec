/*
 * Opens a socket to the arena host named in ArenaConfig, sends a login frame built from the
 * credentials that login stored, then reads fixed-length frames on a background thread. Each frame
 * is posted to the main looper, where deal decodes it and routes it to a GameCallback method by
 * command. Calls must come in the order login, initSocket, startReceive. startReceive does nothing
 * if the connect never ran or failed. release closes the socket, which makes the blocked read
 * throw and ends the reader thread.
 */
package arena.core.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;

import arena.core.log.ArenaLog;
import com.data.GameMessage;
import com.encoder.MsgEncoder;
import com.util.ByteUtil;

// 竞技场连接:登陆后把收到的消息在主线程交给 GameCallback
public class GameClient {
	GameCallback callback;
	Handler main = new Handler(Looper.getMainLooper());
	String username;
	String pwd;
	String deviceId;
	/**
	 * True only while initSocket runs; volatile because isConnecting is read from other threads.
	 */
	volatile boolean connecting;
	Socket socket;

	public GameClient(Context context, GameCallback callback) {
		this.callback = callback;
	}

	public void login(String username, String nickname, String pwd, String deviceId) {
		this.username = username;
		this.pwd = pwd;
		this.deviceId = deviceId;
	}

	public void initSocket() {
		if (!ArenaConfig.enabled) {
			return;
		}
		connecting = true;
		try {
			// Blocking connect, so initSocket must run off the main thread.
			socket = new Socket(ArenaConfig.host, ArenaConfig.port);
			socket.getOutputStream().write(MsgEncoder.login(username, pwd, deviceId));
		} catch (IOException e) {
			ArenaLog.log("arena connect err:" + e.toString());
			socket = null;
		}
		// Cleared even after a failed connect; socket is null then, so startReceive returns at
		// once.
		connecting = false;
	}

	public void startReceive() {
		// Kept in a local so the reader thread uses the socket it started with, even if the field
		// changes later.
		final Socket current = socket;
		if (current == null) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					DataInputStream in = new DataInputStream(current.getInputStream());
					while (true) {
						// A fresh array per frame, because the posted Runnable reads it later on
						// the main thread while the loop is already filling the next one.
						final byte[] frame = new byte[ByteUtil.FRAME_LENGTH];
						// Blocks until exactly FRAME_LENGTH bytes arrive, so frames are never
						// split; a stream that ends early throws and stops the loop.
						in.readFully(frame);
						main.post(new Runnable() {
							@Override
							public void run() {
								deal(frame);
							}
						});
					}
				} catch (IOException e) {
					ArenaLog.log("arena closed:" + e.toString());
				}
			}
		}.start();
	}

	// 849 金币, 850 比赛状态, 840 弹窗文字, 848 退出比赛;其余转给大厅服务器
	void deal(byte[] frame) {
		GameMessage msg = ByteUtil.decode(frame);
		String text = ByteUtil.readString(msg.data, 0, 100);
		switch (msg.cmd) {
			case 849:
				callback.onCoinChanged(ByteUtil.toLong(msg.data, 0));
				break;
			case 850:
				callback.postMessage(1002, msg.valueB, text);
				break;
			case 840:
				callback.updatePopupText(text);
				break;
			case 848:
				callback.onExitMatch();
				break;
			default:
				callback.addMessageToSend(frame);
		}
	}

	public boolean isConnecting() {
		return connecting;
	}

	public void release() {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			ArenaLog.log("arena release err:" + e.toString());
		}
	}
}
