/*
 * Builds a daily recap of sales for the date shown on screen, one row per item. onCreate seeds the
 * date fields with today and hides the table header; the edit button opens a date picker whose
 * listener rewrites the date text. sh_click reads that text and runs a query that groups the day's
 * sale lines by item, applying each invoice's discount and tax. It binds the result through a
 * ViewBinder that looks up item names and formats totals, then shows the sum of the day's header
 * grand totals. The date text is the only value passed from the picker to the query.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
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

public class penjualanrekapharian extends Activity{
	
	private Button sh_rekaph, ed_rekaph;
	protected Cursor cursor;
	 protected mySqlHelper dbHelper;
	private TextView tgl_rekaph;
	private TextView grand_rekaph;
	private ListView listview;
	private String tanggal;
	private TableRow tabHeader;
	// date picker
	private int pYear ;
	/**
	 * Holds the latest item-name lookup, replaced for each bound row.
	 */
	protected Cursor cursor2;
	private int pMonth;
	private int pDay;
	/**
	 * Id passed to showDialog and matched again in onCreateDialog.
	 */
	static final int DATE_DIALOG_ID = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);                 
		setContentView(R.layout.penjualanrekapharian);      
		
		tgl_rekaph  = (TextView)findViewById(R.id.tglRekapHarian);
		sh_rekaph = (Button)findViewById(R.id.ShRekapHarian);
		ed_rekaph = (Button)findViewById(R.id.EdRekapHarian);
		listview = (ListView)findViewById(R.id.ListViewPenjlRekapHarian);
		grand_rekaph = (TextView)findViewById(R.id.teksTotalRekapH);
		tabHeader = (TableRow)findViewById(R.id.tabRowHeadRekap);
		// The header stays hidden until a recap returns rows.
		tabHeader.setVisibility(TableRow.INVISIBLE);
		
		      
		dbHelper = new mySqlHelper(this);
		
		ed_rekaph.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);
            }
        });
		
		 // get the current date
        final Calendar cal = Calendar.getInstance();
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);
        
        updateDisplay();

	}
	
	/**
	 * Runs the recap for the displayed date. The binder below depends on the column order of the
	 * grouped query: 0 _id, 1 itemfk, 2 jml, 3 itemtotal.
	 */
	public void sh_click (View v) {
		
		// The display text has a trailing space, so the first token is the bare date compared
		// against t_pos_hd.tgl.
		String tanggalnya = tgl_rekaph.getText().toString();
		StringTokenizer token=new StringTokenizer(tanggalnya," ");
 		if(token.hasMoreElements())
 		{
 			tanggal=token.nextToken();
 		}
 		
 		// Dividing by 100.0 in the query below forces real division even if the percentage columns
 		// hold integers. For example, a line total of 10000 on an invoice with disfaktur 10 and
 		// pajak 10 adds 10000 × 0.9 × 1.1 = 9900 to itemtotal.
 		SQLiteDatabase db = dbHelper.getReadableDatabase();
 		
 		//View Item berdasarkan tanggal, dikelompokkan per itemfk (join antara t_pos_dt dan t_pos_hd)
 		// Each line takes its own invoice's discount, then its tax, as bayar computes the grand
 		// total, before the lines are summed.
 		cursor = db.rawQuery("SELECT t_pos_dt._id, t_pos_dt.itemfk, Sum(t_pos_dt.jml) AS jml, Sum(t_pos_dt.total * " +
 				"(1 - t_pos_hd.disfaktur/100.0) * (1 + t_pos_hd.pajak/100.0)) AS itemtotal " +
 				" FROM t_pos_hd " +
 				" INNER JOIN t_pos_dt ON t_pos_hd.notrs = t_pos_dt.notrs " +
 				"WHERE (((t_pos_hd.tgl)=?)) GROUP BY t_pos_dt.itemfk", new String[] {tanggal});
 		
 		// db is also captured by the binder, which uses it for name lookups as the list draws
 		// rows.
 		startManagingCursor(cursor);
 		
 		// Check if our result was valid.
 		if(cursor.moveToNext())
 		{
 			// On a fresh cursor moveToNext lands on the first row, so this branch runs only when
 			// the date has at least one grouped item. The adapter needs the _id column, which the
 			// query selects first.
 			SimpleCursorAdapter adapter = new SimpleCursorAdapter(
 					this, 
 					R.layout.viewpenjrekapharian,
 					cursor,
 					new String[] {"itemfk", "jml", "itemtotal"}, // sql ke layer artinya pindahkan data
 					new int [] {R.id.teksKdRekH, R.id.teksQtRekH, R.id.teksTotRekH});
 			
 			adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
				
				@Override
				public boolean setViewValue(View view, Cursor aCursor, int aColumnIndex) {
					boolean isUpdate =false;
					// Column 1 is replaced by the item name and column 3 by the total, tax included.
					// Returning false for other columns leaves their default text binding.
					if (aColumnIndex == 1 || aColumnIndex == 3) { // kalau nilainya 1 atau 3
						isUpdate = true; // view update
						
						if (aColumnIndex == 1) {
							// One m_item query runs per bound row while the list draws. The pk is
							// a long, so it is concatenated into the SQL as a number.
							Long itemPk = aCursor.getLong(aColumnIndex);
							cursor2 =db.rawQuery("select nm from m_item where pk ="+itemPk, null); 
							 // pk merupakan primary key dr masing2 item
							
							startManagingCursor(cursor2);
							cursor2.moveToFirst();
							String nama = cursor2.getString(0);
							
							TextView tv = (TextView) view;
							tv.setText(nama);
							
						}
						 else if (aColumnIndex ==3) {
							 // The query has added each line's tax already.
							 double hargaitem = aCursor.getDouble(aColumnIndex);
		                	// Formatting truncates to whole units, so 9900.75 shows as "9 900".
		                	String createData = getFormatSt(hargaitem);
		                	TextView tv = (TextView) view ;
		                	tv.setText(createData);
		                	System.out.println(createData);
		                	
		                }
						else {
							String createData = getFormatSt(aCursor.getDouble(aColumnIndex));
		                	TextView tv = (TextView) view;
		                	tv.setText(createData); //.setText = menampilkan data
		                }
		               
		            }
					return isUpdate;
					
				}
 			});
 			listview.setAdapter(adapter);
 			listview.setVisibility(ListView.VISIBLE);
 			tabHeader.setVisibility(TableRow.VISIBLE);
 			
 			// The adapter keeps its own reference to the grouped cursor, so reusing the field here
 			// leaves the list intact. This total sums t_pos_hd.grandtotal, not the item rows
 			// above.
 			cursor = db.rawQuery("SELECT sum(grandtotal) FROM t_pos_hd WHERE (((t_pos_hd.tgl)=?))", new String[] {tanggal});
 			startManagingCursor(cursor);
 			cursor.moveToFirst();
 			grand_rekaph.setText(getFormatSt(cursor.getDouble(0)));
 			 
 		}
 		else {
 			Toast.makeText(this, "Tidak ada data "
 					, Toast.LENGTH_SHORT).show();
 			grand_rekaph.setText("");
 			listview.setVisibility(ListView.INVISIBLE);
 			tabHeader.setVisibility(TableRow.INVISIBLE);
 		}
		
	}
	
	/**
	 * Truncates toward zero through BigDecimal.longValue and groups thousands with spaces, so
	 * 1234567.89 becomes "1 234 567"; the result is also printed to standard output.
	 */
	private String getFormatSt(Double teks) {
        
        BigDecimal bd=new BigDecimal(teks);
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance( new Locale ("en_US") );   
      DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();

     symbols.setGroupingSeparator(' ');
        // getDecimalFormatSymbols() returns a copy, so it has to be set back
        formatter.setDecimalFormatSymbols(symbols);
        System.out.println(formatter.format(bd.longValue()));
        return formatter.format(bd.longValue());
        
         }
	
	private void updateDisplay() {
        // Writes day/month/year with no zero padding plus a trailing space, which sh_click strips
        // through its tokenizer.
        tgl_rekaph.setText(
        		new StringBuilder()
                // Month is 0 based so add 1
                .append(pDay).append("/")
                .append(pMonth + 1).append("/")
                .append(pYear).append(" "));

    }
	
	private void displayToast() {
        Toast.makeText(this, 
                new StringBuilder().append("Anda memilih tanggal ")
                .append(tgl_rekaph.getText()), Toast.LENGTH_SHORT)
                .show();
    }
	
	private DatePickerDialog.OnDateSetListener pDateSetListener =
	        new DatePickerDialog.OnDateSetListener() {
	 
	    // The parameters shadow the fields, so the class-qualified this is needed to store the
	    // picked date.
	    public void onDateSet(DatePicker view, int pYear, int pMonth,
	            int pDay) {
	        penjualanrekapharian.this.pYear = pYear;
	        penjualanrekapharian.this.pMonth = pMonth;
	        penjualanrekapharian.this.pDay = pDay;
	        updateDisplay();
	        displayToast();
	    }
	};
	
	 @Override
	    protected Dialog onCreateDialog(int id) {
	        // showDialog creates this once per id and then reuses it, so it reopens on the date
	        // last chosen in it.
	        switch (id) {
	        case DATE_DIALOG_ID:
	            return new DatePickerDialog(this,
	                    pDateSetListener,
	                    pYear, pMonth, pDay);
	        }
	        return null;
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
