/*
 * Hosts the Unity player and adds native services that Unity can call. onCreate first starts crash
 * reporting. Then, when IS_TEST_MODE is set, it builds a button panel for trying local
 * notifications; otherwise it configures a continuous AMap location client whose fixes go to Unity
 * as JSON through PluginUtility. Notifications are alarms aimed at the nested
 * MyLocalNotificationReceiver, which posts them and sets a flag. That flag is held both in the
 * static savedNotificationFlag and in the "Shanhai" preferences file: onCreate loads it, the
 * receiver sets it to 1 and SetRefreshNewExtraMonsterOver clears it. The class also answers device
 * queries on memory, network class and subscriber ids.
 */
package com.vellafen.hdxx;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;


public class MainActivity extends UnityPlayerActivity{
	/**
	 * Static switch read by onCreate and ShowToast. When false, toasts are silent and the location
	 * client is built instead of the test panel.
	 */
	static 				public Boolean 					IS_TEST_MODE = false;
	static 				public String 					SharedPreferencesName = "Shanhai";
	static 				public String 					SharedPreferencesNotificationName = "Notification";
	/**
	 * Static so the static receiver can set it without an activity instance. Nonzero means a
	 * notification was posted since the last clear. It is reloaded from preferences only in
	 * onCreate.
	 */
	static 				public int 						savedNotificationFlag = 0;
	
	
	/**
	 * Stays null in test mode and after onDestroy; StartLocation and StopLocation check for null
	 * before using it.
	 */
	private AMapLocationClient 										amapLocationClient = null;
	private AMapLocationClientOption 								amapLocationOption = new AMapLocationClientOption();
	private SharedPreferencesHelper									mSph;
	/**
	 * Recorded in onCreate, which runs on the main thread, so GetAndroidUIThreadId can be compared
	 * with GetCurThreadId to tell whether a caller is on the UI thread.
	 */
	private long   													uiThreadId = 0;
	
	
	/**
	 * Init, Login, Logout, Pay, Exit and PostEvent only write a placeholder log under tag gzbj.
	 * They are protected, so a subclass can override them.
	 */
	protected void Init(){
		Log.i("gzbj", "Init Function Need Implement!");
	}

	protected void Login(){
		Log.i("gzbj", "Login Function Need Implement!");
	}
	
	protected void Logout(){
		Log.i("gzbj", "Logout Function Need Implement!");
	}

	protected void Pay( String productId, String productName, String count,String price,String roleId,String serverId){
		Log.i("gzbj", "Pay Function Need Implement!");
	}

	protected void Exit(){
		Log.i("gzbj", "Exit Function Need Implement!");
	}
	
	protected void PostEvent(String msgId, String params)
	{
		Log.i("gzbj", "PostEvent Function Need Implement!");
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Runs before super.onCreate so that exceptions thrown while the player starts up can
		// already be reported.
		CrashReport.initCrashReport(getApplicationContext());

		super.onCreate(savedInstanceState);
		
		if(IS_TEST_MODE)
		{
			// Test mode: simple button panel for exercising local notifications
			LinearLayout globalLayout = new LinearLayout(getApplicationContext());
		    globalLayout.setOrientation(LinearLayout.VERTICAL);
		    globalLayout.setPadding(0, 0, 0, 0);
		    globalLayout.setLayoutParams(new ViewGroup.LayoutParams(
				       ViewGroup.LayoutParams.WRAP_CONTENT,
				       ViewGroup.LayoutParams.WRAP_CONTENT));
		    // Replaces whatever content view super.onCreate installed with the button panel.
		    setContentView(globalLayout);
		    
		    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				       LinearLayout.LayoutParams.WRAP_CONTENT,
				       LinearLayout.LayoutParams.WRAP_CONTENT);
		    params.setMargins(0, 0, 0, 0);
		    
		    Button btn1 = new Button(getApplicationContext());
		    btn1.setLayoutParams(params);
		    btn1.setText("通知");
		    globalLayout.addView(btn1);
		    btn1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ShowToast(getApplicationContext(),"开始通知");
					// Cancels any pending alarm with request code 0 first, so pressing the button
					// twice leaves one schedule, not two.
					CleanNotification(0);
					// Example: id 0, first alarm at now+5000 ms, interval -1 so a one-shot alarm,
					// and randomDelayMillis 10000. The receiver then waits a further random
					// 0..9999 ms before posting.
					NotificationMessage(0,"我是标题","not at all",System.currentTimeMillis()+5000,-1,1000*10);
				}
			});
		    
		    Button btn2 = new Button(getApplicationContext());
		    btn2.setLayoutParams(params);
		    btn2.setText("取消通知");
		    globalLayout.addView(btn2);
		    btn2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ShowToast(getApplicationContext(),"取消通知");
					CleanNotification(0);
				}
			});
		   
		    Button btn3 = new Button(getApplicationContext());
		    btn3.setLayoutParams(params);
		    btn3.setText("获取通知记录");
		    globalLayout.addView(btn3);
		    btn3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Shows the current flag: true after the receiver posted a notification, false
					// after clearing.
					ShowToast(getApplicationContext(),"获取通知记录"+GetCanRefreshNewExtraMonster());
			
				}
			});
		    
		    Button btn4 = new Button(getApplicationContext());
		    btn4.setLayoutParams(params);
		    btn4.setText("清除通知记录");
		    globalLayout.addView(btn4);
		    btn4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ShowToast(getApplicationContext(),"清除通知记录" );
			
					SetRefreshNewExtraMonsterOver();
				}
			});
		    
		    mSph = new SharedPreferencesHelper(this,MainActivity.SharedPreferencesName);
			savedNotificationFlag = mSph.getInt(MainActivity.SharedPreferencesNotificationName,	0);
			
			uiThreadId = Thread.currentThread().getId();
							
			ShowToast(getApplicationContext(),"pid:" + android.os.Process.myPid() 
					+ " uiThreadId:" + uiThreadId
					);
		}
		else
		{
			amapLocationClient = new AMapLocationClient(getApplicationContext());
			// Only configures the client. No fixes arrive until StartLocation runs.
			amapLocationClient.setLocationOption(getAmapDefaultOption());
			amapLocationClient.setLocationListener(amapLocationListener);
			
			mSph = new SharedPreferencesHelper(this,MainActivity.SharedPreferencesName);
			// Loads the persisted flag into the static, so GetCanRefreshNewExtraMonster also
			// reports notifications posted while the activity was not running.
			savedNotificationFlag = mSph.getInt(MainActivity.SharedPreferencesNotificationName,	0);
			
			uiThreadId = Thread.currentThread().getId();
		}
		
					
	   
	}
	
	/**
	 * Shows a toast only in test mode; in normal mode the call does nothing.
	 */
	public static void ShowToast(Context con,String content){
		if(IS_TEST_MODE)
			Toast.makeText(con, content, Toast.LENGTH_SHORT).show();
	}
	
	public String getImsi() {
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		String iccid = tm.getSimSerialNumber();
		String imsi = tm.getSubscriberId();
		// Returns "imsi;imei;iccid", or null when the subscriber id is null or empty. Example: ids
		// A, B, C give "A;B;C". The other two are appended as they are, so a null one appears as
		// the text null.
		return (null == imsi || imsi.equals("")) ? null : (imsi + ";" + imei + ";" + iccid);
	}
	
	/**
	 * Converts the kB figure to bytes. Example: "MemTotal: 2048 kB" splits into ["MemTotal:",
	 * "2048", "kB"], giving 2048*1024 = 2097152. Returns 0 when the file cannot be read.
	 */
	public long getTotalMemory() {
		long mTotal = 0;
		String path = "/proc/meminfo";
		String content = null;
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(path), 8192);
			content = br.readLine();
			String[] array = content.split("\\s+");
			// first line is "MemTotal: <n> kB"
			mTotal = Long.parseLong(array[1]) * 1024;
			br.close();
		} catch (IOException e) {
		}
		return mTotal;
	}
	
	public long getAvailMemory() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// Available memory in bytes as reported by ActivityManager.
		return mi.availMem;
	}

	/**
	 * Returns "WIFI", "2G", "3G" or "4G", the default label for anything unrecognised, and null
	 * (not a string) when no network is connected.
	 */
	public String getCurrentNetworkType() {
		int  networkClass = getNetworkClass();
		String networkType   = "未知";
		 switch (networkClass) {
	         case NETWORK_CLASS_UNAVAILABLE:
	             networkType = null;
	             break;
	         case NETWORK_CLASS_WIFI:
	     		 networkType = "WIFI";
	     		 break;
	         case NETWORK_CLASS_2_G:
	        	 networkType = "2G";
	     		 break;
	         case NETWORK_CLASS_3_G:
	        	 networkType = "3G";
	     		 break;
	         case NETWORK_CLASS_4_G:
	        	 networkType = "4G";
	     		 break;
	         case NETWORK_CLASS_UNKNOWN:
	         default:
	        	 networkType = "未知";
		         break;
		  }
		return networkType;
	}
	/**
	 * Class codes, separate from the NETWORK_TYPE codes below, although -1 and -101 take the same
	 * values as NETWORK_TYPE_UNAVAILABLE and NETWORK_TYPE_WIFI. The two sets are linked only
	 * through getNetworkClassByType.
	 */
	private static final int NETWORK_CLASS_UNAVAILABLE = -1;
    private static final int NETWORK_CLASS_WIFI = -101;
    private static final int NETWORK_CLASS_UNKNOWN = 0;
    private static final int NETWORK_CLASS_2_G = 1;
    private static final int NETWORK_CLASS_3_G = 2;
    private static final int NETWORK_CLASS_4_G = 3;
    /**
     * Starts as unknown. A connected Wi-Fi network gives the Wi-Fi sentinel, a connected mobile
     * network gives the telephony subtype, and no connected network gives unavailable. Other
     * connection types stay unknown. An exception is printed and the value reached so far is
     * classified.
     */
    private int getNetworkClass() {
        int networkType = NETWORK_TYPE_UNKNOWN;
        try{
            final NetworkInfo network = ((ConnectivityManager) getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network != null && network.isAvailable() && network.isConnected()) {

                int type = network.getType();

                if (type == ConnectivityManager.TYPE_WIFI) {
                    networkType = NETWORK_TYPE_WIFI;
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    networkType = telephonyManager.getNetworkType();
                }
            } else {
                networkType = NETWORK_TYPE_UNAVAILABLE;
            }}catch(Exception  e){
        	e.printStackTrace();
        }
        return getNetworkClassByType(networkType);
    }

  /**
   * Examples: GPRS 1 gives 2G, HSPAP 15 gives 3G, LTE 13 gives 4G, and any subtype not listed
   * (such as 0 or a newer code) gives NETWORK_CLASS_UNKNOWN.
   */
  private int getNetworkClassByType(int networkType) {
	   switch (networkType) {
	   case NETWORK_TYPE_UNAVAILABLE: return NETWORK_CLASS_UNAVAILABLE;
	   case NETWORK_TYPE_WIFI:        return NETWORK_CLASS_WIFI;
	   case NETWORK_TYPE_GPRS:
	   case NETWORK_TYPE_EDGE:
	   case NETWORK_TYPE_CDMA:
	   case NETWORK_TYPE_1xRTT:
	   case NETWORK_TYPE_IDEN:        return NETWORK_CLASS_2_G;
	   case NETWORK_TYPE_UMTS:
	   case NETWORK_TYPE_EVDO_0:
	   case NETWORK_TYPE_EVDO_A:
	   case NETWORK_TYPE_HSDPA:
	   case NETWORK_TYPE_HSUPA:
	   case NETWORK_TYPE_HSPA:
	   case NETWORK_TYPE_EVDO_B:
	   case NETWORK_TYPE_EHRPD:
	   case NETWORK_TYPE_HSPAP:       return NETWORK_CLASS_3_G;
	   case NETWORK_TYPE_LTE:         return NETWORK_CLASS_4_G;
	   default:                       return NETWORK_CLASS_UNKNOWN;
	  }

      }
	
    /**
     * Values 0..15 match the TelephonyManager network type codes, so the result of getNetworkType
     * can be switched on directly. The Wi-Fi and unavailable sentinels are negative, so they never
     * collide with a telephony code.
     */
    public static final int NETWORK_TYPE_UNKNOWN = 0;
    
    private static final int NETWORK_TYPE_WIFI = -101;
	 
	private static final int NETWORK_TYPE_UNAVAILABLE = -1;
	public static final int NETWORK_TYPE_GPRS = 1;
	public static final int NETWORK_TYPE_EDGE = 2;
	public static final int NETWORK_TYPE_UMTS = 3;
	public static final int NETWORK_TYPE_CDMA = 4;
	public static final int NETWORK_TYPE_EVDO_0 = 5;
	public static final int NETWORK_TYPE_EVDO_A = 6;
	public static final int NETWORK_TYPE_1xRTT = 7;
	public static final int NETWORK_TYPE_HSDPA = 8;
	public static final int NETWORK_TYPE_HSUPA = 9;
	public static final int NETWORK_TYPE_HSPA = 10;
	public static final int NETWORK_TYPE_IDEN = 11;
	public static final int NETWORK_TYPE_EVDO_B = 12;
	public static final int NETWORK_TYPE_LTE = 13;
	public static final int NETWORK_TYPE_EHRPD = 14;
	public static final int NETWORK_TYPE_HSPAP = 15;
	 
	  
	  /**
	   * Continuous high-accuracy location every 10 s, with address lookup, network before GPS, and
	   * a 30 s HTTP timeout. setLocationProtocol is static, so it changes the protocol for every
	   * option instance, not only this one.
	   */
	  private AMapLocationClientOption getAmapDefaultOption(){
		  AMapLocationClientOption mOption = new AMapLocationClientOption();
		   
		   mOption.setNeedAddress(true);
		   mOption.setGpsFirst(false);
		   mOption.setHttpTimeOut(30000);
		   mOption.setInterval(10000);
		   mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			 
			
		   mOption.setOnceLocation(false);
		   mOption.setOnceLocationLatest(false);
          
		   AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
		 
		   return mOption;
	  }

	  /**
	   * StopLocation and StartLocation do nothing when the client is null, that is in test mode or
	   * after onDestroy.
	   */
	  private void StopLocation(){
		  if(amapLocationClient != null){
			  amapLocationClient.stopLocation();
		  }
	    
	  }
	 
	  
	  private void StartLocation(){
		  if(amapLocationClient != null){
			  amapLocationClient.startLocation();
		  }
	  }
	  
	/**
	 * Writes a readable summary to the log, then always sends lng and lat to Unity, even when the
	 * error code is nonzero.
	 */
	AMapLocationListener amapLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation location) {
            if (null == location) {
                return;
            }
          
            StringBuffer sb = new StringBuffer();
            
            if(location.getErrorCode() == 0){
                sb.append("定位成功" + "\n");
                sb.append("定位类型: " + location.getLocationType() + "\n");
                sb.append("经    度    : " + location.getLongitude() + "\n");
                sb.append("纬    度    : " + location.getLatitude() + "\n");
                sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
                sb.append("提供者    : " + location.getProvider() + "\n");
               
                // GPS fixes log speed, bearing and satellites. Other providers log the address
                // fields, which are filled because the option enables address lookup.
                if (location.getProvider().equalsIgnoreCase(
                        android.location.LocationManager.GPS_PROVIDER)) {
                    sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + location.getBearing() + "\n");
                    sb.append("星    数    : " + location.getSatellites() + "\n");
                }
                else{
                    sb.append("国    家    : " + location.getCountry() + "\n");
                    sb.append("省            : " + location.getProvince() + "\n");
                    sb.append("市            : " + location.getCity() + "\n");
                    sb.append("城市编码 : " + location.getCityCode() + "\n");
                    sb.append("区            : " + location.getDistrict() + "\n");
                    sb.append("区域 码   : " + location.getAdCode() + "\n");
                    sb.append("地    址    : " + location.getAddress() + "\n");
                    sb.append("兴趣点    : " + location.getPoiName() + "\n");
                }
            }else{
                sb.append("定位失败" + "\n");
                sb.append("错误码:" + location.getErrorCode() + "\n");
                sb.append("错误信息:" + location.getErrorInfo() + "\n");
                sb.append("错误描述:" + location.getLocationDetail() + "\n");
            }
          
            
            Log.i("amap", sb.toString());
	        
            JSONObject jo = new JSONObject();
			try {
				jo.put("lng", location.getLongitude());
				jo.put("lat", location.getLatitude());
				// Sent as {"lng":..,"lat":..,"coordType":3}, with coordType always 3.
				jo.put("coordType", 3);	
				// Calls the method OnLocationResult on the Unity object named in PluginUtility.
				PluginUtility.CallUnity("OnLocationResult",jo.toString());
			} catch (JSONException e) {
				
			}
			
			
		}
	};
	
	@Override  
    protected void  onDestroy() {  
         super.onDestroy();  
         // Releases the client and nulls both references, so later StartLocation and StopLocation
         // calls do nothing.
         if(null != amapLocationClient){
			 amapLocationClient.onDestroy();
			 amapLocationClient = null;
			 amapLocationOption = null;
         }
    }
	
	private boolean IsUseSdk(){
		return true;
	}
	
	private void RefreshLocation(){
	}
	
	public boolean GetCanRefreshNewExtraMonster(){
		return savedNotificationFlag != 0;
	}
	
	/**
	 * Clears the static at once, but the preference write is queued to the UI thread. The runnable
	 * reads the static when it runs, so a value set back to 1 in between is what gets stored.
	 */
	public void SetRefreshNewExtraMonsterOver(){
		savedNotificationFlag = 0;


		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mSph.putInt(SharedPreferencesNotificationName,	savedNotificationFlag);
			}

		});
	}

	/**
	 * Schedules a broadcast to MyLocalNotificationReceiver using id as the request code.
	 * Scheduling the same id again replaces the earlier alarm and its extras. A positive
	 * intervalMillis repeats; otherwise the alarm fires once. RTC uses wall-clock time and does
	 * not wake the device.
	 */
	public void NotificationMessage(int id, String title, String message, long triggerAtMillis, long intervalMillis, int randomDelayMillis){
		// A null title becomes empty; the receiver later swaps an empty title for the app label.
		if(title == null){
			title = "";
		}
		
		Intent intent = new Intent(MainActivity.this, MyLocalNotificationReceiver.class);
		intent.putExtra("message", message);
		intent.putExtra("title", title);
		intent.putExtra("id", id);
		intent.putExtra("delayPostRandomTimeMillis",randomDelayMillis);
		
		PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    	AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
    	
    	
    	if(intervalMillis > 0)
    		alarmManager.setRepeating( AlarmManager.RTC , triggerAtMillis, intervalMillis, pendingIntent);
    	else
    		alarmManager.set( AlarmManager.RTC , triggerAtMillis, pendingIntent);
   
	}
	
	
	private void CleanNotification(int id) {
    	// Builds PendingIntents that match the scheduled ones by component, action and request
    	// code (extras do not count), so cancel removes both the original alarm for this id and
    	// the receiver's delayed re-post. Notifications already shown stay visible, and failures
    	// are swallowed.
    	PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, id, new Intent(MainActivity.this, MyLocalNotificationReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
    	AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
    	try {
    		alarmManager.cancel(PendingIntent.getBroadcast(MainActivity.this, id, new Intent(MainActivity.this, MyLocalNotificationReceiver.class).setAction("delayedPost"), PendingIntent.FLAG_UPDATE_CURRENT));
    		  
    		alarmManager.cancel(pendingIntent);
    			
    	}catch(Exception e){
    		  
    	}
    }
	
	private long GetCurThreadId(){
		return Thread.currentThread().getId();
	}
	
	private long GetAndroidUIThreadId(){
		return uiThreadId;
	}
	
	/**
	 * Static nested receiver, so the system can create it without an activity. With no delay
	 * extra, or a zero or negative one, it posts a notification now. With a positive delay it
	 * schedules itself once more after a random delay.
	 */
	public static class MyLocalNotificationReceiver extends BroadcastReceiver {
	       
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        Bundle bundle = intent.getExtras();
	        if (bundle == null) {
	            return;
	        }
	 
	        Intent targetIntent = new Intent();
	        // Tapping the notification opens the app's launcher activity. FLAG_ACTIVITY_NEW_TASK
	        // is needed because it starts from a receiver context, not from an activity.
	        targetIntent.setClassName(context, getMainActivityName(context));
	        targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	 
	        // Request code 0 is shared, so every posted notification uses the same content
	        // PendingIntent.
	        PendingIntent pendingIntent = PendingIntent.getActivity(context,
	                0, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	 
	        int smallIcon = getSmallIcon(context);
	 
	        String title = bundle.getString("title");
	        String message = bundle.getString("message");
	        int id = bundle.getInt("id");
	        
	        // getInt returns 0 for a missing key, which falls into the post-now branch.
	        int delayPostRandomTimeMillis = bundle.getInt("delayPostRandomTimeMillis");
	        
	        
	        if(delayPostRandomTimeMillis <= 0)
	        {
	        	
	            if(title == null || title.equals("")){
	            	title = getDisplayName(context);
	        	}
	            
	            NotificationManager nm = (NotificationManager) context
	                    .getSystemService(Context.NOTIFICATION_SERVICE);
	            Notification notification = buildNotification(context, smallIcon,
	                    title, message, pendingIntent);
	           
	        	
	            // The notification id comes from the current time cut to int, so each post adds a
	            // new entry instead of replacing an earlier one. The id extra is not used here.
	            nm.notify((int)System.currentTimeMillis(), notification);
	            // Sets the static in this process and also persists 1, so a later onCreate sees it
	            // even if the process was restarted.
	            savedNotificationFlag = 1;
	        	
	            SharedPreferencesHelper mSph = new SharedPreferencesHelper(context,MainActivity.SharedPreferencesName);
	            mSph.putInt(MainActivity.SharedPreferencesNotificationName,	1);
	        }
	 
	        else{
	        	// re-schedule the broadcast after a random delay; the new intent carries no delay, so it notifies directly
	        	Intent new_intent = new Intent(context, MyLocalNotificationReceiver.class);
	        	new_intent.setAction("delayedPost");
	        	new_intent.putExtra("title", title);
	        	new_intent.putExtra("message", message);
	        	new_intent.putExtra("id", id);
	        	intent.putExtra("delayPostRandomTimeMillis",-1);
	        	
                // Uses id as the request code under its own action, so it replaces an earlier
                // delayed post for that id but not the repeating alarm, and
                // CleanNotification(id) can cancel it.
                PendingIntent sender = PendingIntent.getBroadcast(context, id, new_intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager am = (AlarmManager)context.getSystemService(ALARM_SERVICE);
                // Math.random is in [0,1). With a delay of 10000, randomMillis is 0..9999; for
                // example 0.25 gives 2500, firing at now+2500 ms.
                int randomMillis = (int)(Math.random()*((double)delayPostRandomTimeMillis));
                am.set( AlarmManager.RTC , System.currentTimeMillis()+randomMillis, sender);
	        	
                
                // Visible only in test mode, since ShowToast checks IS_TEST_MODE.
                ShowToast(context,"等待随机时间后通知! randomMillis:"+randomMillis);
	        	
	        }
	        

	    }
	 
	    /**
	     * Returns the class name of the package's launch activity, or "" when the package has no
	     * launch intent.
	     */
	    public static String getMainActivityName(Context context) {
	        String pkgName = context.getPackageName();
	        PackageManager pm = context.getPackageManager();
	        Intent intent = pm.getLaunchIntentForPackage(pkgName);
	        if (intent == null) {
	            return "";
	        }
	        ComponentName name = intent.getComponent();
	        return name.getClassName();
	    }
	 
	    public static String getDisplayName(Context context) {
	        PackageManager pm = context.getPackageManager();
	        ApplicationInfo ai = context.getApplicationInfo();
	        return pm.getApplicationLabel(ai).toString();
	    }
	 
	    public static int getSmallIcon(Context context) {
	        ApplicationInfo ai = context.getApplicationInfo();
	 
	        // The application icon resource id. It is used both as the small icon and, decoded, as
	        // the large icon.
	        return ai.icon;
	    }
	 
	    /**
	     * Before API 11 it builds a bare Notification with an empty ticker, default sound and
	     * auto-cancel. From API 11 the builder also sets the content intent, large icon, title and
	     * text. The deprecated getNotification call is why the warning is suppressed.
	     */
	    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	    @SuppressWarnings("deprecation")
	    public static Notification buildNotification(Context context,
	            int smallIcon, String title, String message,
	            PendingIntent pendingIntent) {
	        Notification notification;
	        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
	            notification = new Notification(smallIcon, "",
	                    System.currentTimeMillis());
	 
	            notification.defaults |= Notification.DEFAULT_SOUND;
	            // Assigns rather than ORs, replacing any flags the constructor set.
	            notification.flags = Notification.FLAG_AUTO_CANCEL;
	            
	        } else {
	            Notification.Builder builder = new Notification.Builder(context);
	            builder.setContentIntent(pendingIntent)
	                    .setSmallIcon(smallIcon)
	                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), smallIcon))
	                    .setWhen(System.currentTimeMillis())
	                    .setAutoCancel(true)
	                    .setDefaults(Notification.DEFAULT_SOUND)
	                    .setContentTitle(title)
	                    .setContentText(message);
	            notification = builder.getNotification();
	        }
	        return notification;
	    }
	}

	
}
