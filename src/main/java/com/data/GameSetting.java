/*
 * Process-wide sound and music switches, both on at start and toggled by the settings listeners.
 */
package com.data;

public class GameSetting {
	public static boolean music = true;
	public static boolean sound = true;
}
