/*
 * Lets the user pick a daily time on a 24-hour TimePicker and the groups whose entries FactService
 * may show. Saving writes H.txt, M.txt and Array.txt to private storage, fills the static hours,
 * minutes and checked fields that FactService also reads and writes, and restarts the service. The
 * stop button halts the service and deletes all four settings files, LastUp.txt included. On
 * opening, any saved files restore the picker and the checked rows.
 */
package com.inter.facts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class NotifActivity extends Activity {

	
	static final String NAME_H = "H.txt";
	static final String NAME_M = "M.txt";
    static final String NAME_DAYUP = "LastUp.txt";
	static final String NAME_ARRAY = "Array.txt";
	/**
	 * Shared with FactService: hours and minutes give the notification time, and checked holds 1
	 * or 0 per group position; all three are null until loaded or saved.
	 */
	static Integer hours = null;
	static Integer minutes = null;
	static long[] checked = null;
		
	
	 
	  @Override  
	  public void onCreate(Bundle savedInstanceState) {
		  
		  SharedPreferences prefstheme = PreferenceManager.getDefaultSharedPreferences(this);
			String theme = prefstheme.getString("Theme", "Light");
			
			if (theme.contains("Black")) setTheme(R.style.AppTheme2);
			if (theme.contains("Light")) setTheme(R.style.AppTheme1);
		  
		    super.onCreate(savedInstanceState); 
		    setContentView(R.layout.notif);
		    final TimePicker time = (TimePicker) findViewById(R.id.timePicker1);
		    time.setIs24HourView(true);
		    
		    final ListView listView = (ListView) findViewById(R.id.listView1);
		    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		    listView.setAdapter(new ArrayAdapter<String>(this,
		            android.R.layout.simple_list_item_multiple_choice, 
		            getResources().getStringArray(R.array.Group_Names)));
            // The time is restored only when both files exist; otherwise the picker keeps its
            // default.
            if ((fileExistance(NAME_M))&&(fileExistance(NAME_H)))
             {
            int h = Integer.valueOf(readFile(NAME_H));
            int m = Integer.valueOf(readFile(NAME_M));
            time.setCurrentHour(h);
            time.setCurrentMinute(m);
                    
             }
             
             // Each '1' digit in Array.txt checks the row at that position, so "0110" checks rows
             // 1 and 2. The local checked array hides the static field, so loading here leaves
             // FactService's copy alone.
             if (fileExistance(NAME_ARRAY))
             {
            int length = readFile(NAME_ARRAY).length();
            long[] checked = new long[length]; 
            
            for (int i = 0; i < length; i++)
            {
            	
            	checked[i] = Integer.valueOf(readFile(NAME_ARRAY).substring(i,i+1));   
            	if (checked[i] == 1) if (getResources().getStringArray(R.array.Group_Names).length >= (i))
                    {
             	    	
                	    listView.setItemChecked(i, true);
             	    	
                    }
            	
            }
          
       	 		
             }
             
             
     
     Button stop = (Button)findViewById(R.id.stop);
     // Because LastUp.txt is deleted too, a later save can post a notification again on the same
     // day.
     stop.setOnClickListener(new Button.OnClickListener(){
			
			 public void onClick(View v) {
				 stopService(new Intent (NotifActivity.this, FactService.class));
				 delete(NAME_H);
				 delete(NAME_M);
		         delete(NAME_ARRAY);
		         delete(NAME_DAYUP);
		         Toast.makeText(getBaseContext(), 
		        		 "Уведомления выключены", 
		        		          Toast.LENGTH_SHORT).show();
		         finish();	 
			 }
			});
   Button button = (Button)findViewById(R.id.button1);
     button.setOnClickListener(new Button.OnClickListener(){
			
			 public void onClick(View v) {
				 // Settings are saved only when at least one row is checked; otherwise a toast
				 // appears and the screen stays open.
				 if (listView.getCheckItemIds().length != 0){
				time.clearFocus();
				   hours = time.getCurrentHour();
				   minutes = time.getCurrentMinute();
				  fileCreate(NAME_H, String.valueOf(hours));
				  fileCreate(NAME_M, String.valueOf(minutes));
				 	checked = new long[listView.getCheckItemIds().length];
					checked = listView.getCheckItemIds();

		            // Turns the checked ids into one digit per group name: '1' when position i is
		            // among them, else '0'. For example, ids {0,2} with four groups give "1010".
		            String checked_items = "";
		            for (int i = 0; i < getResources().getStringArray(R.array.Group_Names).length; i++)
		            {
		            	Boolean got_it = false;
		            	for (int j = 0; (j < listView.getCheckItemIds().length)&&(!got_it); j++)
		            	{
		            		if (checked[j] == i)
		            		{
		            			got_it = true;
		            			checked_items += "1";
		            		}
		            	
		            	}
		            	if (!got_it)
		            	{
		            		checked_items += "0";
		            	}
		            }
		            
		            
		            // The digit string is parsed back into numbers so the static checked field
		            // matches the saved file.
		            int length = checked_items.length();
		            long[] checked_formater = new long[length]; 

		            
		            for (int i = 0; i < length; i++)
		            {
		            	
		            	checked_formater[i] = Integer.valueOf(checked_items.substring(i,i+1));   
		            	
		            }
		            
		            checked=checked_formater.clone();
		            
					fileCreate(NAME_ARRAY, checked_items);

		         // Stopping first makes the next start run onCreate again, which starts a fresh
		         // worker with the new settings.
		         stopService(new Intent (NotifActivity.this, FactService.class));
		         startService(new Intent (NotifActivity.this, FactService.class));
		         Toast.makeText(getBaseContext(), 
		        		 "Уведомления включены", 
		        		          Toast.LENGTH_SHORT).show();
		         finish();
				 }
				 else
				 {
				 
		         Toast.makeText(getBaseContext(), 
		        		"Вы не выбрали категории", 
		        		          Toast.LENGTH_SHORT).show();				 }
			 }
			});
	        
	  }
	  
	  /**
	   * Deletes the named file from the private files directory, where openFileOutput writes; a
	   * missing file is simply left missing.
	   */
	  private void delete(String name) {
			 
			  File dir = getFilesDir();
			  File file = new File(dir, name);
			  file.delete();
			 }
	  
		/**
		 * Replaces the named private file with content; failures are only logged.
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
	   * Returns the first line of the named private file, or null on any failure.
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
	   * Checks the private files directory that openFileInput and openFileOutput use.
	   */
	  public boolean fileExistance(String fname){
		  File f = getBaseContext().getFileStreamPath(fname);
		  if(f.exists())
		   return true;
		  else
		   return false;
		 }//fileExistance()
	  	 
	 }
