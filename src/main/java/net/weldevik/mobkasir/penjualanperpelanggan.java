/*
 * Lists the sale headers of one customer picked from a spinner, highest transaction number first.
 * onCreate fills the spinner from m_konsumen and hides the header rows, and selecting an entry
 * stores its index in posisi. The button handler turns posisi into the customer's pk through
 * getKonsumenfk. getListTable then queries t_pos_hd for that key and binds the rows to the list,
 * showing the headers only when rows exist.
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
import java.util.Locale;

public class penjualanperpelanggan extends Activity {
	
	protected Cursor cursor;
	/**
	 * Spinner position, used directly as a row index into m_konsumen; it stays -1 until a
	 * selection is reported.
	 */
	private int posisi = -1;
	mySqlHelper dbHelper;	
	private String konsfk;
	private TableRow tr_header,tr_header2;
	protected ListView List;
	protected ListAdapter adapter;
	private Spinner spinPel;
	private Button bt_Plg;
	private AlertDialog alert1;	
	
	/**
	 * Binds the m_konsumen nm values straight to the spinner with no leading entry, so position p
	 * is cursor row p.
	 */
	private void getKonsumen () {
    	 
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
		try{       
    		cursor = db.rawQuery("select * from m_konsumen",null);                            
    		startManagingCursor(cursor);    	
    		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
			R.layout.simplespinner, 
			cursor,
			new String[]{"nm"},
			new int[]{R.id.textKons});    		
	    		
			spinPel.setAdapter(adapter);			
	        spinPel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				
				
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					posisi = pos;
					System.out.println("woww"+posisi);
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
		setContentView(R.layout.penjualanperpelanggan);
		
		dbHelper = new mySqlHelper(this);
		spinPel = (Spinner)findViewById(R.id.spinPlg);
		bt_Plg = (Button)findViewById(R.id.bt_showPlg);	
		tr_header = (TableRow)findViewById(R.id.tableRow2);
		tr_header2 = (TableRow)findViewById(R.id.tableRow1);
		List = (ListView)findViewById(R.id.ListViewPenjlPlgn);
		
		tr_header.setVisibility(View.INVISIBLE);
		tr_header2.setVisibility(View.INVISIBLE);
		
		// Runs after dbHelper and spinPel are assigned, since getKonsumen uses both.
		getKonsumen();
	}
	
 /**
  * If resolving the customer throws, an alert is shown, but getListTable still runs with the
  * previous konsfk.
  */
 public void bt_showPlgClick(View v)
    {
    	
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
    	getListTable();
    	
    } 
	
	/**
	 * Same truncating, space-grouped format as the daily sales screen; it also prints the result
	 * to standard output.
	 */
	private String getFormatSt(Double teks){
		BigDecimal bd = new BigDecimal(teks);
		DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(new Locale("en_US"));
		DecimalFormatSymbols sym = df.getDecimalFormatSymbols();
		
			sym.setGroupingSeparator(' ');
			df.setDecimalFormatSymbols(sym);
		//show value of bd : 763 999 999
		System.out.println(df.format(bd.longValue()));
		return df.format(bd.longValue());
	}
 /**
  * Moves a pk-only cursor to row posisi. If posisi is -1 or past the last row, the cursor is not
  * on a row and getString throws, which the button handler catches to show its alert.
  */
 private void getKonsumenfk() {
	 	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	cursor = db.rawQuery("select pk from m_konsumen",null);
    	startManagingCursor(cursor);
    	System.out.println("aaaaaaaaaaaaaaaaaaa"+posisi);
    		cursor.moveToPosition(posisi);
    		System.out.println(cursor.getString(0));
    		konsfk = cursor.getString(0);
	}

	private void getListTable(){
		SQLiteDatabase db = dbHelper.getReadableDatabase();	
		
		// Orders by notrs descending so the highest transaction number is listed first.
		cursor = db.rawQuery("SELECT * FROM t_pos_hd where konsumenfk='"+konsfk+"' order by notrs desc",null);                            
   		startManagingCursor(cursor);
   		// On a fresh cursor moveToNext goes to the first row, so this is true only when the
   		// customer has at least one header row.
   		if(cursor.moveToNext()){
   		tr_header.setVisibility(View.VISIBLE);
   		tr_header2.setVisibility(View.VISIBLE);
   		
   		SimpleCursorAdapter mSchedule = new SimpleCursorAdapter (this,
				R.layout.viewpenjpelanggan, 
				cursor,
				new String[] {"notrs", "tgl", "disfaktur", "pajak","subtotal","grandtotal"}, 
				new int[] {R.id.txtNo, R.id.txtTanggal, R.id.txtDis, R.id.txtPajak,R.id.txtTotal,R.id.txtGrand});
   		mSchedule.setViewBinder(new SimpleCursorAdapter.ViewBinder(){
			
   			// Returning false hands every column other than the two amounts to the adapter's
   			// default text binding.
   			public boolean setViewValue(View aView, Cursor aCursor, int aColumnIndex) {
			String createData;
			// columns 6 and 11 are amounts, shown with grouping
			if(aColumnIndex == 6 || aColumnIndex ==11)
			{
				createData = getFormatSt(aCursor.getDouble(aColumnIndex));
				TextView textView = (TextView) aView;
				textView.setText(createData);
				System.out.println(createData);
				return true;
			}else
			{
				return false;
			}
			
			}
		});
   		List.setAdapter (mSchedule);
   		List.setVisibility(View.VISIBLE);
   		}else{
   			// No rows: hide both header rows and the list, then report it with a toast.
   			tr_header.setVisibility(View.INVISIBLE);
       		tr_header2.setVisibility(View.INVISIBLE);
   		   	List.setVisibility(View.INVISIBLE);
   		   	Toast.makeText(this, "Tidak ada data ",Toast.LENGTH_SHORT).show();
   		}
	}
	
	  protected void onDestroy() {
	    	super.onDestroy();
	    	
	    	if(dbHelper != null){
	    		dbHelper.close();
	    	}
	    }
	  
	  @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Same home-key handling as the daily sales screen: it clears login.uname, opens
			// POS1Activity, shows the home screen and exits the process.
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
