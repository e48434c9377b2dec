/*
 * Static holders for the downloaded config file path and the most recently saved config URL.
 */
package arena.core.update;

// 竞技场配置文件的位置和最近一次的下载地址
public class ArenaFiles {
	public static String configPath;
	public static String url;

	public static void saveUrl(String fileUrl) {
		url = fileUrl;
	}
}
