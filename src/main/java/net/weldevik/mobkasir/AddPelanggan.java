/*
 * Screen for adding one customer to m_konsumen. onCreate binds the form and proposes the next pk
 * and customer code from the table's row count. The save button requires a name and rejects a name
 * that is already stored. It then inserts the row, filling the columns the form does not collect
 * with blanks or fixed values, and returns to the customer list after a confirmation. The cancel
 * button returns to that list without saving.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class AddPelanggan extends Activity{
	/**
	 * Created in onCreate and closed in onDestroy; every query in this screen goes through it.
	 */
	mySqlHelper dbHelper;
	/**
	 * Next customer pk, fixed once by DapatkanIDPelBaru and used both as the stored pk and inside
	 * the CUS code.
	 */
	int pkPel_add;
	EditText AddKodePel,AddNamaPel,AddAlamatPel,AddPosPel,AddTelpPel,AddEmailPel;
	String FormatIDPel,AddKode_P,AddNama_P,AddAlamat_P,AddPos_P,AddTelp_P,AddEmail_P;
	Button SimpanAddP,BatalAddP;
	AlertDialog AlertAddPelBerhasil,AlertAddDataPelSama,AlertAddDataPelangganKosong;
	
	protected Cursor CariIDPelMax,CariNamaPelSama;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addpelanggan);
		
		dbHelper=new mySqlHelper(this);
        
        AddKodePel=(EditText)findViewById(R.id.KdKonsAdd);
        AddNamaPel=(EditText)findViewById(R.id.NmKonsAdd);
        AddAlamatPel=(EditText)findViewById(R.id.AlamatKonsAdd);
        AddPosPel=(EditText)findViewById(R.id.KdPosKonsAdd);
        AddTelpPel=(EditText)findViewById(R.id.NoTlpKonsAdd);
        AddEmailPel=(EditText)findViewById(R.id.EmailKonsAdd);
        SimpanAddP=(Button)findViewById(R.id.bt_AddSimpanPelanggan);
        BatalAddP=(Button)findViewById(R.id.bt_AddBatalPelanggan);      
        
        
        DapatkanIDPelBaru();
	}

	/**
	 * Counts the rows of m_konsumen and proposes the count plus one. For example, 7 customers give
	 * pk 8 and the code CUS-0008, which stays four digits wide up to 9999. Because it counts rows
	 * rather than taking the largest pk, the result lines up with the stored pks only while they
	 * run from 1 without gaps.
	 */
	public void DapatkanIDPelBaru(){
    	CariIDPelMax = dbHelper.getReadableDatabase().rawQuery("select count(pk) from m_konsumen", null);
    	// startManagingCursor ties the cursor to this activity's lifecycle, and the activity
    	// closes it on destroy, so no close call appears here.
    	startManagingCursor(CariIDPelMax);
    	CariIDPelMax.moveToFirst();
    	
    	int JumlahIDPel=CariIDPelMax.getInt(0);
    	pkPel_add = JumlahIDPel+1;
    	
    	FormatIDPel="CUS-"+String.format("%04d", pkPel_add);
    	AddKodePel.setText(FormatIDPel);//Kode sama dengan pk
    }
	
	/**
	 * Returns to the customer list without saving; this activity does not call finish here.
	 */
	public void bt_BatalPelangganClickAdd(View v){
		Intent myIntent = new Intent(AddPelanggan.this, masterpelanggan.class);
        startActivityForResult(myIntent, 0);
	}
	
	public void bt_SimpanPelangganClickAdd(View v){
		
		// Only an empty name or a single space counts as blank, so a name of two spaces passes
		// this check.
		if(AddNamaPel.getText().toString().equals("")||AddNamaPel.getText().toString().equals(" ")){
			AlertAddDataPelangganKosong=new AlertDialog.Builder(this).create();
			AlertAddDataPelangganKosong.setTitle("Nama Pelanggan Kosong");
			AlertAddDataPelangganKosong.setMessage("Nama Pelanggan tidak boleh kosong");
			AlertAddDataPelangganKosong.setButton("OK", new DialogInterface.OnClickListener() {		
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AlertAddDataPelangganKosong.dismiss();
					AddNamaPel.findFocus();
				}
			});
			AlertAddDataPelangganKosong.show();
		}else{
			AddKode_P=AddKodePel.getText().toString();
			AddNama_P=AddNamaPel.getText().toString();
			AddAlamat_P=AddAlamatPel.getText().toString();
			AddPos_P=AddPosPel.getText().toString();
			AddTelp_P=AddTelpPel.getText().toString();
			AddEmail_P=AddEmailPel.getText().toString();
			
			//cek apakah Nama Pelanggan sudah ada di daftar pelanggan
			SQLiteDatabase dbReadPel = dbHelper.getReadableDatabase();
			// An exact match with =, which compares case-sensitively under SQLite's default
			// collation, so 'Toko A' and 'toko a' count as different names.
			CariNamaPelSama = dbReadPel.rawQuery("SELECT * FROM m_konsumen where nm=?", new String[]{AddNama_P});
			if(CariNamaPelSama.moveToFirst()){
				AlertAddDataPelSama=new AlertDialog.Builder(this).create();
				AlertAddDataPelSama.setTitle("Duplikasi Data");
				AlertAddDataPelSama.setMessage("Nama Pelanggan telah ada, silakan cek atau ganti dengan nama berbeda");
				AlertAddDataPelSama.setButton("OK", new DialogInterface.OnClickListener() {				
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AlertAddDataPelSama.dismiss();
						AddNamaPel.findFocus();
					}
				});
				AlertAddDataPelSama.show();
			}else{
				//insert nama no tdk sama
				SQLiteDatabase TambahPel = dbHelper.getWritableDatabase();
				ContentValues newDataPel = new ContentValues();
				
				// pk comes from the value proposed in onCreate, while kd takes the code field's
				// text as it stands at save time.
				newDataPel.put("pk", pkPel_add);
				newDataPel.put("kd", AddKode_P);
				newDataPel.put("nm", AddNama_P);
				// Columns the form does not collect are stored as empty strings; status, addedbyfk
				// and stat get fixed values.
				newDataPel.put("tgllahir", "");
				newDataPel.put("alamat", AddAlamat_P);
				newDataPel.put("kota", "");
				newDataPel.put("provinsi", "");
				newDataPel.put("kodepos", AddPos_P);
				newDataPel.put("negara", "");
				newDataPel.put("notlp", AddTelp_P);
				newDataPel.put("hp", "");
				newDataPel.put("email", AddEmail_P);
				newDataPel.put("website", "");
				newDataPel.put("ctn", "");
				newDataPel.put("status", "aktif");
				newDataPel.put("dateadded", "");
				newDataPel.put("addedbyfk", 1);
				newDataPel.put("stat", 1);
				
				TambahPel.insert("m_konsumen",null, newDataPel);
				
				AlertAddPelBerhasil = new AlertDialog.Builder(this).create();
		        AlertAddPelBerhasil.setTitle("Berhasil");
		        AlertAddPelBerhasil.setMessage("Pelanggan baru telah ditambahkan.");	        
		        // OK opens masterpelanggan, so the list is shown only after the confirmation is
		        // dismissed.
		        AlertAddPelBerhasil.setButton("OK", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            	AlertAddPelBerhasil.dismiss();
		            	
		            	//kembali ke masterpelanggan
						Intent myIntent = new Intent(AddPelanggan.this, masterpelanggan.class);
				        startActivityForResult(myIntent, 0);
		            } 
		        });  
		        AlertAddPelBerhasil.show();
			}
		}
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
	 * On the Home key code it clears login.uname, starts POS1Activity, opens the home screen and
	 * ends the process with System.exit(0). Any other key goes to the default handling.
	 */
	public boolean onKeyDown(int keycode, KeyEvent e) {
	    switch(keycode) {
	    case KeyEvent.KEYCODE_HOME:
	    	login.uname ="";
	    	Intent myIntent = new Intent(AddPelanggan.this, POS1Activity.class);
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
