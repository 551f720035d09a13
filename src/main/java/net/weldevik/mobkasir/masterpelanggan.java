/*
 * Lists m_konsumen rows whose nm or kd contains the search text, with their count, and opens
 * DetailPelanggan for a tapped row. onCreate binds the views, installs the row click listener and
 * runs the first search. The search button reruns showData with the current text. Back returns to
 * cobaTab1 with cobaTab1.posisiTabHost set to 1. Home clears login.uname, starts POS1Activity and
 * the home screen, then ends the process.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

public class masterpelanggan extends Activity {
	private Button but_SearchKons;
	private EditText ed_SearchKons;
	protected ListView List;
    protected ListAdapter adapter;
    protected Cursor cursor;
    mySqlHelper dbHelper;
	private int id = -1;
	private TextView Jumlah;
	private Button Tambah;
	/**
	 * Static, so it keeps its value across instances. Each row click sets it to the tapped row's
	 * kd text, and the same string is used as both the extra's key and its value.
	 */
	public static String ID_EXTRA = null;
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.masterpelanggan);
		dbHelper = new mySqlHelper(this);
		but_SearchKons = (Button) findViewById(R.id.but_search_konsumen);
		ed_SearchKons = (EditText) findViewById(R.id.ed_search_konsumen);
		List = (ListView) findViewById(R.id.ListViewKonsumen);
		Jumlah = (TextView) findViewById(R.id.text_JumlahKonsumen);
		Tambah = (Button) findViewById(R.id.bt_scan);
		List.setSelected(true);

		//event click list
		Klik();
	    // On the first run the search box is empty, so the pattern is "%%", which lists every row
	    // whose nm or kd is non-null.
	    showData();
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Window window = getWindow();
		// Before Android 4.0 this window type lets Home key events reach the KEYCODE_HOME branch in
		// onKeyDown. From 4.0 on a window's type cannot change after it is added, so it stays.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			window.setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
	}
    
public void Klik(){
	List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// kdKons is filled from the kd column by the adapter built in showData, so this reads
			// the tapped row's code.
			TextView tv = (TextView) arg1.findViewById(R.id.kdKons);
			ID_EXTRA = (String) tv.getText();
			Intent i = new Intent(masterpelanggan.this, DetailPelanggan.class);
			i.putExtra(ID_EXTRA, ID_EXTRA);
			startActivity(i);
			
		}
	});
	
}    

public void but_SearchKonsumenClick(View v){
	showData();
}
public void showData()
{
try
{	SQLiteDatabase db = dbHelper.getWritableDatabase();
	// Wrapping the text in % makes LIKE a substring match: "ab" becomes "%ab%" and matches "xaby".
	String cari = "%" + ed_SearchKons.getText().toString() + "%";
	cursor = db.rawQuery("SELECT * FROM m_konsumen where nm LIKE ? " +
			"or kd LIKE ?", new String[] {cari, cari});
	startManagingCursor(cursor);
	adapter = new SimpleCursorAdapter(this, R.layout.viewkonsumen, cursor,
			new String[] {"kd", "nm"
			, "alamat","notlp" }, 
			new int[] {R.id.kdKons, R.id.namakons
			,R.id.alamatkons,R.id.notlpkons});
	List.setAdapter(adapter);
	
	// This reuses the same filter, so the count always agrees with the list. The field now points
	// at the count cursor, while the list cursor stays with the adapter.
	cursor = db.rawQuery("select count(kd) from m_konsumen" +
			" where nm LIKE ? " +
			"or kd LIKE ?", new String[] {cari, cari});
	startManagingCursor(cursor);
	cursor.moveToFirst();
	Jumlah.setText("Jumlah pelanggan seluruhnya : "+Integer.toString(cursor.getInt(0)));
	if (cursor.getInt(0)==0){
    	Toast toast = Toast.makeText(this, "Tidak ada data " , Toast.LENGTH_SHORT);
    	toast.show();
    }
	
	} catch (Exception e) {
		// Any failure in the queries or binding is shown as the exception text in the search box.
		ed_SearchKons.setText(e.toString());
		
	}
	    
	
}



public void scanclick(View v){
	Intent i = new Intent(this, AddPelanggan.class);
	startActivity(i);
	
	}


@Override
public void onBackPressed(){
	// onKeyDown handles KEYCODE_BACK in the same way, by opening cobaTab1 rather than finishing.
	Intent b = new Intent(this,cobaTab1.class);
    startActivity(b);
    cobaTab1.posisiTabHost = 1;
}
public boolean onKeyDown(int keyCode, KeyEvent event){
		if (keyCode ==KeyEvent.KEYCODE_BACK) {
		    //panggil metode untuk kembali, kembalikan return dengan true 
			Intent b = new Intent(this,cobaTab1.class);
            startActivity(b);
			cobaTab1.posisiTabHost = 1;
			return true;
		    }
		if (keyCode == KeyEvent.KEYCODE_HOME) {
				// Home clears login.uname, starts POS1Activity with CLEAR_TOP, brings up the
				// launcher, and then System.exit(0) kills the process.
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

@Override
protected void onDestroy() {
	super.onDestroy();
	
	// Closes the helper created in onCreate.
	if (dbHelper != null) {
		dbHelper.close();
	}
}



}
