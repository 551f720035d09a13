/*
 * Shows one customer row from m_konsumen, picked by the kd key carried in the launching intent,
 * and lets the user edit and save it. onCreate loads the row into greyed, unfocusable fields. The
 * first press of the save button unlocks them, and the next press checks the name and calls
 * updatePelanggan, which writes the row and shows a result dialog. The BolehEdit flag is the state
 * that decides which of these two things a press does. The back button and the success dialog both
 * return to the masterpelanggan screen.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

public class DetailPelanggan extends Activity {
	
	EditText KodePel;
	EditText NamaPel;
	EditText AlamatPel;
	EditText PosPel;
	EditText TelpPel;
	EditText EmailPel;
	
	protected Cursor cursor;
	protected ListAdapter adapter;
	protected ListView List;
	/**
	 * These hold the values as loaded from the database, and Kode_P stays the key for every later
	 * update. Nama_P is compared with the edited name to decide whether the duplicate check runs.
	 */
	String Nama_P;
	String Alamat_P;
	String Pos_P;
	String Telp_P;
	String Email_P;
	String Kode_P;
	/**
	 * If the intent has no extra, this stays null and String.valueOf turns it into the text
	 * "null", so the query looks for a kd with that text.
	 */
	String GetId=null;
	Button SimpanUpP;
	Button BatalUpP;
	mySqlHelper dbHelper;
	protected Cursor CariNamaPelSama;
	AlertDialog AlertDataPelSama;	
    AlertDialog AlertDataPelangganKosong;
    
    /**
     * Filled from the fields just before updatePelanggan runs. They are the values written by the
     * update.
     */
    String NamaP_Baru;	 
    String AlamatP_Baru;	 
    String PosP_Baru;	 
    String TelpP_Baru;	 
    String EmailP_Baru;
    String KodeP_Baru;
    AlertDialog AlertUpPelBerhasil;
    /**
     * 0 means view mode, where the save button reads "Edit". 1 means edit mode, where it reads
     * "Simpan".
     */
    int BolehEdit = 0;
	
	public void onCreate(Bundle savedInstanceState){
	     super.onCreate(savedInstanceState);	
	     setContentView(R.layout.viewdetailkonsumen);
	     
	     dbHelper = new mySqlHelper(DetailPelanggan.this);
			
		  KodePel = (EditText) findViewById(R.id.KdKonsDet);
		  NamaPel = (EditText) findViewById(R.id.NmKonsDet);
		  AlamatPel = (EditText) findViewById(R.id.AlamatKonsDet);
		  PosPel = (EditText) findViewById(R.id.KdPosKonsDet);
		  TelpPel = (EditText) findViewById(R.id.NoTlpKonsDet);
		  EmailPel = (EditText) findViewById(R.id.EmailKonsDet);

		SimpanUpP = (Button) findViewById(R.id.bt_USimpanPelanggan);
		BatalUpP = (Button) findViewById(R.id.bt_UBatalPelanggan);
		
		// The fields start locked and grey until the first press of the Edit button unlocks them.
		// KodePel is not locked here, but its text is never read back.
		NamaPel.setFocusable(false);
		NamaPel.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
		AlamatPel.setFocusable(false);
		AlamatPel.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
		PosPel.setFocusable(false);
		PosPel.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
		TelpPel.setFocusable(false);
		TelpPel.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
		EmailPel.setFocusable(false);
		EmailPel.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
		
		SimpanUpP.setText("Edit");
		BatalUpP.setText("Kembali");
		
		Intent nexIntent = getIntent();
        GetId = nexIntent.getStringExtra(masterpelanggan.ID_EXTRA);
        
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        cursor = db.rawQuery("SELECT * FROM m_konsumen where kd = ?", new String[] { String.valueOf(GetId) });
        // Lets the activity manage the cursor's lifecycle, so it is not closed by hand.
        startManagingCursor(cursor); 
        
        // When no row matches, the fields stay empty and Kode_P stays null.
        if (cursor.getCount()>=1) {
            cursor.moveToFirst();
        	Kode_P = cursor.getString(cursor.getColumnIndex("kd"));
        	Nama_P = cursor.getString(cursor.getColumnIndex("nm"));
    	    Alamat_P = cursor.getString(cursor.getColumnIndex("alamat"));
    	    Pos_P = cursor.getString(cursor.getColumnIndex("kodepos"));
        	Telp_P = cursor.getString(cursor.getColumnIndex("notlp"));
        	Email_P = cursor.getString(cursor.getColumnIndex("email"));
        	
        	KodePel.setText(Kode_P);
        	NamaPel.setText(Nama_P);
        	AlamatPel.setText(Alamat_P);
    		PosPel.setText(Pos_P);
    		TelpPel.setText(Telp_P);
    		EmailPel.setText(Email_P);
        }
	}
	
	
	/**
	 * Opens the list screen as a new activity and does not finish this one.
	 */
	public void bt_BatalPelangganClickUp (View v) {
		 Intent myIntent = new Intent(DetailPelanggan.this, masterpelanggan.class);
	     startActivityForResult(myIntent, 0); 	
	}
	
public void bt_SimpanPelangganClickUp (View v) {
	 
	if (BolehEdit == 0){
		
		BolehEdit = 1;
		// Setting focusable-in-touch-mode to true also makes the view focusable, which undoes the
		// lock from onCreate.
		NamaPel.setFocusableInTouchMode(true);
		NamaPel.setBackgroundColor(getResources().getColor(android.R.color.white));
		AlamatPel.setFocusableInTouchMode(true);
		AlamatPel.setBackgroundColor(getResources().getColor(android.R.color.white));
		PosPel.setFocusableInTouchMode(true);
		PosPel.setBackgroundColor(getResources().getColor(android.R.color.white));
		TelpPel.setFocusableInTouchMode(true);
		TelpPel.setBackgroundColor(getResources().getColor(android.R.color.white));
		EmailPel.setFocusableInTouchMode(true);
		EmailPel.setBackgroundColor(getResources().getColor(android.R.color.white));
		
		SimpanUpP.setText("Simpan");
		BatalUpP.setText("Batal");
		
	} else {
		// After the empty-name alert the screen stays in edit mode, so the next press saves. Only
		// a filled name sends the mode back to view mode before the update.
		// Only an empty name or a single space counts as missing. The other fields may be blank.
		if (NamaPel.getText().toString().equals("") || NamaPel.getText().toString().equals(" ")) {
			DataKosong();
		} else {
			BolehEdit = 0;
			
		 		NamaP_Baru = NamaPel.getText().toString();	 
		 		AlamatP_Baru = AlamatPel.getText().toString();	 
		 		PosP_Baru = PosPel.getText().toString();	 
		 		TelpP_Baru = TelpPel.getText().toString();	 
		 		EmailP_Baru = EmailPel.getText().toString();	    		 
		 	
		 	updatePelanggan ();
			}
	}
	
}

/**
 * Expects the *_Baru fields to be set first, which the save handler does right before the call.
 */
private void updatePelanggan () {
	
	// An unchanged name skips the duplicate search, because searching by it would find this same
	// row. For example, if the name stays "Budi" and only the address changes, the row is written
	// directly. If the name becomes "Ani" and some row already has nm "Ani", the count is 1, the
	// duplicate alert shows and nothing is written.
	if (NamaP_Baru.equals(Nama_P)) {
		SQLiteDatabase dbUpdate = dbHelper.getWritableDatabase();
   		dbUpdate.execSQL("update m_konsumen set nm=?, alamat=?, kodepos=?, notlp=?, email=? where kd=?",
   				new Object[] { NamaP_Baru, AlamatP_Baru, PosP_Baru, TelpP_Baru, EmailP_Baru, Kode_P });
	AlertBerhasilUpdate();
	} else {
		//CEK DATA SAMA DAN KALAU GAK SAMA UPDATE
		String NamaBaruCek = NamaPel.getText().toString();		 
		SQLiteDatabase dbRead = dbHelper.getReadableDatabase();
		// The match on nm is exact, so names that differ only in case or spacing are not treated
		// as the same.
		CariNamaPelSama = dbRead.rawQuery("SELECT * FROM m_konsumen where nm=?", new String[] { NamaBaruCek });
		
		 if (CariNamaPelSama.getCount()>=1) {
			 CariNamaPelSama.moveToFirst();
			 AlertPelSama();			
		 } else {
			 SQLiteDatabase dbUpdate = dbHelper.getWritableDatabase();
		   	 dbUpdate.execSQL("update m_konsumen set nm=?, alamat=?, kodepos=?, notlp=?, email=? where kd=?",
		   				new Object[] { NamaP_Baru, AlamatP_Baru, PosP_Baru, TelpP_Baru, EmailP_Baru, Kode_P });
		   	 AlertBerhasilUpdate();			
		 }		 	
		 // Closed on both branches, since this cursor is not managed by the activity.
		 CariNamaPelSama.close();
	}
}

/**
 * Only informs the user. The fields keep their edited text so it can be corrected.
 */
private void AlertPelSama () {
		
	AlertDataPelSama = new AlertDialog.Builder(this).create();
	AlertDataPelSama.setTitle("Duplikasi Data");
	AlertDataPelSama.setMessage("Nama atau Kode telah digunakan oleh Pelanggan lain.");
	AlertDataPelSama.setButton("OK", new DialogInterface.OnClickListener() {
	  public void onClick(DialogInterface dialog, int which) {    
	 	AlertDataPelSama.dismiss();

	  }});
	AlertDataPelSama.show();

}

/**
 * Pressing OK dismisses the dialog and opens the list screen, so the user sees the saved change.
 */
private void AlertBerhasilUpdate () {
		
	AlertUpPelBerhasil = new AlertDialog.Builder(this).create();
	AlertUpPelBerhasil.setTitle("Update Data berhasil");
	AlertUpPelBerhasil.setButton("OK", new DialogInterface.OnClickListener() {
	  public void onClick(DialogInterface dialog, int which) {    
		  AlertUpPelBerhasil.dismiss();
	 	  Intent myIntent = new Intent(DetailPelanggan.this, masterpelanggan.class);
	      startActivityForResult(myIntent, 0);
	  }});
	AlertUpPelBerhasil.show();

}

/**
 * Pressing OK only dismisses the dialog. BolehEdit stays 1, so the next press tries to save again.
 */
private void DataKosong () {
	
	AlertDataPelangganKosong = new AlertDialog.Builder(this).create();
	AlertDataPelangganKosong.setTitle("Data Belum Lengkap");
	AlertDataPelangganKosong.setMessage("Silahkan isi kolom Nama Pelanggan");
	AlertDataPelangganKosong.setButton("OK", new DialogInterface.OnClickListener() {
	  public void onClick(DialogInterface dialog, int which) {    
	 	AlertDataPelangganKosong.dismiss();

	  }});
	AlertDataPelangganKosong.show();

}

/**
 * Releases the helper's database connection when the activity is destroyed.
 */
protected void onDestroy() {
    super.onDestroy();
    
    if (dbHelper != null) {
        dbHelper.close();
    }
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {

                 // For the HOME key, this clears login.uname, restarts POS1Activity with
                 // CLEAR_TOP, brings up the launcher and then ends the process with
                 // System.exit(0).
                 switch (keyCode) {              case KeyEvent.KEYCODE_HOME:
            	 login.uname = "";

            	 Intent backps = new Intent(DetailPelanggan.this,POS1Activity.class);
            	 backps.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            	 startActivityForResult(backps, 0);

            	 Intent i = new Intent(Intent.ACTION_MAIN);
                      i.addCategory(Intent.CATEGORY_HOME);
                      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                      startActivity(i);
                      System.exit(0);
                      break;

              }
              // Every other key goes to the default handling, so Back and the other keys behave as
              // usual.
              return super.onKeyDown(keyCode, event);
        }
}
