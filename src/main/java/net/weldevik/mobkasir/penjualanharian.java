/*
 * Shows the sale lines recorded on one day, optionally limited to one customer, together with
 * their summed total. onCreate wires the date button and fills the customer spinner. The date
 * picker writes pYear, pMonth, pDay and the date text, and the spinner writes posisi. The
 * show-button handler first resolves posisi to a customer key in konsfk. view() then parses the
 * date back out of the text view, queries the sale header, line and item tables, binds the rows to
 * the list and puts the summed total into the subtotal field. The shared cursor field is
 * reassigned by each query and handed to the activity's cursor management.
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

public class penjualanharian extends Activity {
	
	/*
     * The integer constant which is used to track if the DatePicker dialog
     * has been instantiated. Please see the showDialog callback and
     * onCreateDialog(int) methods for further details.
     */    
    static final int DATE_DIALOG_ID = 0;

    // TextView which displays the date the user has selected
    private TextView pDisplayDate;

    // Button which when pressed, enables / creates the DatePickerDialog UI
    private Button pPickDate;

    /**
     * Selected date fields; pMonth is 0-based as in Calendar, so January is 0.
     */
    private int pYear;
    private int pMonth;
    private int pDay;
    
	protected Cursor cursor,cursor2,MencariTotalKonsumen;
	/**
	 * Selected customer as an index into the m_konsumen rows. -1 is the start value and is what
	 * the leading spinner entry maps to; it means view() applies no customer filter.
	 */
	private int posisi = -1;
	protected ListAdapter adapter;  
	protected ListView List; 
	private Spinner spinKons;    
	private Button bt_Show;
	mySqlHelper dbHelper;  
	private TextView tv_no,ed_Disfaktur,ed_Pajak,ed_Subtotal,ed_Grandtotal;
	/**
	 * tanggal holds the date text used in the queries. konsfk holds the chosen customer's pk as a
	 * string and keeps its old value while posisi is -1.
	 */
	private String tanggal,konsfk;
	private double sub,grandtot;
	private int disf,paj;
	public static String ID_EXTRA = null;	 
	private long nomortrans;
	SimpleCursorAdapter adapter2;
	private AlertDialog alert1;
	protected Cursor cursorCariItem;
	private TableRow tr_header;
	private String substring="";
    
	public penjualanharian() {
		tanggal="";
		nomortrans=0;
	}
	
	/**
	 * A callback received when the user sets the date in the DatePickerDialog
	 * displayed via the showDialog(int) method. Here we update the content of
	 * the pDisplayDate TextView.
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener =
	        new DatePickerDialog.OnDateSetListener() {

	            // Called when the picker is confirmed; the fields are stored before the refresh
	            // because updateDisplay reads them.
	            public void onDateSet(DatePicker view, int year, 
	                                  int monthOfYear, int dayOfMonth) {
	                pYear = year;
	                pMonth = monthOfYear;
	                pDay = dayOfMonth;
	                updateDisplay();
	                displayToast();
	            }
	        };
	 
    /*
     * set the pDisplayDate TextView to display the selected date
     */
    private void updateDisplay() {
        // Writes day/month/year without zero padding, followed by a trailing space. view() splits
        // on that space and compares the first token with t_pos_hd.tgl, so only rows whose tgl has
        // exactly this form can match.
        pDisplayDate.setText(
            new StringBuilder()
                    // Month is 0 based so add 1
                    .append(pDay).append("/")
                    .append(pMonth + 1).append("/")
                    .append(pYear).append(" "));
    }
    
    /*
     * display a toast with the selected date
     */    
    private void displayToast() {
        Toast.makeText(this, new StringBuilder()
        		.append("Anda memilih tanggal ").append(pDisplayDate.getText()),
            Toast.LENGTH_SHORT)
            .show();
    }
    
    /**
     * Drops any fraction through BigDecimal.longValue, which truncates toward zero, then groups
     * the digits with spaces; for example 1234567.9 becomes 1 234 567.
     */
    private String getFormatSt(Double teks){
		BigDecimal bd = new BigDecimal(teks);
		DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(new Locale("en_US"));
		DecimalFormatSymbols sym = df.getDecimalFormatSymbols();
		
			sym.setGroupingSeparator(' ');
			df.setDecimalFormatSymbols(sym);
		//show value of bd : 763 999 999
		return df.format(bd.longValue());
	}
    
    /**
     * Fills the customer spinner with one leading all-customers entry followed by each nm from
     * m_konsumen in cursor order, so spinner position p corresponds to cursor row p-1.
     */
    private void getKonsumen () {
    	 
		spinKons = (Spinner)findViewById(R.id.spinner1);
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	
		try{       
    		cursor = db.rawQuery("select * from m_konsumen",null);                            
    		startManagingCursor(cursor);    		                    		    		
    		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
			R.layout.simplespinner, 
			cursor,
			new String[]{"nm"},
			new int[]{R.id.textKons});
    		ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(this,R.layout.adapterkons, R.id.textKonsAd);
    		
    		arrayadapter.add("Semua Konsumen");
    		String item="";
    		// The adapter's count equals the cursor's row count, so the loop visits every customer
    		// row once.
    		int jml = adapter.getCount();
    	    for (int i = 0; i< jml ;i++)
    	    {
    	    	cursor.moveToPosition(i);
    	    	item = cursor.getString(cursor.getColumnIndex("nm"));
    	    	arrayadapter.add(item);
    	    }
    		spinKons.setAdapter(arrayadapter);
			spinKons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

				
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					// first entry is "Semua Konsumen", so shift by one
					posisi = pos-1;
				}

			
				public void onNothingSelected(AdapterView<?> arg0) {
				}
				
			});
          
    	} catch(Exception e){
    		
          }
    	 
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views can be looked up only after setContentView; the header row stays hidden until
		// view() finds data.
		setContentView(R.layout.penjualanharian);
		
		bt_Show = (Button)findViewById(R.id.bt_ShowPH);
		List = (ListView)findViewById(R.id.ListViewPenjlHarian);
		tr_header = (TableRow)findViewById(R.id.tableRow7);
		ed_Subtotal = (TextView)findViewById(R.id.txtSub);
		ed_Subtotal.setText("0");
		tr_header.setVisibility(View.INVISIBLE);
		
		
		// initialize tabel
    	dbHelper = new mySqlHelper(this);
        // capture our View elements
        pDisplayDate = (TextView) findViewById(R.id.displayDate);
        pPickDate = (Button) findViewById(R.id.pickDate);
        
        // add a click listener to the button
        pPickDate.setOnClickListener(new View.OnClickListener() {
        	
            
			public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);
            }
            
        });
        
        // get the current date
        final Calendar cal = Calendar.getInstance();
        // Start the picker and the displayed date on today's date from the device calendar.
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);
        // display the current date (this method is below)
        updateDisplay();
        
        // dbHelper must already exist at this point because getKonsumen reads the database.
        getKonsumen();
        
   }
	
	/**
	 * Create and return a DatePickerDialog
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
	    Dialog dialog = null;
	    // showDialog calls this the first time DATE_DIALOG_ID is requested and reuses the dialog
	    // afterwards, so the picker starts on the date held when it was first built; any other id
	    // yields null.
	    switch(id) {
	    	case DATE_DIALOG_ID:
	            dialog = new DatePickerDialog(this,
	                        pDateSetListener,
	                        pYear, pMonth, pDay);
	            break;
	        default:
	        	dialog = null;
	    }
	    return dialog;
	}
	
	private void Sum() {
	  try {		
			SQLiteDatabase db = dbHelper.getReadableDatabase();			
		
	   } catch (Exception e) {
		   ed_Subtotal.setText(e.toString()); 	
	   }
	}
	
	/**
	 * Both branches run a detail query and a sum query with the same joins and filters, so the sum
	 * always covers exactly the listed lines. With rows, the list and header are shown and the
	 * subtotal field gets the sum. With none, they are hidden, the subtotal is reset to 0 and a
	 * toast is shown. Any exception's text is written into the subtotal field.
	 */
	private void view() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try{
			
			String tanggalnya = pDisplayDate.getText().toString();
			// Takes the text before the first space, which drops the trailing space added by
			// updateDisplay; if the text yields no token, tanggal keeps its previous value.
			StringTokenizer token = new StringTokenizer(tanggalnya, " ");
    		if (token.hasMoreElements()) {
    			tanggal = token.nextToken();
    		}
    		
    		// posisi >= 0 adds the customer filter using konsfk, which getKonsumenfk has to set
    		// before this runs.
    		if (posisi >=0){
    			cursor = db.rawQuery("SELECT t_pos_dt._id, t_pos_hd.notrs, t_pos_dt.itemfk, m_item.nm, t_pos_dt.disitem, t_pos_dt.jml, t_pos_dt.total FROM t_pos_hd inner join t_pos_dt ON t_pos_hd.notrs=t_pos_dt.notrs inner join m_item ON m_item.pk = t_pos_dt.itemfk WHERE t_pos_hd.tgl='"+tanggal+"' and t_pos_hd.konsumenfk='"+konsfk+"'",null);
    			// The sum query returns a single row whose column 4 is grand, the total of
    			// t_pos_dt.total over the matched lines.
    			MencariTotalKonsumen = db.rawQuery("SELECT t_pos_dt._id, t_pos_hd.notrs, t_pos_dt.itemfk, m_item.nm, Sum(t_pos_dt.total) AS grand FROM t_pos_hd inner join t_pos_dt ON t_pos_hd.notrs=t_pos_dt.notrs inner join m_item ON m_item.pk = t_pos_dt.itemfk WHERE t_pos_hd.tgl='"+tanggal+"' and t_pos_hd.konsumenfk='"+konsfk+"'",null);
    		}else{
    		cursor = db.rawQuery("SELECT t_pos_dt._id, t_pos_hd.notrs, t_pos_dt.itemfk, m_item.nm, t_pos_dt.disitem, t_pos_dt.jml, t_pos_dt.total FROM t_pos_hd inner join t_pos_dt ON t_pos_hd.notrs=t_pos_dt.notrs inner join m_item ON m_item.pk = t_pos_dt.itemfk WHERE t_pos_hd.tgl='"+tanggal+"'",null);                            
    		MencariTotalKonsumen = db.rawQuery("SELECT t_pos_dt._id, t_pos_hd.notrs, t_pos_dt.itemfk, m_item.nm, Sum(t_pos_dt.total) AS grand FROM t_pos_hd inner join t_pos_dt ON t_pos_hd.notrs=t_pos_dt.notrs inner join m_item ON m_item.pk = t_pos_dt.itemfk WHERE t_pos_hd.tgl='"+tanggal+"'",null);
    		}
           	startManagingCursor(cursor);
          	
           // moveToFirst returns false on an empty result, which selects the no-data branch.
           if(cursor.moveToFirst()){          		                    		    		
    		adapter2 = new SimpleCursorAdapter (this,
			R.layout.viewpenjharian2, 
			cursor,
			new String[] {"notrs","nm","jml","disitem","total"}, 
			new int[] {R.id.noVPH, R.id.ItemVPH, R.id.QtyVPH, R.id.txtDiskon, R.id.TotalVPH});
    		adapter2.setViewBinder(new SimpleCursorAdapter.ViewBinder(){
				
    			// Index 6 is total in the detail query's column order (_id, notrs, itemfk, nm,
    			// disitem, jml, total). Returning false lets the adapter bind every other column
    			// as plain text.
    			public boolean setViewValue(View aView, Cursor aCursor, int aColumnIndex) {
    				String createData;
    				// column 6 is the total, shown with grouping
    				if(aColumnIndex == 6)
    				{
    					createData = getFormatSt(aCursor.getDouble(aColumnIndex));
    					TextView textView = (TextView) aView;
    					textView.setText(createData);    					
    					return true;
    				}else
    				{
    					return false;
    				}
    				
    			}
    		});
    		MencariTotalKonsumen.moveToFirst();
    		// getDouble(4) reads grand; for example, line totals of 1500 and 2500.5 sum to 4000.5,
    		// which shows as 4 000 after truncation.
    		ed_Subtotal.setText(getFormatSt(MencariTotalKonsumen.getDouble(4)));
    		
    		List.setAdapter (adapter2);
    		List.setVisibility(View.VISIBLE);
    		tr_header.setVisibility(View.VISIBLE);
    		
           }else{
           	  List.setVisibility(View.INVISIBLE);
           	  tr_header.setVisibility(View.INVISIBLE);
           	ed_Subtotal.setText("0");
           	  Toast.makeText(this, "Tidak ada data ",Toast.LENGTH_SHORT).show();
           }

    	
    	} catch (Exception e) {
    		ed_Subtotal.setText(e.toString());
    	}
    
	}
	/**
	 * Maps posisi to a customer key by moving to the same row index in a pk-only select on
	 * m_konsumen, which relies on rows coming back in the same order as in getKonsumen. While
	 * posisi is -1, konsfk is left unchanged.
	 */
	private void getKonsumenfk() {
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	cursor = db.rawQuery("select pk from m_konsumen",null);
    	startManagingCursor(cursor);
    	System.out.println("aaaaaaaaaaaaaaaaaaa"+posisi);
    	if (posisi >=0){
    		cursor.moveToPosition(posisi);
    		System.out.println(cursor.getString(0));
    		konsfk = cursor.getString(0);
    		}
	}    	
	
	/**
	 * If resolving the customer throws, an alert is shown, but view() still runs afterwards with
	 * whatever konsfk holds.
	 */
	public void bt_ShowPHClick(View v)
    {
    	System.out.println(pDisplayDate);
    	
    	try {
    		getKonsumenfk();
		} catch (Exception e) {
			AlertDialog.Builder pesan = new AlertDialog.Builder(this); 
            
   		 	pesan.setMessage("Anda belum Mengisi Konsumen");
               // create an alert dialog
               alert1 = pesan.create();
               alert1.setButton("OK", new DialogInterface.OnClickListener() {
   				
   				
   				public void onClick(DialogInterface arg0, int arg1) {
   				}
               });
               alert1.show(); 
		}
    	view();
    	
    }
    
    
    /**
     * Releases the database helper when the activity is destroyed.
     */
    protected void onDestroy() {
    	super.onDestroy();
    	
    	if(dbHelper != null){
    		dbHelper.close();
    	}
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the home key it clears login.uname, brings POS1Activity forward with the activities
		// above it cleared, launches the home screen and then ends the process; every other key
		// goes to the default handling.
		if(keyCode == KeyEvent.KEYCODE_HOME)
        {
			login.uname ="";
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
