/*
 * Lists rows of the m_kategori table that match the search text, and lets the user add a category
 * or view and edit one in dialogs. showDataKategori matches rows whose name or description
 * contains the search text, binds them to the list and shows their count. It runs at start, on
 * search, and after each confirmed add or update. A list click opens a read-only edit dialog for
 * that row; the first Edit press unlocks the fields and the next press saves through
 * updateKategori. Both save paths check the name against existing rows before writing.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

public class MasterKategori extends Activity{
	/**
	 * Dialogs are built inside anonymous listeners, where this would be the listener, so they use
	 * this field to reach the activity.
	 */
	final Context context = this;
	
	public Dialog disAdd;
	public Dialog disEdit;
	int IDClik;

	AlertDialog AlertDataSama, AlertAddKosong, AlertAddBerhasil,AlertUpdateBerhasil;
	Button xSimpanAdd, xBatalAdd, xSimpanEdit, xBatalEdit;
	EditText xNamaAdd, xKetAdd, xNamaEdit, xKetEdit;
	/**
	 * ambilIDKategori and NamaKatLama are set by a list click and read later by updateKategori, so
	 * an update always targets the row that was clicked last.
	 */
	String NamaKatBaru, KetKatBaru, ambilIDKategori, NamaKatLama, KetKatLama;
	
	
	mySqlHelper dbHelper;
	private	Button	but_Search_Kategori, but_tambah_kategori;
	private	TextView JumlahKategori;
	private	EditText ed_Search_Kategori;
	
	protected Cursor cursorKategori, cursorID, cursorDetail;
	protected ListAdapter adapterKategori;
	protected ListView ListKategori;
	private	TableRow tabKategori;
	
	/** Called when the activity is first created. */
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.masterkategori);
		dbHelper = new mySqlHelper(this);
		
		but_Search_Kategori = (Button) findViewById(R.id.But_Search_Kat);
		ed_Search_Kategori = (EditText) findViewById(R.id.Ed_search_Kat);
		ListKategori = (ListView) findViewById (R.id.ListViewKategori);
		JumlahKategori = (TextView) findViewById(R.id.text_Jumlah_Kategori);
		tabKategori = (TableRow) findViewById(R.id.tableRowHeadKategori);
		but_tambah_kategori = (Button) findViewById(R.id.bt_tamKategori);
		
		ListKategori.setSelected(true);
		// The header row stays hidden until showDataKategori finds at least one row.
		tabKategori.setVisibility(TableRow.INVISIBLE);

		showDataKategori();
		KlikKategori();
		
	}
	
	public void KlikKategori(){
		ListKategori.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				IDClik = position+1;
			
				// The key is read from the row's Vid_kat text, which is bound from id_kategori, so
				// it stays right even when a search filter shifts list positions.
				TextView tv = (TextView)view.findViewById(R.id.Vid_kat);
				ambilIDKategori = (String) tv.getText();
    						
				
				disEdit = new Dialog(context);
				disEdit.setTitle(null);
				disEdit.setContentView(R.layout.vieweditkategori);
				xNamaEdit = (EditText) disEdit.findViewById(R.id.Ed_EditNamaKat);
				xKetEdit = (EditText) disEdit.findViewById(R.id.Ed_EditKetKat);
				xSimpanEdit = (Button) disEdit.findViewById(R.id.bt_EditSimpanKat);
				xSimpanEdit.setOnClickListener(proSimpanEdit);
				xSimpanEdit.setText("Edit");
				xBatalEdit = (Button)disEdit.findViewById(R.id.bt_EditBatalKat);
				xBatalEdit.setOnClickListener(proBatalEdit);
				xBatalEdit.setText("Kembali");
				
				// The fields start grey and non-focusable so the dialog opens in view mode,
				// matching EditProses being reset to 0 just below.
				xNamaEdit.setFocusable(false);
				xNamaEdit.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
						 
				xKetEdit.setFocusable(false);
				xKetEdit.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
				EditProses = 0;
						
				SQLiteDatabase dbReadDetail = dbHelper.getReadableDatabase();
				
				
				cursorDetail=dbReadDetail.rawQuery("select * from m_kategori where id_kategori = ?",
						new String[] {ambilIDKategori});
				// Only the first matching row fills the fields; with no match they stay empty.
				if(cursorDetail.getCount() >=1){
					cursorDetail.moveToFirst();
					NamaKatLama = cursorDetail.getString(cursorDetail.getColumnIndex("nm_kategori"));
					KetKatLama = cursorDetail.getString(cursorDetail.getColumnIndex("ket_kategori"));
					xNamaEdit.setText(NamaKatLama);
					xKetEdit.setText(KetKatLama);
				}
							
				disEdit.show();
			}
		});
	}
	
	
	
	/**
	 * 0 means the edit dialog is in view mode and the next Simpan press unlocks the fields; 1
	 * means the next press saves. It returns to 0 when an edit dialog opens and after an update
	 * is written.
	 */
	int EditProses = 0;
	private OnClickListener proSimpanEdit = new OnClickListener() {
		public void onClick(View v) {
			if (EditProses == 0) {
				EditProses = 1;
				// setFocusableInTouchMode(true) also makes the view focusable, undoing the lock
				// set when the dialog opened.
				xNamaEdit.setFocusableInTouchMode(true);
				xNamaEdit.setBackgroundColor(getResources().getColor(android.R.color.white));
				
				xKetEdit.setFocusableInTouchMode(true);
				xKetEdit.setBackgroundColor(getResources().getColor(android.R.color.white));
				
				xSimpanEdit.setText("Simpan");
				xBatalEdit.setText("Batal");
			} else {
				// Only an empty name or a single space is rejected here; other blank text passes.
				if(xNamaEdit.getText().toString().equals("")||xNamaEdit.getText().toString().equals(" ")){
					DataKosong();
				} else {
					NamaKatBaru= xNamaEdit.getText().toString();
					KetKatBaru= xKetEdit.getText().toString();
					
					updateKategori();
				}
			}
		}
	};
	
	
	private OnClickListener proBatalEdit = new OnClickListener() {
		public void onClick(View v) {
			disEdit.dismiss();
		}
	};
	
	private void updateKategori() {
		// An unchanged name, letter case aside, skips the duplicate lookup, which would otherwise
		// find this same row and block the save.
		if(NamaKatLama.equalsIgnoreCase(NamaKatBaru)){
			SQLiteDatabase dbUpdate = dbHelper.getWritableDatabase();
			// The write is keyed by ambilIDKategori, so only the clicked row changes, and
			// EditProses goes back to 0 for the next dialog.
			dbUpdate.execSQL("update m_kategori " +
					"set nm_kategori=?, ket_kategori=? where id_kategori=?",
					new Object[] {NamaKatBaru, KetKatBaru, ambilIDKategori});
			UpdateBerhasil();
			EditProses = 0;
		} else {
			SQLiteDatabase dbRead =dbHelper.getReadableDatabase();
			// Without wildcards, SQLite's default LIKE compares ASCII text without regard to case,
			// so a new name "Snack" matches an existing "SNACK" and the save is refused. A % or _
			// typed in the name still acts as a wildcard.
			Cursor CariNamaSama=dbRead.rawQuery("select * from m_kategori where upper(nm_kategori) " +
				"like ?", new String[] {NamaKatBaru});
			
			if(CariNamaSama.getCount() >=1){
				CariNamaSama.moveToFirst();
				AlertNamaSama();
			} else {
				//Ter-Update
				SQLiteDatabase dbUpdate = dbHelper.getWritableDatabase();
				dbUpdate.execSQL("update m_kategori " +
						"set nm_kategori=?, ket_kategori=? where id_kategori=?",
						new Object[] {NamaKatBaru, KetKatBaru, ambilIDKategori});
				UpdateBerhasil();
				EditProses = 0;
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	public void showDataKategori() {
	    try {
	    	SQLiteDatabase db = dbHelper.getWritableDatabase();
	    	
	    	// Both parameters wrap the search text in %, giving a "contains" match; an empty
	    	// search becomes "%%", which matches any non-null name or description.
	    	cursorKategori =db.rawQuery("SELECT * FROM m_kategori "+
	    	"where nm_kategori LIKE ? "+
	    	"or ket_kategori LIKE ?", new String[] {"%"+ed_Search_Kategori.getText().toString()+"%",
	    			"%"+ed_Search_Kategori.getText().toString()+"%"});
	    	// startManagingCursor ties the cursor to the activity's lifecycle, so Android
	    	// deactivates and closes it along with the activity.
	    	startManagingCursor(cursorKategori);
	    
	    	SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.view4,cursorKategori, 
									new String[] {"id_kategori","nm_kategori","ket_kategori"},
	    			new int[] {R.id.Vid_kat,R.id.Vnama_kat,R.id.Vket_kat});
	    ListKategori.setAdapter(adapter);
	    
	    // The field is reused for the count query; the adapter keeps its own reference to the
	    // first cursor, and both cursors are managed.
	    cursorKategori =db.rawQuery("select count(id_kategori) from m_kategori "+
	    		"where nm_kategori LIKE ? or "+
	    		"ket_kategori LIKE ?", new String[] {"%"+ed_Search_Kategori.getText().toString()+"%",
	    				"%"+ed_Search_Kategori.getText().toString()+"%"});
	    
	    	startManagingCursor(cursorKategori);		
	    	cursorKategori.moveToFirst();
	    	// With three matching rows the label ends in ": 3"; a count of 0 hides the header and
	    	// shows a toast instead.
	    	JumlahKategori.setText("Jumlah kategori seluruhnya : "+ cursorKategori.getInt(0));
	    	
	    	if(cursorKategori.getInt(0)==0){
	    		tabKategori.setVisibility(TableRow.INVISIBLE);
	    		Toast.makeText(this, new StringBuilder ("Tidak ada data "), Toast.LENGTH_SHORT).show();
	    	} else {
	    		tabKategori.setVisibility(TableRow.VISIBLE);
	    	}
	    	
	    } catch (Exception e) {
	    ed_Search_Kategori.setText( e.toString());
	    }

	}
	
	public void but_SearchKatClick (View v){
		showDataKategori();
	}
	
	public void tamKategori_click (View v){
		Button but_tambah_kategori = (Button)this.but_tambah_kategori;
		// Each press builds a new dialog, so the add fields always start empty.
		disAdd = new Dialog(context);
		disAdd.setTitle(null);
		disAdd.setContentView(R.layout.viewaddkategori);
		xNamaAdd = (EditText) disAdd.findViewById(R.id.Ed_AddNamaKat);
		xKetAdd = (EditText) disAdd.findViewById(R.id.Ed_AddKetKat);
		xSimpanAdd = (Button) disAdd.findViewById(R.id.bt_AddSimpanKat);
		xSimpanAdd.setOnClickListener(proSimpan);
		xBatalAdd = (Button)disAdd.findViewById(R.id.bt_AddBatalKat);
		xBatalAdd.setOnClickListener(proBatal);
		disAdd.show();
	}
	
	
	private	OnClickListener proSimpan = new OnClickListener() {
	    public void onClick(View v) {
	    	
	    	// Only an empty name stops the add; the description may be empty.
	    	if(xNamaAdd.getText().toString().equals("")){
	    		xNamaAdd.findFocus();
	    		DataKosong();
	    	} else {
	    		SQLiteDatabase dbReadID = dbHelper.getReadableDatabase();
	    		SQLiteDatabase dbWriteAdd = dbHelper.getWritableDatabase();
	    		
	    		cursorID=dbReadID.rawQuery("select count(id_kategori) from m_kategori", null);
	    		startManagingCursor(cursorID);
	    		cursorID.moveToFirst();
	    		int JumlahID = cursorID.getInt(0);
	    		// The new key is the row count plus one, e.g. four rows give id 5. It is computed
	    		// before the duplicate check.
	    		int IDBaru = JumlahID +1;
			
	    		String NamaKat = xNamaAdd.getText().toString();
	    		String KetKat = xKetAdd.getText().toString();
	    		
	    		SQLiteDatabase dbRead =dbHelper.getReadableDatabase();
			// The same case-insensitive LIKE check as in updateKategori; a match shows the
			// duplicate alert and leaves the add dialog open for another name.
			Cursor CariNamaSama=dbRead.rawQuery("select * from m_kategori where upper(nm_kategori) " +
					"like ?", new String[] {NamaKat});
			
			if(CariNamaSama.getCount()>=1){
				CariNamaSama.moveToFirst();
				AlertNamaSama();
			} else {
				ContentValues newValues= new ContentValues();
				newValues.put("id_kategori", IDBaru);
				newValues.put("nm_kategori", NamaKat);
				newValues.put("ket_kategori", KetKat);
				dbWriteAdd.insert("m_kategori", null, newValues);
			
				prosesBerhasil();
			}
	    	}
	    }
	  };
	  
	private	OnClickListener proBatal = new OnClickListener() {
	    public void onClick(View v) {
	    	disAdd.dismiss();
	    }
	};
	 
	private void prosesBerhasil(){
		// Nothing refreshes until OK is pressed: it closes the alert, then the add dialog, then
		// reloads the list so the new row appears.
		AlertAddBerhasil = new AlertDialog.Builder(this).create();
		AlertAddBerhasil.setTitle("Data Tersimpan");
		AlertAddBerhasil.setButton("OK", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				AlertAddBerhasil.dismiss();
				disAdd.dismiss();
				showDataKategori();
			}
		});
		AlertAddBerhasil.show();	
	}
	
	
	private void UpdateBerhasil(){
		// The same close-then-refresh order as after an add, but it closes the edit dialog.
		AlertUpdateBerhasil = new AlertDialog.Builder(this).create();
		AlertUpdateBerhasil.setTitle("Data Ter-Update");
		AlertUpdateBerhasil.setButton("OK", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				AlertUpdateBerhasil.dismiss();
				disEdit.dismiss();
				showDataKategori();
			}
		});
		AlertUpdateBerhasil.show();	
	}
	
	private void AlertNamaSama(){
		// Only this alert is closed, so the add or edit dialog stays open with the typed values
		// for correction.
		AlertDataSama = new AlertDialog.Builder(this).create();
		AlertDataSama.setTitle("Duplikasi Data");
		AlertDataSama.setMessage("Nama telah digunakan oleh kategori lain.");
		AlertDataSama.setButton("OK", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				AlertDataSama.dismiss();
			}
		});
		AlertDataSama.show();
	}

	private void DataKosong(){
		// Shared by the add and edit paths; it closes only itself and leaves the form open.
		AlertAddKosong = new AlertDialog.Builder(this).create();
		AlertAddKosong.setTitle("Data Kosong");
		AlertAddKosong.setMessage("Isi data terlebih dahulu.");
		AlertAddKosong.setButton("OK", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				AlertAddKosong.dismiss();
			}
		});
		AlertAddKosong.show();
	}

	
	@Override
	protected void onDestroy() {
	super.onDestroy();
		// Closing the helper also closes the databases it opened through getReadableDatabase and
		// getWritableDatabase.
		if (dbHelper != null) dbHelper.close();
	
	}
	@Override
	public void onBackPressed() {
		 // Back opens cobaTab1 and then sets its static posisiTabHost to 1, rather than finishing
		 // this activity.
		 Intent intent = new Intent(this, cobaTab1.class);
   		 startActivity(intent);
        cobaTab1.posisiTabHost = 1;
	}
	public static String ID_EXTRA = null;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Returning true marks the back key as handled, so the default handling in super.onKeyDown
		// is skipped.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// handle event when BACK key is pressed:
			 Intent intent = new Intent(this, cobaTab1.class);
			 startActivity(intent);
         cobaTab1.posisiTabHost = 1;
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME){
			// Clearing login.uname comes first, then POS1Activity is started with
			// FLAG_ACTIVITY_CLEAR_TOP, then the home screen is launched, and System.exit(0) ends
			// the process last.
			login.uname = "";
			Intent myIntent = new Intent(this, POS1Activity.class);
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(myIntent, 0);
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);
			System.exit(0);
			return super.onKeyDown(keyCode, event);
		}
		else
		return super.onKeyDown(keyCode, event);
	}
}
