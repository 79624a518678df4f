/*
 * Stand-in for the Unity engine's player class (com.unity3d.player.UnityPlayer), which is not part
 * of this tree: it keeps each message sent to a Unity game object, so that a test can read it.
 */
package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
	// each message as { game object, method, argument }
	public static final List<String[]> sent = new CopyOnWriteArrayList<String[]>();

	/**
	 * Unlike Unity, this only records; nothing is delivered.
	 */
	public static void UnitySendMessage(String gameObject, String method, String argument) {
		sent.add(new String[] { gameObject, method, argument });
	}
}
