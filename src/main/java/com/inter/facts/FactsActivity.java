/*
 * Main screen: an expandable list with one header per name in Group_Names and, under each header,
 * the entries of the matching string array in Paths. Tapping an entry stores its group and element
 * positions in static fields and opens ViewActivity, which reads them; FactService fills the same
 * fields before its notification opens ViewActivity. The options menu leads to search, settings,
 * about, sharing by email, the store page and an upgrade dialog. The theme comes from the "Theme"
 * preference and is set before the list is built.
 */
package com.inter.facts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ExpandableListActivity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FactsActivity extends ExpandableListActivity {
	static final String NAME_H = "H.txt";
	static final String NAME_M = "M.txt";
	static final String NAME_ARRAY = "Array.txt";
	/**
	 * Map key under which each row's text is stored and bound to text1.
	 */
	public static String NAME = "NAME";
	public static String SUBTEXT = "SUBTEXT";
	/**
	 * Group and Element are positions read by ViewActivity; onChildClick sets them here, and
	 * FactService sets them before notifying.
	 */
	public static int Group;
	public static int Element;
	private ExpandableListAdapter mAdapter;
	private final int IDD_PRO_VERSION = 0;
	
	
	/**
	 * Index i holds the string array for the group at position i of Group_Names. onCreate reads
	 * Paths[i] for every group name, and FactService picks a group by the same index as the digit
	 * position in Array.txt, so the two lists must stay in the same order.
	 */
	public static int[] Paths = new int[] { R.array.First, R.array.Second, R.array.Third, R.array.Forth, R.array.Fifth, R.array.Six, R.array.Seven, R.array.Eight,
        R.array.Nine, R.array.Ten, R.array.Eleven, R.array.Twelve, R.array.Thirteen, R.array.Fourteen, R.array.Fifteen, R.array.Sixteen,
        R.array.Seventeen, R.array.Eighteen, R.array.Nineteen };

	
	private void settings(){
		Intent i = new Intent(getBaseContext(), MainActivity.class);
	    startActivityForResult(i, 0);
	}
	/**
	 * Opens the app's store page with ACTION_VIEW, letting the system pick the app that handles
	 * the URL.
	 */
	private void rate(){
		String url = "https://play.google.com/store/apps/details?id=com.inter.facts";
	    Intent intern = new Intent(Intent.ACTION_VIEW);
		intern.setData(Uri.parse(url));
	    startActivity(intern);
	}
	private void search(){
	    Intent i = new Intent(getBaseContext(), SearchActivity.class);
	    startActivityForResult(i, 0);
	}
	/**
	 * Shares a fixed subject and text through any app that handles message/rfc822; a toast reports
	 * when no such app is installed.
	 */
	private void link (){
  	    Intent i = new Intent(Intent.ACTION_SEND);
   	    i.setType("message/rfc822");
   	    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject));
       	i.putExtra(Intent.EXTRA_TEXT   , getString(R.string.text));
       	
        try {
        	startActivity(Intent.createChooser(i, "Send your email in:"));
       	} catch (ActivityNotFoundException ex) {
       		Toast.makeText(FactsActivity.this, "Нет установленных почтовых клиентов.", Toast.LENGTH_SHORT).show();
       	}
       }
	private void about(){
		// Passed to AboutActivity under the extra key "subject".
		String value="Feedback_Android_Symptoms-LITE";
	    Intent i = new Intent(getBaseContext(), AboutActivity.class);
	    i.putExtra("subject", value);
	    startActivityForResult(i, 0);
	}
	/**
	 * showDialog makes the activity call onCreateDialog with this id the first time and reuse the
	 * same dialog afterwards.
	 */
	private void upgrade(){
		showDialog(IDD_PRO_VERSION);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and before any views exist, so the list uses
		// it. The default is "Light", and a value containing both words ends with AppTheme1
		// because the Light check runs last.
		SharedPreferences prefstheme = PreferenceManager.getDefaultSharedPreferences(this);
		String theme = prefstheme.getString("Theme", "Light");
		
		if (theme.contains("Black")) setTheme(R.style.AppTheme2);
		if (theme.contains("Light")) setTheme(R.style.AppTheme1);

		
		
		super.onCreate(savedInstanceState);
		String[] group_names;
        group_names = getResources().getStringArray(R.array.Group_Names);
        List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
        List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();
        
        // Builds one header map and one list of child maps per group name; each child map holds a
        // single entry of Paths[i] under NAME.
        for (int i = 0; i < group_names.length; i++) {
            Map<String, String> curGroupMap = new HashMap<String, String>();
            groupData.add(curGroupMap);
            curGroupMap.put(NAME, group_names[i]);
            
            List<Map<String, String>> children = new ArrayList<Map<String, String>>();
            String[] group_content = getResources().getStringArray(Paths[i]);
            
            for (int j = 0; j < group_content.length; j++) {
               
            	Map<String, String> curChildMap = new HashMap<String, String>();
                children.add(curChildMap);
                    
                curChildMap.put(NAME, group_content[j]);
            }
            childData.add(children);
        }
        // The activity itself handles child clicks through its onChildClick override.
        getExpandableListView().setOnChildClickListener(this);
        // Headers use the built-in one-line layout and children the two-line one; both bind NAME
        // to text1 and SUBTEXT to text2.
        mAdapter = new SimpleExpandableListAdapter(
            this,
            groupData,
            android.R.layout.simple_expandable_list_item_1,
            new String[] { NAME, SUBTEXT },
            new int[] { android.R.id.text1, android.R.id.text2 },
            childData,
            android.R.layout.simple_expandable_list_item_2,
            new String[] { NAME, SUBTEXT },
            new int[] { android.R.id.text1, android.R.id.text2 }
            );
        setListAdapter(mAdapter);
        
	}  
	
	/**
	 * Returning true marks the click as handled once ViewActivity is started.
	 */
	public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id){
	    Group = groupPosition;
	    Element = childPosition;
		Intent i = new Intent(getBaseContext(), ViewActivity.class);
	    startActivityForResult(i, 0);
	    return true;	
	}
	
	/**
	 * Only IDD_PRO_VERSION builds a dialog, and any other id returns null. Because the dialog is
	 * not cancelable, the back key does not close it and only its two buttons do. The positive
	 * button shows a thank-you toast and opens the store page of the other edition.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
	    AlertDialog dialog;
		TextView PROView = null;
	    switch (id) {
		
		case IDD_PRO_VERSION:
			PROView = new TextView(getApplicationContext());
			PROView.setPadding(20, 0, 0, 0);
	    	PROView.setText(R.string.ProVersion);
			
		    AlertDialog.Builder PRObuilder = new AlertDialog.Builder(this);
	    	PRObuilder.setIcon(R.drawable.ic_menu_upgrade);
	    	PRObuilder.setTitle(R.string.ProVersionName);
	    	PRObuilder.setView(PROView);
	    	PRObuilder.setPositiveButton(R.string.Upgrade, new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int id) {
	    			String url = "https://play.google.com/store/apps/details?id=pro.example.symptoms";
	    		    Toast.makeText(FactsActivity.this, "Спасибо за Ваш выбор!", Toast.LENGTH_SHORT).show();
	    		    Intent intern = new Intent(Intent.ACTION_VIEW);
	    			intern.setData(Uri.parse(url));
	    		    startActivity(intern);
	    	 	  }
	    	 	});
	    	PRObuilder.setNegativeButton(R.string.novote, new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int id) {
	    		dialog.cancel();
	    		}
	    		});
	    	PRObuilder.setCancelable(false);
	    	dialog = PRObuilder.create();
	    	break;
		default:
	    dialog = null;
	    }
	    return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.icon_menu, menu);
		return true;
	}//onCreateOptionsMenu()

  /**
   * Each known menu id calls one helper and reports the item as handled; any other id goes to the
   * superclass.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
	
	boolean returnValue;
    switch (item.getItemId()) {
	case R.id.search:
		search();
		returnValue = true;
		break;
	case R.id.upgrade:
		upgrade();
		returnValue = true;
		break;
    case R.id.settings:
    	settings();
		returnValue = true;
		break;
    case R.id.about:
		about();
		returnValue = true;
		break;
	case R.id.link:
		link();
		returnValue = true;
		break;
	case R.id.rate:
		rate();
		returnValue = true;
		break;
    
    default:
	returnValue = super.onOptionsItemSelected(item);
	break;
    }
    return returnValue;
    }//onOptionsItemSelected()
}
