/*
 * Opens an activity with no content view of its own and closes it shortly afterwards. onCreate
 * schedules a Timer task 500 ms later. The task runs on the timer's background thread and sends
 * message 100 to a Handler bound to the thread that ran onCreate, which cancels the timer and
 * calls finish there. StartActivity launches it from any given activity.
 */
package com.vellafen.hdxx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class TransparentActivity extends Activity {
    private Timer timer;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    
	    // closes the activity on the first timer tick
	    Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
	                case 100: {
	                    timer.cancel();
	                    finish();
	                    break;
                	}
            	}
        	}
    	};  
    	TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 100;
                message.obj = System.currentTimeMillis();
                handler.sendMessage(message);
        	}
    	};
    	timer = new Timer();
    	// Starts after 500 ms with a 2000 ms period. The period matters only if the first tick
    	// does not finish the activity, because the handler cancels the timer on that first
    	// message.
    	timer.schedule(task,  500, 2000);
    }
    
    public static void StartActivity(Activity context)
    {
        Intent intent = new Intent(context, TransparentActivity.class);
        context.startActivity(intent);
    }
}
