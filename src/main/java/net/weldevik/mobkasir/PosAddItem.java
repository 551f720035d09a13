/*
 * Lets the cashier pick items for a sale from m_item, storing each choice in the database rather
 * than in the list. Search text, typed or filled by a barcode scan, filters unpicked rows (stat 0)
 * into a multiple-choice list and a count label. Ticking a row sets that item's stat, qty and
 * totalplh, and unticking resets them. Next opens PosViewItem only when some item has stat 1.
 * Leaving by Back or Home resets every item's selection columns to 0.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class PosAddItem extends Activity{
	private Button BarcodePOS,ButtonSearch,but_Show,but_Next;
	 private AlertDialog alert1,AlertItemJikaKosong,ScannerTidakAda_POS;
	 private TextView Jumlah;
	 private EditText KolomSearch;
	 private int id = -1,itemSelectedIndex;
	 mySqlHelper dbHelper;
	 String kd,TerpilihNi;
	 private CheckBox Check_Item;
	    protected ListView List;
	    protected Cursor cursor,cursorCek;
	    protected ListAdapter adapter;
	    /**
	     * Number of picked items (stat=1) from the last cekIsi() call.
	     */
	    int HitungJumlah=0;
	    public static String ID_EXTRA = null;
	ArrayList<String> isi= new ArrayList<String>();
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.posadditem);
        alert1 = new AlertDialog.Builder(this).create();
        dbHelper = new mySqlHelper(this);
        KolomSearch =(EditText)findViewById(R.id.Ed_search_PosItem);
        ButtonSearch=(Button)findViewById(R.id.But_Search_PosItem);
        BarcodePOS=(Button)findViewById(R.id.But_Barcode_PosItem);
        List= (ListView) findViewById(R.id.listView1);
        Jumlah= (TextView) findViewById(R.id.text_JumlahPosItem);
        // The EditText and the label are bound before view() and getArr() run, because both read
        // the search text. With the field still empty, "%%" matches every non-null value, so every
        // unpicked item shows.
        view();
        Klik();
        getArr();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode==KeyEvent.KEYCODE_BACK){
			SQLiteDatabase dbKembalikan = dbHelper.getWritableDatabase();
			// Clears stat, totalplh, qty and diskonItem on every item so the next sale starts with
			// nothing picked, then sets cobaTab1.posisiTabHost to 2.
			dbKembalikan.execSQL("update m_item set stat= 0,totalplh=0,qty=0,diskonItem=0");
	    	finish();cobaTab1.posisiTabHost=2;
	    }
	    if (keyCode == KeyEvent.KEYCODE_HOME) {
			SQLiteDatabase dbKembalikan = dbHelper.getWritableDatabase();
			dbKembalikan.execSQL("update m_item set stat= 0,totalplh=0,qty=0,diskonItem=0");
			// Home does the same reset, also clears login.uname, restarts at POS1Activity and ends
			// the process.
			login.uname="";
			Intent myIntent = new Intent(this,POS1Activity.class);myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);startActivityForResult(myIntent,0);
		    Intent startMain = new Intent(Intent.ACTION_MAIN);startMain.addCategory(Intent.CATEGORY_HOME);startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);startActivity(startMain);System.exit(0);
	    }
	    return super.onKeyDown(keyCode, event);
	}
	public void Klik() {
	    List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
	        public void onItemClick(AdapterView<?> arg0, View arg1,
	                int arg2, long arg3) {
	          KolomSearch.setText("");
	          // getArr builds the row text as kd, name and price joined by CRLF, and the split
	          // pattern matches CRLF. For example, "A01\r\nTea\r\n5 000" yields "A01" as the item
	          // key.
	          String teksBaris=((TextView)arg1).getText().toString();
	          String[] bagianBaris = teksBaris.split("\\\r\n");
	          String KodeSaja = bagianBaris[0];
	          System.out.println("hasil Split : "+KodeSaja);
	          
	          SQLiteDatabase db = dbHelper.getWritableDatabase();
	          
	          // The tick state after the tap decides the update. Ticked sets stat 1, qty 1 and
	          // totalplh to the item's hargajl, while unticked zeroes all three. The row stays
	          // visible until the list is rebuilt, and the rebuild then drops picked items.
	          if(List.isItemChecked(arg2) == true){
	        	  db.execSQL("update m_item set stat=1,qty=1,totalplh=hargajl where kd=?", new Object[]{KodeSaja});
	          }else{
	        	  db.execSQL("update m_item set stat=0,qty=0,totalplh=0 where kd=?", new Object[]{KodeSaja});
	          }
	        }
	    });
	}
	
	
	public void but_BarcodePosItemClick(View v){
		   // Looks up the scanner app by package name first. Without it, a dialog offers a Play
		   // Store link instead of starting the scan intent.
		   boolean isAppInstalled = isAppInstalled("com.google.zxing.client.android");
		   if(isAppInstalled) {
		    //Aplikasi scanner sudah terpasang, jalankan pemindaian
		    Intent intent = new Intent("com.google.zxing.client.android.SCAN");
		    intent.putExtra("SCAN_MODE", "SCAN_FORMATS");
		      startActivityForResult(intent, 0);
		   } else{
			   ScannerTidakAda_POS = new AlertDialog.Builder(this).create();
			   ScannerTidakAda_POS.setTitle("Aplikasi Barcode Belum Ada");
			   ScannerTidakAda_POS.setMessage("Silahkan Anda menginstal Aplikasi 'Barcode Scanner', dapatkan di Google Play Store dengan keyword 'Barcode Scanner'. Atau Anda dapat mengklik tombol 'Play Store' dibawah ini.");
			   ScannerTidakAda_POS.setButton("OK", new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int which) {
					   ScannerTidakAda_POS.dismiss();
				   }
				});
			   ScannerTidakAda_POS.setButton2("Play Store", new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int which) {
					   ScannerTidakAda_POS.dismiss();
					   Intent  intent = new Intent(Intent.ACTION_VIEW);
					   intent.setData(Uri.parse("market://details?id="+"com.google.zxing.client.android"));
					   startActivity(intent);
				   }
				});
			   ScannerTidakAda_POS.show();
		   	}
	}
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		  // Request code 0 is also used for PosViewItem, so any RESULT_OK with code 0 is treated
		  // as a scan. SCAN_RESULT becomes the search text, and the list and count are rebuilt.
		  if (requestCode == 0) {
		    if (resultCode == RESULT_OK) {
		      String contents = intent.getStringExtra("SCAN_RESULT");
		      String format = intent.getStringExtra("SCAN_RESULT_FORMAT");
		     KolomSearch.setText(contents);
		     getArr();
		     view();
		    }
		  }
		}
	/**
	 * getPackageInfo throws NameNotFoundException for an absent package, which becomes false.
	 */
	private boolean isAppInstalled(String packageName) {
		   PackageManager pm = getPackageManager();
		   boolean installed = false;
		
		   try {
		    pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		    installed = true;
		   } catch (PackageManager.NameNotFoundException e) {
		    installed = false;
		   }
		       return installed;
		  }
	public void but_SearchPosItemClick(View v){
		getArr();
		view();
	}
	
	public void but_ShowNextPosItemClick (View tmbl_act){
		cekIsi();
		// cekIsi() first refreshes HitungJumlah from the database. Picks made by tapping rows are
		// therefore counted even after a search has hidden them.
		if(HitungJumlah!=0){
			Intent myIntent = new Intent(this,PosViewItem.class);
			startActivityForResult(myIntent,0);
		}else{
			final AlertDialog.Builder pesan = new AlertDialog.Builder(this);
			pesan.setMessage("Anda Belum Memilih Item");
			alert1 = pesan.create();

		alert1.setButton("OK", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface arg0, int arg1) {
				}
		});
		alert1.show();
		}
	}
	/**
	 * new BigDecimal(double) followed by longValue() drops any fraction, and grouping uses a
	 * space. For example, 12500.75 becomes 12500 and prints as "12 500".
	 */
	private String getFormatSt(Double teks){
	    BigDecimal bd = new BigDecimal(teks);
	    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance( new Locale("en_US") );
	    DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
	    symbols.setGroupingSeparator(' ');
	    formatter.setDecimalFormatSymbols(symbols);
	    return formatter.format(bd.longValue());
	}

	private void getArr(){
		// Menampilkan item yang cocok dengan pencarian dan belum dipilih
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The search text is wrapped in % and bound to all four LIKE clauses, so it matches
		// anywhere in bd, nm, kd or kategori. Only unpicked rows (stat 0) are listed.
		String cari = "%"+KolomSearch.getText().toString()+"%";
		cursor = db.rawQuery("SELECT * FROM m_item where (bd LIKE ? or nm LIKE ? or kd LIKE ? or kategori LIKE ?) and stat='0'", new String[]{cari,cari,cari,cari});
		isi.clear();
		if(cursor.getCount() > 0){
			if(cursor.moveToFirst()){
				do{
					kd = cursor.getString(cursor.getColumnIndex("kd"));
					String nama = cursor.getString(cursor.getColumnIndex("nm"));
					double harga = cursor.getDouble(cursor.getColumnIndex("hargajl"));
					String harga_format = getFormatSt(harga);
		            			
					String semua = kd+"\r\n"+ nama+"\r\n"+harga_format;
					isi.add(semua);
				}
				while(cursor.moveToNext());
			}
		}else{
			// When no unpicked item matches, CekTerdaftar tells apart an item that is already
			// picked from one that is not in m_item at all.
			CekTerdaftar();
		}
		// The adapter is replaced even when isi is empty, so a search with no results clears the
		// list.
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.simple_list_item_multiple_choice, isi);
		 
		List.setAdapter(adapter);
		cursor.close();
	}
	private void CekTerdaftar(){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String cari = "%"+KolomSearch.getText().toString()+"%";
		// Uses the same filter without the stat condition. Any match here means every matching
		// item is already picked, since getArr found none with stat 0.
		cursorCek = db.rawQuery("SELECT * FROM m_item where bd LIKE ? or nm LIKE ? or kd LIKE ? or kategori LIKE ?", new String[]{cari,cari,cari,cari});
		cursorCek.moveToFirst();
		if(cursorCek.getCount() > 0){
			AlertItemJikaKosong = new AlertDialog.Builder(this).create();
			AlertItemJikaKosong.setTitle("Item Sudah Dipilih");
			AlertItemJikaKosong.setMessage("Silahkan update jumlah atau hapus item pada modul selanjutnya.");
			AlertItemJikaKosong.setButton("OK", new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int which) {
					   AlertItemJikaKosong.dismiss();
				   }
				});
			AlertItemJikaKosong.show();
		}else{
			AlertItemJikaKosong = new AlertDialog.Builder(this).create();
			AlertItemJikaKosong.setTitle("Item Belum Terdaftar");
			AlertItemJikaKosong.setMessage("Silahkan tambahkan item pada Master Data Item.");
			AlertItemJikaKosong.setButton("OK", new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int which) {
					   AlertItemJikaKosong.dismiss();
				   }
				});
			AlertItemJikaKosong.show();
		}
		cursorCek.close();
	}
		/**
		 * Counts with the same filter as getArr for the Jumlah label. Any exception is swallowed
		 * and leaves the label as it was.
		 */
		private void view(){
try{
			// Menampilkan jumlah item yang cocok dengan pencarian
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String cari = "%"+KolomSearch.getText().toString()+"%";
			cursor = db.rawQuery("select count(kd) FROM m_item where (bd LIKE ? or nm LIKE ? or kd LIKE ? or kategori LIKE ?) and stat='0'", new String[]{cari,cari,cari,cari});
			cursor.moveToFirst();
				Jumlah.setText("Jumlah : "+cursor.getInt(0));
			cursor.close();
			
}catch(Exception e){
	
}
}
	public void cekIsi() {
	    SQLiteDatabase dbcekisi = dbHelper.getReadableDatabase();
	    cursor = dbcekisi.rawQuery("select count(pk) from m_item where stat=1", null);
	    // startManagingCursor hands this cursor to the activity's lifecycle instead of closing it
	    // here.
	    startManagingCursor(cursor);
	    cursor.moveToFirst();
	    HitungJumlah = cursor.getInt(0);
	}
	@Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(dbHelper!=null)
        {
                dbHelper.close();
        }
    }
}
