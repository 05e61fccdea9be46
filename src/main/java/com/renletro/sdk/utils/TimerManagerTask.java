/*
 * Runs on the Timer's thread when the delay ends and sends message 2 to whichever handler
 * TimerManager received last.
 */
package com.renletro.sdk.utils;

import java.util.TimerTask;

class TimerManagerTask extends TimerTask{
	
	final TimerManager manager;
	
	TimerManagerTask(TimerManager timerManager){
		this.manager = timerManager;
	}

	@Override
	public void run() {
		Log.i("Perform a time");  
		TimerManager.handler.sendEmptyMessage(2); 
	}

}
