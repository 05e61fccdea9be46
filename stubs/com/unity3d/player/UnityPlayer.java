/*
 * Stand-in for Unity's UnityPlayer: the engine is not rebuilt here. UnitySendMessage logs each
 * message and keeps it in sentMessages ("object|method|argument"), so a run can read what the
 * game was sent.
 */
package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static final List<String> sentMessages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String argument) {
        Log.i("Unity", gameObject + "." + method + "(" + argument + ")");
        synchronized (sentMessages) {
            sentMessages.add(gameObject + "|" + method + "|" + argument);
        }
    }
}
