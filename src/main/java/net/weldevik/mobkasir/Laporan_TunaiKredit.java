/*
 * Shows a month's sales headers from t_pos_hd, optionally narrowed to one customer and one pending
 * status, together with the sum of their grandtotal. onCreate hides the result views, fills the
 * customer spinner and puts the current month in the date label, and the month-year picker can
 * rewrite that label. bt_showClick fills shared fields in a fixed order: the customer key from the
 * spinner position, the status code, and the "M/Year" suffix parsed from the label. getList reads
 * all three to build its queries. Clicking a listed row opens DetailTransaksi with that row's
 * transaction number.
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

public class Laporan_TunaiKredit extends Activity{

	mySqlHelper dbHelper;
	protected Cursor cursorTunKre;
	
	protected ListView ListTunKre;
	protected ListAdapter adapter;
	
	private Button showTransTunKre,defaultButtonTunKre;
	private Spinner spinKonsTunKre,SpinStatusTunKre;
	private TableRow tr_headerTunKre,tr_1TunKre,tr_2TunKre;
	private TextView dateTextTunKre, ed_totalBulanTunKre;
	/**
	 * Filter state written by bt_showClick's helpers and read by getList; tanggalnyaTunKre ends up
	 * holding the "M/Year" suffix that is matched against tgl.
	 */
	private String konsfkTunKre,bulantahunTunKre,bulanTunKre,tahunTunKre,tanggalnyaTunKre;
	/**
	 * posisiTunKre is the customer spinner position minus one, so -1 means every customer;
	 * StatusTunKre is 1, 0 or 3, and 3 drops the statuspending filter.
	 */
	private int posisiTunKre,StatusTunKre;
	/**
	 * Number of the last clicked transaction, which is also sent to DetailTransaksi as EXTRA_ID.
	 */
	public static String ID_TRANS =null;
    /**
     * Dialog id passed to showDialog; onCreateDialog builds the same month-year picker whatever id
     * arrives.
     */
    static final int MONTHYEARDATESELECTOR_ID = 3;
	
    
    /**
     * Fills the customer spinner so that index 0 is the all-customers entry and index i+1 is the
     * nm of m_konsumen row i, which is why the listener subtracts one.
     */
    private void getKonsumen()
    {
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	// Any exception is caught below and ignored, so the spinner can end up with no adapter at
    	// all.
    	try
    	{
   		  cursorTunKre = db.rawQuery("select * from m_konsumen", null); 
          startManagingCursor(cursorTunKre);
          SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.simplespinner, cursorTunKre,
          new String[] { "nm" },new int[] {R.id.textKons});
          ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,R.layout.adapterkons,R.id.textKonsAd);          
          spinnerArrayAdapter.add("Semua Konsumen");
          // The SimpleCursorAdapter is used only for its row count; the names are copied into the
          // ArrayAdapter one by one.
          int jml = adapter.getCount();
          for(int i=0; i < jml; i++)
          {
        	 cursorTunKre.moveToPosition(i);
        	 String nama = cursorTunKre.getString(cursorTunKre.getColumnIndex("nm"));
        	 spinnerArrayAdapter.add(nama);	
          }
          spinKonsTunKre.setAdapter(spinnerArrayAdapter);
	         spinKonsTunKre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
	         {
	    			@Override
	    			public void onItemSelected(AdapterView<?> parent,View view, int pos, long id) {
	    				// position 0 is "Semua Konsumen", so shift to the cursor index
	    				posisiTunKre = pos-1;
	    			}
	    			@Override
	    			public void onNothingSelected(AdapterView<?> parent) {
	    			}
	         });
    	}
        catch (Exception e) {
        }
    }	
  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        dbHelper = new mySqlHelper(this);
        setContentView(R.layout.laporan_kredit);
        
        spinKonsTunKre = (Spinner) findViewById(R.id.spinBulTunKre);
        SpinStatusTunKre = (Spinner) findViewById(R.id.spinStatusTunKre);
        showTransTunKre = (Button) findViewById(R.id.bt_showTunKre);
        
        ed_totalBulanTunKre = (TextView) findViewById(R.id.textTotalBulanTunKre);
        ListTunKre = (ListView) findViewById(R.id.ListViewPenjlTunKre);
    	tr_1TunKre = (TableRow) findViewById(R.id.TableRow01TunKre);
    	tr_2TunKre= (TableRow) findViewById(R.id.tableRow2TunKre);
    	
    	// The result area stays hidden until getList finds at least one row.
    	ListTunKre.setVisibility(View.INVISIBLE);
    	ed_totalBulanTunKre.setVisibility(View.INVISIBLE);
    	tr_1TunKre.setVisibility(View.INVISIBLE);
    	tr_2TunKre.setVisibility(View.INVISIBLE);	
    	
    	dateTextTunKre = (TextView) findViewById(R.id.txtMthYearTunKre);
    	defaultButtonTunKre = (Button) findViewById(R.id.bt_monthYearTunKre);
        defaultButtonTunKre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	showDialog(MONTHYEARDATESELECTOR_ID);
            }
        });
    			
    	getKonsumen();
    	getDateNow();
    }
	
	private void getDateNow() {
	    Calendar cal = Calendar.getInstance();
	    // With Locale.US, %tB gives the full English month name, which is the only form getDate
	    // can map to a month number; a calendar in November yields "November" followed by the
	    // year.
	    String xmonth = String.format(Locale.US, "%tB", cal);
	    int xyear = cal.get(Calendar.YEAR);
	    dateTextTunKre.setText(xmonth+" "+xyear);
	}    
    
	/**
	 * Looks up the pk of the m_konsumen row at posisiTunKre. That position matches the spinner
	 * only while this query and the one in getKonsumen return rows in the same order. At -1,
	 * konsfkTunKre keeps its previous value, and getList then ignores it.
	 */
	private void getKonsumenfk()
	{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		cursorTunKre = db.rawQuery("select pk from m_konsumen", null); 
	    startManagingCursor(cursorTunKre);
	    if (posisiTunKre>=0)
	    {
	    cursorTunKre.moveToPosition(posisiTunKre);
		konsfkTunKre = cursorTunKre.getString(0);
	    }
	}
	
	/**
	 * Maps the status spinner position to the statuspending value used in the queries: position 0
	 * gives 1, position 1 gives 0, and any other position gives 3, which getList reads as no
	 * status filter.
	 */
	private void getStatus()
	{
		if(SpinStatusTunKre.getSelectedItemPosition()==0)
		{
			StatusTunKre = 1;
		} else if (SpinStatusTunKre.getSelectedItemPosition()==1)
		{
			StatusTunKre = 0;
		} else
		{
		    StatusTunKre = 3;	
		}
	}

	@Override 
    protected Dialog onCreateDialog(int id) { 
    	Calendar c = Calendar.getInstance(); 
     
    	// The picker is seeded with the current time, and its listener writes the chosen month
    	// back into the date label.
    	return new MonthYearDateSlider(this, mMonthYearSetListener, c);
    } 
     
	private boolean isDate()
	{
		boolean adaNya;
		adaNya=true;
		String datenya = dateTextTunKre.getText().toString();
		if (datenya=="") adaNya=false;
		return adaNya;
	}

    private DateSlider.OnDateSetListener mMonthYearSetListener = 
    		new DateSlider.OnDateSetListener() { 
    	@Override
    	public void onDateSet(DateSlider view, Calendar selectedDate) { 
    		// Uses the same English "Month Year" form as getDateNow so getDate can parse either;
    		// picking a date in March gives "March" followed by the four-digit year.
    		dateTextTunKre.setText(String.format(Locale.US, "%tB %tY", selectedDate, selectedDate));
    	} 
    }; 
		
	/**
	 * Turns "Month Year" text into "M/Year"; getList keeps rows whose tgl ends in "/M/Year". For example,
	 * "November" with year Y gives "11/Y". Only English month names are matched, and any name not
	 * listed falls through to "12".
	 */
	private void getDate()
	{
		bulantahunTunKre = dateTextTunKre.getText().toString();    	
		StringTokenizer token = new StringTokenizer(bulantahunTunKre, " ");  
    	if (token.hasMoreElements()){ 
    		bulanTunKre = token.nextToken(); 
    		// Assumes a second token is present; a label with only one word makes nextToken throw
    		// NoSuchElementException.
    		tahunTunKre = token.nextToken(); 
    		if(bulanTunKre.equals("January")) tanggalnyaTunKre ="1"; else 
    		if(bulanTunKre.equals("February")) tanggalnyaTunKre ="2"; else
    		if(bulanTunKre.equals("March")) tanggalnyaTunKre ="3"; else
    		if(bulanTunKre.equals("April")) tanggalnyaTunKre ="4"; else
    		if(bulanTunKre.equals("May")) tanggalnyaTunKre ="5"; else
    		if(bulanTunKre.equals("June")) tanggalnyaTunKre ="6"; else
    		if(bulanTunKre.equals("July")) tanggalnyaTunKre ="7"; else
    		if(bulanTunKre.equals("August")) tanggalnyaTunKre ="8"; else
    		if(bulanTunKre.equals("September")) tanggalnyaTunKre ="9"; else
    		if(bulanTunKre.equals("October")) tanggalnyaTunKre ="10"; else
    		if(bulanTunKre.equals("November")) tanggalnyaTunKre ="11"; else 
    			tanggalnyaTunKre ="12";
    	}    	
    	tanggalnyaTunKre = tanggalnyaTunKre+"/"+tahunTunKre;    	
	}
	
	/**
	 * Truncates any fraction toward zero and uses a space as the grouping separator, so 1234567.89
	 * becomes "1 234 567" and -5.9 becomes "-5". A null argument fails when it is unboxed.
	 */
	private String getFormatSt(Double teks)
	{
		 BigDecimal bd = new BigDecimal(teks);
		 DecimalFormat formatter =(DecimalFormat)NumberFormat.getInstance(new Locale("en_US"));
	  	 DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
	  	 symbols.setGroupingSeparator(' ');
	  	 formatter.setDecimalFormatSymbols(symbols);
	  	 return formatter.format(bd.longValue());
	}
	
	/**
	 * Runs the listing with one of four WHERE clauses, chosen by whether a customer is selected
	 * (posisiTunKre >= 0) and whether a status is set (StatusTunKre != 3). It then repeats the
	 * same clause with sum(grandtotal).
	 */
	private void getList()
	{      
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (posisiTunKre>=0)
		{
			if (StatusTunKre==3)
			{
		    	 // The pattern keeps a leading slash so that month 1 matches tgl ending in "/1/Y"
		    	 // but not tgl ending in "/11/Y".
		    	 cursorTunKre = db.rawQuery("SELECT * FROM t_pos_hd where konsumenfk='"+konsfkTunKre+"'and tgl LIKE '%/"+tanggalnyaTunKre+"'"  ,null); 
			} else
			{	 
		    	 cursorTunKre = db.rawQuery("SELECT * FROM t_pos_hd where konsumenfk='"+konsfkTunKre+"'and tgl LIKE '%/"+tanggalnyaTunKre+"' and statuspending='"+StatusTunKre+"'"  ,null);
			}
		} else
		{
			if (StatusTunKre==3)
			{
		    	 cursorTunKre = db.rawQuery("SELECT * FROM t_pos_hd where tgl LIKE '%/"+tanggalnyaTunKre+"'" ,null); 
			} else
			{	 
		    	 cursorTunKre = db.rawQuery("SELECT * FROM t_pos_hd where tgl LIKE '%/"+tanggalnyaTunKre+"' and statuspending='"+StatusTunKre+"'"  ,null);
			}			
		}		
	    startManagingCursor(cursorTunKre);
	    // moveToNext on a fresh cursor lands on the first row, so false means nothing matched; the
	    // adapter repositions the cursor itself as it binds rows.
	    if (cursorTunKre.moveToNext()) {
	    	ListTunKre.setVisibility(View.VISIBLE);
	    	SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.viewpenjbulanan, cursorTunKre,
	                new String[] { "notrs","tgl","disfaktur","pajak","subtotal","grandtotal"},
	                new int[] { R.id.textViewNoTr,R.id.textViewTanggal,R.id.textViewDisFak,R.id.textViewPajak,R.id.textViewSub,R.id.textViewGrand});
	    	
	        adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {	
	            @Override
	            public boolean setViewValue(View view, Cursor cursor, int columnIndex) { 
	            	boolean b=false; 
	            	// Values at indexes 6 and 11 of the SELECT * row go through getFormatSt;
	            	// returning false for every other column leaves it to the adapter's default
	            	// text binding.
	            	if (columnIndex==6||columnIndex==11){
	            		final String value = getFormatSt(cursor.getDouble(columnIndex));
	            		TextView tv = (TextView) view;
	            		tv.setText(value);
	            		b = true; 
	            	}
	            	return b;
	            }
	        });
	    	ListTunKre.setAdapter(adapter);
			// The sum query reuses cursorTunKre while the adapter keeps the listing cursor, and
			// both are managed by the activity. The aggregate returns one row, and because at
			// least one row matched, the sum is not NULL.
			if (posisiTunKre>=0)
			{
				if (StatusTunKre==3)
				{
			    	 cursorTunKre = db.rawQuery("SELECT sum(grandtotal)"
			    	 		+ " FROM t_pos_hd where konsumenfk='"+konsfkTunKre+"'and tgl LIKE '%/"+tanggalnyaTunKre+"'"  ,null); 
				} else
				{	 
			    	 cursorTunKre = db.rawQuery("SELECT sum(grandtotal)"
			    	 		+ " FROM t_pos_hd where konsumenfk='"+konsfkTunKre+"'and tgl LIKE '%/"+tanggalnyaTunKre+"' and statuspending='"+StatusTunKre+"'"  ,null);
				}
			} else
			{
				if (StatusTunKre==3)
				{
			    	 cursorTunKre = db.rawQuery("SELECT sum(grandtotal)"
			    	 		+ " FROM t_pos_hd where tgl LIKE '%/"+tanggalnyaTunKre+"'" ,null); 
				} else
				{	 
			    	 cursorTunKre = db.rawQuery("SELECT sum(grandtotal)"
			    	 		+ " FROM t_pos_hd where tgl LIKE '%/"+tanggalnyaTunKre+"' and statuspending='"+StatusTunKre+"'"  ,null);
				}			
			}
		    startManagingCursor(cursorTunKre);
		    cursorTunKre.moveToFirst();
		    ed_totalBulanTunKre.setText(getFormatSt(cursorTunKre.getDouble(0)));
		    ListTunKre.setVisibility(View.VISIBLE);
		    ed_totalBulanTunKre.setVisibility(View.VISIBLE);
		    tr_1TunKre.setVisibility(View.VISIBLE);
		    tr_2TunKre.setVisibility(View.VISIBLE);
		    // Runs after every non-empty listing; each call replaces the previous click listener.
		    KlikTunKre();
	    } else
	    {
	    	// When nothing matches, the whole result area is hidden again so the previous month's
	    	// rows do not stay on screen.
	    	ListTunKre.setVisibility(View.INVISIBLE);
	    	ed_totalBulanTunKre.setVisibility(View.INVISIBLE);
	    	tr_1TunKre.setVisibility(View.INVISIBLE);
	    	tr_2TunKre.setVisibility(View.INVISIBLE);
	    	Toast.makeText(this,new StringBuilder().append("Tidak ada data "), Toast.LENGTH_SHORT).show();
	    }			
	}
	
	/**
	 * Takes the transaction number from the clicked row's textViewNoTr view rather than from the
	 * cursor.
	 */
	public void KlikTunKre(){  	
	    ListTunKre.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	    	@Override
	    	public void onItemClick(AdapterView<?> av, View v, int position, long id) { 
	       	 TextView tv = (TextView) v.findViewById(R.id.textViewNoTr);      	        	    
	       	 String ambil = (String) tv.getText();
	       	 ID_TRANS = ambil;
	       	 Intent i =new Intent(Laporan_TunaiKredit.this, DetailTransaksi.class);
	       	 i.putExtra("EXTRA_ID",String.valueOf(ID_TRANS)); 
	         startActivity(i);      	
	        }	
	    });	
	}
	
	/**
	 * Order matters: getKonsumenfk and getStatus set the filters, and getDate must run before
	 * getList because getList builds its patterns from tanggalnyaTunKre.
	 */
	public void bt_showClick(View v) {
		showTransTunKre=(Button) this.showTransTunKre;
	    getKonsumenfk();
	    getStatus();
	    if (isDate())
	    {
	    	getDate();
	    	getList();
	    } else
	    {
	    	Toast.makeText(this,new StringBuilder().append("Belum memilih bulan dan tahun"), Toast.LENGTH_SHORT).show();
	    }
	} 
	
	@Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the helper through which every query in this activity opens its database.
        if (dbHelper != null) {
            dbHelper.close();
        }
    }	
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Clears login.uname, brings POS1Activity to the top, starts the home screen, and then
        // ends the whole process with System.exit(0), so the return below is not reached for this
        // key.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
           	login.uname="";
           	Intent myIntent = new Intent(Laporan_TunaiKredit.this, POS1Activity.class);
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
