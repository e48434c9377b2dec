/*
 * Writes arena diagnostics to the Android debug log under the tag arena.
 */
package arena.core.log;

import android.util.Log;

public class ArenaLog {
	public static void log(String text) {
		Log.d("arena", text);
	}
}
