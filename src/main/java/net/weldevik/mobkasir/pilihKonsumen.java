/*
 * Lists the m_konsumen rows and records which one the user taps. onCreate clears stat on every
 * row, loads the list and installs the tap listener. A tap reopens the table and moves to the
 * tapped index. It then calls update, which sets stat=1 on that row and reloads the list. Finally
 * it shows the chosen value in an alert whose OK button starts bayar, with ID_EXTRA carrying the
 * choice.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

public class pilihKonsumen extends Activity {
	
	/**
	 * Static, so the last chosen value outlives this activity instance within the process.
	 */
	public static String ID_EXTRA=null;
	protected  Cursor cursor;
	mySqlHelper dbHelper;
	protected ListAdapter adapter;
	protected ListView List;
	private AlertDialog alert1;
	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pilihkonsumen);
		// Created once and reused for every tap, with its title, message and button replaced each
		// time.
		alert1 = new AlertDialog.Builder(this).create();      
		dbHelper = new mySqlHelper(this);            
		
		
		
		List = (ListView)findViewById(R.id.ListViewPilihKonsumen);
        List.setSelected(true);
       
		Reset();
		view();
		Klik();
	
	
		
	}
	public void Klik() {
		List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				
				final SQLiteDatabase db = dbHelper.getWritableDatabase();
				// This is the same query the list uses. The tapped position points at the same row
				// only while both return rows in the same order.
				cursor = db.rawQuery("SELECT * FROM m_konsumen ", null);
				 cursor.moveToPosition(position);
	                     // Column 3 is read first, but update() overwrites ID_EXTRA with column 0
	                     // before the alert shows it. The message therefore carries the column 0
	                     // value.
	                     ID_EXTRA = cursor.getString(3);
	                     update(); 	
	                    alert1.setTitle("Anda memilih konsumen dengan kode");
	 	                 alert1.setMessage(ID_EXTRA);
	 	            alert1.setButton("OK", new DialogInterface.OnClickListener() {
		 	            	
			      		      public void onClick(DialogInterface dialog, int which) {
			      		    	  
			      		    	 Intent myIntent = new Intent(pilihKonsumen.this, bayar.class);
	         				   	pilihKonsumen.this.startActivityForResult(myIntent, 0);
	                         }
	                     });
			      		alert1.show();
			}
			
			
	});
	}
	
	/**
	 * Expects cursor to be positioned on the chosen row. It reads the id from column 0, sets
	 * stat=1 for that row, closes that cursor and reloads the list.
	 */
	public void update(){
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		 ID_EXTRA = cursor.getString(0);
		
		
		db.execSQL("update m_konsumen set stat=1 where _ID=?", new Object[] {ID_EXTRA});
		cursor.close();
		// view() assigns a new cursor to the field, replacing the one just closed.
		view();
		
	}
	private void view(){
		
		try{
		
		 SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		cursor = db.rawQuery("SELECT * FROM m_konsumen", null);
       // The adapter maps kd, nm and alamat to the three text views. Any error is swallowed,
       // leaving the list as it was.
       adapter = new SimpleCursorAdapter(this, R.layout.viewpilihkonsumen, cursor,
               new String [] {"kd", "nm", "alamat"},
               new int [] {R.id.kodePlhKons, R.id.namaPlhKons, R.id.alamatPlhKons});
        List.setAdapter(adapter);
        cursor.moveToFirst();
       
		} catch (Exception e) 
		{
		}
		
        
	}
	private void Reset() {
		try
		{
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// SQLite column names ignore case, so _ID=_id compares the column with itself. It
			// holds for every row with a non-null id, so stat is cleared across the table.
			db.execSQL("update m_konsumen set stat= 0 where _ID=_id");
		  
		}
		catch (Exception e) {}
	}
	@Override
    protected void onDestroy() {
	 super.onDestroy();
	 if (dbHelper != null)
	 {
		 
		 dbHelper.close();
	 }
     } 
	 /**
	  * The Home key clears login.uname and starts POS1Activity with CLEAR_TOP. It then opens the
	  * home screen and ends the whole process with System.exit.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if ( keyCode == KeyEvent.KEYCODE_HOME ) {
	        	login.uname = "";
	             Intent myIntent = new Intent(this, POS1Activity.class);
				myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    startActivityForResult(myIntent, 0);
			    
			    Intent startMain = new Intent(Intent.ACTION_MAIN);
			    startMain.addCategory(Intent.CATEGORY_HOME);
			    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    startActivity(startMain);
			    System.exit(0);
	         
	         } 
	 
	     return super.onKeyDown(keyCode, event);
	     }
	

}
