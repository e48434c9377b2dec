/*
 * Builds client request frames. message fills the common header: padding -1, a rolling index, and
 * the token in the first four bytes of data. Each public method sets cmd and the value fields,
 * writes any extra fields into data after the token, and returns ByteUtil.encode of the result.
 * account is the exception: its name, password and device fields start at offset 0 and overwrite
 * the zero token.
 */
package com.encoder;

import com.data.GameMessage;
import com.util.ByteUtil;
import com.util.GameConst;

// 客户端请求:每个方法生成一帧,data 开头为 token
public class MsgEncoder {
	public static GameMessage message(int cmd, int token, int valueA, int valueB) {
		GameMessage msg = new GameMessage();
		msg.padding = -1;
		msg.cmd = (short) cmd;
		msg.valueA = valueA;
		msg.valueB = valueB;
		// The index cycles from 0 to 65534; for example, a counter of 65535 gives 0. Because of
		// this the short cast never goes negative.
		msg.index = (short) (GameConst.msgIndex++ % 65535);
		ByteUtil.writeInt(msg.data, 0, token);
		return msg;
	}

	static byte[] account(int cmd, String name, String pwd, String deviceId) {
		GameMessage msg = message(cmd, 0, 0, 0);
		// Fixed slots: name at 0-31, pwd at 32-63, deviceId at 64-96.
		ByteUtil.writeString(msg.data, 0, name, 32);
		ByteUtil.writeString(msg.data, 32, pwd, 32);
		ByteUtil.writeString(msg.data, 64, deviceId, 33);
		return ByteUtil.encode(msg);
	}

	public static byte[] register(String name, String pwd, String deviceId) {
		return account(770, name, pwd, deviceId);
	}

	public static byte[] login(String name, String pwd, String deviceId) {
		return account(832, name, pwd, deviceId);
	}

	public static byte[] roomInfo(int token, int gameId) {
		return ByteUtil.encode(message(836, token, gameId, 0));
	}

	public static byte[] sitDown(int token, int roomId, int gameId) {
		return ByteUtil.encode(message(838, token, roomId, gameId));
	}

	public static byte[] leaveTable(int tableId) {
		return ByteUtil.encode(message(848, 0, tableId, 0));
	}

	public static byte[] signUpMatch(int token) {
		return ByteUtil.encode(message(850, token, 1, 0));
	}

	public static byte[] exitMatch(int token) {
		return ByteUtil.encode(message(850, token, 0, 0));
	}

	public static byte[] reward(int token) {
		return ByteUtil.encode(message(854, token, 0, 0));
	}

	// type 1 存入, 2 取出
	public static byte[] safeBox(int token, int type, long amount) {
		GameMessage msg = message(860, token, type, 0);
		// The amount is written as 8 bytes right after the 4-byte token.
		ByteUtil.writeLong(msg.data, 4, amount);
		return ByteUtil.encode(msg);
	}

	public static byte[] exchange(int token, int item) {
		return ByteUtil.encode(message(861, token, item, 0));
	}

	public static byte[] feedback(int token, String text) {
		GameMessage msg = message(862, token, 0, 0);
		// The text slot starts after the token and is at most 200 bytes, ending by byte 204 of the
		// 256-byte data.
		ByteUtil.writeString(msg.data, 4, text, 200);
		return ByteUtil.encode(msg);
	}

	public static byte[] claimBonus(int token) {
		return ByteUtil.encode(message(863, token, 0, 0));
	}

	public static byte[] modify(int token, String nickname, String pwd) {
		GameMessage msg = message(865, token, 0, 0);
		// nickname at 4-35 and pwd at 36-67, both after the token.
		ByteUtil.writeString(msg.data, 4, nickname, 32);
		ByteUtil.writeString(msg.data, 36, pwd, 32);
		return ByteUtil.encode(msg);
	}
}
