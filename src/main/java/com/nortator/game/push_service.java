/*
 * Started, sticky service that posts reminder notifications at fixed times of day. onStart
 * launches one background thread that wakes at each whole minute, maps the local hour and minute
 * through GetPushTime to a message number, and posts the matching notification, which opens
 * SDKKoudai. onDestroy interrupts the thread, and that ends its loop.
 */
package com.nortator.game;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.nortator.koudai.BD.R;

import java.util.Date;

public class push_service  extends Service
{      
    /**
     * Checked in onStart so that repeated starts reuse the running thread; interrupted in
     * onDestroy.
     */
    private Thread pollThread;

    @Override
    public IBinder onBind(Intent arg0) {                                       
        // Returns null, so clients cannot bind to this service; it is driven through startService.
        return null;
    }                                                                                                                             
      
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {                                                             
        // The base implementation calls onStart, where the work begins, and picks the return mode
        // itself; START_STICKY here only fills the flags argument.
        return super.onStartCommand(intent, START_STICKY, startId);               
    }                                                                              
                                                                                   
                                                                                   
    @Override
    public void onCreate() {                                                       
        super.onCreate();      
    }
                                                                               
    
    /**
     * Returns 1 at 09:00 and 21:00, 2 at 19:55, 3 at 12:00, 4 at 18:00, and 0 at any other minute;
     * e.g. 19:55 gives 2 and 19:56 gives 0. The number selects the text push_des1 to push_des4.
     */
    private int GetPushTime(int Hours, int Minutes){
     	int nPushTime = 0;
       	if ((Hours == 9 && Minutes == 0) || (Hours == 21 && Minutes == 0)  ){
       		nPushTime = 1;
       	}
     	else if( (Hours == 19 && Minutes == 55)){
      		nPushTime = 2;
       	}
     	else if(Hours == 12 && Minutes == 0){
     		nPushTime = 3;
     	}
     	else if(Hours ==18 && Minutes ==0){
      		nPushTime = 4;
      	}
      	return  nPushTime ;
      }

    /**
     * Starts the polling thread unless one is already running. onDestroy stops it.
     */
    @Override
    public void onStart(Intent intent, int startId) 
	{                                                       
    	super.onStart(intent, startId);  
    	
        Log.i("push_service", "push_service start");
        // A live thread means the service is already polling; a second thread would post each
        // notification twice.
        if (pollThread != null && pollThread.isAlive()) {
            return;
        }
        
        final CharSequence notificationTitle = this.getResources().getString(R.string.app_name);
        final CharSequence notificationDes1 = this.getResources().getString(R.string.push_des1);
        final CharSequence notificationDes2 = this.getResources().getString(R.string.push_des2);
        final CharSequence notificationDes3 = this.getResources().getString(R.string.push_des3);
        final CharSequence notificationDes4 = this.getResources().getString(R.string.push_des4);
   
        pollThread = new Thread(new Runnable(){
        	
        	public void run(){
        	while(true){
        		try{
        			// Sleeps until the next whole minute, so each minute is checked once.
        			Thread.sleep(60000 - System.currentTimeMillis() % 60000);
        			long when = System.currentTimeMillis();
        			// getHours and getMinutes read this Date in the device's default time zone.
        			Date nowTime = new Date(System.currentTimeMillis());

        			Log.e("push_service" , "time " + nowTime.getMinutes());
        			

        			int nPushTime = GetPushTime(nowTime.getHours(),nowTime.getMinutes());
        				// 0 means no scheduled time this minute, so nothing is built or posted.
        				if (nPushTime!=0){

        					NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        					Notification notification = null;
        					
        					int notificationIcon = R.drawable.icon;
			 				Intent intent = new Intent(getApplicationContext(), SDKKoudai.class);
                            // NEW_TASK lets an activity start from a service context; CLEAR_TOP
                            // removes activities above an existing SDKKoudai in its task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            PendingIntent pendingIntent= PendingIntent.getActivity(getApplicationContext(), 0,intent, 0);
                            
			 				// The four cases differ only in their text.
			 				switch(nPushTime)
			 				{
			 				case 1:
			 					notification = new Notification.Builder(push_service.this).
			 						setContentTitle(notificationTitle).
			 						setContentText(notificationDes1).
			 						setSmallIcon(notificationIcon).
			 						setContentIntent(pendingIntent).
			 						setDefaults(Notification.DEFAULT_ALL).
			 						setWhen(when).
			 						build();
			 					break;
			 				case 2:
			 					notification = new Notification.Builder(push_service.this).
				 					setContentTitle(notificationTitle).
				 					setContentText(notificationDes2).
				 					setSmallIcon(notificationIcon).
				 					setContentIntent(pendingIntent).
				 					setDefaults(Notification.DEFAULT_ALL).
				 					setWhen(when).
				 					build();
			 					break;
			 				case 3:
			 					notification = new Notification.Builder(push_service.this).
			 						setContentTitle(notificationTitle).
			 						setContentText(notificationDes3).
			 						setSmallIcon(notificationIcon).
			 						setContentIntent(pendingIntent).
			 						setDefaults(Notification.DEFAULT_ALL).
			 						setWhen(when).
			 						build();
			 					break;
			 				case 4:
			 					notification = new Notification.Builder(push_service.this).
			 						setContentTitle(notificationTitle).
			 						setContentText(notificationDes4).
			 						setSmallIcon(notificationIcon).
			 						setContentIntent(pendingIntent).
			 						setDefaults(Notification.DEFAULT_ALL).
			 						setWhen(when).
			 						build();
			 					break;
			 				}
			 				if(notification != null)
			 				{
			 					Log.e("notifacation" ,"notifacation is ok");
			 					// The fixed id 1000 makes each new reminder replace the previous
			 					// one in the shade.
			 					mNotificationManager.notify(1000, notification);
			 				}
		        		}
        			}
        		catch(InterruptedException exception){
        			// Interruption from onDestroy ends the loop, so the thread finishes.
        			exception.printStackTrace();
        			return ;
        			}
        		
        		}
        	}
        });
        pollThread.start();
          
    }
        
      
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pollThread != null) {
            // Interrupting the sleeping thread throws InterruptedException inside it, and the
            // thread then returns.
            pollThread.interrupt();
        }
        Log.e("111111111", "1111111111 1");
    }
                                                                                   
}
