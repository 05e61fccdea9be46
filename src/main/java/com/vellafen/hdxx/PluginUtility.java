/*
 * Sends calls from Java to Unity as UnitySendMessage(functionName, param) on the fixed GameObject
 * SingleMono, with one string argument.
 */
package com.vellafen.hdxx;

import com.unity3d.player.UnityPlayer;

class PluginUtility  
{
	public static String unityMsgHandlerObjectName = "SingleMono";
	public static String unityMsgHandlerMethodName = "OnPlatformCallback";
	
	public static void CallUnity(String functionName, String param)
	{
		UnityPlayer.UnitySendMessage(unityMsgHandlerObjectName,  functionName, param);
	}
	
}
