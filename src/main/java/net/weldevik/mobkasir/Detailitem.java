/*
 * Shows one m_item record, chosen by the code passed in the launching intent. The fields start
 * read-only and become an editable form once the Edit button is pressed. A second press of that
 * button checks the inputs and hands the parsed values, through shared fields, to update(), which
 * rewrites the row by its original code after making sure a changed name is not already used.
 * Deleting first finds the row's primary key and refuses while any t_pos_dt row still refers to
 * it. The barcode field can also be filled from an external scanner app through onActivityResult.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class Detailitem extends Activity {
    
    /**
     * Query results kept as fields so dialog handlers can read them later; the delete confirmation
     * reads CariFK after bt_HapusItemClick has returned.
     */
    protected Cursor CariDetail,CariFK,CariNamaSama;
    protected ListView List;
    protected ListAdapter adapter;
    EditText KodeItem, BarcodeItem, NamaItem, HargaBeliItem, HargaJualItem, CttnItem;
    Spinner SKategoriItemDet, SSatuanItemDet;
    Button SimpanUp, BatalUp, HapusUp, ScanBar;

    SQLiteDatabase db;
    /**
     * Item code taken from the intent; every lookup in onCreate and bt_HapusItemClick is keyed by
     * it.
     */
    String GetId = null;
    /**
     * Mode flag for the SimpanUp button: 0 means the next press unlocks the fields, 1 means the
     * next press validates and saves.
     */
    int Edit = 0;
    double JmlProfit, PersenProfit;
    mySqlHelper dbHelper;
    AlertDialog ItemDigunakan, TanyaHapusItem1, TanyaHapusItem2,
            AlertDataItemKosong, AlertBerhasil, AlertDataSama,ScannerTidakAda_Edit;
    /**
     * Values as loaded in onCreate; Nama_I decides whether update() must check for a duplicate
     * name, and Kode_I is the key the update writes to.
     */
    String Kode_I, Barcode_I, Nama_I, Kategori_I, Satuan_I,Cttn_I;
    /**
     * Values collected by bt_SimpanItemClick and update() before the row is rewritten.
     */
    String Kode_Baru, Barcode_Baru, Nama_Baru, Kategori_Baru, Satuan_Baru, Cttn_Baru;
    double HrgBeli_I,HrgJual_I;
    double HrgBeli_Baru,HrgJual_Baru;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewdetailitem);
        
        
        KodeItem = (EditText)findViewById(R.id.KodeBrgDet);
        BarcodeItem = (EditText)findViewById(R.id.BrBrgEdit);
        NamaItem = (EditText)findViewById(R.id.NmBrgDet);
        HargaBeliItem = (EditText)findViewById(R.id.HrgPKDet);
        HargaJualItem = (EditText)findViewById(R.id.HrgJlDet);
        CttnItem = (EditText)findViewById(R.id.CtnDet);
        SKategoriItemDet = (Spinner)findViewById(R.id.spinnerKategoriDet);
        SSatuanItemDet = (Spinner)findViewById(R.id.spinnerSatuanDet);  
        SimpanUp = (Button) findViewById(R.id.bt_USimpanItem);
        BatalUp = (Button) findViewById(R.id.bt_UBatalItem);
        ScanBar = (Button) findViewById(R.id.bt_ScanBrEditItem);
        HapusUp = (Button) findViewById(R.id.bt_UHapusItem);
        
        // The form opens locked: text fields unfocusable and grey, spinners unclickable, scanning
        // off, until bt_SimpanItemClick switches to edit mode.
        ScanBar.setEnabled(false);
        NamaItem.setFocusable(false);
        NamaItem.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
        BarcodeItem.setFocusable(false);
        BarcodeItem.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
        SKategoriItemDet.setClickable(false);
        SSatuanItemDet.setClickable(false);
        HargaBeliItem.setFocusable(false);
        HargaBeliItem.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
        HargaJualItem.setFocusable(false);
        HargaJualItem.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
        CttnItem.setFocusable(false);
        CttnItem.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
        
        SimpanUp.setText("Edit");
        BatalUp.setText("Kembali");
        
        // The spinner adapters must be set before onCreate selects positions from the loaded row
        // below.
        isiKategori();
        isiSatuan();
        dbHelper = new mySqlHelper(this);

        // If the extra is missing, String.valueOf turns null into the text "null", so normally no
        // row matches and the fields stay empty.
        GetId = this.getIntent().getStringExtra(MasterItem.ID_EXTRA);
        db = dbHelper.getWritableDatabase();
        CariDetail = db.rawQuery("SELECT * FROM m_item where kd = ?", new String[]{String.valueOf(GetId)});
        if (CariDetail.getCount() >= 1) { /* Data Ada */
        	CariDetail.moveToFirst();
        	Kode_I = CariDetail.getString(CariDetail.getColumnIndex("kd"));
        	Barcode_I = CariDetail.getString(CariDetail.getColumnIndex("bd"));
        	Nama_I = CariDetail.getString(CariDetail.getColumnIndex("nm"));
        	HrgBeli_I = Double.parseDouble(CariDetail.getString(CariDetail.getColumnIndex("hargabl")));
        	HrgJual_I = Double.parseDouble(CariDetail.getString(CariDetail.getColumnIndex("hargajl")));
        	Cttn_I = CariDetail.getString(CariDetail.getColumnIndex("ctn"));
        	// Spinner position is the stored id minus one, and update() writes the position plus
        	// one back, so a stored jenis of 3 selects position 2 and is saved again as 3.
        	SKategoriItemDet.setSelection(CariDetail.getInt(CariDetail.getColumnIndex("jenis"))-1);
        	SSatuanItemDet.setSelection(CariDetail.getInt(CariDetail.getColumnIndex("id_sat"))-1);
        	KodeItem.setText(Kode_I);
        	BarcodeItem.setText(Barcode_I);
        	NamaItem.setText(Nama_I);
        	// The price is shown as a whole number; 12500.75 becomes "12,500" in getFormatSt and
        	// "12500" after the commas are removed here.
        	HargaBeliItem.setText(getFormatSt(CariDetail.getDouble(9)).replace(",", ""));
        	HargaJualItem.setText(getFormatSt(CariDetail.getDouble(10)).replace(",", ""));
        	CttnItem.setText(Cttn_I);
        }
    }
    
	/**
	 * Formats only the integer part: longValue truncates toward zero, so 99.9 gives "99" and -5.5
	 * gives "-5".
	 */
	private String getFormatSt(double teks) {
		BigDecimal bd = new BigDecimal(teks);
		DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(new Locale("en_US"));
		DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
		symbols.setGroupingSeparator(' ');
		return (formatter.format(bd.longValue()));
		}
	
    /**
     * Fills the category spinner from the helper's list; the helper is created here because
     * dbHelper is not yet assigned when onCreate calls this.
     */
    public void isiKategori(){
	    mySqlHelper db = new mySqlHelper(this.getApplicationContext());
	    List<String> lables = db.getAllKategori();
	    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, lables);
	    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    SKategoriItemDet.setAdapter(dataAdapter);
	}
	
	public void isiSatuan(){
	    mySqlHelper db = new mySqlHelper(this.getApplicationContext());
	    List<String> lables = db.getAllSatuan();
	    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, lables);
	    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    SSatuanItemDet.setAdapter(dataAdapter);
	}	

	public void bt_HapusItemClick(View v){
		/* Cek fk_itemdet */
		try {
		db = dbHelper.getWritableDatabase(); // the delete below closes this shared connection
		// If no row has this code, getInt below throws and the outer catch ends the method with no
		// dialog shown.
		CariFK = db.rawQuery("SELECT pk FROM m_item where kd=?", new String[]{String.valueOf(GetId)});
		CariFK.moveToFirst();
		// Any sale detail row that refers to the item's pk blocks the delete.
		CariDetail = db.rawQuery("SELECT * FROM t_pos_dt where itemfk='"+CariFK.getInt(0)+"'", null);
        if (CariDetail.getCount() >= 1) { /* Data Ada */
        	ItemDigunakan = new AlertDialog.Builder(this).create();
        	ItemDigunakan.setTitle("Tidak Dapat Menghapus");
        	ItemDigunakan.setMessage("Silahkan hapus terlebih dahulu transaksi penjualan yang menggunakan item ini.");
            ItemDigunakan.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                    ItemDigunakan.dismiss();
              }
            });
            ItemDigunakan.show();
        }
        else { /* Hapus karena Aman */
        	TanyaHapusItem1 = new AlertDialog.Builder(this).create();
        	TanyaHapusItem1.setTitle("Hapus Item");
        	TanyaHapusItem1.setMessage("Apakah Anda yakin ingin menghapus item ini ?");
            TanyaHapusItem1.setButton("Ya", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	// The handler runs after bt_HapusItemClick has returned, so it relies on CariFK
            	// still being positioned on the pk row.
            	SQLiteDatabase dbHapus = dbHelper.getWritableDatabase();
            	String query ="DELETE from m_item where pk='"+CariFK.getInt(0)+"'";

                try {
                	dbHapus.execSQL(query);
                	
                	/* Tampilkan Alert Berhasil Delete */
                	TanyaHapusItem2 = new AlertDialog.Builder(Detailitem.this).create();
                	TanyaHapusItem2.setTitle("Berhasil Menghapus");
                	TanyaHapusItem2.setMessage("Item berhasil dihapus");
                	TanyaHapusItem2.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	/*TampilkanItem lagi setelah delete*/	
                    	Intent myIntent = new Intent(Detailitem.this, MasterItem.class);
                        // Leaves the detail screen for the item list once the delete is
                        // acknowledged.
                        Detailitem.this.startActivityForResult(myIntent, 0);
                        TanyaHapusItem2.dismiss();
                      }
                    });
                    TanyaHapusItem2.show();
                	
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                	dbHapus.close();
                }
              }
            });

        	// Declining only closes the dialog; nothing is written.
        	TanyaHapusItem1.setButton2("Tidak", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	TanyaHapusItem1.dismiss();
              }
            }); 
            TanyaHapusItem1.show();
        }
		} catch(Exception e1) {}
	}
	
	public void bt_ScanBrEditItemClick(View v) {
		// Scanning needs the ZXing Barcode Scanner app, since the scan intent is handled outside
		// this app.
		boolean installed  = isAppInstalled("com.google.zxing.client.android");
	    if(installed){
				 /* Scan */
		        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
		        intent.putExtra("SCAN_MODE", "SCAN_FORMATS");
		        // Request code 0 is the code onActivityResult checks before reading the scan
		        // result.
		        startActivityForResult(intent, 0);
	    } else {
	    	ScannerTidakAda_Edit = new AlertDialog.Builder(this).create();
	    	ScannerTidakAda_Edit.setTitle("Aplikasi Barcode Belum Ada");
	    	ScannerTidakAda_Edit.setMessage("Silahkan Anda menginstal Aplikasi 'Barcode Scanner', dapatkan di Google Play Store dengan keyword 'Barcode Scanner'. Atau Anda dapat mengklik tombol 'Play Store' dibawah ini.");
	    	
	    	ScannerTidakAda_Edit.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                    ScannerTidakAda_Edit.dismiss();
              }
            });
	    	
	    	// Second button offers to open the scanner's store page instead of just closing.
	    	ScannerTidakAda_Edit.setButton2("Play Store", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                    ScannerTidakAda_Edit.dismiss();
	                    Intent intent = new Intent(Intent.ACTION_VIEW);
	                    intent.setData(Uri.parse("market://details?id=com.google.zxing.client.android"));
	                    startActivity(intent); 
	              }
	            });
            ScannerTidakAda_Edit.show();
	    }
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only a successful result with request code 0 changes the barcode; a cancelled scan
		// leaves the field as it was.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				String contents = intent.getStringExtra("SCAN_RESULT");
				String format = intent.getStringExtra("SCAN_RESULT_FORMAT");
				BarcodeItem.setText(contents);
			} 
		}
	}
	
	/**
	 * Reports whether the package is installed by asking the PackageManager for it;
	 * NameNotFoundException means it is not.
	 */
	private boolean isAppInstalled(String uri) {
		PackageManager pm = getPackageManager();
	    boolean app_installed;
	    try {
	        pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
	        app_installed = true;
	    }
	    catch (PackageManager.NameNotFoundException e) {
	        app_installed = false;
	    }
	    return app_installed;
	}
	
	/**
	 * Returns to the item list without saving, even if the form was unlocked for editing.
	 */
	public void bt_BatalItemClick(View v){
		Intent myIntent = new Intent(Detailitem.this, MasterItem.class);
		Detailitem.this.startActivityForResult(myIntent, 0);
	}
		
	/**
	 * Two-step button: the first press, with Edit at 0, unlocks the form and relabels the buttons;
	 * the next press validates and saves.
	 */
	public void bt_SimpanItemClick(View v){
		if (Edit == 0) { /* Aktivasi UI */
			Edit = 1;
			ScanBar.setEnabled(true);
			NamaItem.setFocusableInTouchMode(true);
			NamaItem.setBackgroundColor(getResources().getColor(android.R.color.white));
			BarcodeItem.setFocusableInTouchMode(true);
			BarcodeItem.setBackgroundColor(getResources().getColor(android.R.color.white));
			SKategoriItemDet.setClickable(true);
			SSatuanItemDet.setClickable(true);
			HargaBeliItem.setFocusableInTouchMode(true);
			HargaBeliItem.setBackgroundColor(getResources().getColor(android.R.color.white));
			HargaJualItem.setFocusableInTouchMode(true);
			HargaJualItem.setBackgroundColor(getResources().getColor(android.R.color.white));
			CttnItem.setFocusableInTouchMode(true);
			CttnItem.setBackgroundColor(getResources().getColor(android.R.color.white));
			SimpanUp.setText("Simpan");
			BatalUp.setText("Batal");
		} else { 
		Edit = 0;	
		/* Cek apakah tidak boleh kosong atau ada spasi ="" */
		if(NamaItem.getText().toString().equals("") || NamaItem.getText().toString().equals(" ")) { 
			DataKosong();
		} else 
			if(HargaJualItem.getText().toString().equals(" ") || HargaJualItem.getText().toString().equals("")) { 
			DataKosong();
		} else { /* Cek Double Nama, Kode */
			try {
			if(HargaBeliItem.getText().toString().equals(" ") || HargaBeliItem.getText().toString().equals("")) { 
				// An empty purchase price is allowed and saved as 0, which update() treats as
				// giving no profit percentage.
				HrgBeli_Baru = 0;
			} else {
				// A non-numeric price throws NumberFormatException here, and the catch below
				// shows the same alert as a blank price.
				HrgBeli_Baru = Double.parseDouble(HargaBeliItem.getText().toString());
			}
			Nama_Baru = NamaItem.getText().toString();
			HrgJual_Baru = Double.parseDouble(HargaJualItem.getText().toString());
			} catch (NumberFormatException e) { DataKosong(); return; }
			Cttn_Baru = CttnItem.getText().toString();
			
			// update() reads Nama_Baru, HrgBeli_Baru, HrgJual_Baru and Cttn_Baru set just above,
			// so this call has to come after them.
			update();
	    }
		}
	}

	/**
	 * Builds the new row from the form and writes it. If the name is unchanged it updates at once;
	 * otherwise it first looks for another row with that name and stops with a duplicate alert
	 * when one exists.
	 */
	private void update() {
	    /* Data Baru */	    
		if(BarcodeItem.getText().toString().equals("") || BarcodeItem.getText().toString().equals(" ")) {
		    // An empty barcode is stored as "0" rather than an empty string.
		    Barcode_Baru = "0";
		} else {
			Barcode_Baru = BarcodeItem.getText().toString();
		}
		
	    /* Kategori Baru */
        int IDKategoriBaru = SKategoriItemDet.getSelectedItemPosition();
        // Both the spinner position (stored as position plus one) and the shown label are saved,
        // in the id and name columns.
        String NamaKategoriBaru = SKategoriItemDet.getItemAtPosition(IDKategoriBaru).toString();

        /* Satuan Baru */
        int IDSatuanBaru = SSatuanItemDet.getSelectedItemPosition();
        String NamaSatuanBaru = SSatuanItemDet.getItemAtPosition(IDSatuanBaru).toString();
        
        /* Hitung Jumlah Profit */
        JmlProfit = HrgJual_Baru - HrgBeli_Baru;
        // With sale 12000 and purchase 10000, JmlProfit is 2000 and PersenProfit is 20. A purchase
        // price of 0 gives no percentage, so PersenProfit is 0 then.
        PersenProfit = HrgBeli_Baru == 0 ? 0 : ((HrgJual_Baru - HrgBeli_Baru)/HrgBeli_Baru)*100;
        
        // Plain equals is case-sensitive, so any change in the name's text, including its case,
        // goes through the duplicate check.
        if(Nama_Baru.equals(Nama_I)){		           
	        SQLiteDatabase dbUpdate = dbHelper.getWritableDatabase();
            // The purchase price is written to both hargabl and hargapokok, and the row is chosen
            // by the code loaded in onCreate.
            dbUpdate.execSQL("update m_item set bd=?, nm=?, jenis='"+(IDKategoriBaru+1)+"', kategori=?, id_sat='"+(IDSatuanBaru+1)+"', satuan=?, hargabl='"+HrgBeli_Baru+"', hargapokok='"+HrgBeli_Baru+"', hargajl='"+HrgJual_Baru+"', jmlprofit='"+JmlProfit+"', profit='"+PersenProfit+"' ,ctn=? where kd=?",
                    new Object[]{Barcode_Baru, Nama_Baru, NamaKategoriBaru, NamaSatuanBaru, Cttn_Baru, String.valueOf(Kode_I)});
            AlertBerhasilUpdate();
        } else {
            /* Nama diganti, Cek Duplikasi di Database */
        	String NamaBaruCek = NamaItem.getText().toString() ;
            SQLiteDatabase dbRead = dbHelper.getReadableDatabase();
            // SQLite's LIKE ignores ASCII case, so a new name "gula" matches a stored "GULA".
            CariNamaSama = dbRead.rawQuery("select * from m_item where upper(nm) like ?", new String[]{NamaBaruCek});
            if (CariNamaSama.getCount() >= 1) { /* Data Ada */
            	CariNamaSama.moveToFirst();
                AlertNamaSama();
            } else { /* Data Belum Ada */
            	SQLiteDatabase dbUpdate = dbHelper.getWritableDatabase();
                dbUpdate.execSQL("update m_item set bd=?, nm=?, jenis='"+(IDKategoriBaru+1)+"', kategori=?, id_sat='"+(IDSatuanBaru+1)+"', satuan=?, hargabl='"+HrgBeli_Baru+"', hargapokok='"+HrgBeli_Baru+"', hargajl='"+HrgJual_Baru+"', jmlprofit='"+JmlProfit+"', profit='"+PersenProfit+"' ,ctn=? where kd=?",
                        new Object[]{Barcode_Baru, Nama_Baru, NamaKategoriBaru, NamaSatuanBaru, Cttn_Baru, String.valueOf(Kode_I)});
                AlertBerhasilUpdate();
            }
        } 
	
	}

	/**
	 * Shared alert for a missing name or sale price, and for a price that cannot be parsed.
	 */
	private void DataKosong() {
		AlertDataItemKosong = new AlertDialog.Builder(this).create();
		AlertDataItemKosong.setTitle("Data Belum Lengkap");
		AlertDataItemKosong.setMessage("Silahkan isi data yang masih kosong");
		AlertDataItemKosong.setButton("OK", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
            AlertDataItemKosong.dismiss();
            }
		});
		AlertDataItemKosong.show();	 
	}
    
	private void AlertNamaSama() {
		AlertDataSama = new AlertDialog.Builder(this).create();
		AlertDataSama.setTitle("Duplikasi Data");
		AlertDataSama.setMessage("Nama atau Kode telah digunakan oleh item lain.");
		AlertDataSama.setButton("OK", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
            AlertDataSama.dismiss();
            }
		});
		AlertDataSama.show();
	}
	
	/**
	 * Confirms the save; its OK button returns to the item list.
	 */
	private void AlertBerhasilUpdate() {
		AlertBerhasil = new AlertDialog.Builder(this).create();
		AlertBerhasil.setTitle("Update Data berhasil");
		AlertBerhasil.setButton("OK", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			AlertBerhasil.dismiss();
			Intent myIntent = new Intent(Detailitem.this, MasterItem.class);
            Detailitem.this.startActivityForResult(myIntent, 0);
            }
        });
        AlertBerhasil.show();
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        if (dbHelper != null) {
            dbHelper.close();
        }
    }
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_HOME) { 
        	login.uname = "";
        	Intent myIntent = new Intent(this, POS1Activity.class);
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Detailitem.this.startActivityForResult(myIntent, 0);
        	Intent startMain = new Intent(Intent.ACTION_MAIN);
        	startMain.addCategory(Intent.CATEGORY_HOME);
        	startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        	startActivity(startMain);
        	System.exit(0);
        }
        return super.onKeyDown(keyCode, event);
    }
}
