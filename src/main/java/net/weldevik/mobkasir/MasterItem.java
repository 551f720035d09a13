/*
 * Lists stock items from m_item that match a search keyword, with a count line, and lets the user
 * open an item, add one, or fill the search by barcode scan. showData is the single query path:
 * onCreate, but_SearchClick and a successful scan all call it, and it reads the keyword straight
 * from the search box. Clicking a row passes its code to Detailitem, and adding is refused for
 * trial users once the table holds 30 items. Back returns to cobaTab1 with tab position 1, and the
 * home key ends the process.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class MasterItem extends Activity {

	mySqlHelper dbHelper;
	protected Cursor cursor;
	protected ListView List;
	protected ListAdapter adapter;
	AlertDialog ScannerTidakAda,AlertTrialHabis;
	private EditText ed_Search; 
	private Button but_Search,but_TambahItem,scan;
	private TableRow tab;
	private TextView Jumlah;
	int  currentTab = 0;
	/**
	 * Code of the last clicked item.
	 */
	public static String ID_EXTRA=null;
	/**
	 * Match count from the latest showData, stored as a string.
	 */
	public static String C_EXTRA=null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.masteritem);
        
        dbHelper = new mySqlHelper(this);
        
        but_Search = (Button) findViewById(R.id.But_Search);
        but_TambahItem = (Button) findViewById(R.id.bt_TamItem);
        ed_Search = (EditText) findViewById(R.id.Ed_search);
        List = (ListView) findViewById(R.id.ListView01);
        Jumlah = (TextView) findViewById(R.id.text_Jumlah);
        scan = (Button) findViewById(R.id.bt_scan);
        tab = (TableRow) findViewById(R.id.tableRowHead);
        List.setSelected(true);
        // The header row stays hidden until showData finds at least one item.
        tab.setVisibility(TableRow.INVISIBLE);
    
        Klik();
        showData();
    }
	
	/**
	 * Takes the item code from the clicked row's kode view. The code serves as both the extra's
	 * key and its value, and it also stays in the static ID_EXTRA.
	 */
	public void Klik(){  	
	    List.setOnItemClickListener(new AdapterView.OnItemClickListener(){ 
	        @Override
	        public void onItemClick(AdapterView<?> av, View v, int position, long id) { 
	       	 	TextView tv = (TextView) v.findViewById(R.id.kode);      	        	    
	       	 	ID_EXTRA = (String) tv.getText();
	       	 	Intent i =new Intent(MasterItem.this, Detailitem.class);
	       	 	i.putExtra(MasterItem.ID_EXTRA, MasterItem.ID_EXTRA); 
	         	startActivity(i);      	
	        }	
	    });	
	}

	/**
	 * Truncates the fraction and puts spaces between thousands groups, so 15000.5 gives "15 000".
	 */
	private String getFormatSt(double teks)
	{
	    BigDecimal bd = new BigDecimal(teks);
	    DecimalFormat formatter =(DecimalFormat)NumberFormat.getInstance(new Locale("en_US"));
	    DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
	    symbols.setGroupingSeparator(' ');
	    formatter.setDecimalFormatSymbols(symbols);
	    return formatter.format(bd.longValue());
	}
	
	/**
	 * Searches by substring on nm and kd and by exact match on bd, which is the match a scanned
	 * barcode relies on. An empty keyword becomes "%%" and matches every row whose nm or kd is not
	 * NULL.
	 */
	public void showData() {
    	try{
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String keyword = ed_Search.getText().toString();
            cursor = db.rawQuery("SELECT * FROM m_item where nm LIKE ?"
            		+ " or kd LIKE ?"
            		+ " or bd = ?",
            		new String[] { "%"+keyword+"%", "%"+keyword+"%", keyword }); 
            startManagingCursor(cursor);
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.view2, cursor,
                    new String[] { "kd","nm", "hargajl",},
                    new int[] { R.id.kode,R.id.nama, R.id.harga});
            adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {	
	            @Override
	            public boolean setViewValue(View view, Cursor cursor, int columnIndex) { 
	            	boolean b=false; 
	            	// Only the value at index 10 of the SELECT * row is formatted; all other
	            	// columns keep the default binding.
	            	if (columnIndex==10){
	            		final String value = getFormatSt(cursor.getDouble(columnIndex));
	            		TextView tv = (TextView) view;
	            		tv.setText(value);
	            		b = true; 
	            	}
	            	return b;
	            }
	        });
            
            List.setAdapter(adapter);
            
		    // The count repeats the listing's WHERE clause and arguments so that it agrees with
		    // the rows shown.
		    cursor = db.rawQuery("select count(pk) from m_item where nm LIKE ?"
		    		+ " or kd LIKE ?"
		    		+ " or bd = ?",
		    		new String[] { "%"+keyword+"%", "%"+keyword+"%", keyword });
	        startManagingCursor(cursor);
	        cursor.moveToFirst();
		    Jumlah.setText("Jumlah item seluruhnya : "+cursor.getInt(0));
		    C_EXTRA = String.valueOf(cursor.getInt(0));
		    // With zero matches the header is hidden and a toast appears, while the list still
		    // gets the empty adapter set above.
		    if (cursor.getInt(0)==0)
		    {
		    	tab.setVisibility(TableRow.INVISIBLE);   	    
		        Toast.makeText(this,new StringBuilder().append("Tidak ada data "), Toast.LENGTH_SHORT).show();
		    }else
		    {
		    	tab.setVisibility(TableRow.VISIBLE);
		    }
    	}catch (Exception e) {
        	// Any failure is shown as text in the search box itself, and the next search then uses
        	// that text as its keyword.
        	ed_Search.setText(e.toString());  	
    	}			
	}
	
	public void but_SearchClick(View v) {
		showData();
	}
	
	/**
	 * Sends the scan request with request code 0 only when the scanner package is present;
	 * otherwise a dialog offers a Play Store link to that package.
	 */
	public void scan_click(View v)
	{
		scan=(Button) this.scan;
		boolean installed  = isAppInstalled("com.google.zxing.client.android");
		if(installed)
		{
			Intent intent = new Intent("com.google.zxing.client.android.SCAN");
			intent.putExtra("SCAN_MODE", "SCAN_FORMATS");
			startActivityForResult(intent, 0);
		}else
		{
			ScannerTidakAda = new AlertDialog.Builder(this).create();
			ScannerTidakAda.setTitle("Aplikasi Barcode Belum Ada");
			ScannerTidakAda.setMessage("Silahkan Anda menginstal Aplikasi 'Barcode Scanner', dapatkan di Google Play Store dengan keyword 'Barcode Scanner'. Atau Anda dapat mengklik tombol 'Play Store' dibawah ini.");
			ScannerTidakAda.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which) {
				ScannerTidakAda.dismiss();
				}  
			});
			ScannerTidakAda.setButton2("Play Store", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					ScannerTidakAda.dismiss();
					Intent intent = new Intent(Intent.ACTION_VIEW);
	    			intent.setData(Uri.parse("market://details?id=com.google.zxing.client.android"));
	    			startActivity(intent);
					} 
	        });
			ScannerTidakAda.show();
		}
	}
	
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
           // getPackageInfo throws NameNotFoundException for a package that is not installed,
           // which is how the check tells the two cases apart.
           pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
           installed = true;
        } catch (PackageManager.NameNotFoundException e) {
           installed = false;
        }
        return installed;
     }

	public void TamItem_click(View v) {
		but_TambahItem=(Button) this.but_TambahItem;
		// Only the "UserCoba" user type is limited, and the count covers the whole m_item table,
		// not the current search; at 30 items or more the add screen is refused.
		if(POS1Activity.JenisUser.equals("UserCoba")){
		    SQLiteDatabase db = dbHelper.getReadableDatabase();
		    Cursor cursorJumlahItem = db.rawQuery("select count(pk) from m_item", null);
		    startManagingCursor(cursorJumlahItem);
		    cursorJumlahItem.moveToFirst();
		    // trial users are limited in the number of items
		    if (cursorJumlahItem.getInt(0)>=30)
			{
				AlertTrialHabis = new AlertDialog.Builder(this).create();
				AlertTrialHabis.setTitle("Silahkan Update Aplikasi");
				AlertTrialHabis.setMessage("Untuk dapat menggunakan aplikasi ini secara penuh (tanpa batasan) silahkan melakukan order lisensi pada tampilan awal aplikasi ini.");
				AlertTrialHabis.setButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AlertTrialHabis.dismiss();
					}
				});
				AlertTrialHabis.show();
			}else
			{
			 	Intent i =new Intent(this, AddItem.class);
			    startActivity(i);
			}
		} else
		{
			Intent i =new Intent(this, AddItem.class);
		    startActivity(i);
  	    }
	}

	@Override 
	public void onActivityResult(int requestCode, int resultCode, Intent intent) { 
		// Request code 0 is the scan started in scan_click. On RESULT_OK the scanned text becomes
		// the keyword and showData reruns, so a barcode equal to bd finds its item.
		if (requestCode == 0) { 
			if (resultCode == RESULT_OK) { 
				String contents = intent.getStringExtra("SCAN_RESULT"); 
				String format = intent.getStringExtra("SCAN_RESULT_FORMAT"); 
				Toast toast = Toast.makeText(getApplicationContext(), contents, 2500); 
				toast.show(); 
				ed_Search.setText(contents);
				showData();
			} 
		} 
	}    
	
    @Override
	public void onBackPressed() {
	    // Returns to cobaTab1 and sets its static posisiTabHost to 1 instead of finishing this
	    // activity.
	    Intent b = new Intent(this, cobaTab1.class);

	    startActivity(b);
	    cobaTab1.posisiTabHost=1;
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles BACK with the same navigation as onBackPressed and returns true to consume the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
         	Intent b = new Intent(this, cobaTab1.class);

    	    startActivity(b);
    	    cobaTab1.posisiTabHost=1;
    	    return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
           	// Clears login.uname, brings POS1Activity forward, shows the home screen, and then
           	// ends the process.
           	login.uname="";
           	Intent myIntent = new Intent(MasterItem.this, POS1Activity.class);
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
    protected void onDestroy() {
        super.onDestroy();
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

}
