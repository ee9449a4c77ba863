/*
 * Lists favorites saved as one comma-separated string under the favori key of the saklaXML
 * preferences. Each name is paired with a resim value from the Gazetecisin table and both are
 * shown through Customlist. dbHelper must exist before any lookup helper runs, because each helper
 * opens a readable database from it. A tap looks up the name's gazete column and hands it to webs.
 * A long press asks for confirmation, rewrites the stored string without that name and restarts
 * the activity so onCreate rebuilds the list. A banner ad is loaded on start, and dbHelper is
 * closed in onDestroy.
 */
package com.obvotix.mehmet.mansetler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Favori extends Activity {
	




	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    // super.onBackPressed() has already begun finishing this screen; the explicit launch still
	    // makes back lead to manset.
	    intent=new Intent(getApplicationContext(),manset.class);
		startActivity(intent);
		finish();
		System.gc();
	}
	/**
	 * names and imageIds are parallel arrays built in onCreate: imageIds[i] holds the resim looked
	 * up for names[i].
	 */
	String[] names;
	Integer[] imageIds;
	Intent intent;
	Veritabani dbHelper ;
	   SQLiteDatabase database;


	 	int imageResId=0;
	 	String selectedName ;
	 	int selectedIndex = 0;
		Button manButton,favButton;
		SharedPreferences prefs;
		SharedPreferences.Editor prefsEditor;

	 	int count;
	 	String storedNames;
	   
	    
	 	List<String> favoriteList;
	 	/**
	 	 * Rebuilds favoriteList from scratch on each call with the favori column of every
	 	 * Gazetecisin row, in cursor order, each suffixed with " Manşet".
	 	 */
	 	private void kayitad() {
	 		 	
	 	       database = dbHelper.getReadableDatabase();
	 	        Cursor cursor = database.rawQuery("SELECT favori FROM Gazetecisin", null);

	 	         

	 	        
	 	        	 favoriteList= new ArrayList<>();
	 	        	 while (cursor.moveToNext()) {
	 	        		 String name = cursor.getString(cursor.getColumnIndex("favori"))+" Manşet";
	 	        		 
	 	        		 	 
	 	        	    	favoriteList.add(name);
	 	        	     
	 	        	    }
	 	        cursor.close();
	 	        
	 	        
	 	}   
	 	/**
	 	 * Returns the resim of the row whose ad equals name. With no match it returns whatever
	 	 * the last successful lookup stored in imageResId, or 0 before any.
	 	 */
	 	private int kayitres(String name) {
	 	        
	 	       database = dbHelper.getReadableDatabase();
			        Cursor cursor = database.rawQuery("SELECT resim FROM Gazetecisin WHERE ad=?", new String[]{name});
			        cursor.moveToFirst();
			       
			        if (cursor.moveToFirst()) {
				   imageResId = cursor.getInt(cursor.getColumnIndex("resim"));
				}
		
				        cursor.close();
				        
				        return imageResId;
	 	}
	   /**
	    * Replaces imageIds with the resim of every Gazetecisin row in query order, sized by
	    * getCount() first so index never runs past the array.
	    */
	   private void kayitresim() {
		   database = dbHelper.getReadableDatabase();
		   Cursor cursor = database.rawQuery("SELECT resim FROM Gazetecisin", null);
	        imageIds= new Integer[cursor.getCount()];
	        int index = 0;
	        while (cursor.moveToNext()) {
	        	 int imageResId = cursor.getInt(cursor.getColumnIndex("resim"));
	       	 	 imageIds[index] = imageResId;
	       	 	index++;
	        	    }
	        cursor.close();
	 }

		String lookupResult;
		  /**
		   * Only name is bound as a parameter. column is spliced into the SQL as a column name, so
		   * callers pass a fixed Gazetecisin column. With no matching row the previous
		   * lookupResult comes back, which is null before the first match.
		   */
		  @SuppressLint("LongLogTag") 
		private String  kayitsec(String column,String name)   {
		     
		       database = dbHelper.getReadableDatabase();
		        Cursor cursor = database.rawQuery("SELECT "+ column + " FROM Gazetecisin WHERE ad=?", new String[]{name});
		      
		        cursor.moveToFirst();
		       
		        if (cursor.moveToFirst()) {
		        	 lookupResult = cursor.getString(cursor.getColumnIndex(column));
			}
		        cursor.close();
		        
		        return lookupResult;
		    
		}
		@SuppressLint("CommitPrefEdits") @SuppressWarnings("serial")
		@Override
		protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Initialization completes asynchronously with an empty callback, and the banner request
		// below is sent without waiting for it.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
		    @Override
		    public void onInitializationComplete(InitializationStatus initializationStatus) {
		    }
		});
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		    	
		    	
	        	 // dbHelper has to be assigned before kayitad and the kayitres loop below, since
	        	 // each of them calls dbHelper.getReadableDatabase().
	        	 dbHelper = new Veritabani(this);
		         database = dbHelper.getReadableDatabase();
		         manButton = findViewById(R.id.man);
		        
				favButton = findViewById(R.id.fav); 
				favButton.setText(" GAZETELER ");
				kayitad();
				prefs = getSharedPreferences("saklaXML", MODE_PRIVATE);
			    prefsEditor = prefs.edit();
			    
			    // A missing key falls back to "Posta", so a first run shows that single entry; a
			    // stored "A,B" splits into names {A, B} and count 2.
			    storedNames = prefs.getString("favori", "Posta");
			    
	        	names = storedNames.split(",");
	        	count= names.length;
	        	imageIds= new Integer[count];
	        	for (int i = 0; i <count; i++) {
	        		 // One query per name. If A has a row and B does not, imageIds becomes {resim
	        		 // of A, resim of A}, because kayitres keeps the earlier value.
	        		 imageIds[i] = kayitres(names[i]);
	        	}
	    
		ListView list;
	   
	    list=findViewById(R.id.iller);
	    // Customlist receives the two parallel arrays, which have the same length here because
	    // imageIds was sized from count.
	    list.setAdapter(new Customlist(Favori.this, names, imageIds));
	    list.setBackgroundColor(Color.WHITE);
	    list.setOnItemClickListener(new OnItemClickListener()
	    {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The tapped name's gazete column is sent as webim, the row position as web and
				// fav as true, and this activity then finishes.
				intent=new Intent(getApplicationContext(),webs.class);
				intent.putExtra("webim", kayitsec("gazete",names[position]));
				intent.putExtra("web", position);
				intent.putExtra("fav", true);
				startActivity(intent);
				finish();
				// The toast uses the application context, so it still appears after finish().
				Toast.makeText(getApplicationContext(), names[position]+" açılıyor..",Toast.LENGTH_LONG).show();
			}
	    }); 
	    
	    
	    list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
	        boolean val = true;
	    	@Override
	        public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
	    		
	    	    AlertDialog.Builder builder = new AlertDialog.Builder(Favori.this);
	    	   // Stored in a field because the dialog's positive callback runs later and reads
	    	   // selectedName rather than position.
	    	   selectedName = names[position];
	    	
	    	   
	            builder.setTitle(selectedName);

	    	    builder
	    	            .setMessage(selectedName+ " silinsin mi?")
	    	            .setPositiveButton("SİL", new DialogInterface.OnClickListener() {
	    	                public void onClick(DialogInterface dialog, int id) {
	    	                  
	    	                	// Reads the saved string again instead of using names, so the
	    	                	// removal applies to what is currently stored; this local
	    	                	// storedNames shadows the field.
	    	                	String storedNames = prefs.getString("favori", "Posta");
	    	                	 List<String> nameList = new ArrayList<>(Arrays.asList(storedNames.split(",")));
		                	     // remove(Object) drops only the first equal entry: "A,B,A" minus
		                	     // A gives [B, A], saved as "B,A".
		                	     nameList.remove(selectedName);
		                	    
		                	     // List.toString() gives "[X, Y]", and stripping the brackets and
		                	     // the space after each separator yields "X,Y", names unchanged.
		                	     String updatedNames = nameList.toString().replaceAll("\\[|\\]", "").replaceAll(", ", ",");
		                	      prefsEditor.putString("favori",updatedNames);
		                	  
		                	      
		                	      Toast.makeText(getApplicationContext(), selectedName+ "  silindi..",Toast.LENGTH_LONG).show();
		                	      // commit() writes synchronously, so the restarted instance below
		                	      // reads the shortened list.
		                	      prefsEditor.commit();
		                	        
		              	     
		                	      // Finishing and relaunching with the same intent runs onCreate
		                	      // again, which rebuilds names, imageIds and the adapter.
		                	      Favori.this.finish();
		                	      startActivity(getIntent());
	    	                	
	    	                }
	    	            });
	    	    builder
	    	    
	    	    .setNegativeButton("VAZGEÇ", new DialogInterface.OnClickListener() {
	    	                public void onClick(DialogInterface dialog, int id) {
	    	                }
	    	            });

	    	    builder.show();

	    	    // Returning true consumes the long press, so no item click is delivered for it.
	    	    return true;
	    	    
	    	}
	    }); 




	   
	    // Both buttons start another activity and finish this one.
	    manButton.setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		intent=new Intent(getApplicationContext(),manset.class);
	    		startActivity(intent);
				finish();
	    	
	    		} });
	    favButton.setOnClickListener(new View.OnClickListener() {
		   		@Override
		   		public void onClick(View v) {
		   			intent=new Intent(getApplicationContext(),MainActivity.class);
		    		startActivity(intent);
		    		finish();
		   	
		    		} });  
	
	    }
		private AdView mAdView;
	   
		@Override
		protected void onDestroy() {
			 super.onDestroy(); 
			 // Releases dbHelper, created in onCreate and used by every lookup helper.
			 dbHelper.close();
			
		}
}
