/*
 * Shows the sale lines recorded on one chosen date, either for all users or for a single user
 * picked from a spinner, along with their summed total. onCreate wires the views, seeds the date
 * fields with today and fills the spinner through getUser_2, whose listener keeps posisiUser one
 * below the spinner position so that -1 means all users. The show button handler first turns
 * posisiUser into a user key in Userfk through getUserfk, then calls viewPenjUser. viewPenjUser
 * reads the date back from the text view, runs a detail query and a sum query, and binds the
 * results. The date fields are shared by the picker dialog, its listener and the displayed text,
 * and that text is the only source the queries read.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

public class penjualanperuser extends Activity{
	 
	 Button bt_ShowUser;
	 TableRow HeadPenjUser;
	 
	 Spinner SpinnerUser;
	 /**
	  * -1 selects all users; any value from 0 up indexes the m_user rows in query order.
	  */
	 int posisiUser	= -1;
	 
	 ListView ListPenjUser;
	
	mySqlHelper dbHelper;
	Cursor cursor; 
	TextView User_Grandtotal;
	
	double grandtotUser;
	TextView Error;
	 
 /**
  * Key of the chosen user. Only getUserfk sets it, and only when posisiUser is 0 or more;
  * otherwise it keeps its earlier value.
  */
 private String Userfk;
	 
	 /**
	  * Date text with the trailing space removed, passed as the tgl filter of both queries.
	  */
	 private String tanggal="";
	 Cursor MencariTotalUser;
	 SimpleCursorAdapter adapter2;
	 
	// date picker
	int pYear_User ;
	int pMonth_User;
	int pDay_User;
	/**
	 * Id passed to showDialog and matched again in onCreateDialog.
	 */
	static final int DATE_DIALOG_ID = 0;
	TextView pDisplayDateUser ;
	Button pPickDateUser ;
	AlertDialog alertUser;
	
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

			 
			 setContentView(R.layout.penjualanperuser);
		        
		        bt_ShowUser			=(Button)findViewById(R.id.bt_ShowPHU);
		        ListPenjUser		=(ListView)findViewById(R.id.ListViewPenjlUser);
		        HeadPenjUser			=(TableRow)findViewById(R.id.tableRow7User);
		        User_Grandtotal			=(TextView)findViewById(R.id.txtSubUser);
		        SpinnerUser			=(Spinner)findViewById(R.id.spinnerUser);
		        User_Grandtotal.setText("0");
		        
		        HeadPenjUser.setVisibility(TableRow.INVISIBLE);
		       
		        dbHelper = new mySqlHelper(this);
		        
		     // capture our View elements
		        pDisplayDateUser = (TextView) findViewById(R.id.displayDatePenjualanUser);
		        pPickDateUser = (Button) findViewById(R.id.pickDatePenjualanUser);
		 
		        // add a click listener to the button
		        pPickDateUser.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		                showDialog(DATE_DIALOG_ID);
		            }
		        });
		 
		        // get the current date
		        final Calendar calUser = Calendar.getInstance();
		        // Calendar months start at 0, so pMonth_User holds 0 for the first month and the
		        // display adds 1.
		        pYear_User = calUser.get(Calendar.YEAR);
		        pMonth_User = calUser.get(Calendar.MONTH);
		        pDay_User = calUser.get(Calendar.DAY_OF_MONTH);
		 
		     // set the current date into the textview
		        updateDisplayUser();
		        
		        
		                
		        // Runs after the date is set; the spinner must be filled before the show button
		        // can resolve a user.
		        getUser_2();
	}
	 private void displayToast() {
	        Toast.makeText(this, 
	                new StringBuilder().append("Anda memilih tanggal ")
	                .append(pDisplayDateUser.getText()), Toast.LENGTH_SHORT)
	                .show();
	    }
	 /**
	  * Writes day/month/year with no zero padding and a trailing space. For example, day 5 and
	  * month index 2 give "5/3/", then the year and a space; viewPenjUser later drops everything
	  * from the first space on.
	  */
	 private void updateDisplayUser() {
	        pDisplayDateUser.setText(
	        		new StringBuilder()
	                // Month is 0 based so add 1
	                .append(pDay_User).append("/")
	                .append(pMonth_User + 1).append("/")
	                .append(pYear_User).append(" "));

	    }
	 private DatePickerDialog.OnDateSetListener pDateSetListener =
		        new DatePickerDialog.OnDateSetListener() {
		 
		    // Copies the picked values into the shared fields, so the next query uses the new
		    // date.
		    public void onDateSet(DatePicker view, int pYear, int pMonth,
		            int pDay) {
		        pYear_User = pYear;
		        pMonth_User = pMonth;
		        pDay_User = pDay;
		        updateDisplayUser();
		        displayToast();
		    }
		};
	    @Override
	    protected Dialog onCreateDialog(int id) {
	        // showDialog creates this dialog once per id and then reuses it. Later openings
	        // therefore keep the date last chosen inside the dialog rather than re-reading the
	        // fields.
	        switch (id) {
	        case DATE_DIALOG_ID:
	            return new DatePickerDialog(this,
	                    pDateSetListener,
	                    pYear_User, pMonth_User, pDay_User);
	        }
	        return null;
	    }
	    
 /**
  * Truncates toward zero through BigDecimal.longValue and groups thousands with spaces, so
  * 1234567.89 becomes "1 234 567"; fractions are never shown.
  */
 private String getFormatSt(Double teks) {
        
        BigDecimal bd=new BigDecimal(teks);
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance( new Locale ("en_US") );   
      DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();

     symbols.setGroupingSeparator(' ');
        // getDecimalFormatSymbols() returns a copy, so it has to be set back
        formatter.setDecimalFormatSymbols(symbols);
        return formatter.format(bd.longValue());
        
         }
	private void getUser_2()
	{
		
		SQLiteDatabase dbRead = dbHelper.getReadableDatabase();
		try
		{
			
			// getUserfk maps a spinner position to a key by running its own query on m_user. Both
			// queries must return users in the same order for a position to match its key.
			cursor=dbRead.rawQuery("select * from m_user", null);
			startManagingCursor(cursor); 
			// This adapter is never attached to a view; it only counts the cursor rows for the
			// copy loop below.
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
        		    R.layout.simplespinner,
        		    cursor,
        		    new String [] {"nm"},
        		    new int [] {R.id.textKons});
			ArrayAdapter <String> adapter2 = new ArrayAdapter<String>(this, R.layout.adapterkons, R.id.textKonsAd);
			
	    	// Index 0 stands for all users, so each name lands one position above its cursor row
	    	// and the listener subtracts 1.
	    	adapter2.add("Semua User") ;
	    	int jml =adapter.getCount();
	    	for (int i=0;i<jml;i++)
	    	{
	    		cursor.moveToPosition(i);
	    		String nama =cursor.getString(cursor.getColumnIndex("nm"));
	    		adapter2.add(nama);
	    	}
	    	
			SpinnerUser.setAdapter(adapter2);
			
			SpinnerUser.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				// The stored value ranges from -1 up to the user count minus 1. It is read only
				// when the show button is pressed.
				public void onItemSelected(AdapterView<?> parent, View view,
						int posUser, long id) {
					// position 0 is "Semua User"
					posisiUser=posUser-1;
				}

				public void onNothingSelected(AdapterView<?> parent) {
					
				}
				
			}); 
			
		}
		catch(Exception e){}

	} 
	/**
	 * Turns posisiUser into the pk of the m_user row at that index. With -1 it leaves Userfk
	 * untouched, and viewPenjUser then uses the all-users queries.
	 */
	private void getUserfk()
	{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		
		cursor=db.rawQuery("select pk from m_user", null);
		startManagingCursor(cursor);
		if(posisiUser>= 0 )
		{
		cursor.moveToPosition(posisiUser);
		Userfk=cursor.getString(0);
		}

		
	}
	private void viewPenjUser()
	{
		SQLiteDatabase db= dbHelper.getReadableDatabase();
		try
		{
			
			
		String tanggalnya= pDisplayDateUser.getText().toString();
		
		
		// The display text ends with a space, so the first token is the bare date. If the text
		// were empty, tanggal would keep its previous value.
		StringTokenizer token=new StringTokenizer(tanggalnya," ");
 		if(token.hasMoreElements())
 		{
 			tanggal=token.nextToken();
 		}
 		
 		if(posisiUser>=0 )
		{
		// Columns are 0 _id, 1 notrs, 2 itemfk, 3 nm, 4 disitem, 5 jml, 6 total. The adapter needs
		// the _id column, and the binder below formats index 6.
		cursor=db.rawQuery("SELECT t_pos_dt._id, t_pos_hd.notrs, t_pos_dt.itemfk, m_item.nm, t_pos_dt.disitem, t_pos_dt.jml, t_pos_dt.total " +
				"FROM t_pos_hd inner join t_pos_dt ON t_pos_hd.notrs=t_pos_dt.notrs " +
				"inner join m_item ON m_item.pk = t_pos_dt.itemfk " +
				"WHERE t_pos_hd.tgl=?" +
				" and t_pos_hd.addedbyfk=?", new String[] {tanggal, String.valueOf(Userfk)});
		// Without GROUP BY this aggregate returns one row, with its grand column at index 4. It is
		// read only after the detail query has found rows.
		MencariTotalUser=db.rawQuery("SELECT t_pos_dt._id, t_pos_hd.notrs, t_pos_dt.itemfk, m_item.nm, Sum(t_pos_dt.total) AS grand " +
				"FROM t_pos_hd inner join t_pos_dt ON t_pos_hd.notrs=t_pos_dt.notrs " +
				"inner join m_item ON m_item.pk = t_pos_dt.itemfk " +
				"WHERE t_pos_hd.tgl=?" +
				" and t_pos_hd.addedbyfk=?", new String[] {tanggal, String.valueOf(Userfk)});
			
		}
		else
		{
		// Same columns as the per-user query, filtered only on the date, so lines from every user
		// are listed.
		cursor=db.rawQuery("SELECT t_pos_dt._id, t_pos_hd.notrs, t_pos_dt.itemfk, m_item.nm, t_pos_dt.disitem, t_pos_dt.jml, t_pos_dt.total " +
				"FROM t_pos_hd inner join t_pos_dt ON t_pos_hd.notrs=t_pos_dt.notrs " +
				"inner join m_item ON m_item.pk = t_pos_dt.itemfk " +
				"WHERE t_pos_hd.tgl=?", new String[] {tanggal});
		MencariTotalUser=db.rawQuery("SELECT t_pos_dt._id, t_pos_hd.notrs, t_pos_dt.itemfk, m_item.nm, Sum(t_pos_dt.total) AS grand " +
				"FROM t_pos_hd inner join t_pos_dt ON t_pos_hd.notrs=t_pos_dt.notrs " +
				"inner join m_item ON m_item.pk = t_pos_dt.itemfk " +
				"WHERE t_pos_hd.tgl=?" , new String[] {tanggal});
		}
		
		startManagingCursor(cursor);
		// The list and header are shown, and the grand total read, only when the detail query has
		// rows. Otherwise both are hidden and the total is reset to 0.
		if( cursor.moveToFirst())
		{
			 adapter2 = new SimpleCursorAdapter(this,
	        		    R.layout.viewpenjharian2,
	        		    cursor,
	        		    new String [] {"notrs", "nm", "jml", "disitem" , "total"},
	        		    new int [] {R.id.noVPH, R.id.ItemVPH, R.id.QtyVPH,R.id.txtDiskon, R.id.TotalVPH});
			 adapter2.setViewBinder(new SimpleCursorAdapter.ViewBinder()
		        {

					// Only the total column (index 6) is reformatted; returning false for the
					// other columns lets the adapter bind their raw text.
					public boolean setViewValue(View vi, Cursor cur, int j) {
						boolean isUpdate=false;
		  		        if(j==6)
		  		        {
		  		        	isUpdate = true;
		  		        	String createData = getFormatSt(cur.getDouble(j));
		  		        	TextView tv = (TextView) vi;
		  		        	tv.setText(createData);
		  		        	
		  		        }
		  		        return isUpdate;
					}
		        	
		        });
		
			
			MencariTotalUser.moveToFirst();
			// Index 4 is the grand column of the sum query, truncated and space-grouped like the
			// line totals.
			User_Grandtotal.setText(getFormatSt(MencariTotalUser.getDouble(4)));
			
		
			ListPenjUser.setAdapter(adapter2);
			ListPenjUser.setVisibility(ListView.VISIBLE);
			HeadPenjUser.setVisibility(TableRow.VISIBLE);
		}
		else
		{
			ListPenjUser.setVisibility(ListView.INVISIBLE);
			HeadPenjUser.setVisibility(TableRow.INVISIBLE);
			User_Grandtotal.setText("0");
			Toast.makeText(this, "Tidak ada data "
					, Toast.LENGTH_SHORT).show();
		}
			
	
	}
	catch(Exception e)
	{
		// Any query or binding error is shown as text in the total field instead of a number.
		User_Grandtotal.setText(e.toString());
	}
	}
	
	
	/**
	 * Handler of the show button. An error while resolving the user only shows an alert; the sales
	 * query still runs afterward with whatever Userfk then holds.
	 */
	public void bt_ShowPHUClick(View v)
	{
		try{ getUserfk();}
	catch (Exception e)
	{
		AlertDialog.Builder pesan = new AlertDialog.Builder(this);
		pesan.setMessage("Anda belum Mengisi User");
				
				alertUser = pesan.create();
				alertUser.setButton("OK", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface arg0, int arg1) {
						alertUser.dismiss();
					}
				});
				alertUser.show();
	}
		viewPenjUser();
		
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
