/*
 * Lets the user edit the business profile: name, address, phone, fax and email fields, a
 * business-type spinner, and country, province and regency spinners filled from the SQLite tables
 * m_negara, m_prov and m_kab. The location spinners cascade. Picking a country records
 * posisiNegara, looks up its id_negara and reloads the provinces. Picking a province does the same
 * for the regencies. Each list starts with a blank entry, so a spinner position minus one is the
 * row index in that list's query. Saving checks the required fields, then writes them into
 * m_perusahaan. It then shows a dialog whose OK button starts other screens and ends the process.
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

public class ProfileAktivasi extends Activity{
	
	EditText Ed_Nama,Ed_Alamat,Ed_Telp,Ed_Fax,Ed_Email;
	/**
	 * posisiNegara, posisiProvinsi and posisiKabupaten hold the chosen row index in each cascade
	 * query, which is the spinner position minus one for the blank entry; -1 means nothing is
	 * chosen, and saving is refused until all three are 0 or more.
	 */
	int Negara_Per,Provinsi_Per,
	Status,
	EditPer=0,posisiNegara=-1,posisiProvinsi=-1,posisiKabupaten=-1;
	Spinner SpinnerJenisUsahaAk,SpinnerNegara,SpinnerProvinsi,SpinnerKabupaten;
	Button SimpanPer,BatalPer;
	mySqlHelper dbHelper;
	String id_neg,id_prov;
	/**
	 * Every query cursor is kept in a field and passed to startManagingCursor, so the activity
	 * ties its lifecycle to the cursor.
	 */
	Cursor P_getProvinsi,P_GetKabupaten,FKNegara,FKProvinsi,P_GetNegara,DataPerusahaan;
	AlertDialog AlertNamaPerKosong,AlertSimpanBerhasil;
	
	
	public void onCreate(Bundle savedInstanceState)
	{  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_aktivasi);
		dbHelper = new mySqlHelper(this);
		
		//ED Nama
		Ed_Nama = (EditText) findViewById(R.id.P_Ed_NmToko);
		//Jenis Usaha
		SpinnerJenisUsahaAk = (Spinner) findViewById(R.id.P_spinnerJenisUsaha);
		
		//ed alamat
		Ed_Alamat = (EditText) findViewById(R.id.P_Ed_AlamatToko);
		
		//Ed no telp
		Ed_Telp = (EditText) findViewById(R.id.P_Ed_TelpToko);
		
		//Ed no fax
		Ed_Fax = (EditText) findViewById(R.id.P_Ed_FaxToko);
		
		//Ed_email
		Ed_Email = (EditText) findViewById(R.id.P_Ed_EmailToko);
		
		//Spinner Negara
		SpinnerNegara = (Spinner) findViewById(R.id.P_spinnerNegaraUsaha);
		SpinnerProvinsi = (Spinner) findViewById(R.id.P_spinnerProvinsiUsaha);
		SpinnerKabupaten = (Spinner) findViewById(R.id.P_spinnerKabupatenUsaha);
		
		SimpanPer = (Button) findViewById(R.id.P_bt_AddSimpanToko);
		BatalPer = (Button) findViewById(R.id.P_bt_AddBatalToko);
		// Only the country list is filled here; the province and regency lists fill once a country
		// and then a province are picked.
		P_P_GetNegara();
	}
	
	private void P_P_GetNegara() {
		SQLiteDatabase db = dbHelper.getReadableDatabase(); 
		 try
			{
			 P_GetNegara = db.rawQuery("select * from m_negara", null);
			 startManagingCursor(P_GetNegara);
			 // The SimpleCursorAdapter supplies only getCount; the spinner really shows an
			 // ArrayAdapter of names, built by walking the cursor row by row after the blank
			 // entry.
			 SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, 
		     		R.layout.simplespinner,
		     		P_GetNegara,
		            new String[] { "nm_negara" },
		            new int[] { R.id.textKons });
		     ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
		 			R.layout.adapterkons, 
		 			R.id.textKonsAd );
		     // first entry is empty so that nothing is selected by default
		     adapter2.add("");
		     int jml = adapter.getCount();
			 for(int i=0; i<jml;i++)
				 {
				 	P_GetNegara.moveToPosition(i);
				 	String namaNeg = P_GetNegara.getString(P_GetNegara.getColumnIndex("nm_negara"));
			              
				 	adapter2.add(namaNeg);
				 }
			 SpinnerNegara.setAdapter(adapter2);
     		SpinnerNegara.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
	    	  {
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int posNeg, long arg3) {
					// Example: picking the third entry (position 2) gives posisiNegara 1, the
					// second row of m_negara; picking the blank entry (position 0) gives -1 and
					// clears the province list.
					posisiNegara = posNeg-1;
					if(posisiNegara>=0)
					{
						P_getProv();
					}
					else
					{
						P_NullSpinnerProv();
					}
					
					
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
	    	  	 
	    	  });
			} catch(Exception x){}
	}
	 /**
	  * Replaces the province list with a single blank entry, so no province can count as chosen.
	  */
	 private void P_NullSpinnerProv() {
		 ArrayAdapter<String> adapterNull = new ArrayAdapter<String>(this,
					R.layout.adapterkons, 
					R.id.textKonsAd );
		 	adapterNull.add("");
		    SpinnerProvinsi.setAdapter(adapterNull);
		}
	

	
	/**
	 * Relies on this query returning countries in the same order as the one in P_P_GetNegara, so
	 * row posisiNegara is the country the user picked; it is called only when posisiNegara is 0 or
	 * more.
	 */
	private void P_GetNegarafk() {
		 SQLiteDatabase db2 = dbHelper.getReadableDatabase(); 
		 FKNegara = db2.rawQuery("select id_negara from m_negara", null);
			startManagingCursor(FKNegara);
			FKNegara.moveToPosition(posisiNegara);
			id_neg = FKNegara.getString(0);
	}
	
	private void P_getProv() 
	{
		// id_neg must be set first, because the province query filters on it.
		P_GetNegarafk();
		SQLiteDatabase db = dbHelper.getReadableDatabase(); 
		 try
			{
			 P_getProvinsi = db.rawQuery("select * from m_prov where id_negprov='"+id_neg+"'", null);
			 startManagingCursor(P_getProvinsi);
			 SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, 
		     		R.layout.simplespinner,
		     		P_getProvinsi,
		            new String[] { "nm_prov" },
		            new int[] { R.id.textKons });
		     ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
		 			R.layout.adapterkons, 
		 			R.id.textKonsAd );
		     adapter2.add("");
		     int jml = adapter.getCount();
			 for(int i=0; i<jml;i++)
				 {
				 	P_getProvinsi.moveToPosition(i);
				 	String namaProv = P_getProvinsi.getString(P_getProvinsi.getColumnIndex("nm_prov"));
			              
				 	adapter2.add(namaProv);
				 }
			 	SpinnerProvinsi.setAdapter(adapter2);
			 	SpinnerProvinsi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		    	  {
		
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int posPro, long arg3) {
						// Same offset as the countries: position 1 is row 0 of the provinces for
						// id_neg, and the blank entry gives -1 and empties the regency list.
						posisiProvinsi = posPro-1;
						if(posisiProvinsi>=0)
						{
							getKab();
						}
						else
						{
							NullSpinnerKab();
						}
						
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						
					}
		    	  	 
		    	  });
			} catch(Exception x){}
	}
	
	/**
	 * Empties the regency list down to one blank entry, which leaves posisiKabupaten at -1 once
	 * the spinner reports that position.
	 */
	private void NullSpinnerKab() {
		 	ArrayAdapter<String> adapterNullKab = new ArrayAdapter<String>(this,
					R.layout.adapterkons, 
					R.id.textKonsAd );
		 	adapterNullKab.add("");
		    SpinnerKabupaten.setAdapter(adapterNullKab);
		}
	
	private void P_getProvinsifk() {
			 SQLiteDatabase db2 = dbHelper.getReadableDatabase(); 
			 // same filter as the province spinner so the positions line up
			 FKProvinsi = db2.rawQuery("select id_prov from m_prov where id_negprov=?", new String[] { id_neg });
				startManagingCursor(FKProvinsi);
				FKProvinsi.moveToPosition(posisiProvinsi);
				id_prov = FKProvinsi.getString(0);
		}
	
	private void getKab() 
	{
		// id_prov is resolved first, and the regency query then filters on both the country id and
		// the province id.
		P_getProvinsifk();
		SQLiteDatabase db = dbHelper.getReadableDatabase(); 
		 try
			{
			 P_GetKabupaten = db.rawQuery("select * from m_kab where id_negkab='"+id_neg+"' and id_provkab='"+id_prov+"'", null);
			 startManagingCursor(P_GetKabupaten);
			 SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, 
		     		R.layout.simplespinner,
		     		P_GetKabupaten,
		            new String[] { "nm_kab" },
		            new int[] { R.id.textKons });
		     ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
		 			R.layout.adapterkons, 
		 			R.id.textKonsAd );
		     adapter2.add("");
		     int jml = adapter.getCount();
			 for(int i=0; i<jml;i++)
				 {
				 	P_GetKabupaten.moveToPosition(i);
				 	String namaProv = P_GetKabupaten.getString(P_GetKabupaten.getColumnIndex("nm_kab"));
			              
				 	adapter2.add(namaProv);
				 }
			 	SpinnerKabupaten.setAdapter(adapter2);
			 	SpinnerKabupaten.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		    	  {
		
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int posKa, long arg3) {
						// Only the position is stored; no further list depends on the regency.
						posisiKabupaten = posKa-1;
						
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						
					}
		    	  	 
		    	  });
			} catch(Exception x){}
	}
	
	
	
	public void P_bt_AddBatalTokoClick (View v)
	{
	    		 // Opens the Aktivasi screen with request code 0; no result is handled in this
	    		 // class.
	    		 Intent myIntent=new Intent(this, Aktivasi.class);
		         startActivityForResult(myIntent, 0);
	}

    
    
    
    public void P_bt_AddSimpanTokoClick (View v)
    {
    		 	// Only an exact empty string or a single space counts as empty, so "  " passes.
    		 	// Checks run in order and only the first missing field is reported; fax is not
    		 	// checked.
    		 	if(Ed_Nama.getText().toString().equals("") || Ed_Nama.getText().toString().equals(" "))
    			{
    				AlertKosong("Nama Usaha");
    			}
    		     else if(Ed_Alamat.getText().toString().equals("") || Ed_Alamat.getText().toString().equals(" "))
    		     {
    		    	 AlertKosong("Alamat Usaha");
    		     }
    		     else if(posisiNegara<0)
    		     {
    		    	 AlertKosong("Negara");
    		     }
    		     else if(posisiProvinsi<0)
    		     {
    		    	 AlertKosong("Provinsi");
    		     }
    		     else if(posisiKabupaten<0)
    		     {
    		    	 AlertKosong("Kabupaten");
    		     }
    		     else if(Ed_Telp.getText().toString().equals("") || Ed_Telp.getText().toString().equals(" "))
    		     {
    		    	 AlertKosong("No Telp");
    		     }
    		     
    		     else if(Ed_Email.getText().toString().equals("") || Ed_Email.getText().toString().equals(" "))
    		     {
    		    	 AlertKosong("Alamat Email");
    		     }
    		     
          		 else{
	    		 int IDJenisUsahaKa = SpinnerJenisUsahaAk.getSelectedItemPosition();
	    		 
	    		 // These are raw spinner positions that include the blank entry. The second
	    		 // country, for example, is saved as "2", not as its id_negara.
	    		 int IDNegara = SpinnerNegara.getSelectedItemPosition();
	    		 
	    		 int IDProvinsi = SpinnerProvinsi.getSelectedItemPosition();
	    		 
	    		 int IDKabupaten = SpinnerKabupaten.getSelectedItemPosition();
	    		 String IDKabupatenSimpan = String.valueOf(IDKabupaten);
	    		 
	    		 SQLiteDatabase dbUpdatePer = dbHelper.getWritableDatabase();
	    		 // With no WHERE clause, every row of m_perusahaan gets these values. Arguments
	    		 // bind in order, so hp takes the fax text and kodepos takes the business-type
	    		 // position.
	    		 dbUpdatePer.execSQL("update m_perusahaan set nm=?, " +
	    				 		"alamat=?, " +
	    				 			"negara=?," +
	    				 				"provinsi=?," +
	    				 					"kota=?, " +
	    				 						"notlp=?, " +
	    				 							"hp=?, " +
	    				 								"email=?, " +
	    				 									"kodepos=?",
	    				 new Object[] { Ed_Nama.getText().toString(),
	    				 		Ed_Alamat.getText().toString(),
	    				 		String.valueOf(IDNegara),
	    				 		String.valueOf(IDProvinsi),
	    				 		IDKabupatenSimpan,
	    				 		Ed_Telp.getText().toString(),
	    				 		Ed_Fax.getText().toString(),
	    				 		Ed_Email.getText().toString(),
	    				 		String.valueOf(IDJenisUsahaKa) });

	    		
    		     AlertSimpanBerhasil = new AlertDialog.Builder(this).create();
    		     AlertSimpanBerhasil.setTitle("Update Data Berhasil");
    		     // OK starts cobaTab1, then POS1Activity with CLEAR_TOP, then the home screen, and
    		     // System.exit(0) then ends the process.
    		     AlertSimpanBerhasil.setButton("OK", new DialogInterface.OnClickListener() {
    		    	public void onClick(DialogInterface dialog, int which) {

    		    		Intent myIntent=new Intent(ProfileAktivasi.this, cobaTab1.class);
    		            startActivityForResult(myIntent, 0);
    		            AlertSimpanBerhasil.dismiss();
    		            Intent Close = new Intent(ProfileAktivasi.this,POS1Activity.class);
    		          	Close.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		            startActivityForResult(Close, 0);
    		          	Intent startMain = new Intent(Intent.ACTION_MAIN);
    				    startMain.addCategory(Intent.CATEGORY_HOME);
    		            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		          	startActivity(startMain);
    		            System.exit(0);
    		           
    		        }});
    				 
    				 AlertSimpanBerhasil.show();
    				
    		     }
    }
    /**
     * dimana is used both as the title and inside the message "Silahkan isi <dimana> Anda"; the
     * field holds the latest dialog so its OK button dismisses that one.
     */
    private void AlertKosong(String dimana) {
    	AlertNamaPerKosong = new AlertDialog.Builder(this).create();
    	AlertNamaPerKosong.setTitle(dimana);
    	AlertNamaPerKosong.setMessage("Silahkan isi "+dimana+" Anda");
    	AlertNamaPerKosong.setButton("OK", new DialogInterface.OnClickListener() {
    	  public void onClick(DialogInterface dialog, int which) {
    			AlertNamaPerKosong.dismiss();
    	    }});
    	AlertNamaPerKosong.show();
		
    }
  
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		if(dbHelper != null) {
			// Closes the database connections that the helper opened for reading and writing.
			dbHelper.close();
		   }
	}
	
	/**
	   Back returns to the tab screen.
	   */
	  @Override
	  public void onBackPressed() {
		  Intent backIntent=new Intent(ProfileAktivasi.this, cobaTab1.class);
		  startActivity(backIntent);
		  // Sets the static tab index on cobaTab1 to 1 after starting it.
		  cobaTab1.posisiTabHost=1;
	  }

	
	
	  /**
	   Back opens the activation screen; Home logs out and exits the application.
	   */
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
		      Intent backIntent=new Intent(ProfileAktivasi.this, Aktivasi.class);
			  startActivity(backIntent);
			  cobaTab1.posisiTabHost=1;
	      // Returning true consumes Back here, so the superclass never sees that key.
	      return true;
	    }
	    else if(keyCode == KeyEvent.KEYCODE_HOME){
			  // Clears the static login.uname before starting POS1Activity and the home screen and
			  // then exiting the process.
			  login.uname="";
			  Intent myIntent= new Intent(this,POS1Activity.class);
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
