/*
 * Shared delay timer. getInstance lazily creates one TimerManager and replaces the static handler
 * on every call. start cancels any earlier timer and schedules a single TimerManagerTask 5000 ms
 * later.
 */
package com.renletro.sdk.utils;

import android.os.Handler;

import java.util.Timer;

public class TimerManager {
	
	Timer timer;
	//单例模式  
    private static TimerManager instance = null;  
    static Handler handler;
    
    
    public static TimerManager getInstance(Handler h){  
        if(null == instance ){  
            instance = new TimerManager();  
        }  
        handler = h;
        return instance;  
    }
    
    /** 
     * 开始定时器 
     */  
    public void start(){  
        // 先暂停定时器
        stop();    
        //重新声明定时器  
        timer = new Timer();      
        //执行定时任务  
        timer.schedule(new TimerManagerTask(TimerManager.this),5000);
    }  
    /** 
     * 停止定时器 
     */  
    public void stop(){  
        if(null != timer ){  
            // A cancelled Timer cannot be scheduled again, so start creates a new one each time.
            timer.cancel();  
        }  
    } 
}
