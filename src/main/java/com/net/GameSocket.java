/*
 * Owns the TCP connection to the host and port read from resources. start launches a reader that
 * cuts the stream into fixed 288-byte frames onto frames, and a writer that drains outgoing in
 * order; send queues, sendNow writes at once. On a read error the reader calls reconnect, which
 * reports through SocketCallback and either swaps in a new socket or sets closed. close ends both
 * loops for good.
 */
package com.net;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;

import com.mimerio.R;
import com.util.ByteUtil;
import com.util.LogUtil;

// 与游戏服务器的连接:读线程把整帧放入 frames,写线程发送 send 排队的数据,断线后重连
public class GameSocket {
	/**
	 * Set by reconnect and never cleared here, so the owner must reset it after a successful
	 * reconnect before send accepts data again.
	 */
	public volatile boolean reconnecting;
	public final LinkedBlockingQueue<byte[]> frames = new LinkedBlockingQueue<byte[]>();
	final LinkedBlockingQueue<byte[]> outgoing = new LinkedBlockingQueue<byte[]>();
	final String host;
	final int port;
	final SocketCallback callback;
	/**
	 * Starts as an unconnected socket so the reader and drop never see null; connect replaces it
	 * only after success.
	 */
	volatile Socket socket = new Socket();
	volatile boolean closed;
	Thread writer;

	public GameSocket(Context context, SocketCallback callback) {
		host = context.getString(R.string.server_host);
		port = Integer.parseInt(context.getString(R.string.server_port));
		this.callback = callback;
	}

	public boolean connect() {
		try {
			Socket next = new Socket();
			// 5-second connect timeout; on failure the old socket stays in place and false is
			// returned.
			next.connect(new InetSocketAddress(host, port), 5000);
			socket = next;
			return true;
		} catch (IOException e) {
			LogUtil.log("connect err:" + e.toString());
			return false;
		}
	}

	public void start() {
		new Thread() {
			@Override
			public void run() {
				receive();
			}
		}.start();
		writer = new Thread() {
			@Override
			public void run() {
				try {
					while (!closed) {
						sendNow(outgoing.take());
					}
				} catch (InterruptedException e) {
					LogUtil.log("socket writer stopped");
				}
			}
		};
		writer.start();
	}

	void receive() {
		while (!closed) {
			try {
				// A new stream is taken each pass, so after a reconnect the loop reads from the
				// new socket.
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					// readFully blocks until all FRAME_LENGTH bytes arrive, so frames never holds
					// a partial frame.
					byte[] frame = new byte[ByteUtil.FRAME_LENGTH];
					in.readFully(frame);
					frames.offer(frame);
				}
			} catch (IOException e) {
				if (!closed) {
					reconnect();
				}
			}
		}
	}

	// 断线:通知后每秒重连一次,最多三次
	void reconnect() {
		reconnecting = true;
		callback.onDisconnected();
		// Three tries one second apart, each connect waiting up to 5 seconds: about 18 seconds at
		// most before giving up.
		for (int i = 0; i < 3 && !closed; i++) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				break;
			}
			if (connect() && !closed) {
				callback.onReconnectResult(true);
				return;
			}
		}
		// Giving up marks the socket closed, which ends the reader loop and makes send refuse
		// data.
		closed = true;
		callback.onReconnectResult(false);
	}

	public boolean send(byte[] data) {
		// Returns false instead of queuing while reconnecting or closed; the queue is unbounded,
		// so offer otherwise succeeds.
		return !reconnecting && !closed && outgoing.offer(data);
	}

	public boolean sendNow(byte[] data) {
		try {
			// Write errors become false; the writer thread ignores that result, so a failed frame
			// is dropped.
			socket.getOutputStream().write(data);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	// 断开当前连接,读线程随即重连
	public void drop() {
		try {
			socket.close();
		} catch (IOException e) {
			LogUtil.log("drop err:" + e.toString());
		}
	}

	public void close() {
		// closed is set before the socket closes so the reader's IOException starts no reconnect;
		// the interrupt wakes a writer blocked in take.
		closed = true;
		drop();
		if (writer != null) {
			writer.interrupt();
		}
	}
}
