/*
 * Mutable globals shared through static fields; msgIndex starts at 1, the rest at Java defaults.
 */
package com.util;

public class GameConst {
	public static float xZoom;
	public static float yZoom;
	public static int screenType;
	public static boolean exchangeOpen;
	public static boolean serverFlag;
	public static int gameType;
	public static int msgIndex = 1;
}
