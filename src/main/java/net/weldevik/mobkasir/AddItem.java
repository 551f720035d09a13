/*
 * Screen for entering a new stock item and saving it as one row of m_item. onCreate binds the
 * form, proposes the next pk and item code from the table's largest pk, and fills the category and
 * unit dropdowns through the helper. An optional barcode can come from the external Barcode
 * Scanner app, whose result returns through onActivityResult. Saving checks the required fields,
 * rejects a name or code already in the table, computes the margin figures and inserts the row
 * using the pk fixed when the screen opened.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class AddItem extends Activity{

	/**
	 * Created in onCreate and closed in onDestroy; the category and unit lists are read through
	 * their own separate helper instances.
	 */
	mySqlHelper dbHelper;
	/**
	 * Next item pk, set once by DapatkanIDBaru and written unchanged by SimpanItemBaru.
	 */
	int pkItem_add;
	String KodeItem_Add,Barcode_Add,NamaItem_Add,CttnItem_Add,FormatID;
	EditText KodeItem,Barcode_Item,NamaItem,HargaBeliItem,HargaJualItem,CttnItem;
	/**
	 * HargaBeli is set by bt_AddSimpanItemClick before SimpanItemBaru reads it; the other three
	 * are computed inside SimpanItemBaru.
	 */
	double HargaJual,HargaBeli,Profit,JmlProfit;
	Spinner SKategoriItem,SSatuanItem;
	Button SimpanUp,BatalUp,ScanBarcode;
	Cursor CariKodeSama,CariNamaSama,CariIDTerakhir;
	AlertDialog ScannerTidakAda_Add,AlertAddItemBerhasil,AlertAddItemSama,AlertAddDataItemKosong;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewadditem);
		
		dbHelper=new mySqlHelper(this);
        
        // All views are bound before the setup calls below, because DapatkanIDBaru writes into
        // KodeItem and the two fill methods attach adapters to the spinners.
        KodeItem=(EditText)findViewById(R.id.KodeBrgAdd);
        NamaItem=(EditText)findViewById(R.id.NmBrgAdd);
        SKategoriItem=(Spinner)findViewById(R.id.spinnerKategori);
        SSatuanItem=(Spinner)findViewById(R.id.spinnerSatuan);
        HargaBeliItem=(EditText)findViewById(R.id.HrgPKAdd);
        HargaJualItem=(EditText)findViewById(R.id.HrgJlAdd);
        CttnItem=(EditText)findViewById(R.id.CtnAdd);
        SimpanUp=(Button)findViewById(R.id.bt_AddSimpanItem);
        BatalUp=(Button)findViewById(R.id.bt_AddBatalItem);
        ScanBarcode=(Button)findViewById(R.id.bt_ScanBrAddItem);
        Barcode_Item=(EditText)findViewById(R.id.BrBrgAdd);
        
        //Jumlah ID Item Terakhir
     	DapatkanIDBaru();
     	
     	//isi dropdown kategori
     	isiKategori();
     	
     	//isi dropdown satuan
     	isiSatuan();
	}
	
	/**
	 * Reads the largest pk in m_item and proposes the next one. For example, a largest pk of 41
	 * gives pkItem_add 42 and the code ITM-00042; %05d pads to five digits and simply grows wider
	 * past 99999.
	 */
	public void DapatkanIDBaru(){
		SQLiteDatabase dbReadID = dbHelper.getReadableDatabase();
		Cursor CariIDTerakhir = dbReadID.rawQuery("SELECT MAX(pk)FROM m_item",null);
     	String StID;
     	if(CariIDTerakhir==null){
     		StID="1";
     	}else{
     		CariIDTerakhir.moveToFirst();
     		StID = String.valueOf(CariIDTerakhir.getInt(0));
     	}
     	
    	int JumlahID=Integer.parseInt(StID);
    	
    	pkItem_add = JumlahID+1;
    	FormatID="ITM-"+String.format("%05d", pkItem_add);
    	
    	KodeItem.setText(FormatID);
    	
    	CariIDTerakhir.close();
        dbReadID.close();
	}
	
	/**
	 * Fills the category dropdown in the order getAllKategori returns. SimpanItemBaru saves the
	 * selected position plus one as the category ID, so the first entry is stored as ID 1, the
	 * second as 2, and so on.
	 */
	public void isiKategori(){
		mySqlHelper db = new mySqlHelper(getApplicationContext());
		List<String> lables = db.getAllKategori();
		 
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
 
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
 
        // attaching data adapter to spinner
        SKategoriItem.setAdapter(dataAdapter);
	}
	
	/**
	 * Same pattern for units: position 0 in this list is saved by SimpanItemBaru as id_sat 1.
	 */
	public void isiSatuan(){
		mySqlHelper db = new mySqlHelper(getApplicationContext());
		List<String> lables = db.getAllSatuan();
		 
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
 
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
 
        // attaching data adapter to spinner
        SSatuanItem.setAdapter(dataAdapter);
	}
	
	/**
	 * Click handler for the scan button. If the scanner package is installed, it starts the scan
	 * with request code 0, which onActivityResult checks for; otherwise a dialog offers to close
	 * or to open the store page for that package.
	 */
	public void bt_ScanBrAddItemClick(View v){
	    	Intent intentScan;
			boolean isIntentAvailable; 
			
			String packageName="com.google.zxing.client.android";
		    isIntentAvailable=isAppInstalled(packageName);
		    
			if (isIntentAvailable) {			    		 
		    	intentScan = new Intent("com.google.zxing.client.android.SCAN");
		    	intentScan.putExtra("SCAN_MODE", "SCAN_FORMATS");
		    	startActivityForResult(intentScan, 0);
		    }else{		    
		    	//when scanner not found
		    	ScannerTidakAda_Add=new AlertDialog.Builder(this).create();
		    	ScannerTidakAda_Add.setTitle("Aplikasi Barcode Belum Ada");
		    	ScannerTidakAda_Add.setMessage("Silahkan Anda menginstal Aplikasi 'Barcode Scanner', dapatkan di Google Play Store dengan keyword 'Barcode Scanner'. Atau Anda dapat mengklik tombol 'Play Store' dibawah ini.");
		    	
		    	ScannerTidakAda_Add.setButton("OK", new DialogInterface.OnClickListener() {				
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ScannerTidakAda_Add.dismiss();
					}
				});
		    	
		    	ScannerTidakAda_Add.setButton2("Play Store", new DialogInterface.OnClickListener() {				
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ScannerTidakAda_Add.dismiss();
					    
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// The market: scheme is handled by the device's store app, and the id is
						// the same package that isAppInstalled checked.
						intent.setData(Uri.parse("market://details?id=com.google.zxing.client.android"));
						startActivity(intent);					    
					}
				});
		    	
		    	ScannerTidakAda_Add.show();				    	
		    }
				
		}

		/**
		 * Only a successful result for request code 0 is used. The scanned text replaces whatever
		 * is in the barcode field, and a cancelled scan leaves the field as it was.
		 */
		public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		    if (requestCode == 0) {
		        if (resultCode == RESULT_OK) {
		            //update UI
		            String result=intent.getStringExtra("SCAN_RESULT");
		            String format=intent.getStringExtra("SCAN_RESULT_FORMAT");
		            Barcode_Item.setText(result);
		        }
		    }
		}

		/**
		 * getPackageInfo throws NameNotFoundException for a package that is not installed, and
		 * that exception is what marks the scanner as missing.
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
	
	/**
	 * Returns to the item list by starting MasterItem; this activity does not call finish here.
	 */
	public void bt_AddBatalItemClick(View v){
		Intent myIntent = new Intent(AddItem.this, MasterItem.class);
        startActivityForResult(myIntent, 0);
	}
	
	/**
	 * Only an empty string or a single space counts as blank. Name and selling price are required,
	 * while a blank purchase price becomes 0. A price that is no number gets the blank alert.
	 */
	public void bt_AddSimpanItemClick(View v){
		//jika nama atau HargaJual tidak ada (kosong)
		if((NamaItem.getText().toString().equals("")||NamaItem.getText().toString().equals(" "))){
			NamaItem.findFocus();
			DataItemKosong();
		}else if((HargaJualItem.getText().toString().equals("")||HargaJualItem.getText().toString().equals(" "))){
			HargaJualItem.findFocus();
			DataItemKosong();
		}else{		
			try{
			if((HargaBeliItem.getText().toString().equals(" ")) || (HargaBeliItem.getText().toString().equals(""))){
				HargaBeli=0;
			}else{
				HargaBeli=Double.parseDouble(HargaBeliItem.getText().toString());
			}
			
			SimpanItemBaru();
			}catch(NumberFormatException e){
				DataItemKosong();
			}
		}
	}
	//fungsi untuk menambahkan tanda pemisah angka berdasarkan ribuan
		    private String getFormatSt(double teks){
		    	// longValue cuts the fraction off before formatting, so 1234.9 is formatted as
		    	// 1234 with the formatter's digit grouping.
		    	BigDecimal bd = new BigDecimal(teks);
		   	 DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(new Locale("en_US"));
		   	 formatter.getDecimalFormatSymbols().setGroupingSeparator(' ');
		   	 return formatter.format(bd.longValue());
		    }
	/**
	 * Checks for duplicates, then builds and inserts the new m_item row. It relies on HargaBeli
	 * already set by bt_AddSimpanItemClick and on pkItem_add from DapatkanIDBaru.
	 */
	public void SimpanItemBaru(){
		SQLiteDatabase dbReadN = dbHelper.getReadableDatabase();
		// The typed text is used as the LIKE pattern. SQLite LIKE ignores case for ASCII letters,
		// so 'Gula' and 'GULA' clash, and a typed % or _ acts as a wildcard.
		CariNamaSama = dbReadN.rawQuery("select * from m_item where upper(nm) like ?",new String[]{NamaItem.getText().toString()});
		CariKodeSama = dbReadN.rawQuery("select * from m_item where upper(kd) like ?",new String[]{KodeItem.getText().toString()});
		// The name is tested before the code, so when both clash the message mentions only the
		// name.
		if(CariNamaSama.moveToFirst()){
			AlertNamaBaruSama("Nama");
		}else if(CariKodeSama.moveToFirst()){
			AlertNamaBaruSama("Kode");
		}else{
			int IDKategoriPilih = SKategoriItem.getSelectedItemPosition();//Mengetahui ID kategori yang dipilih
			String NamaKategoriPilih = SKategoriItem.getItemAtPosition(IDKategoriPilih).toString();//Mengetahui Nama kategori yang dipilih
			
			int IDSatuanPilih = SSatuanItem.getSelectedItemPosition();//Mengetahui ID Satuan yang dipilih
			String NamaSatuanPilih = SSatuanItem.getItemAtPosition(IDSatuanPilih).toString();//Mengetahui Nama Satuan yang dipilih
			
			//jika Barcode tidak kosong
			if(!Barcode_Item.getText().toString().equals("") && !Barcode_Item.getText().toString().equals(" ")){
				Barcode_Add=Barcode_Item.getText().toString();
			}else{
				Barcode_Add="0";
			}
			
			KodeItem_Add=KodeItem.getText().toString();
			NamaItem_Add=NamaItem.getText().toString();
			CttnItem_Add=CttnItem.getText().toString();
			// The selling price is parsed here, not in the click handler. A value that is not a
			// number throws back into the catch of bt_AddSimpanItemClick, because this method runs
			// inside that try.
			HargaJual=Double.parseDouble(HargaJualItem.getText().toString());
			// Profit is the margin as a percentage of the purchase price, and JmlProfit is the
			// plain difference. For example, buying at 8000 and selling at 10000 gives Profit 25
			// and JmlProfit 2000. A purchase price of 0 gives no percentage, so Profit is 0 then.
			Profit = HargaBeli==0 ? 0 : ((HargaJual-HargaBeli)/HargaBeli)*100;
			JmlProfit = HargaJual-HargaBeli;
			
			//menambah ke table item
			SQLiteDatabase dbWriteAddItem = dbHelper.getWritableDatabase();
			ContentValues newDataItem = new ContentValues();			
			// pk is written explicitly from the value fixed when the screen opened, not left for
			// SQLite to assign.
			newDataItem.put("pk", pkItem_add);
			newDataItem.put("kd", KodeItem_Add);
			newDataItem.put("bd", Barcode_Add);
			newDataItem.put("nm", NamaItem_Add);
			// Spinner positions start at 0 and stored IDs start at 1, hence the plus one. The
			// category name is stored next to its ID.
			newDataItem.put("jenis", IDKategoriPilih+1);//isi dengan select ID kategori
			newDataItem.put("kategori",NamaKategoriPilih);
			newDataItem.put("id_sat", IDSatuanPilih+1);//isi dengan select ID satuan
			newDataItem.put("satuan", NamaSatuanPilih);
			newDataItem.put("hargabl", HargaBeli);
			newDataItem.put("hargajl", HargaJual);
			newDataItem.put("profit", Profit);
			newDataItem.put("jmlprofit", JmlProfit);//Profit dalam jumlah rupiah
			// The cost base starts equal to the purchase price. Stock, quantity and the other
			// counters start at 0 and are stored as text.
			newDataItem.put("hargapokok", HargaBeli);
			newDataItem.put("metodehpp", "1");
			newDataItem.put("stock", "0");
			newDataItem.put("nmgambar", "");
			newDataItem.put("ctn", CttnItem_Add);
			newDataItem.put("aktif", "1");
			newDataItem.put("qty", "0");
			newDataItem.put("totalplh", "0");
			newDataItem.put("diskonItem", "0");
			newDataItem.put("stat", "0");
			
			dbWriteAddItem.insert("m_item",null, newDataItem);
			
			AlertBerhasilSimpan();
		}
		
		// The read handle and both cursors are closed after either outcome, whether a duplicate
		// was found or the row was inserted.
		dbReadN.close();
		CariNamaSama.close();		
		CariKodeSama.close();
	}
	
	/**
	 * Success dialog whose OK button opens MasterItem, so the user returns to the item list only
	 * after acknowledging the save.
	 */
	private void AlertBerhasilSimpan(){
		AlertAddItemBerhasil=new AlertDialog.Builder(this).create();
		AlertAddItemBerhasil.setTitle("Data baru berhasil disimpan");
		AlertAddItemBerhasil.setButton("OK", new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AlertAddItemBerhasil.dismiss();
				Intent myIntent = new Intent(AddItem.this, MasterItem.class);
                startActivityForResult(myIntent, 0);
			}
		});
		
		AlertAddItemBerhasil.show();
	}
	
	/**
	 * Masarah is the field label placed at the start of the message; for example, Kode gives "Kode
	 * telah digunakan oleh Item lain."
	 */
	private void AlertNamaBaruSama(String Masalah){
		AlertAddItemSama = new AlertDialog.Builder(this).create();
		AlertAddItemSama.setTitle("Duplikasi Data");
		AlertAddItemSama.setMessage(Masalah+" telah digunakan oleh Item lain.");
		AlertAddItemSama.setButton("OK", new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AlertAddItemSama.dismiss();
			}
		});
		
		AlertAddItemSama.show();
	}
	
	/**
	 * Shared alert for a blank or unparsable required field. It only closes itself and leaves the
	 * form as typed.
	 */
	private void DataItemKosong(){
		AlertAddDataItemKosong = new AlertDialog.Builder(this).create();
		AlertAddDataItemKosong.setTitle("Data Kosong");
		AlertAddDataItemKosong.setMessage("Isi data terlebih dahulu.");
		AlertAddDataItemKosong.setButton("OK", new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AlertAddDataItemKosong.dismiss();
			}
		});
		
		AlertAddDataItemKosong.show();
	}
	
	/**
	 * Closes the helper created in onCreate.
	 */
	protected void onDestroy(){
        super.onDestroy();
        if(dbHelper != null) 
        	dbHelper.close();
	}
	
	/**
	 * On the Home key code it clears login.uname, starts POS1Activity with CLEAR_TOP, opens the
	 * home screen and ends the process with System.exit(0), so nothing runs after that. Any other
	 * key goes to the default handling.
	 */
	public boolean onKeyDown(int keycode, KeyEvent e) {
	    switch(keycode) {
	    case KeyEvent.KEYCODE_HOME:
	    	login.uname ="";
	    	Intent myIntent = new Intent(AddItem.this, POS1Activity.class);
	        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivityForResult(myIntent, 0);
	        Intent startMain = new Intent(Intent.ACTION_MAIN);
	            startMain.addCategory(Intent.CATEGORY_HOME);
	            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            startActivity(startMain);            
	            System.exit(0);
	    }

	    return super.onKeyDown(keycode, e);
	}
}
