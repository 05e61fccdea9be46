/*
 * Stand-in for Unity's UnityPlayerActivity: the Unity engine is not rebuilt here. It is a plain
 * Activity, so the host activity's lifecycle runs as on a device, without a player view.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
