/*
 * Shows one fact at a time, read from an asset file whose name comes from a group index and an
 * element index, and lets the user step forward or back through every group with wraparound. The
 * start position is copied from FactsActivity's static Group and Element. The current position is
 * then kept in static fields that the click handlers, readFile and error() all share. onCreate
 * applies the theme from preferences before super.onCreate, counts launches to offer a rating
 * dialog on the seventh, and onResume sets the text size from a preference.
 */
package com.inter.facts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

public class ViewActivity extends Activity {
	private final int IDD_REMIND = 0;
	/**
	 * Static, so the position is shared by every instance of this activity and outlives any one of
	 * them; the next and previous handlers change it in place.
	 */
	static int element;
	static int group;
	private final int IDD_PRO_VERSION = 2;
	private String groupstring ="";
	private String elementstring= "";

	private void settings() {
		Intent i = new Intent(getBaseContext(), MainActivity.class);
		startActivityForResult(i, 0);
	}

	private void error() {
		groupstring = String.valueOf(group);
		elementstring = String.valueOf(element);
		// Indexes go in unpadded, unlike getName: group 3, element 12 gives "f-3-12".
		final String value = "Feedback_Android_Symptoms: Mistake_Index 'f-" + groupstring +"-" + elementstring + "'";
		Intent i = new Intent(getBaseContext(), AboutActivity.class);
		i.putExtra("subject", value);
		startActivityForResult(i, 0);
	}

	private void search() {
		Intent i = new Intent(getBaseContext(), SearchActivity.class);
		startActivityForResult(i, 0);
	}

	private void upgrade() {
		showDialog(IDD_PRO_VERSION);
	}

	private void add() {
		final String value = "Feedback_Android_New Symptom";
		Intent i = new Intent(getBaseContext(), AboutActivity.class);
		i.putExtra("subject", value);
		startActivityForResult(i, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Both checks use contains, so a value holding both words ends on the Light theme, because
		// the second setTheme call wins. setTheme has to run before super.onCreate and
		// setContentView to take effect.
		String switch_theme = settings.getString("Theme", "Light");
		if (switch_theme.contains("Black")) {
			setTheme(R.style.AppTheme2);
		}
		if (switch_theme.contains("Light")) {
			setTheme(R.style.AppTheme1);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Remind

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// runCount goes up on every onCreate, including recreation on rotation. The test count ==
		// 7 below matches just one launch, so the reminder appears once.
		int count = prefs.getInt("runCount", 0);
		Editor editor = prefs.edit();
		count++;
		editor.putInt("runCount", count).commit();

		TextView text = (TextView) findViewById(R.id.GeneralText);
		TextView textViewAd = (TextView) findViewById(R.id.textViewAd);

		textViewAd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(IDD_PRO_VERSION);
			}
		});

		if (count == 7) {
			showDialog(IDD_REMIND);
		}
		group = FactsActivity.Group;
		element = FactsActivity.Element;

		text.setText("");
		// readFile is called twice per iteration, and each call reopens and rereads the asset.
		// Each line is appended followed by " \n ". If the asset can't be read, the list is empty
		// and the text stays blank.
		for (int i = 0; i < readFile(element, group).size(); i++) {
			text.setText(text.getText().toString()
					+ readFile(element, group).get(i) + " \n ");
		}

		Button next = (Button) findViewById(R.id.next);
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Example: the group has 5 elements and element is 4, so the view moves to element
				// 0 of the next group. From the last group named in Group_Names it wraps to group
				// 0.
				int group_elements = getResources()
						.getStringArray(FactsActivity.Paths[group]).length;
				if (element >= (group_elements - 1)) {
					if (group >= getResources().getStringArray(
							R.array.Group_Names).length - 1) {
						element = 0;
						group = 0;
					} else {
						element = 0;
						group++;
					}
				} else {
					element++;
				}
				text.setText("");
				for (int i = 0; i < readFile(element, group).size(); i++) {
					text.setText(text.getText().toString()
							+ readFile(element, group).get(i) + " \n ");
				}

			}
		});
		Button previous = (Button) findViewById(R.id.prev);
		previous.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// From element 0 it moves to the last element of the previous group. From group 0,
				// element 0 it wraps to the last element of the last group, which needs Paths to
				// have an entry for each Group_Names entry.
				if (element <= 0) {
					if (group <= 0) {
						element = getResources()
								.getStringArray(
										FactsActivity.Paths[getResources()
												.getStringArray(
														R.array.Group_Names).length - 1]).length - 1;
						group = getResources().getStringArray(
								R.array.Group_Names).length - 1;
					} else {
						element = getResources()
								.getStringArray(FactsActivity.Paths[group - 1]).length - 1;
						group--;
					}

				} else {
					element--;
				}
				text.setText("");
				for (int i = 0; i < readFile(element, group).size(); i++) {
					text.setText(text.getText().toString()
							+ readFile(element, group).get(i) + " \n ");
				}
			}
		});
	}

	/**
	 * Returns the asset's lines in order. An IOException is caught silently, so the result holds
	 * only the lines read before the failure, or none if open failed.
	 */
	private List<String> readFile(int elm, int grp) {
		String fileName = getName(elm, grp);
		List<String> result = new LinkedList<String>();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					getResources().getAssets().open(fileName)));
			String line = "";
			while ((line = br.readLine()) != null) {
				result.add(line);
			}
			br.close();
		} catch (IOException e) {
		}
		return result;
	}

	/**
	 * Builds "f" + the group padded to two digits + the element padded to three digits, with no
	 * extension. For example, grp 3, elm 45 gives "f03045" and grp 12, elm 7 gives "f12007". A
	 * group above 99 or an element above 999 makes a longer name.
	 */
	private String getName(int elm, int grp) {
		String filepath = "f";
		if (grp > 9) {
			filepath = filepath + grp;
		} else {
			filepath = filepath + "0" + grp;
		}
		if (elm > 99) {
			filepath = filepath + elm;
		}
		if (elm < 100 && elm > 9) {
			filepath = filepath + "0" + elm;
		}
		if (elm < 10) {
			filepath = filepath + "00" + elm;
		}
		return filepath;
	}

	/**
	 * The framework calls this through showDialog, normally once per id, and reuses the dialog
	 * afterwards. Any id not handled here returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog1 = null;

		switch (id) {

		case IDD_REMIND:
			TextView myView = new TextView(getApplicationContext());
			myView.setText(R.string.opinion);
			myView.setGravity(Gravity.CENTER);
			Builder builderremind = new AlertDialog.Builder(this);
			builderremind.setView(myView);
			builderremind.setPositiveButton(R.string.vote,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							String url = "https://play.google.com/store/apps/details?id=com.inter.facts";
							Intent intern = new Intent(Intent.ACTION_VIEW);
							intern.setData(Uri.parse(url));
							startActivity(intern);
						}
					});

			builderremind.setNegativeButton(R.string.novote,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});

			// With cancelable off, Back can't dismiss the dialog; only its two buttons close it.
			builderremind.setCancelable(false);
			dialog1 = builderremind.create();
			break;

		case IDD_PRO_VERSION:

			TextView PROView = new TextView(getApplicationContext());
			PROView.setPadding(20, 0, 0, 0);
			PROView.setText(R.string.ProVersion);
			Builder PRObuilder = new AlertDialog.Builder(this);
			PRObuilder.setIcon(R.drawable.ic_menu_upgrade);
			PRObuilder.setTitle(R.string.ProVersionName);
			PRObuilder.setView(PROView);

			PRObuilder.setPositiveButton(R.string.Upgrade,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							String url = "https://play.google.com/store/apps/details?id=pro.example.symptoms";
							// The toast is shown before the store page opens, so it appears even
							// if no app handles the view intent.
							Toast.makeText(ViewActivity.this,
									"Спасибо за Ваш выбор!", Toast.LENGTH_SHORT)
									.show();
							Intent intern = new Intent(Intent.ACTION_VIEW);
							intern.setData(Uri.parse(url));
							startActivity(intern);
						}
					});
			PRObuilder.setNegativeButton(R.string.novote,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			PRObuilder.setCancelable(false);
			dialog1 = PRObuilder.create();
			break;

		}
		return dialog1;
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences prefsfont = PreferenceManager
				.getDefaultSharedPreferences(this);
		TextView secret = (TextView) findViewById(R.id.textView1);
		TextView text = (TextView) findViewById(R.id.GeneralText);
		// The default font size is the text of the textView1 view. Either that text or the stored
		// "Font" value must parse as a float, and setTextSize reads it in scaled pixels.
		final String fontdefstring = secret.getText().toString();
		final String font = prefsfont.getString("Font", fontdefstring);
		final float fontsizenumber = Float.parseFloat(font);
		text.setTextSize(fontsizenumber);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.error, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for the five handled items; any other item falls through to the superclass
		// result.
		boolean returnVal = true;
		switch (item.getItemId()) {
		case R.id.settings:
			settings();
			break;
		case R.id.add:
			add();
			break;
		case R.id.error:
			error();
			break;
		case R.id.upgrade:
			upgrade();
			break;
		case R.id.search:
			search();
			break;

		default:
			returnVal = super.onOptionsItemSelected(item);
			break;
		}
		return returnVal;
	}
}
