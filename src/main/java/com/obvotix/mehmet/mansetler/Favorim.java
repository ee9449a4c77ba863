/*
 * Lists favorites kept as one comma-separated string under the favorim key of the saklaXML
 * preferences, showing each name with its resim from the Gazetecisin table through Customlist on a
 * red background. dbHelper is created first in onCreate because every lookup helper opens a
 * readable database from it. A tap reads the name's mobil, web and gazete columns and passes them
 * to sayfa. A long press confirms, removes the name from the stored string, commits and restarts
 * the activity so the list is rebuilt. Back and the fav button lead to MainActivity, the man
 * button to manset.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Favorim extends Activity {
	


	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    // Unlike Favori, back leads to MainActivity; super.onBackPressed() has already begun
	    // finishing this screen.
	    intent=new Intent(getApplicationContext(),MainActivity.class);
		startActivity(intent);
		finish();
		System.gc();
	}
	/**
	 * Parallel arrays: imageIds[i] is the resim looked up for names[i].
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
	 	 * Refills favoriteList with the raw favori column of every row, without the suffix that
	 	 * Favori appends.
	 	 */
	 	private void kayitad() {
	 		 	
	 	       database = dbHelper.getReadableDatabase();
	 	        Cursor cursor = database.rawQuery("SELECT favori FROM Gazetecisin", null);

	 	         

	 	        
	 	        	 favoriteList= new ArrayList<>();
	 	        	 while (cursor.moveToNext()) {
	 	        		 String name = cursor.getString(cursor.getColumnIndex("favori"));
	 	        		 
	 	        		 	 
	 	        	    	favoriteList.add(name);
	 	        	     
	 	        	    }
	 	        cursor.close();
	 	        
	 	        
	 	}   
	 	/**
	 	 * Returns resim for the row whose ad equals name. Without a match it returns the value
	 	 * left by the last successful lookup, or 0 before any.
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
	    * Replaces imageIds with every row's resim in query order, sized by getCount() first.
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

		/**
		 * Holds the last kayitsec hit between calls; nothing here clears it.
		 */
		String lookupResult;
		  /**
		   * column is concatenated into the SQL as the column name, and only name is a bound
		   * argument, so callers pass fixed Gazetecisin columns. With no matching row the previous
		   * lookupResult is returned, null before the first hit.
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
		

		    	
		    	
	        	 // Must precede kayitad and the kayitres loop, which all call
	        	 // dbHelper.getReadableDatabase().
	        	 dbHelper = new Veritabani(this);
		         database = dbHelper.getReadableDatabase();
		         manButton = findViewById(R.id.man);
		        
				favButton = findViewById(R.id.fav); 
				favButton.setText(" GAZETELER ");
				kayitad();
				prefs = getSharedPreferences("saklaXML", MODE_PRIVATE);
			    prefsEditor = prefs.edit();
			    
			    // The key differs from Favori's favori, so the two screens keep separate lists in
			    // the same preferences file.
			    storedNames = prefs.getString("favorim", "Posta");
			    
	        	names = storedNames.split(",");
	        	count= names.length;
	        	imageIds= new Integer[count];
	        	// Example: stored "A,B" gives count 2 and two kayitres queries; a name without a
	        	// row repeats the previous image, or 0 if it comes first.
	        	for (int i = 0; i <count; i++) {
	        		 imageIds[i] = kayitres(names[i]);
	        	}
	    
		ListView list;
	   
	    list=findViewById(R.id.iller);
	    list.setAdapter(new Customlist(Favorim.this, names, imageIds));
	    list.setBackgroundColor(Color.RED);
	    list.setOnItemClickListener(new OnItemClickListener()
	    {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Three separate queries on the tapped name fill sayfa, web and mans; fav is the
				// int 3 here, while Favori sends a boolean.
				intent=new Intent(getApplicationContext(),sayfa.class);
				intent.putExtra("sayfa",kayitsec("mobil", names[position]));
				intent.putExtra("web",kayitsec("web",names[position]));
				intent.putExtra("mans",kayitsec("gazete",names[position]));
				intent.putExtra("fav",3);
				startActivity(intent);
				finish();
				// Shown through the application context, so the finish() above does not cancel it.
				Toast.makeText(getApplicationContext(), names[position]+" açılıyor..",Toast.LENGTH_LONG).show();
			}
	    }); 
	    
	    
	    list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
	        boolean val = true;
	    	@Override
	        public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
	    		
	    	    AlertDialog.Builder builder = new AlertDialog.Builder(Favorim.this);
	    	   // Kept in a field for the positive callback, which runs after this method has
	    	   // returned.
	    	   selectedName = names[position];
	    	
	    	   
	            builder.setTitle(selectedName);

	    	    builder
	    	            .setMessage(selectedName+ " silinsin mi?")
	    	            .setPositiveButton("SİL", new DialogInterface.OnClickListener() {
	    	                public void onClick(DialogInterface dialog, int id) {
	    	                  
	    	                	// Rereads the favorim value instead of using names; with the key
	    	                	// missing it works on "Posta".
	    	                	String storedNames = prefs.getString("favorim", "Posta");
	    	                	 List<String> nameList = new ArrayList<>(Arrays.asList(storedNames.split(",")));
		                	     // Only the first equal entry goes: "A,B,A" minus A is saved as
		                	     // "B,A".
		                	     nameList.remove(selectedName);
		                	    
		                	     // "[X, Y]" from toString() becomes "X,Y" once the brackets and the
		                	     // separators' spaces are stripped; spaces inside names stay.
		                	     String updatedNames = nameList.toString().replaceAll("\\[|\\]", "").replaceAll(", ", ",");
		                	      prefsEditor.putString("favorim",updatedNames);
		                	  
		                	      
		                	      Toast.makeText(getApplicationContext(), selectedName+ "  silindi..",Toast.LENGTH_LONG).show();
		                	      // Synchronous commit before the restart, so the new instance
		                	      // reads the updated string.
		                	      prefsEditor.commit();
		                	        
		              	     
		                	      // finish() followed by the same intent reruns onCreate and
		                	      // rebuilds the list.
		                	      Favorim.this.finish();
		                	      startActivity(getIntent());
	    	                	
	    	                }
	    	            });
	    	    builder
	    	    
	    	    .setNegativeButton("VAZGEÇ", new DialogInterface.OnClickListener() {
	    	                public void onClick(DialogInterface dialog, int id) {
	    	                }
	    	            });

	    	    builder.show();

	    	    // Returning true consumes the long press so no item click follows.
	    	    return true;
	    	    
	    	}
	    }); 




	   
	    // The man and fav buttons each start another activity and finish this one.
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

	   
		@Override
		protected void onDestroy() {
			 super.onDestroy(); 
			 // Closes dbHelper, created in onCreate.
			 dbHelper.close();
			
		}
}
