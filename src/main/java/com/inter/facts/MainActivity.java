/*
 * Settings screen built from R.xml.preferences and themed from the "Theme" preference in the same
 * way as the other screens. The "remind" entry opens NotifActivity to choose the notification time
 * and groups. The "restart" entry schedules the intent that started this screen to fire one second
 * later, starts FactsActivity, and then ends the process.
 */
package com.inter.facts;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public final class MainActivity extends PreferenceActivity {

	/**
	 * Pending intent that wraps a copy of the intent which started this screen; the restart
	 * handler hands it to the alarm.
	 */
	PendingIntent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SharedPreferences prefstheme = PreferenceManager.getDefaultSharedPreferences(this);
		String theme = prefstheme.getString("Theme", "Light");
		
		if (theme.contains("Black")) setTheme(R.style.AppTheme2);
		if (theme.contains("Light")) setTheme(R.style.AppTheme1);
		
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		
	    final Preference restart = findPreference("restart");
		Preference remind = findPreference("remind");
		this.intent = PendingIntent.getActivity(getApplicationContext(), 0,
                new Intent(getIntent()), 0);
		
		
		
		remind.setOnPreferenceClickListener(new OnPreferenceClickListener(){
 			 public boolean onPreferenceClick(Preference preference){
	            Intent i = new Intent(getBaseContext(), NotifActivity.class);
	            MainActivity.this.startActivityForResult(i, 0);
	            return true;
			}
		});
		
		restart.setOnPreferenceClickListener(new OnPreferenceClickListener(){
 			 public boolean onPreferenceClick(Preference preference){
 				// An RTC alarm fires at wall-clock time one second from now without waking the
 				// device. System.exit(1) then ends the whole process, so the screen comes back
 				// only through that alarm.
 				AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
 				mgr.set(AlarmManager.RTC, System.currentTimeMillis()+1000, intent); 				
 			    Intent intent1 = new Intent(MainActivity.this.getApplicationContext(), FactsActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.putExtra("EXIT", true);
                startActivity(intent1);
                
                Intent intentq1 = new Intent(MainActivity.this.getApplicationContext(), FactsActivity.class);
                startActivity(intentq1);
                System.exit(1);

			    return true;
			}
		});
		
		


	}	 
	 
}
