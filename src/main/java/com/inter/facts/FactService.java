/*
 * Runs a background thread inside a service that, once per day at or after a chosen hour and
 * minute, posts a notification showing a random entry from one of the enabled fact groups. Its
 * settings come from private files that NotifActivity writes: H.txt and M.txt hold the time,
 * Array.txt holds one digit per group, and LastUp.txt holds the day of the month of the last
 * notification. Each pass reloads these files into NotifActivity's static fields. It also stores
 * the chosen group and element in FactsActivity's static fields, so ViewActivity, opened from the
 * notification, can show that entry. The thread sleeps a minute between passes and ends when
 * onDestroy interrupts it.
 */
package com.inter.facts;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.Time;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Random;

public class FactService extends Service {

	
/**
 * Static so that showNotification and onDestroy use the manager fetched in onCreate.
 */
static NotificationManager nm;
/**
 * One shared clock; setToNow refreshes it before each time comparison.
 */
static Time today = new Time(Time.getCurrentTimezone());
static final String NAME_H = "H.txt";
static final String NAME_M = "M.txt";
static final String NAME_ARRAY = "Array.txt";
static final String NAME_DAYUP = "LastUp.txt";
/**
 * Day of the month (1–31) of the last posted notification, or null when none is recorded.
 */
static Integer last_update = null;
Thread worker;
	

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	   
 @Override
 public void onCreate() {
  super.onCreate();
  nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
  today.setToNow();
  // Polls about once a minute for the whole life of the service.
  worker = new Thread(new Runnable() {
              @Override
              public void run() {
               while (true) {
                try {
                 
               	 // The day of the last notification is reloaded on every pass, so a LastUp.txt
               	 // deleted by NotifActivity's stop button is seen on the next pass.
               	 if (fileExistance(NAME_DAYUP))
                 last_update = Integer.valueOf(readFile(NAME_DAYUP));
                 else
                 last_update=null;
               	 
               	 // The three settings files are read only when all of them exist; otherwise
               	 // NotifActivity's static fields keep whatever they already hold.
               	 if ((!fileExistance(NAME_M))||(!fileExistance(NAME_H))||(!fileExistance(NAME_ARRAY)))
                    {
               	    	
                    }
                    else
                    {
               	     int h = Integer.valueOf(readFile(NAME_H));
               	     int m = Integer.valueOf(readFile(NAME_M));
               	     
               	     NotifActivity.hours=h;
               	     NotifActivity.minutes=m;
                        
                        // Array.txt is one line of digits, one per group in FactsActivity.Paths
                        // order, where '1' enables a group; for example "010" gives checked
                        // {0,1,0}.
                        int length = readFile(NAME_ARRAY).length();
                        long[] checked = new long[length]; 
                        
                        for (int i = 0; i < length; i++)
                        {
                        	
                        	checked[i] = Integer.valueOf(readFile(NAME_ARRAY).substring(i,i+1));   
                        	
                        }
                        
                        NotifActivity.checked = checked.clone();
                   	 	
                     }
                    
               	 // With no selection known, no group can be chosen; continue goes straight to the
               	 // next pass without the one-minute sleep.
               	 if (NotifActivity.checked==null)
                 {
               		 continue;
                 }

                   today.setToNow();


                   // Passes when no day is recorded or when the recorded day of the month differs
                   // from today. With last_update 5, nothing more is posted on day 5. With hours 9
                   // and minutes 30, 9:29 fails the next test, while 9:30 and 10:05 pass it.
                   if (((last_update!=null)&&(last_update != today.monthDay))||(last_update==null))
                   {
                  // at or after the chosen time of day
                  if ((today.hour > NotifActivity.hours)||((today.hour == NotifActivity.hours)&&(today.minute >= NotifActivity.minutes)))
                     {
                	   
                	   
                	   	  Random myRandom = new Random();
                	   	  int group_random = 0;
                		  // Redraws until it lands on an enabled group, so checked {0,1,0} always
                		  // ends with group_random 1. NotifActivity saves a selection only when at
                		  // least one group is checked.
                		  do 
                		  {
                			  group_random = myRandom.nextInt(NotifActivity.checked.length);
                		  }
                		  while (NotifActivity.checked[group_random] != 1);
                		  
                		  
                		  
                		  // The element index is drawn within that group's string array, and the
                		  // entry's text becomes the notification heading.
                		  int element_random =  myRandom.nextInt(getResources().getStringArray(FactsActivity.Paths[group_random]).length);
                              String Title = getResources().getStringArray(FactsActivity.Paths[group_random])[element_random];  
                              // Stored statically because the notification's intent carries no
                              // extras; ViewActivity finds the entry through these fields.
                              FactsActivity.Element = element_random;
                              FactsActivity.Group = group_random;
                              
                              
                              showNotification("Подробнее...", Title);
                              
                              // Recording today in memory and in LastUp.txt blocks a repeat until
                              // the day of the month changes, even across service restarts.
                              last_update = today.monthDay;
                              fileCreate(NAME_DAYUP, last_update.toString());
                              
                     } 
                     
                   } 
                   Thread.sleep(60000);
                          
                    
       
                 
                } catch (InterruptedException e) {
                             // An interrupt during the sleep lands here, and returning ends the
                             // thread.
                             e.printStackTrace();
                             // onDestroy interrupts the thread; it ends here.
                             return;
               }
           }
       }
   });
  worker.start();        

 }

 /**
  * The notification closes itself when tapped and opens ViewActivity; text is the body and Title
  * the heading. The fixed tag and id 1 make each new notification replace the previous one and let
  * onDestroy cancel it.
  */
 private void showNotification(CharSequence text, CharSequence Title) {

               
                Notification notification = new Notification(
                                R.drawable.ic_launcher, text, System.currentTimeMillis());
                notification.flags |= Notification.FLAG_AUTO_CANCEL;               
                PendingIntent contentIntent = PendingIntent.getActivity(
                                getApplicationContext(), 0, new Intent(getApplicationContext(), ViewActivity.class), 0); 
                notification.setLatestEventInfo(this, Title, text, contentIntent);
                     notification.contentIntent = contentIntent;
                     
                nm.notify("tag", 1, notification); 
}
 
 @Override
 public void onDestroy() {
  super.onDestroy();
  // Clears any posted notification, then interrupts the worker, which exits at its next sleep.
  nm.cancel("tag", 1);               
  worker.interrupt();
 }
 /**
  * Returns only the first line of the named private file, or null if it cannot be opened or read;
  * callers pass the result straight to Integer.valueOf.
  */
 String readFile(String name) {
        
   String Content = null;
     
     try {
   FileInputStream fin = openFileInput(name);
   BufferedReader br = new BufferedReader(new InputStreamReader(fin));
         Content = br.readLine();
   
   br.close();
     } catch (Exception e) {
   Log.i("ReadNWrite, readFile()", "Exception e = " + e);
     }
     
     return Content;
 }//readFile()
 /**
  * Replaces the named private file with content; any failure is only logged.
  */
 private void fileCreate(String name, String content) {
  
    
    try {
     OutputStream os = openFileOutput(name, Context.MODE_WORLD_READABLE);
     OutputStreamWriter osw = new OutputStreamWriter(os);
     osw.write(content);
     osw.close();
    } catch (Exception e) {
     Log.i("ReadNWrite, fileCreate()", "Exception e = "+ e);
    }
  }//fileCreate()
/**
 * Looks in the app's private files directory, the same place openFileInput and openFileOutput use.
 */
public boolean fileExistance(String fname){
  File f = getBaseContext().getFileStreamPath(fname);
  if(f.exists())
   return true;
  else
   return false;
 }//fileExistance()

}
