/*
 * Lists the transaction headers in t_pos_hd for one chosen date, optionally narrowed to one
 * customer from m_konsumen, and shows the sum of their grandtotal. The date picker writes the date
 * as text into tv_tgl. The spinner sets posisi, btshow_click turns posisi into konsfk, and isiShow
 * reads the date back out of tv_tgl and runs the queries. Tapping a row opens DetailTransaksi for
 * its notrs. Long-pressing a row deletes that transaction's header and detail rows, then reloads
 * the list.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.SimpleCursorAdapter.ViewBinder;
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

public class ViewTransaksi extends Activity{
	mySqlHelper dbHelper;
	protected Cursor cursor;
	protected Cursor cursor2;
	protected Cursor CariTotalHarian;
	private ListView List;
	private Button bt_sh, bt_tgl;
	private TextView tv_tgl;
	private String tanggal;
	private AlertDialog alert1;
	private TableRow tr_head;
	private TextView TotalHarianNi;
	/**
	 * Holds the notrs text of the last tapped row; it is also sent as the EXTRA_ID extra.
	 */
	public static String ID_TRANS;
	private ListView ListKonsumen;
	protected Cursor cursorKons;
	private Spinner spinKons;
	/**
	 * The pk of the selected customer, read as a string by getKonsumenfk. isiShow reads it only
	 * when posisi is at least 0.
	 */
	private String konsfk;
	String ambil2;
	/**
	 * Spinner position minus one, so -1 means the leading "Semua Konsumen" entry (no customer
	 * filter) and 0 upward indexes m_konsumen rows.
	 */
	private int posisi=-1 ;
	protected ListAdapter adapter;
	
	static final int DATE_DIALOG_ID=0;
	
	/**
	 * The picked date. pMonth is zero-based as in Calendar, which is why updateDisplay adds one.
	 */
	private int pYear,pMonth,pDay;
	
	
	/**
	 * Writes day/month/year without zero padding and with a trailing space, e.g. pDay 5 and pMonth
	 * 2 give "5/3/" plus the year. isiShow matches the part before the space against tgl, so
	 * stored dates must use this same format.
	 */
	private void updateDisplay(){
		tv_tgl.setText(
			new StringBuilder().append(pDay).append("/").append(pMonth+1).append("/").append(pYear).append(" "));
	}
		
    /**
     * Only updates the fields, label and toast; the list is not requeried until btshow_click runs.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener = 
        new DatePickerDialog.OnDateSetListener() {
		
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {	
				pYear = year;
				pMonth = monthOfYear;
				pDay = dayOfMonth;
				updateDisplay();
				displayToast();
			}
	};
		
	private void displayToast() {
	    Toast.makeText(this, new StringBuilder().append("Anda memilih tanggal ")
	       			   .append(tv_tgl.getText()), Toast.LENGTH_SHORT).show();
	} 

	/**
	 * Converts through BigDecimal.longValue, so the fraction is dropped, e.g. 1234567.89 is
	 * formatted as 1234567. Digits are then grouped according to the locale built from "en_US".
	 */
	private String getFormatSt(Double teks) {
		BigDecimal bd = new BigDecimal(teks);
		DecimalFormat formatter = (DecimalFormat) 
		NumberFormat.getInstance(new Locale("en_US"));
		DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
		symbols.setGroupingSeparator(' ');
		String k = formatter.format(bd.longValue());
		return k;
	}
	
	
	/**
	 * Fills the spinner with a fixed first entry followed by each nm from m_konsumen in query
	 * order. Spinner position pos therefore maps to cursor row pos-1. getKonsumenfk depends on
	 * this mapping and on its own unordered query returning rows in the same order.
	 */
	private void getKonsumen()
	{	
		spinKons=(Spinner)findViewById(R.id.spinner1);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			cursorKons=db.rawQuery("select * from m_konsumen",null);
			startManagingCursor(cursorKons);
        //mengatur adapter spinner berdasarkan nama
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,R.layout.simplespinner,cursorKons,
												 new String[]{ "nm"},
												 new int[] {R.id.textKons});
								
         ArrayAdapter<String> adapter2 =new ArrayAdapter<String>(this,R.layout.adapterkons,R.id.textKonsAd);
		 
         adapter2.add("Semua Konsumen");
		 // The SimpleCursorAdapter serves only to count the customer rows; the spinner shows
		 // adapter2.
		 int jml = adapter.getCount();
		//mengisi array spinner adapter
		      for(int i = 0; i < jml; i++) {
		          cursorKons.moveToPosition(i);
		  		String nama = cursorKons.getString(cursorKons.getColumnIndex("nm"));
		          adapter2.add(nama);
		 
		      }
		//untuk mengeset adapter ke spinner
		      spinKons.setAdapter(adapter2);
		      spinKons.setOnItemSelectedListener(new OnItemSelectedListener() {
		             @Override
		             public void onItemSelected(AdapterView<?> parent, View view,
		                       int pos, long id) {
		                 // E.g. pos 0 gives -1 (all customers) and pos 3 gives row 2 of
		                 // m_konsumen.
		                 posisi=pos-1;
		             }
		  
		             @Override
		             public void onNothingSelected(AdapterView<?> parent) {
		  
		             }
		         });
		  

		} catch (Exception e) {
		}
	}
	
	/**
	 * Wires the views, fills the spinner and sets the list and button listeners, then sets the
	 * date to today. Nothing is queried here, and the header row stays hidden until isiShow finds
	 * data.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewtransaksi); 
        dbHelper = new mySqlHelper(ViewTransaksi.this);
        tv_tgl = (TextView) findViewById(R.id.txtTgl);
        bt_tgl =  (Button) findViewById(R.id.bt_edTgl);
        bt_sh = (Button) findViewById(R.id.bt_show);
        tr_head = (TableRow) findViewById(R.id.tr_view);
        TotalHarianNi = (TextView) findViewById(R.id.textJumlahTransTgl);
        getKonsumen();
        List=(ListView) findViewById(R.id.listViewTransaksi);
    	List.setOnItemLongClickListener(new OnItemLongClickListener(){
            // Reads notrs from the pressed row, which must parse as an integer for the deletes.
            // Returning true consumes the long press, so no item click follows.
            public boolean onItemLongClick(AdapterView<?>arg0, View arg1, int position, long arg3) {
            	TextView tv2 = (TextView) arg1.findViewById(R.id.txtNoTrsView);
                ambil2 = (String) tv2.getText();
                System.out.println("ambilnyaa"+ambil2);
                Builder b =new AlertDialog.Builder(ViewTransaksi.this);
        		b.setTitle("Hapus");
        		b.setMessage("Anda yakin menghapus data?");
        		b.setIcon(android.R.drawable.ic_dialog_alert);
        		b.setPositiveButton("OK",new DialogInterface.OnClickListener(){
        		 
                    public void onClick(DialogInterface dialog, int which) {
             	                   	   
                        SQLiteDatabase db_db=dbHelper.getWritableDatabase();
                        // Both the header row and its detail rows in t_pos_dt are removed by the
                        // same notrs.
                        db_db.execSQL("delete from t_pos_hd " +
                            	"where notrs="+Integer.parseInt(ambil2));
                        SQLiteDatabase db_2=dbHelper.getWritableDatabase();
                        db_2.execSQL("delete from t_pos_dt " +
                            	"where notrs="+Integer.parseInt(ambil2));
                        // Reruns the current date and customer query so the deleted row drops out
                        // of the list and the total.
                        isiShow();	
                    
                    }
                });
                b.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
            		 
                    public void onClick(DialogInterface dialog, int which) {
                          
                    }
                           });
                b.show();
            	return true;
            }
    			 
    	});
        tr_head.setVisibility(View.INVISIBLE);
        dbHelper = new mySqlHelper(ViewTransaksi.this);
        List.setSelected(true);
    
        Klik(); 
        bt_tgl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)            
            {
            	showDialog(DATE_DIALOG_ID);    
            }
        });
        // Starting from today gives tv_tgl a date, so Show works even if the picker is never
        // opened.
        final Calendar cal = Calendar.getInstance();
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);
		updateDisplay();          
    }
	
	/**
	 * Reached through showDialog(DATE_DIALOG_ID); the picker opens on pYear, pMonth and pDay, and
	 * any other id yields null.
	 */
	protected Dialog onCreateDialog(int id){
		Dialog dialog = null;
		switch(id){
		case DATE_DIALOG_ID:
			dialog=new DatePickerDialog(this,pDateSetListener,pYear,pMonth,pDay);
			break;
		default:
			break;
	}
	return dialog;	
	}		
	
	public void Klik(){
		List.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> arg0,View arg1, int position, long arg3){
            		// The number is taken from the row's visible TextView rather than from the
            		// cursor.
            		TextView tv = (TextView) arg1.findViewById(R.id.txtNoTrsView);
		            String ambil = (String) tv.getText();
		            ID_TRANS = ambil;
					Intent i = new Intent(ViewTransaksi.this, DetailTransaksi.class);
					i.putExtra("EXTRA_ID", String.valueOf(ID_TRANS));
					startActivity(i);
              }  
        }); 
	}
	
    /**
     * Picks one of two query pairs by posisi: with a customer, both the row query and the sum
     * query add the konsumenfk filter. The list is shown only if at least one row matches.
     * Otherwise the total is set to "0", the list and header are hidden, and a toast is shown.
     */
    public void isiShow(){
    	mySqlHelper dbHelper = new mySqlHelper(this);
    	SQLiteDatabase db=dbHelper.getReadableDatabase();	 
    	try {
    		String tanggalnya = tv_tgl.getText().toString();
    		StringTokenizer token = new StringTokenizer(tanggalnya, " ");
    		// Keeps only the first space-separated token, the date without the trailing space. If
    		// the text is empty, tanggal keeps its previous value.
    		while(token.hasMoreElements()){
    			tanggal = token.nextToken();
    			break;
    		}
    		if (posisi >= 0)
    		{
    			cursor=db.rawQuery("Select * from t_pos_hd where tgl = '"+tanggal +"' and t_pos_hd.konsumenfk='"+ konsfk +"'",null);
        		CariTotalHarian=db.rawQuery("Select sum(grandtotal) from t_pos_hd where tgl = '"+tanggal +"' and t_pos_hd.konsumenfk='"+ konsfk +"'",null);
        	}
    		else
    		{
    			cursor=db.rawQuery("Select * from t_pos_hd where tgl = '"+tanggal +"'",null);
        		CariTotalHarian=db.rawQuery("Select sum(grandtotal) from t_pos_hd where tgl = '"+tanggal +"'",null);
        	}
    		
    		startManagingCursor(cursor);
    		// On a fresh cursor moveToNext lands on the first row, so true means at least one
    		// match.
    		if (cursor.moveToNext()){  
    			
    			if (CariTotalHarian.moveToFirst()){
        			// sum(grandtotal) over the same filter, shown through getFormatSt so any
        			// fraction is cut off.
        			TotalHarianNi.setText(getFormatSt(CariTotalHarian.getDouble(0)));
        		}else{
        			TotalHarianNi.setText("0");
        		}		
    			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,R.layout.listviewtransaksi,cursor,
													                  new String[]{"notrs","konsumenfk","grandtotal"}, 
													                  new int[]{R.id.txtNoTrsView,R.id.txtKonsView,R.id.txtTotView});
				adapter.setViewBinder(new ViewBinder(){
					@Override
					public boolean setViewValue(View aView, Cursor aCursor, int aColumnIndex) {
						boolean returnValue=false;
						// Indexes 11 and 4 are column positions in "select *" of t_pos_hd. They
						// must match grandtotal and konsumenfk for the custom formatting to apply.
						// Returning false for notrs leaves it to the adapter's default text
						// binding.
						if ((aColumnIndex == 11) || (aColumnIndex == 4)){
								if (aColumnIndex == 11){
									String createData = getFormatSt(aCursor.getDouble(aColumnIndex));
									TextView textView = (TextView) aView;
									textView.setText(createData);
								}else{
				        			// Runs one lookup per bound row to replace the customer key
				        			// with its nm.
				        			Long pk=aCursor.getLong(aColumnIndex);
				        			cursor2 = db.rawQuery("select nm from m_konsumen where pk =" + pk,null);
				        			startManagingCursor(cursor2);
				        			cursor2.moveToFirst();
				        			String nama = cursor2.getString(0);
				        			TextView textView = (TextView) aView;
									textView.setText(nama);				        						        				                     
									}		                    
				                returnValue = true;
				            }
				            return returnValue;
				        }});
					List.setAdapter(adapter);
					List.setVisibility(View.VISIBLE);
					tr_head.setVisibility(View.VISIBLE);
    			}else{				
    				TotalHarianNi.setText("0");
    				List.setVisibility(View.INVISIBLE);
    				tr_head.setVisibility(View.INVISIBLE);
    				Toast.makeText(this, new StringBuilder().append("Tidak ada data "), Toast.LENGTH_SHORT).show();
    			}
		} catch (Exception e) {
		}
		
  
    }
    private void getKonsumenfk()
	{
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// Queries pk in the same order getKonsumen used for the spinner, so row posisi is the
			// selected customer. When posisi is -1, konsfk is left unchanged.
			cursor = db.rawQuery("select pk from m_konsumen", null);			
			if (posisi >= 0) 
			{    
				cursor.moveToPosition(posisi);
				konsfk = cursor.getString(0);
				   
			}
			db.close();
	}
    
    /**
     * Shows an alert if reading the customer key throws, but isiShow still runs afterwards.
     */
    public void btshow_click(View v)
    {
    	Button bt_sh = (Button) this.bt_sh;
    	try {
    		getKonsumenfk();    	
		} catch (Exception e) {
				Builder pesan =new AlertDialog.Builder(ViewTransaksi.this);
	    		pesan.setMessage("Anda belum Mengisi Konsumen");
	    		alert1=pesan.create();
	    		alert1.setButton("OK", new DialogInterface.OnClickListener(){
	    			public void onClick(DialogInterface dialog, int which){
	    				alert1.dismiss();
	    			}
	        	});
	    		alert1.show();
		}
    	
    	
    	isiShow();
    }
    /**
     * Opens cobaTab1 and then sets its static posisiTabHost to 2. super is not called, so this
     * activity is not finished.
     */
    public void onBackPressed(){
    	Intent intent = new Intent(this, cobaTab1.class);
	    startActivity(intent);
	    cobaTab1.posisiTabHost=2;
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Returning true without calling super keeps the default back handling from running.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    	Intent intent = new Intent(this, cobaTab1.class);
		    startActivity(intent);
		    cobaTab1.posisiTabHost=2;
	        return true;
	    }
	    else if (keyCode == KeyEvent.KEYCODE_HOME) {
	    	 login.uname="";
	    	 
	    	  Intent myIntent = new Intent(ViewTransaksi.this, POS1Activity.class);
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

    @Override
    protected void onDestroy() 
    {
       super.onDestroy();
       // Closes the helper held in the field.
       if (dbHelper != null) {
           dbHelper.close();
       }     
    }
       

}
