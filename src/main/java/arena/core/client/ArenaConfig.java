/*
 * Holds the arena switch, host and port as static fields that parseConfig writes and GameClient
 * reads.
 */
package arena.core.client;

// 竞技场配置,由 ArenaProtocol.parseConfig 读入
public class ArenaConfig {
	public static boolean enabled;
	public static String host;
	public static int port;
}
