/*
 * Shows the feedback form and, when the send button is tapped, hands the typed text to a mail app
 * through a chooser, using the caller's "subject" extra as the message subject. The theme comes
 * from the "Theme" preference and is applied before super.onCreate, so the window is built with
 * it.
 */
package com.inter.facts;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * About screen with a feedback form. The extra "subject", set by FactsActivity.about,
 * ViewActivity.add and ViewActivity.error, is the subject of the message sent.
 */
public class AboutActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		SharedPreferences prefstheme = PreferenceManager.getDefaultSharedPreferences(this);
		String theme = prefstheme.getString("Theme", "Light");

		// Both checks run in turn, so a value containing both words ends on AppTheme1, and the
		// default "Light" also gives AppTheme1.
		if (theme.contains("Black")) setTheme(R.style.AppTheme2);
		if (theme.contains("Light")) setTheme(R.style.AppTheme1);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		// The click listener captures this value; it is null when the caller set no "subject"
		// extra.
		final String subject = getIntent().getStringExtra("subject");
		final EditText message = (EditText) findViewById(R.id.editText1);
		Button send = (Button) findViewById(R.id.button1);
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("message/rfc822");
				i.putExtra(Intent.EXTRA_SUBJECT, subject);
				// The message is read when the button is tapped, so every edit made before the tap
				// is sent.
				i.putExtra(Intent.EXTRA_TEXT, message.getText().toString());
				try {
					// When no app can take the chooser, the exception is caught and a toast saying
					// no mail client is installed is shown instead.
					startActivity(Intent.createChooser(i, "Send your email in:"));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(AboutActivity.this, "Нет установленных почтовых клиентов.", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
