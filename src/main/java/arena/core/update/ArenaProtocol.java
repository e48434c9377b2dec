/*
 * Helpers for the arena handshake through the hall connection: building the login frame, reading
 * the config URL out of a 869 payload, downloading that file into app storage and parsing it into
 * ArenaConfig. download sets ArenaFiles.configPath before fetching, so parseConfig can be called
 * with that path afterwards. A failed download only logs.
 */
package arena.core.update;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import arena.core.client.ArenaConfig;
import arena.core.log.ArenaLog;
import com.encoder.MsgEncoder;
import com.util.ByteUtil;

public class ArenaProtocol {
	// 经大厅连接登陆竞技场:valueA 是否启用, data 开头为 token
	public static byte[] loginMessage(boolean enabled, int token) {
		return ByteUtil.encode(MsgEncoder.message(870, token, enabled ? 1 : 0, 0));
	}

	// 869 的 data 中 URL 的长度,含结尾的 0
	public static short dataLength(byte[] data) {
		// Adds one to ByteUtil.stringLength for the terminating zero; the cast to short truncates
		// any result above 32767.
		return (short) (ByteUtil.stringLength(data, 0, data.length) + 1);
	}

	public static String readUrl(byte[] data, int length) {
		return ByteUtil.readString(data, 0, length);
	}

	public static void download(String fileUrl, Context context) {
		// The name is fixed, so each download replaces the previous arena.xml.
		ArenaFiles.configPath = new File(context.getFilesDir(), "arena.xml").getPath();
		try (InputStream in = new URL(fileUrl).openStream()) {
			Files.copy(in, Paths.get(ArenaFiles.configPath), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			ArenaLog.log("download err:" + e.toString());
		}
	}

	// <arena enabled="1" host="..." port="..."/>;解析失败时不启用
	public static void parseConfig(String path) throws SAXException, IOException {
		// Cleared first, so any parse failure leaves the arena disabled, although host may already
		// have been overwritten by then.
		ArenaConfig.enabled = false;
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path)).getDocumentElement();
			ArenaConfig.host = root.getAttribute("host");
			// A missing or non-numeric port throws NumberFormatException, which this method does
			// not catch.
			ArenaConfig.port = Integer.parseInt(root.getAttribute("port"));
			// Only the exact value 1 enables the arena; any other value, or a missing attribute,
			// disables it.
			ArenaConfig.enabled = "1".equals(root.getAttribute("enabled"));
		} catch (ParserConfigurationException e) {
			// Wrapped so callers only have to handle SAXException and IOException.
			throw new IOException(e);
		}
	}
}
