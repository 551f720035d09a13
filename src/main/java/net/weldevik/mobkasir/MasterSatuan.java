/*
 * Manages the m_satuan table through a searchable list screen. showDataSatuan fills the list and a
 * count label using a LIKE filter built from the search box. Tapping a row opens a read-only
 * detail dialog: the first press of its Edit button unlocks the fields and a second press saves.
 * The add button opens an insert dialog. Both save paths reject a name that another row already
 * matches, ignoring case, and each success alert closes its dialog and reruns showDataSatuan so
 * the list shows the write.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

public class MasterSatuan extends Activity {
    private Button   but_Search_Satuan, but_tambah_Satuan; 
    private EditText ed_Search_Satuan;
    
    protected ListView ListSatuan;
   
    /**
     * cursorSatuan is reassigned inside showDataSatuan, first to the row cursor behind the adapter
     * and then to the count cursor. Every cursor here is passed to startManagingCursor, so the
     * activity handles its lifecycle.
     */
    protected Cursor cursorID,cursorSatuan,cursorDetail;
	mySqlHelper dbHelper;
	private TextView JumlahSatuan;
	protected ListAdapter adapterSatuan;
	private TableRow tabSatuan;
	
	 //-----------------------------------ADD DIALOG SATUAN-----------------------------
     final Context context = this;
	 public Dialog disAddSat;
	 EditText xNamaSatAdd, xKetSatAdd;
	 Button   xSimpanSatAdd, xBatalSatAdd;
	 
	 //-----------------------------------EDIT DIALOG SATUAN-----------------------------
	 public Dialog disEditSat;
	 EditText xNamaSatEdit, xKetSatEdit;
	 Button   xSimpanSatEdit, xBatalSatEdit;
	 
	 //------------------------------- ALERT DIALOG -------------------------------
	 AlertDialog AlertAddSatBerhasil, AlertAddSatKosong, AlertUpdateSatBerhasil, AlertDataSatSama;
     /**
      * The old values come from the detail query when a row is tapped, and the new values from the
      * edit fields when saving. updateSatuan compares the two names to decide whether the
      * duplicate check is needed.
      */
     String NamaSatLama, KetSatLama, NamaSatBaru, KetSatBaru;
	 int IDSatClik;
	 /**
	  * This is the id text read from the tapped row's Vid_kat view. It is the bound parameter of
	  * the detail query and of both UPDATE statements.
	  */
	 String ambilIDSatuan;
     
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.mastersatuan);
	        dbHelper=new mySqlHelper(this);
	        but_Search_Satuan = (Button)findViewById(R.id.But_Search_Sat);
			ed_Search_Satuan = (EditText)findViewById(R.id.Ed_search_Sat);
			ListSatuan = (ListView)findViewById(R.id.ListViewSatuan);
			JumlahSatuan = (TextView)findViewById(R.id.text_Jumlah_Satuan);
			tabSatuan=(TableRow)findViewById(R.id.tableRowHeadSatuan);
			but_tambah_Satuan = (Button)findViewById(R.id.bt_tamSatuan);
			
			// The header row stays hidden until showDataSatuan counts at least one match. At this
			// first call the search box is empty, so the pattern is %% and matches every row whose
			// name or description is non-null.
			ListSatuan.setSelected(true);
			tabSatuan.setVisibility(View.INVISIBLE);
			showDataSatuan();
			 
			// ---------------PROSES KLIK SEKALI-------------
			 KlikSatuan();
	 }
	 
	 //------------------------------- KLIK SEKALI -------------------------------
	 public void KlikSatuan(){       
	        // Each tap builds a fresh edit dialog, sets it back to read-only mode with
	        // EditSatProses 0, and fills it from the database. Nothing from an earlier, cancelled
	        // edit carries over.
	        ListSatuan.setOnItemClickListener(new OnItemClickListener() {
	        public void onItemClick(AdapterView<?>a,View v,int position,long id) {
	        	IDSatClik = position +1;
	        	// The adapter in showDataSatuan binds id_satuan to Vid_kat, so the id comes from
	        	// the row view and not from the list position.
	        	TextView tv = (TextView) v.findViewById(R.id.Vid_kat);
        		ambilIDSatuan = (String) tv.getText();
        		
        		//------------------------------- DIALOG KLIK SATUAN -------------------------------
        		disEditSat = new Dialog(context);
		 		disEditSat.setTitle(null);
		 		disEditSat.setContentView(R.layout.vieweditsatuan);
		 		xNamaSatEdit = (EditText) disEditSat.findViewById(R.id.Ed_EditNamaSat);
		 		xKetSatEdit = (EditText) disEditSat.findViewById(R.id.Ed_EditKetSat);
		 		xSimpanSatEdit = (Button) disEditSat.findViewById(R.id.bt_EditSimpanSat);
		 		xSimpanSatEdit.setOnClickListener(proSimpanEditSat);
		 		xSimpanSatEdit.setText("Edit");
		 		xBatalSatEdit = (Button) disEditSat.findViewById(R.id.bt_EditBatalSat);
		 		xBatalSatEdit.setOnClickListener(proBatalEditSat);
		 		xBatalSatEdit.setText("Kembali");
		 		// The fields start unfocusable and grey. The first press of the save button in
		 		// proSimpanEditSat makes them editable and white.
		 		xNamaSatEdit.setFocusable(false);
			 	xNamaSatEdit.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
			 	xKetSatEdit.setFocusable(false);
			 	xKetSatEdit.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
			 	EditSatProses = 0;
		 		
			 	// ---------------PROSES TAMPIL DATA DETAIL DI EDIT DIALOG
			 	SQLiteDatabase dbReadDetail = dbHelper.getReadableDatabase();
			 	cursorDetail = dbReadDetail.rawQuery("select * from m_satuan where id_satuan = ?", new String[] { ambilIDSatuan });
	        		// If no row has that id, the fields stay empty and NamaSatLama keeps whatever
	        		// an earlier tap set.
	        		if (cursorDetail.getCount() >=1) {
	        			cursorDetail.moveToFirst();
	        			NamaSatLama = cursorDetail.getString(cursorDetail.getColumnIndex("nm_satuan"));
	        			KetSatLama  = cursorDetail.getString(cursorDetail.getColumnIndex("ket_satuan"));
	        			xNamaSatEdit.setText(NamaSatLama);
	        			xKetSatEdit.setText(KetSatLama);
	        		}
		 		disEditSat.show();
	           }
	     });
	 }
	 /**
	  * Two-state switch for the edit dialog's save button. 0 means read-only with the labels Edit
	  * and Kembali; 1 means editable with Simpan and Batal.
	  */
	 int EditSatProses = 0;
	 private OnClickListener proSimpanEditSat = new OnClickListener() {
		 @Override
		 public void onClick(View v) {
			 if (EditSatProses==0){
				 EditSatProses=1;
				 xNamaSatEdit.setFocusableInTouchMode(true);
				 xNamaSatEdit.setBackgroundColor(getResources().getColor(android.R.color.white));
				 xKetSatEdit.setFocusableInTouchMode(true);
				 xKetSatEdit.setBackgroundColor(getResources().getColor(android.R.color.white));
				 xSimpanSatEdit.setText("Simpan");
				 xBatalSatEdit.setText("Batal");
			 }
			else {
				// The mode is reset before validation. After a refused or duplicate save, the next
				// press therefore only runs the unlock step again, and one more press is needed to
				// save.
				EditSatProses=0;
				// Only an empty name or exactly one space is refused here. A name of two spaces
				// passes this check.
				if (xNamaSatEdit.getText().toString().equals("")||xNamaSatEdit.getText().toString().equals(" ")){	
					DataSatKosong();
				}
				else {
					NamaSatBaru = xNamaSatEdit.getText().toString();
					KetSatBaru  = xKetSatEdit.getText().toString();
				    updateSatuan();
				}
			}
		 }
	 };
	 
	 private OnClickListener proBatalEditSat = new OnClickListener() {
		  @Override
		  public void onClick(View v) {
			disEditSat.dismiss();
		  }
	   };
	   
	 //---------------------PROSES UPDATE SATUAN------------------------------------
		private void updateSatuan(){
			// An unchanged name skips the duplicate check, so a row can keep its own name while
			// only the description changes. Case is ignored, as the check would find this row.
			if (NamaSatLama.equalsIgnoreCase(NamaSatBaru))
			{
				SQLiteDatabase dbUpdate = dbHelper.getWritableDatabase();
				dbUpdate.execSQL("update m_satuan set nm_satuan=?, ket_satuan=? "
						+ "where id_satuan=?", new Object[] { NamaSatBaru, KetSatBaru, ambilIDSatuan });             
	        	UpdateSatBerhasil();
	        }
	        else{
				SQLiteDatabase dbRead = dbHelper.getReadableDatabase();
				// The new name differs from the old one, ignoring case, so any row whose name
				// matches it through LIKE is another row. For example, renaming Pcs to kg while KG
				// exists shows the duplicate alert.
				Cursor CariNamaSama = dbRead.rawQuery("select * from m_satuan where upper(nm_satuan) like ?", new String[] { NamaSatBaru });
				if (CariNamaSama.getCount() >=1)
				{
					CariNamaSama.moveToFirst();
					AlertNamaSama();
				}
				else {
					SQLiteDatabase dbUpdate = dbHelper.getWritableDatabase();
					dbUpdate.execSQL("update m_satuan set nm_satuan=?, ket_satuan=? "
							+ "where id_satuan=?", new Object[] { NamaSatBaru, KetSatBaru, ambilIDSatuan });             
		        	UpdateSatBerhasil();
				}
	        }
		}
	 
    // --------------------------- TAMPIL DATA SATUAN------------------------
	 public void showDataSatuan(){
	        try {
	        	SQLiteDatabase db = dbHelper.getWritableDatabase();
	        	// The same substring pattern is bound twice, so the search text can match the name
	        	// or the description. For example, bo matches a unit named Box.
	        	cursorSatuan = db.rawQuery("SELECT * FROM m_satuan where nm_satuan LIKE ? or ket_satuan LIKE ?",
	        			new String[] { "%"+ed_Search_Satuan.getText().toString()+"%", "%"+ed_Search_Satuan.getText().toString()+"%" });
			    startManagingCursor(cursorSatuan);
			 	// The id, name and description go into view4's Vid_kat, Vnama_kat and Vket_kat
			 	// views. KlikSatuan reads the id back from Vid_kat.
			 	SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,R.layout.view4, cursorSatuan,
			        new String[] { "id_satuan", "nm_satuan","ket_satuan" },
			        new int[] { R.id.Vid_kat, R.id.Vnama_kat, R.id.Vket_kat });
			 	ListSatuan.setAdapter(adapter);
		        // A second query counts rows with the same filter. The label, the header
		        // visibility and the toast all follow this count, not the adapter.
		        cursorSatuan = db.rawQuery("select count(id_satuan) from m_satuan where nm_satuan LIKE ? or ket_satuan LIKE ?",
		        		new String[] { "%"+ed_Search_Satuan.getText().toString()+"%", "%"+ed_Search_Satuan.getText().toString()+"%" });
			     startManagingCursor(cursorSatuan);
			        cursorSatuan.moveToFirst(); 
			        JumlahSatuan.setText("Jumlah satuan seluruhnya : " +""+cursorSatuan.getInt(0));        
			        if (cursorSatuan.getInt(0)==0){
			        	tabSatuan.setVisibility(View.INVISIBLE);
			        	Toast.makeText(this, "Tidak ada data ", Toast.LENGTH_SHORT).show(); 
			        } else {tabSatuan.setVisibility(View.VISIBLE);}	    
			}
		     catch(Exception e) {
		             // On failure the exception text is written into the search box, so it becomes
		             // the filter on the next search.
		             ed_Search_Satuan.setText(e.toString());  
			}
	 }
	 
		//---------------KLIK SEARCH SATUAN-------------
	 public void but_SearchSatClick( View v ) {
		 // Reruns the query with the search box's current text. The list does not refresh while
		 // the user types.
		 showDataSatuan();
	 }
	 
	 //---------------KLIK TAM SATUAN-------------
	 public void tamSategori_click( View v ) {
		 	// A new dialog is built on each press, so the add fields always start empty.
		 	disAddSat = new Dialog(context);
		 	disAddSat.setTitle(null);
		 	disAddSat.setContentView(R.layout.viewaddsatuan);
		 	xNamaSatAdd = (EditText) disAddSat.findViewById(R.id.Ed_AddNamaSat);
		 	xKetSatAdd = (EditText) disAddSat.findViewById(R.id.Ed_AddKetSat);
		 	xSimpanSatAdd = (Button) disAddSat.findViewById(R.id.bt_AddSimpanSat);
		 	xSimpanSatAdd.setOnClickListener(proSimpanSat);
		 	xBatalSatAdd = (Button) disAddSat.findViewById(R.id.bt_AddBatalSat);
		 	xBatalSatAdd.setOnClickListener(proBatalSat);
			disAddSat.show();
	 }
	 
	 private OnClickListener proSimpanSat = new OnClickListener() {
			 @Override
			 public void onClick(View arg0) {
				// Only a completely empty name is refused here. The edit path also refuses a
				// single space.
				if (xNamaSatAdd.getText().toString().equals("")){ 
					xNamaSatAdd.findFocus();
					DataSatKosong();				 
				}
				else {
					 SQLiteDatabase dbReadID = dbHelper.getReadableDatabase();
					 SQLiteDatabase dbWriteAdd = dbHelper.getWritableDatabase();
					 cursorID = dbReadID.rawQuery("select count(id_satuan) from m_satuan", null);
		        	 startManagingCursor(cursorID);	
		         	 cursorID.moveToFirst();
		         	 int JumlahID = cursorID.getInt(0);	
		         	 // The new id is the row count plus one. For example, with 3 rows the new id
		         	 // is 4.
		         	 int IDBaru = JumlahID+1;
		         	 String NamaSat = xNamaSatAdd.getText().toString();
		         	 String KetSat  = xKetSatAdd.getText().toString();	 
		         	 	SQLiteDatabase dbRead = dbHelper.getReadableDatabase();
						// This is the same case-insensitive LIKE test as in updateSatuan. There is
						// no old name to exempt here, so any match blocks the insert.
						Cursor CariNamaSama = dbRead.rawQuery("select * from m_satuan where upper(nm_satuan) like ?", new String[] { NamaSat });
						if (CariNamaSama.getCount() >=1)
						{
							CariNamaSama.moveToFirst();
							AlertNamaSama();
						}
						else {
							ContentValues newValues = new ContentValues();   
				         	newValues.put("id_satuan", IDBaru); 
				         	newValues.put("nm_satuan", NamaSat);
				         	newValues.put("ket_satuan", KetSat);
				         	dbWriteAdd.insert("m_satuan", null, newValues);	
				         	// The add dialog stays open behind this alert. Its OK button closes
				         	// both and refreshes the list.
				         	prosesSatBerhasil();
						}		 	
				}
			 }
		};
		private OnClickListener proBatalSat = new OnClickListener() {
			  @Override
			  public void onClick(View v) {
				disAddSat.dismiss();
			  }
		  };
		  
	//---------------------PROSES TAMBAH SATUAN BERHASIL-----------------------------------------	  
		private void prosesSatBerhasil(){
			// OK closes the alert and the add dialog, then reruns the search. The new row appears
			// only if it matches the current filter.
			AlertAddSatBerhasil = new AlertDialog.Builder(this).create();
			AlertAddSatBerhasil.setTitle("Data Tersimpan");
			AlertAddSatBerhasil.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				AlertAddSatBerhasil.dismiss();
				disAddSat.dismiss();
				showDataSatuan();
				}
			});
			AlertAddSatBerhasil.show();
		}
		
		private void UpdateSatBerhasil(){
			// OK closes the alert and the edit dialog, then reruns the search with the current
			// filter.
			AlertUpdateSatBerhasil = new AlertDialog.Builder(this).create();
			AlertUpdateSatBerhasil.setTitle("Data Ter-Update");
			AlertUpdateSatBerhasil.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				AlertUpdateSatBerhasil.dismiss();
				disEditSat.dismiss();
				showDataSatuan();
				}
			});
			AlertUpdateSatBerhasil.show();
		}
		
		/**
		 * This alert only informs. The dialog underneath stays open with the entered values, so
		 * the user can change the name.
		 */
		private void AlertNamaSama(){
			AlertDataSatSama = new AlertDialog.Builder(this).create();
			AlertDataSatSama.setTitle("Duplikasi Data");
			AlertDataSatSama.setMessage("Nama telah digunakan oleh satuan lain.");
			AlertDataSatSama.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				AlertDataSatSama.dismiss();
				}
			});
			AlertDataSatSama.show();
		}
		
		/**
		 * Used by both the add path and the edit path when the name is refused.
		 */
		private void DataSatKosong(){
			AlertAddSatKosong = new AlertDialog.Builder(this).create();
			AlertAddSatKosong.setTitle("Data Kosong");
			AlertAddSatKosong.setMessage("Isi data terlebih dahulu.");
			AlertAddSatKosong.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				AlertAddSatKosong.dismiss();
				}
			});
			AlertAddSatKosong.show();
		}
		
	   // ---------------------------CLOSE DATABASE------------------------------------------------- 
	 @Override
	    protected void onDestroy() {
	        super.onDestroy();    
	        // The helper is closed after the activity is torn down. The database handles taken
	        // from it are not closed separately.
	        if(dbHelper!=null)
	        dbHelper.close();
	    }
	 
	 //------------------------- back button handler ---------------------------
		public void onBackPressed() {
			// Back opens cobaTab1 instead of finishing this activity. posisiTabHost is set right
			// after startActivity, and since the launch is asynchronous, the value is in place
			// before cobaTab1 is created.
			Intent intent = new Intent(MasterSatuan.this,cobaTab1.class);
			startActivity(intent);
			cobaTab1.posisiTabHost=1;
		}
		
		public boolean onKeyDown(int keyCode, KeyEvent event) {

			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent intent = new Intent(MasterSatuan.this,cobaTab1.class);
				startActivity(intent);
				cobaTab1.posisiTabHost=1;

				// Returning true consumes the back key press, so the default key handling does not
				// run for it.
				return true;
			}
			
			// Clears login.uname, launches POS1Activity with CLEAR_TOP, opens the home screen, and
			// then ends the process with System.exit(0), in that order.
			if (keyCode == KeyEvent.KEYCODE_HOME) {
		        login.uname="";
		        Intent myIntent = new Intent(MasterSatuan.this, POS1Activity.class);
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
