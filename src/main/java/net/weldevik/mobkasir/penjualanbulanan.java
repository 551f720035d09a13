/*
 * Builds a monthly sales report from t_pos_hd for one customer or for all of them. onCreate fills
 * the spinner with an "all" entry followed by every m_konsumen name, and puts the current month
 * into dateText; the slider dialog can replace that text. bt_showClick then runs a fixed chain:
 * getKonsumenfk turns the spinner position into konsfk, getDate turns dateText into a "M/YYYY"
 * suffix in tanggalnya, and getList queries rows and the grandtotal sum with both. posisi, konsfk
 * and tanggalnya are fields shared along that chain, so getList depends on the two earlier steps
 * having run.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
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

/**
 * Monthly sales report. Lists t_pos_hd rows whose tgl ends in "/M/YYYY" for one customer or for
 * all customers, and shows the summed grand total.
 */
public class penjualanbulanan extends Activity {
	/**
	 * Passed to showDialog. onCreateDialog ignores the id and always builds a MonthYearDateSlider.
	 */
	static final int MONTHYEARDATESELECTOR_ID = 3;
	private Spinner spinKons;        
	private Button showTrans;
	protected ListView List;
	mySqlHelper dbHelper;
	private TextView ed_totalBulan;
	protected Cursor cursor;
    protected ListAdapter adapter;
    private String konsfk;
    /**
     * Spinner index minus one: -1 is the leading "all" entry, and 0 upward is a row position in
     * m_konsumen.
     */
    private int posisi;
 private String bulantahun;
 private String bulan;
 private String tahun;
 /**
  * First holds the month number, then getDate extends it to "M/YYYY" for the LIKE filter.
  */
 private String tanggalnya;
 private TableRow tr_2;
	private TableRow tr_1;
	private TableRow tr_header;
 	private TextView dateText;
	private Button defaultButton;
	
	private void getKonsumen(){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			cursor = db.rawQuery("select * from m_konsumen", null);
			startManagingCursor(cursor);
			// Only used to count the cursor rows for the loop below.
			SimpleCursorAdapter scAdapter = new SimpleCursorAdapter
		    (this, R.layout.simplespinner, cursor,
		     new String[] {"nm"}, 
		     new int[] {R.id.textKons});


            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
            		this,  R.layout.adapterkons,  R.id.textKonsAd);
            adapter.add("Semua Konsumen");
            int jml=scAdapter.getCount();
				for(int i=0;i<jml;i++){
					// Names are added in cursor order. getKonsumenfk maps a spinner position to a
					// row of its own unordered pk query, so both queries must return rows in the
					// same order.
					cursor.moveToPosition(i);
					String nama= cursor.getString(cursor.getColumnIndex("nm"));
					adapter.add(nama);
				}
            spinKons.setAdapter(adapter) ;
            spinKons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener (){
                
    	        public void onItemSelected(
    	            AdapterView<?> parent, View view, int pos, long id) {
    	          // Position 0 ("Semua Konsumen") becomes -1, meaning all customers; position 3
    	          // becomes row 2 of m_konsumen.
    	          posisi = pos - 1;
    	          System.out.println("woww"+posisi);
    	        }
    	      
    	        public void onNothingSelected(
    	            AdapterView<?> arg0) {
    	           
    	        }
    	      });

		} catch (Exception e) {
			
		}
        
	}
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	    dbHelper = new mySqlHelper(this);
	    setContentView(R.layout.penjualanbulanan);
	    
	    spinKons= (Spinner) findViewById(R.id.spinBul);
	    showTrans = (Button) findViewById(R.id.bt_showBul);
	    ed_totalBulan = (TextView) findViewById(R.id.textTotalBulan);
	    List = (ListView) findViewById(R.id.ListViewPenjlBulan);
	    tr_1 = (TableRow) findViewById (R.id.TableRow01);
	    tr_2 = (TableRow) findViewById (R.id.tableRow2);
	    // Results stay hidden until a search finds rows.
	    List.setVisibility(View.INVISIBLE);
	    ed_totalBulan.setVisibility(View.INVISIBLE);
	    tr_1.setVisibility(View.INVISIBLE);
	    tr_2.setVisibility(View.INVISIBLE);
	    dateText = (TextView) findViewById(R.id.txtMthYear);
		defaultButton = (Button) findViewById(R.id.bt_monthYear);
		defaultButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDialog(MONTHYEARDATESELECTOR_ID);
			}
		});
	 getKonsumen() ;
	// Fills dateText with the current month, so a report can run without opening the dialog.
	getDateNow();
	}
	
	//method menampilkan tanggal pda saat ini
	private void getDateNow()
	{
		Calendar cal = Calendar.getInstance();
		// With Locale.US, %tB gives the full English month name such as "March", which is what
		// getDate matches.
		String xmonth = String.format(Locale.US, "%tB",cal);
		int xyear = cal.get(Calendar.YEAR);
		dateText.setText(xmonth+" "+xyear);
	}

	private void getKonsumenfk(){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		cursor = db.rawQuery("select pk from m_konsumen", null);
		startManagingCursor(cursor);
		
		System.out.println("aaaaaaaaaaaaaaaaaaa"+posisi);
		// When posisi is -1, konsfk keeps its previous value; getList does not use it in that
		// case.
		if(posisi>=0){
		cursor.moveToPosition(posisi);
		System.out.println(cursor.getString(0));
		 konsfk = cursor.getString(0);
		}
		System.out.println("posisinya"+posisi);
		
		 	      
	}
	
	private DateSlider.OnDateSetListener mMonthYearSetListener =
		new DateSlider.OnDateSetListener() {
	    
			public void onDateSet(DateSlider view, Calendar selectedDate) {
				// Locale.US, as in getDateNow: getDate only recognizes English month names.
				dateText.setText(
						String.format(Locale.US, "%tB %tY", 
								selectedDate, selectedDate));
				
				
			}
		};	
		
		   protected Dialog onCreateDialog(int id) {
			        Calendar c = Calendar.getInstance();
			        
			        // Each time the dialog is created it starts at the current date.
			        return new MonthYearDateSlider(
			                    this,
			                    mMonthYearSetListener,
			                    c);
			}
		   
		   
		   //method untuk mengetahui date ada/tdk
		   private boolean isDate(){
			   return (dateText.getText().toString()!="");
			}
		   
		   
		   private void getDate()
		   {
			   bulantahun=dateText.getText().toString();
			   System.out.println(bulantahun);
		       // The text is split on spaces: "March" followed by the year gives bulan "March" and
		       // tahun the year token.
		       StringTokenizer token=new  StringTokenizer(bulantahun," ");
					if(token.hasMoreElements())
					{
					bulan=token.nextToken();
					tahun=token.nextToken();
					
					System.out.println(bulan);
					System.out.println(tahun);
					
					// Names are checked in order, and any text that matches none of the first
					// eleven falls through to "12".
					if (bulan.equals("January")) 
					tanggalnya="1";
					else
						
						if(bulan.equals("February"))
							tanggalnya="2";
						else
							if(bulan.equals("March"))
								tanggalnya="3";
							else
								if(bulan.equals("April"))
									tanggalnya="4";
								else
									if(bulan.equals("May"))
										tanggalnya="5";
									else
										if(bulan.equals("June"))
											tanggalnya="6";
										else
											if(bulan.equals("July"))
												tanggalnya="7";
											else
												if(bulan.equals("August"))
													tanggalnya="8";
												else
													if(bulan.equals("September"))
														tanggalnya="9";
													else
														if(bulan.equals("October"))
															tanggalnya="10";
														else
															if(bulan.equals("November"))
																tanggalnya="11";
															else
																tanggalnya="12";
															
				}
					
				// For example "3" becomes "3/" plus the year. getList then matches tgl ending in
				// "/3/" plus the year, and the leading slash keeps month 13-style suffixes such as
				// "/13/" from matching.
				tanggalnya=tanggalnya+"/"+tahun;
					System.out.println(tanggalnya);
				
		   }
		   //method untuk mengatur currency
		   private String getFormatSt (Double teks) {
			       // longValue drops the fraction toward zero: 1234567.89 becomes 1234567, which
			       // is formatted as "1 234 567" with a space as the grouping separator.
			       BigDecimal bd = new BigDecimal (teks);
			       DecimalFormat formatter =  (DecimalFormat) NumberFormat.getInstance(new Locale("en_US"));
			       DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
			       symbols.setGroupingSeparator(' '); //karakter separator
			       formatter.setDecimalFormatSymbols(symbols);
			       
			       System.out.println(formatter.format(bd.longValue()));			 
			       	       return (formatter.format(bd.longValue()));
			  
			  }

		   //method untuk menampilkan isi cursor
		   private void getList(){
			   	SQLiteDatabase db = dbHelper.getReadableDatabase();
				if(posisi>=0){
				// A selected customer adds a konsumenfk filter on top of the month suffix.
				cursor = db.rawQuery("SELECT * FROM t_pos_hd where konsumenfk='"+konsfk+"'" +
						"and tgl LIKE '%/"+tanggalnya+"'", null);
				System.out.println("ataaaasss");
				}
				else
					cursor = db.rawQuery("SELECT * FROM t_pos_hd where tgl LIKE '%/"+tanggalnya+"'", null);
				startManagingCursor(cursor);
			
				// On a fresh cursor this moves to the first row and is true only if at least one
				// row matched.
				if(cursor.moveToNext()){
					System.out.println("lalalaa");
					List.setVisibility(View.VISIBLE);
					SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.viewpenjbulanan, cursor,
							new String[] {"notrs","tgl", "disfaktur"
					, "pajak","subtotal","grandtotal" }, 
					new int[] {R.id.textViewNoTr,R.id.textViewTanggal, R.id.textViewDisFak
					,R.id.textViewPajak,R.id.textViewSub,R.id.textViewGrand});
					adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
						   public boolean setViewValue(View aView, Cursor aCursor, int aColumnIndex) {
							    // Only the values at column indices 6 and 11 of the SELECT * row
							    // pass through getFormatSt. Returning false leaves the other
							    // columns to default binding, so reordering t_pos_hd's columns
							    // changes which ones are formatted.
							    if( aColumnIndex == 6 || aColumnIndex==11) {
						    	//ambil dulu stringnya
						    	String createData = getFormatSt(aCursor.getDouble(aColumnIndex));
					            TextView txtView = (TextView)aView;
					            txtView.setText(createData);
					            System.out.println(createData);
					            return true;
					        }
					        return false;
						   }

						   });
					
					List.setAdapter(adapter);
					
					if(posisi>=0){
					   // Uses the same filter as the list, so the total covers exactly the listed
					   // rows.
					   cursor = db.rawQuery("SELECT sum(grandtotal) FROM t_pos_hd where" +
						   		" konsumenfk='"+konsfk+"'and tgl LIKE '%/"+tanggalnya+"'", null);
					 }
					else
						cursor = db.rawQuery("SELECT sum(grandtotal) FROM t_pos_hd where" +
						   		" tgl LIKE '%/"+tanggalnya+"'", null);
					startManagingCursor(cursor);
					cursor.moveToFirst();
					// Rows exist in this branch, so the sum is non-null.
					ed_totalBulan.setText(getFormatSt(cursor.getDouble(0)));
					
					List.setVisibility(View.VISIBLE);
					ed_totalBulan.setVisibility(View.VISIBLE);
				    tr_1.setVisibility(View.VISIBLE);
				    tr_2.setVisibility(View.VISIBLE); 
				}else{
					System.out.println("lilili");
					List.setVisibility(View.INVISIBLE);
					ed_totalBulan.setVisibility(View.INVISIBLE);
				    tr_1.setVisibility(View.INVISIBLE);
				    tr_2.setVisibility(View.INVISIBLE);
			    	Toast toast = Toast.makeText(this, "Tidak ada data " , Toast.LENGTH_SHORT);
			    	toast.show();
			    }
						
		   }
	public void bt_showClick(View v){
		// Runs before the date check so that konsfk is set before getList reads it.
		getKonsumenfk();
	
			if(isDate()){
				System.out.println("yeay");
				 getDate();
				 getList();
			}
			else
			{
				Toast toast = Toast.makeText(this, "Belum memilih bulan dan tahun" , Toast.LENGTH_SHORT);
				toast.show();
				System.out.println("zzz");
			}
			
		}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (dbHelper != null) {
			dbHelper.close();
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event){
		
			// Same Home handling as in masterpelanggan: it clears login.uname, starts POS1Activity
			// and the launcher, then exits the process. Other keys, Back included, get the default
			// behaviour.
			if (keyCode == KeyEvent.KEYCODE_HOME) {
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
