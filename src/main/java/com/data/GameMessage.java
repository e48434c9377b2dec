/*
 * Mutable frame record filled by MsgEncoder or ByteUtil.decode; data is a 256-byte payload whose
 * layout depends on cmd.
 */
package com.data;

// 一帧消息,布局见 ByteUtil.encode
public class GameMessage {
	public short padding;
	public short cmd;
	public byte version;
	public byte subVersion;
	public byte encryptType;
	public byte reserved;
	public int valueA;
	public int valueB;
	public byte[] data = new byte[256];
	public int num;
	public short index;
	public short checkCode;
	public int valueC;
	public int valueD;
}
