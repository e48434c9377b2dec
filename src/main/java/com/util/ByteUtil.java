/*
 * Helpers for the 288-byte wire frame: little-endian reads and writes at absolute offsets, GBK
 * string fields, encode and decode between frames and GameMessage, plus a toast helper. A frame
 * starts with two big-endian shorts; after them everything is little-endian except checkCode.
 */
package com.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

import com.data.GameMessage;

public class ByteUtil {
	public static final int FRAME_LENGTH = 288;
	static final Charset GBK = Charset.forName("GBK");

	/**
	 * Each call wraps afresh, so absolute-offset reads and writes share no position state.
	 */
	static ByteBuffer little(byte[] data) {
		return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * Big-endian: bytes 0x01 0x02 read as 0x0102, where readShort gives 0x0201.
	 */
	public static short readNetShort(byte[] data, int offset) {
		return ByteBuffer.wrap(data).getShort(offset);
	}

	public static short readShort(byte[] data, int offset) {
		return little(data).getShort(offset);
	}

	public static int readInt(byte[] data, int offset) {
		return little(data).getInt(offset);
	}

	public static int toInt(byte[] data, int offset) {
		return readInt(data, offset);
	}

	public static long toLong(byte[] data, int offset) {
		return little(data).getLong(offset);
	}

	public static byte[] writeInt(byte[] data, int offset, int value) {
		little(data).putInt(offset, value);
		return data;
	}

	public static byte[] writeLong(byte[] data, int offset, long value) {
		little(data).putLong(offset, value);
		return data;
	}

	// 以 GBK 写入字符串,最多 max-1 字节,其余补 0
	public static void writeString(byte[] data, int offset, String text, int max) {
		byte[] bytes = text.getBytes(GBK);
		// Copies min(length, max-1) bytes: for max 16 and a 20-byte encoding, 15 bytes; max below
		// 1 makes the length negative and throws.
		System.arraycopy(bytes, 0, data, offset, Math.min(bytes.length, max - 1));
	}

	// 从 offset 起到第一个 0 字节的长度,最多 max
	public static int stringLength(byte[] data, int offset, int max) {
		int length = 0;
		// Also stops at the array end, so a field with no zero byte can't read past the frame.
		while (length < max && offset + length < data.length && data[offset + length] != 0) {
			length++;
		}
		return length;
	}

	public static String readString(byte[] data, int offset, int length) {
		// length is an upper bound: the bytes 'a' 'b' 0 0 with length 4 give "ab".
		return new String(data, offset, stringLength(data, offset, length), GBK);
	}

	public static void copyBytes(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
		System.arraycopy(src, srcPos, dest, destPos, length);
	}

	// padding 与 checkCode 为网络字节序,其余整数为小端
	public static byte[] encode(GameMessage msg) {
		ByteBuffer buffer = ByteBuffer.allocate(FRAME_LENGTH);
		// padding and cmd are written big-endian before the order switches; data must hold at
		// least 256 bytes.
		buffer.putShort(msg.padding).putShort(msg.cmd).order(ByteOrder.LITTLE_ENDIAN);
		buffer.put(msg.version).put(msg.subVersion).put(msg.encryptType).put(msg.reserved);
		// Offsets: valueA at 8, valueB at 12, data 16 to 271, num at 272, index at 276.
		buffer.putInt(msg.valueA).putInt(msg.valueB).put(msg.data, 0, 256).putInt(msg.num).putShort(msg.index);
		// checkCode at 278 is big-endian, then valueC at 280 and valueD at 284 fill the buffer to
		// exactly 288.
		buffer.order(ByteOrder.BIG_ENDIAN).putShort(msg.checkCode).order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(msg.valueC).putInt(msg.valueD);
		return buffer.array();
	}

	public static GameMessage decode(byte[] frame) {
		// Reads mirror encode field by field; the frame needs at least 288 bytes, and buffer.get
		// fills msg.data at its own length, so later fields line up only when that length is 256.
		ByteBuffer buffer = ByteBuffer.wrap(frame);
		GameMessage msg = new GameMessage();
		msg.padding = buffer.getShort();
		msg.cmd = buffer.getShort();
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		msg.version = buffer.get();
		msg.subVersion = buffer.get();
		msg.encryptType = buffer.get();
		msg.reserved = buffer.get();
		msg.valueA = buffer.getInt();
		msg.valueB = buffer.getInt();
		buffer.get(msg.data);
		msg.num = buffer.getInt();
		msg.index = buffer.getShort();
		msg.checkCode = buffer.order(ByteOrder.BIG_ENDIAN).getShort();
		msg.valueC = buffer.order(ByteOrder.LITTLE_ENDIAN).getInt();
		msg.valueD = buffer.getInt();
		return msg;
	}

	public static void showToast(Context context, String text, int duration, boolean center) {
		Toast toast = Toast.makeText(context, text, duration);
		// center puts the toast in the middle of the screen; otherwise the system default position
		// is used.
		if (center) {
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.show();
	}
}
