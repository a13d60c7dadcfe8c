/*
 * Applies the saved theme, then on each search click runs a background task that scans every
 * element of every group. For each element it reads a text asset and matches the query, ignoring
 * case, against either that text or the element's display name. Each hit goes into three parallel
 * lists, which the UI thread then shows in a list view. Tapping a row copies its group and element
 * indexes into FactsActivity's static Group and Element fields, then opens ViewActivity, which
 * presumably reads them.
 */
package com.inter.facts;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;

public class SearchActivity extends Activity {
	 /**
	  * es, gs and names run in parallel: index i of each list describes the same hit, as element
	  * index, group index and display name.
	  */
	 public LinkedList<Integer> es=new LinkedList<Integer>();
	 public LinkedList<Integer> gs=new LinkedList<Integer>();	 
	 public LinkedList<String> names=new LinkedList<String>();
		@Override
		public void onCreate(Bundle savedInstanceState) {
			// Both checks use contains, and "Light" is the default. A stored value with neither
			// word keeps the manifest theme. The theme must be set before super.onCreate and
			// setContentView so the layout is inflated with it.
			String theme=PreferenceManager.getDefaultSharedPreferences(this).getString("Theme","Light");
			if(theme.contains("Black")){
				this.setTheme(R.style.AppTheme2);
	}
			if(theme.contains("Light"))	{
			     this.setTheme(R.style.AppTheme1);
			}
			super.onCreate(savedInstanceState);
			setContentView(R.layout.search);			
			Button search_button=(Button) findViewById(R.id.search_button);		
			search_button.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					// Each click starts a new task; the toast shows at once while the scan runs in
					// the background.
					new ProgressTask().execute();
					Toast toast = Toast.makeText(getApplicationContext(),
							"Поиск производится как в названиях,\n так и по тексту симптома/синдрома", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				
			});
		}
		public class ProgressTask extends AsyncTask<String, Void, Boolean>{


			protected void onPreExecute() {
				LinearLayout search_ln1 = (LinearLayout) findViewById(R.id.linearLayout2);		
				// The progress row shows while the search runs.
				search_ln1.setVisibility(View.VISIBLE);
			}


			protected void onPostExecute(Boolean result) {	
				LinearLayout search_ln2 = (LinearLayout) findViewById(R.id.linearLayout2);	
				search_ln2.setVisibility(View.GONE);
			}

			
			@Override
			protected Boolean doInBackground(String... args) {
				final EditText search_text = (EditText) findViewById(R.id.search_edit);
				// Each search builds fresh lists, so results never pile up across searches.
				es=new LinkedList<Integer>();
				gs=new LinkedList<Integer>();
				names=new LinkedList<String>();
				if(search_text.toString()!=null){
					 String search=search_text.getText().toString();
					 // The group count comes from Group_Names, and FactsActivity.Paths[g] is used
					 // as the string-array resource holding group g's element names, so the two
					 // arrays must line up in length and order.
					 int groups_to_scan=getResources().getStringArray(R.array.Group_Names).length;
					 for(int g=0;g<groups_to_scan;g++){//groups
						 int elements_to_scan=getResources().getStringArray(FactsActivity.Paths[g]).length;
						 for(int e=0;e<elements_to_scan;e++){//elements
							 String content=readFile(getName(e,g));
							 // A missing or unreadable asset gives null, which becomes a single
							 // space, so that element can still match by its name.
							 if(content==null){
								 content=" ";		 
							}
							 else content=content.toLowerCase();
							 search=search.toLowerCase();
							 if(e==1&&g==1)
								 Log.v("result ",content + " search " + search );
							// The name is only checked when the text does not match, so each
							// element is added at most once. An empty query matches every element,
							// because contains("") is true.
							if(content.contains(search)) {
								es.add(e);
								gs.add(g);
								names.add(getResources().getStringArray(FactsActivity.Paths[g])[e]);
								Log.v("result +", "Name: " + getResources().getStringArray(FactsActivity.Paths[g])[e]); 
							}
							else if(getResources().getStringArray(FactsActivity.Paths[g])[e].toLowerCase().contains(search)){
									es.add(e);
									gs.add(g);
									names.add(getResources().getStringArray(FactsActivity.Paths[g])[e]);
									Log.v("result +", "Name: " + getResources().getStringArray(FactsActivity.Paths[g])[e]);}
						}							 
						 
						}
				}
				// The rows shown and their click handler keep this search's lists, which the next
				// search replaces while it runs.
				final LinkedList<Integer> found_es=es, found_gs=gs;
				final LinkedList<String> found_names=names;
				runOnUiThread(new Runnable() {				
					public void run() {
						// With no hits, the message is shown and the list is replaced by one blank
						// row whose click does nothing, clearing the previous results.
						if(found_names.size()==0){
							TextView search_notext=(TextView) findViewById(R.id.textView1);
							search_notext.setVisibility(View.VISIBLE);
							search_notext.setText("Простите, но ничего не найдено. \nПопытайтесь сделать запрос более коротким\n или\n использовать оригинальное написание фамилии автора на латинице");
							ArrayList<String> List=new ArrayList<String>();
							List.add("");
							ListView res=(ListView)findViewById(R.id.listView1);							
							ArrayAdapter<String> listAdapter =new ArrayAdapter<String>(SearchActivity.this.getBaseContext(),android.R.layout.simple_list_item_1,List);
							res.setAdapter(listAdapter);
							res.setOnItemClickListener(new AdapterView.OnItemClickListener(){
								public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
									
								}							
							});
							}
						else{						
						ArrayList<String> List=new ArrayList<String>();
						List.addAll(found_names);
						ListView res=(ListView)findViewById(R.id.listView1);							
						ArrayAdapter<String> listAdapter =new ArrayAdapter<String>(SearchActivity.this.getBaseContext(),android.R.layout.simple_list_item_1,List);
						res.setAdapter(listAdapter);
						res.setOnItemClickListener(new AdapterView.OnItemClickListener(){
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								// position indexes found_gs and found_es directly, because the
								// adapter's rows were copied from found_names in the same order.
								FactsActivity.Group=found_gs.get(position);
								FactsActivity.Element=found_es.get(position);
								Intent i =new Intent(getBaseContext(),ViewActivity.class);
								startActivityForResult(i, 0);
								
							}							
						});}
					}
				});
				
				return (true);
				
				
			}
			
		}
		/**
		 * Builds "f", the group padded to two digits and the element padded to three, e.g. grp 3
		 * and elm 45 give "f03045", and grp 12 and elm 7 give "f12007".
		 */
		static String getName(int elm,int grp){
			String filepath="f";
			if(grp>9) filepath=filepath+grp;
			else filepath=filepath+"0"+grp;
			if(elm>99) filepath=filepath+elm;
			if(elm<100&&elm>9) filepath=filepath+"0"+elm;
			if(elm<10) filepath=filepath+"00"+elm;			
			return filepath;
			
		}
		/**
		 * Concatenates the asset's lines with their line breaks dropped, so words on adjacent
		 * lines join with no space between them. Any exception, such as a missing asset, is logged
		 * and returns null.
		 */
		String readFile(String name){
			 try {
			    String s="";
			        
			       BufferedReader br = new BufferedReader(new InputStreamReader(getResources().getAssets().open(name)));
			        String ln;
			        while ((ln = br.readLine()) != null) {
			            s=s+ln;
			        }
			        br.close();
			        return s;
			    }
			    catch (Exception e) {
			        Log.i("ReadNWrite, readFile()","Exception e = "+e);
			        return null;
			    }
		}
		
}
