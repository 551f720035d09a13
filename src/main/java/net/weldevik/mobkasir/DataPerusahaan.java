/*
 * Shows the single business profile stored in m_perusahaan and lets the user edit and save it.
 * onCreate fills the form in read-only mode and loads the country spinner. Choosing a country
 * builds the province spinner, and choosing a province builds the regency spinner; each step maps
 * the spinner position to an id through a second query. While Status is 1, these listeners replay
 * the saved positions down that chain. The Simpan button switches between entering edit mode and a
 * checked save, and the Batal button either leaves edit mode or returns to cobaTab1 on tab 1.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

public class DataPerusahaan extends Activity{
	EditText Ed_Nama,Ed_Alamat,Ed_Telp,Ed_Fax,Ed_Email;
	Spinner SpinnerNegara,SpinnerJenisUsaha,SpinnerProvinsi,SpinnerKabupaten;
	Button SimpanPer,BatalPer;
	/**
	 * Mode flags: both are 0 in view mode and 1 in edit mode. bt_AddSimpanTokoClick and
	 * bt_AddBatalTokoClick read them and always set them together.
	 */
	int EditPer=0,BatalEdit=0;
	Cursor CariPerusahaan,GetNegara,FKNegara,GetProvinsi,FKProvinsi,GetKabupaten,FKKabupaten;
	mySqlHelper dbHelper;
	 /**
	  * Cursor row of the current country, province and regency choice. -1 means the blank first
	  * entry is selected, which the save check treats as not chosen.
	  */
	 int posisiNegara=-1,posisiProvinsi=-1,posisiKabupaten=-1;
	AlertDialog AlertNamaPerKosong,AlertSimpanBerhasil;
	String id_neg,id_prov;
	/**
	 * Set to 1 in onCreate when a saved profile exists, so the country and province listeners
	 * restore Provinsi_Per and Kab_Per. The province listener sets it back to 0 once the regency
	 * is restored.
	 */
	int Status;
	
	String Nama_Per,JenisUsaha_Per,Alamat_Per,Telp_Per,Fax_Per,Email_Per,Kab_Per;
	/**
	 * Saved country and province, stored as spinner positions that count the blank first entry.
	 */
	int Negara_Per,Provinsi_Per;
	 
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dataperusahaan);
		dbHelper = new mySqlHelper(this);
		Ed_Nama = (EditText)findViewById(R.id.Ed_NmToko);
        SpinnerJenisUsaha = (Spinner)findViewById(R.id.spinnerJenisUsaha);
        Ed_Alamat = (EditText)findViewById(R.id.Ed_AlamatToko);
        Ed_Telp = (EditText)findViewById(R.id.Ed_TelpToko);
        Ed_Fax = (EditText)findViewById(R.id.Ed_FaxToko);
        Ed_Email = (EditText)findViewById(R.id.Ed_EmailToko);
        SpinnerNegara = (Spinner)findViewById(R.id.spinnerNegaraUsaha);
        SpinnerProvinsi = (Spinner)findViewById(R.id.spinnerProvinsiUsaha);
        SpinnerKabupaten = (Spinner)findViewById(R.id.spinnerKabupatenUsaha);
        SimpanPer = (Button)findViewById(R.id.bt_AddSimpanToko);  
        BatalPer = (Button)findViewById(R.id.bt_AddBatalToko);
        
        // Start in view mode: the text fields cannot take focus and are greyed out, and the
        // spinners cannot be clicked.
        Ed_Nama.setFocusable(false);
        Ed_Nama.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
        Ed_Alamat.setFocusable(false);
        Ed_Alamat.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
        Ed_Telp.setFocusable(false);
        Ed_Telp.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
        Ed_Fax.setFocusable(false);
        Ed_Fax.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
        Ed_Email.setFocusable(false);
        Ed_Email.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
        SpinnerJenisUsaha.setClickable(false);
        SpinnerNegara.setClickable(false);
        SpinnerProvinsi.setClickable(false);
        SpinnerKabupaten.setClickable(false);
        
        SimpanPer.setText("Edit");
        BatalPer.setText("Kembali");
        // Countries are loaded first so the spinner has its adapter before the saved selection is
        // applied below.
        getNegara();
        
		// Only the first row is read. The save below updates the table with no WHERE clause, so
		// the screen treats it as a single-row table.
		CariPerusahaan = dbHelper.getReadableDatabase().rawQuery("SELECT * FROM m_perusahaan",null);
		if(CariPerusahaan.moveToFirst()){
			
			Nama_Per = CariPerusahaan.getString(CariPerusahaan.getColumnIndex("nm"));
			// The business type is kept in the kodepos column and the fax number in hp, the same
			// columns the save writes to.
			JenisUsaha_Per = CariPerusahaan.getString(CariPerusahaan.getColumnIndex("kodepos"));
			Alamat_Per = CariPerusahaan.getString(CariPerusahaan.getColumnIndex("alamat"));
			Negara_Per = CariPerusahaan.getInt(CariPerusahaan.getColumnIndex("negara"));
			Provinsi_Per = CariPerusahaan.getInt(CariPerusahaan.getColumnIndex("provinsi"));
			Kab_Per = CariPerusahaan.getString(CariPerusahaan.getColumnIndex("kota"));
			Telp_Per = CariPerusahaan.getString(CariPerusahaan.getColumnIndex("notlp"));
			Fax_Per = CariPerusahaan.getString(CariPerusahaan.getColumnIndex("hp"));
			Email_Per = CariPerusahaan.getString(CariPerusahaan.getColumnIndex("email"));
			
			Ed_Nama.setText(Nama_Per);
			Ed_Alamat.setText(Alamat_Per);
			Ed_Telp.setText(Telp_Per);
			Ed_Fax.setText(Fax_Per);
			Ed_Email.setText(Email_Per);
			
			// A name of "" or a single space counts as no saved profile, so the spinners stay on
			// their blank entries and Status stays 0.
			if(!(Nama_Per.equals(""))&&!(Nama_Per.equals(" "))){
				// Stored values are spinner positions, so they go straight to setSelection. For
				// example, negara 3 selects the third country after the blank entry. kodepos must
				// parse as an integer here. The country change then fires the country listener,
				// which continues the restore.
				SpinnerJenisUsaha.setSelection(Integer.parseInt(JenisUsaha_Per));
				SpinnerNegara.setSelection(Negara_Per);
				Status = 1;
			}
		}
		CariPerusahaan.close();
		
	}

public void bt_AddBatalTokoClick(View v){
    	// In view mode the button leaves for cobaTab1 and sets its static tab index to 1 before
    	// starting it. In edit mode it puts the form back into view mode.
    	if(BatalEdit==0){
    		Intent myIntent = new Intent(DataPerusahaan.this, cobaTab1.class);
    		cobaTab1.posisiTabHost = 1;
			startActivityForResult(myIntent, 0);
        	
    	}else{
    		EditPer = 0;
    		BatalEdit=0;
    		Ed_Nama.setFocusable(false);
            Ed_Nama.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
            Ed_Alamat.setFocusable(false);
            Ed_Alamat.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
            Ed_Telp.setFocusable(false);
            Ed_Telp.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
            Ed_Fax.setFocusable(false);
            Ed_Fax.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
            Ed_Email.setFocusable(false);
            Ed_Email.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
            SpinnerJenisUsaha.setClickable(false);
            SpinnerNegara.setClickable(false);
            SpinnerProvinsi.setClickable(false);
            SpinnerKabupaten.setClickable(false);
            
            SimpanPer.setText("Edit");
            BatalPer.setText("Kembali");
    		
    	}

   
}

private void getNegara(){
	SQLiteDatabase readdbNeg = dbHelper.getReadableDatabase();
    try
    {
    	// Any exception while building the list is caught and discarded below, so the method still
    	// returns normally.
    	GetNegara = readdbNeg.rawQuery("select * from m_negara", null);
    	startManagingCursor(GetNegara);
        
        String [] fromneg = new String [] {"nm_negara"};        
        int [] toneg = new int [] {R.id.textKons};
        // The SimpleCursorAdapter is built only to count the rows. The spinner itself shows a
        // plain string adapter filled from the cursor.
        SimpleCursorAdapter sca = new SimpleCursorAdapter ( this, R.layout.simplespinner, GetNegara, fromneg, toneg);
        
        // first entry is empty, so spinner position - 1 is the cursor row
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(DataPerusahaan.this, R.layout.adapterkons, R.id.textKonsAd);
        adapter.add("");
        int jml = sca.getCount();
        for(int i=0;i<jml;i++) {
        	GetNegara.moveToPosition(i); 
            String namaNeg = GetNegara.getString(GetNegara.getColumnIndex("nm_negara"));

        	adapter.add(namaNeg);
        }
        SpinnerNegara.setAdapter(adapter);
        
        // If a real country is selected, the province spinner is rebuilt and, while Status is 1,
        // the saved province is selected, which fires the province listener. The blank entry
        // resets the province spinner to a single blank item.
        SpinnerNegara.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
        	public void onItemSelected(AdapterView<?> parent, View view, int posNeg, long id){
        		posisiNegara=posNeg-1;
        		if(posisiNegara>=0){
        			getProv();
        			if(Status==1){
	        			SpinnerProvinsi.setSelection(Provinsi_Per);
        			}
        		}else{
        			NullSpinnerProv();
        		}
        	}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
        });
        
        
    } catch (Exception ex) {
    }
}
/**
 * Used when no country is chosen: the province spinner then holds only a blank item.
 */
private void NullSpinnerProv(){
	ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(DataPerusahaan.this, R.layout.adapterkons, R.id.textKonsAd);
	adapter2.add("");
	SpinnerProvinsi.setAdapter(adapter2);
}

/**
 * Maps posisiNegara to a country id by moving to that row of a second query over m_negara. This
 * relies on that query returning rows in the same order as the query that filled the spinner.
 */
private void getNegarafk(){
	SQLiteDatabase readfk = dbHelper.getReadableDatabase();
	FKNegara = readfk.rawQuery("select id_negara from m_negara",null);
	startManagingCursor(FKNegara);

	FKNegara.moveToPosition(posisiNegara);
	
	id_neg = FKNegara.getString(0);
}

private void getProv(){
	// id_neg must be set before the province query below uses it, which is why this call comes
	// first.
	getNegarafk();
	SQLiteDatabase readProv = dbHelper.getReadableDatabase();
    try
    {
    	// Provinces are filtered by the country id, so a saved province position counts within
    	// that country's list only.
    	GetProvinsi = readProv.rawQuery("select * from m_prov where id_negprov='"+id_neg+"'", null);
    	startManagingCursor(GetProvinsi);
        
        String [] fromneg = new String [] {"nm_prov"};        
        int [] toneg = new int [] {R.id.textKons};
        SimpleCursorAdapter sca = new SimpleCursorAdapter ( this, R.layout.simplespinner, GetProvinsi, fromneg, toneg);
        
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(DataPerusahaan.this, R.layout.adapterkons, R.id.textKonsAd);
        adapter.add("");
        int jml = sca.getCount();
        for(int i=0;i<jml;i++) {
        	GetProvinsi.moveToPosition(i); 
            String namaProv = GetProvinsi.getString(GetProvinsi.getColumnIndex("nm_prov"));
        	adapter.add(namaProv);
        }
        SpinnerProvinsi.setAdapter(adapter);
        
        
        SpinnerProvinsi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
        	public void onItemSelected(AdapterView<?> parent, View view, int posPro, long id){
        		// Position p gives posisiProvinsi p-1. A real province rebuilds the regency
        		// spinner. During a restore it also selects Kab_Per, which must parse as an
        		// integer, and clears Status so that later user choices are not overridden.
        		posisiProvinsi=posPro-1;
        		if(posisiProvinsi>=0){
	        			getKab();
	        			if(Status==1){
		        			int kab = Integer.parseInt(Kab_Per);
		        			SpinnerKabupaten.setSelection(kab);
		        			Status = 0;
	        			}
        		}else{
        			NullSpinnerKab();
        		}
        		
        	}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
        });
        
        
    } catch (Exception ex) {
    }
}

private void NullSpinnerKab(){
	ArrayAdapter<String> adapterNullKab = new ArrayAdapter<String>(DataPerusahaan.this, R.layout.adapterkons, R.id.textKonsAd);
	adapterNullKab.add("");
	SpinnerKabupaten.setAdapter(adapterNullKab);
}

/**
 * Same row-position mapping as getNegarafk, but over the provinces of the chosen country. It reads
 * id_neg, so the country must be resolved first.
 */
private void getProvinsifk(){
	SQLiteDatabase readdbProvinsi = dbHelper.getReadableDatabase();
	FKProvinsi = readdbProvinsi.rawQuery("select id_prov from m_prov where id_negprov='"+id_neg+"'",null);
	startManagingCursor(FKProvinsi);
	
	FKProvinsi.moveToPosition(posisiProvinsi);
	id_prov = FKProvinsi.getString(0);
}

private void getKab(){
	getProvinsifk();
	SQLiteDatabase readKab = dbHelper.getReadableDatabase();
    try
    {
    	// Regencies are filtered by both the country id and the province id.
    	GetKabupaten = readKab.rawQuery("select * from m_kab where id_negkab='"+id_neg+"' and id_provkab='"+id_prov+"'", null);
    	startManagingCursor(GetKabupaten);
        
        String [] fromneg = new String [] {"nm_kab"};        
        int [] toneg = new int [] {R.id.textKons};
        SimpleCursorAdapter sca = new SimpleCursorAdapter ( this, R.layout.simplespinner, GetKabupaten, fromneg, toneg);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(DataPerusahaan.this, R.layout.adapterkons, R.id.textKonsAd);
        adapter.add("");
        int jml = sca.getCount();
        for(int i=0;i<jml;i++) {
        	GetKabupaten.moveToPosition(i); 
            String namaKab = GetKabupaten.getString(GetKabupaten.getColumnIndex("nm_kab"));
        	adapter.add(namaKab);
        }
        SpinnerKabupaten.setAdapter(adapter);
        
        
        // Only records the chosen row; nothing further depends on the regency.
        SpinnerKabupaten.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
        	public void onItemSelected(AdapterView<?> parent, View view, int posKa, long id){
        		posisiKabupaten=posKa-1;
        		
        	}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
        });
        
        
    } catch (Exception ex) {
    }
}


public void bt_AddSimpanTokoClick(View v){
    	if(EditPer==0){
    		EditPer = 1;
    		BatalEdit=1;
    		// setFocusableInTouchMode(true) also makes each view focusable again, undoing
    		// setFocusable(false). The fields turn white and the spinners become clickable.
    		Ed_Nama.setFocusableInTouchMode(true);
            Ed_Nama.setBackgroundColor(getResources().getColor(android.R.color.white));
            Ed_Alamat.setFocusableInTouchMode(true);
            Ed_Alamat.setBackgroundColor(getResources().getColor(android.R.color.white));
            Ed_Telp.setFocusableInTouchMode(true);
            Ed_Telp.setBackgroundColor(getResources().getColor(android.R.color.white));
            Ed_Fax.setFocusableInTouchMode(true);
            Ed_Fax.setBackgroundColor(getResources().getColor(android.R.color.white));
            Ed_Email.setFocusableInTouchMode(true);
            Ed_Email.setBackgroundColor(getResources().getColor(android.R.color.white));
            SpinnerJenisUsaha.setClickable(true);
            SpinnerNegara.setClickable(true);
            SpinnerProvinsi.setClickable(true);
            SpinnerKabupaten.setClickable(true);
            
            SimpanPer.setText("Simpan");
            BatalPer.setText("Batal");
    	}else{
    		// A field counts as empty only if it is "" or a single space, so two spaces pass. Fax
    		// is not checked. An empty field keeps the screen in edit mode.
    		if((Ed_Nama.getText().toString().equals(""))||(Ed_Nama.getText().toString().equals(" "))){
    			AlertKosong("Nama Usaha");
    		}else if((Ed_Alamat.getText().toString().equals(""))||(Ed_Alamat.getText().toString().equals(" "))){
    			AlertKosong("Alamat Usaha");
    		}else if(posisiNegara<0){
    			AlertKosong("Negara");		
    		}else if(posisiProvinsi<0){
    			AlertKosong("Provinsi");
    		}else if(posisiKabupaten<0){
    			AlertKosong("Kabupaten");
    		} else if((Ed_Telp.getText().toString().equals(""))||(Ed_Telp.getText().toString().equals(" "))){
    			AlertKosong("No Telp");
    		}else if((Ed_Email.getText().toString().equals(""))||(Ed_Email.getText().toString().equals(" "))){
    			AlertKosong("Alamat Email");
    		}else{
    		int IDJenisUsaha;
    		int IDNegara,IDProvinsi,IDKabupaten;
    		String IDKabupatenSimpan;
    		
    		// Positions are saved as they are, blank entry included, so onCreate can pass them
    		// straight back to setSelection. For example, the second province in the list is
    		// stored as 2.
    		IDJenisUsaha=SpinnerJenisUsaha.getSelectedItemPosition();
    		IDNegara=SpinnerNegara.getSelectedItemPosition();
    		IDProvinsi=SpinnerProvinsi.getSelectedItemPosition();
    		IDKabupaten=SpinnerKabupaten.getSelectedItemPosition();
    		IDKabupatenSimpan=String.valueOf(IDKabupaten);
    		
    		// The update has no WHERE clause, so it applies to every row of m_perusahaan.
    		SQLiteDatabase dbUpdatePer = dbHelper.getWritableDatabase();
    		dbUpdatePer.execSQL("update m_perusahaan " +
    				"set nm=?, " +
    				"alamat=?,"  +
    				"negara=?," +
    				"provinsi=?," +
    				"kota=?, "+
    				"notlp=?, " +
    				"hp=?, " +
    				"email=?, " +
    				"kodepos=?",
    				new Object[]{Ed_Nama.getText().toString(),
    				Ed_Alamat.getText().toString(),
    				String.valueOf(IDNegara),
    				String.valueOf(IDProvinsi),
    				IDKabupatenSimpan,
    				Ed_Telp.getText().toString(),
    				Ed_Fax.getText().toString(),
    				Ed_Email.getText().toString(),
    				String.valueOf(IDJenisUsaha)});
    		EditPer = 0;
    		BatalEdit=0;
    		
            AlertSimpanBerhasil = new AlertDialog.Builder(this).create();
            AlertSimpanBerhasil.setTitle("Update Data Berhasil");
    		// OK reopens cobaTab1 on tab 1 and dismisses the dialog through its field reference.
    		AlertSimpanBerhasil.setButton("OK", new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int which) {
                 
                     Intent myIntent = new Intent(DataPerusahaan.this, cobaTab1.class);
                	 startActivityForResult(myIntent, 0);
                	 cobaTab1.posisiTabHost = 1;
                	 AlertSimpanBerhasil.dismiss();
                     }
                  });
            AlertSimpanBerhasil.show();
            
            }
    	}

   
}
/**
 * Shows a dialog that names the missing field; for example, AlertKosong("Negara") shows "Silahkan
 * isi Negara Anda". The dialog is kept in a field so its OK listener can dismiss it.
 */
private void AlertKosong(String dimana){
	AlertNamaPerKosong = new AlertDialog.Builder(this).create();
	AlertNamaPerKosong.setTitle(dimana);
	AlertNamaPerKosong.setMessage("Silahkan isi "+dimana+" Anda");
	AlertNamaPerKosong.setButton("OK", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
         
             AlertNamaPerKosong.dismiss();
             }
          });
	AlertNamaPerKosong.show();
}

@Override
protected void onDestroy() {
//DESTROY SQL
super.onDestroy();
// Closes the helper that every query on this screen opened its database through.
if (dbHelper != null) {
dbHelper.close();
	}
}

@Override
public void onBackPressed() {
   	// Back opens cobaTab1 on tab 1 instead of finishing this activity.
   	Intent intent = new Intent(DataPerusahaan.this, cobaTab1.class);
	startActivity(intent);
	cobaTab1.posisiTabHost=1;
}

public boolean onKeyDown(int keyCode, KeyEvent event)  {
	boolean retur = true;
    // Back is handled like onBackPressed and reported as consumed by returning true.
    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
   	 Intent intent = new Intent(DataPerusahaan.this, cobaTab1.class);
		startActivity(intent);
		cobaTab1.posisiTabHost=1;
   }else if ((keyCode == KeyEvent.KEYCODE_HOME)) {
	   // Home clears login.uname, starts POS1Activity with CLEAR_TOP, sends the user to the
	   // launcher and then ends the process with System.exit(0).
	   login.uname="";
	   Intent myIntent = new Intent(DataPerusahaan.this, POS1Activity.class);
	   myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(myIntent, 0);
        
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
        
	    System.exit(0);
} else {
    	// All other keys keep their default handling.
    	retur = super.onKeyDown(keyCode, event);
    }
    return  retur;
}

 }
