/*
 * Starts FactService when a broadcast arrives, but only if all three files named below already
 * exist in the app's private file storage; if any one is missing, the broadcast is ignored.
 */
package com.inter.facts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;

public class Reciever extends BroadcastReceiver {
	
	final static String NAME_M="M.txt";
	final static String NAME_H="H.txt";
	final static String NAME_ARRAY="Array.txt"; 
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v(getClass().getName(),"<== Service started!!!");
		if(fileExistance(NAME_M,context) && fileExistance(NAME_H,context) && fileExistance(NAME_ARRAY,context)){
		Intent i = new Intent(context,FactService.class);
		i.setAction("com.inter.facts.FactService");
		context.startService(i);
		}
		
	}
	 /**
	  * getFileStreamPath resolves the bare name inside the app's private files directory, so only
	  * files the app wrote there count.
	  */
	 public boolean fileExistance(String fname,Context con) {
	        File file = con.getFileStreamPath(fname);
	        return file.exists();
	    }

}
