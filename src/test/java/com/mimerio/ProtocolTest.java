/*
 * Tests the frame codec and the hall's message handling without the network. A GameMessage with
 * every field set is encoded by ByteUtil, its byte order spot-checked and passed to dealMessage,
 * whose decoded copy is read back from receivedMsg. The string helpers are checked for stopping at
 * the first zero byte, and a room page is merged into the first room list.
 */
package com.mimerio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.data.GameMessage;
import com.util.ByteUtil;

public class ProtocolTest extends ServerTestBase {

	@Test
	public void encodedFrameIsReadBackByDealMessage() throws Exception {
		PhoneMajiongActivity activity = login("dora", "pw");
		GameMessage msg = new GameMessage();
		msg.padding = -1;
		msg.cmd = 839;
		msg.version = 3;
		msg.reserved = 4;
		msg.valueA = 0x01020304;
		msg.valueB = -2;
		msg.data[255] = 9;
		msg.num = 77;
		msg.index = 0x1234;
		msg.checkCode = 0x5678;
		msg.valueC = 11;
		msg.valueD = 12;
		byte[] frame = ByteUtil.encode(msg);
		assertEquals(288, frame.length);
		// network order: padding, cmd, checkCode; little-endian: the rest
		assertEquals(0x03, frame[2]);
		// 839 is 0x0347, so the big-endian cmd puts 0x03 then 0x47 at offsets 2 and 3, after the
		// two padding bytes.
		assertEquals(0x47, frame[3]);
		// valueA 0x01020304 is little-endian, so its low byte 0x04 comes first, at offset 8.
		assertEquals(0x04, frame[8]);
		// index 0x1234 little-endian puts 0x34 first at 276, while checkCode 0x5678 big-endian
		// puts 0x56 first at 278.
		assertEquals(0x34, frame[276]);
		assertEquals(0x56, frame[278]);
		activity.dealMessage(frame);
		GameMessage read = activity.receivedMsg;
		assertEquals(839, read.cmd);
		assertEquals(-1, read.padding);
		assertEquals(4, read.reserved);
		assertEquals(0x01020304, read.valueA);
		assertEquals(-2, read.valueB);
		assertEquals(9, read.data[255]);
		assertEquals(77, read.num);
		assertEquals(0x1234, read.index);
		assertEquals(0x5678, read.checkCode);
		assertEquals(12, read.valueD);
		// dealMessage also stores the frame's index in player.msgIndex.
		assertEquals(0x1234, activity.player.msgIndex);
	}

	@Test
	public void gbkStringsStopAtTheFirstZero() {
		byte[] data = new byte[32];
		ByteUtil.writeString(data, 0, "新手场", 16);
		// Each of the three characters takes two bytes, so the length up to the first zero is 6 of
		// the 16 allowed.
		assertEquals(6, ByteUtil.stringLength(data, 0, 16));
		assertEquals("新手场", ByteUtil.readString(data, 0, 16));
		// A 4-byte limit keeps only the first two characters.
		assertEquals("新手", ByteUtil.readString(data, 0, 4));
	}

	@Test
	public void roomPagesAddARepeatedNameOnce() throws Exception {
		PhoneMajiongActivity activity = login("eddy", "pw");
		GameMessage page = new GameMessage();
		page.cmd = 836;
		// valueA 2 rooms, each a 28-byte record: name at 0, id at 16, players at 20 and door sill
		// at 24, the same layout GameServer.rooms writes.
		page.valueA = 2;
		page.valueB = 12;
		ByteUtil.writeString(page.data, 0, "新手场", 16);
		ByteUtil.writeString(page.data, 28, "大师场", 16);
		ByteUtil.writeInt(page.data, 28 + 24, 90000);
		activity.dealMessage(ByteUtil.encode(page));
		// The first list already holds the three rooms from login; 新手场 repeats and is skipped
		// while 大师场 is new, so 3 + 1 gives 4.
		assertEquals(4, activity.roomListInfo.count);
		assertEquals(4, activity.roomListInfo.rooms.size());
		assertEquals("大师场", activity.roomListInfo.rooms.get(3).name);
		assertEquals(90000, activity.roomListInfo.rooms.get(3).doorSill);
	}
}
