/*
 * Shows the user table of a local SQLite database in a searchable list, and lets the user add a
 * user or view and edit one through pop-up dialogs. onCreate wires the list click handler and
 * fills the list through showDataUser, which later calls also use to refresh the list and the
 * count label. The add flow runs tamUser_click, which first runs DapatkanIDUserBaru to work out
 * the new code, then proSimpanAddUser to validate and insert. The edit flow runs the row click
 * handler in KlikUser, which loads the row, then proSimpanEditUser, which first unlocks the fields
 * and on a second press saves them. Both flows share CekNamaBaru for the duplicate-name test
 * through the HasilCekNama field, and report problems through small AlertDialog helpers.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.TextView;
import android.widget.Toast;

public class MasterUser extends Activity {
	
	//Button Dan Layar
   private Button but_SearchUser ;
   private EditText ed_SearchUser;
   private TextView JumlahUser;
   private Button TambahUser;
   public static String ID_USER = null;
   
   
   //Dialog dan Alert Dialog
   AlertDialog AlertAddBerhasil,AlertDataKosong,AlertPassLamaKosong,AlertPassSalah,AlertDataSama,AlertUpdateBerhasil;
   /**
    * Result of the last CekNamaBaru call: true means no stored name matched, false means at least
    * one did; callers must read it right after the call.
    */
   Boolean HasilCekNama = false;
   /**
    * Edit dialog mode: 0 means fields are read-only and the first button press only unlocks them,
    * 1 means the next press validates and saves.
    */
   int BolehEditUser = 0;
   public android.app.Dialog disAddUser, disEditUser;
   final Context context = this;
   
   //Set Data Add User Text dan
   EditText xKodeUserAdd, xNamaUserAdd,xAlamatUserAdd,xTelpUserAdd, 
   xPassBaruUserAdd,xPassKonfirmasiUserAdd;
   /**
    * FormatIDUser holds the code made by DapatkanIDUserBaru, and the add handler stores that
    * value, not the text of the code field.
    */
   String KodeUserAdd,NamaUserAdd,AlamatUserAdd,TelpUserAdd,
   PassBaruUserAdd,PassKonfirmasiUserAdd, FormatIDUser;
   Button xSimpanUserAdd, xBatalUserAdd;
   
   //Set Data Edit User Text dan
   EditText xKodeUserEdit,xNamaUserEdit,xAlamatUserEdit,xTelpUserEdit,
   xPassLamaUserEdit,xPassBaruUserEdit,xPassKonfirmasiUserEdit;
   String KodeUserEdit,NamaUserEdit,AlamatUserEdit,TelpUserEdit,PassLamaUserEdit,
   PassBaruUserEdit, PassKonfirmasiUserEdit;
   Button xSimpanUserEdit, xBatalUserEdit;
   
   
   //Database Handler
   int pkUser_add;
	mySqlHelper dbHelper;
	protected Cursor cursor;
	protected ListAdapter adapter;
	protected Cursor CariIDUserTerakhir;
	/**
	 * CariNamaSama is reassigned on every CekNamaBaru call, and cursorDetailUser on every list row
	 * click.
	 */
	protected Cursor CariNamaSama;
	protected Cursor cursorDetailUser;
	protected ListView List;
	int IDUserClik;
 
   @Override
   public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.masteruser);
       
       //inisialisasi Database Handler
       dbHelper = new mySqlHelper(MasterUser.this);
       
       //Inisialisasi Button dan Layar
		but_SearchUser = (Button)findViewById(R.id.But_Search_User);
		ed_SearchUser = (EditText)findViewById(R.id.Ed_search_User);
		JumlahUser = (TextView)findViewById(R.id.text_Jumlah_User);
		TambahUser = (Button)findViewById(R.id.bt_tamUser);
		
		List = (ListView)findViewById(R.id.ListViewUser);
		List.setSelected(true);
		
		// The click handler is attached before the first fill; showDataUser later only swaps the
		// adapter, so the handler stays on the same ListView.
		KlikUser();
		showDataUser();
   }
   
   
   /**
    * Each row click builds a fresh edit dialog, reloads that user from the table and resets the
    * dialog to read-only mode.
    */
   public void KlikUser(){
  		List.setOnItemClickListener(new OnItemClickListener(){
  			@Override
  			public void onItemClick(AdapterView<?> parent, View view, int position,long id){
  				
  				// kdKons is filled from the kd column by the adapter in showDataUser, so this text
  				// is the key used for the lookup below.
  				TextView tv = (TextView) view.findViewById(R.id.kdKons);
  				String ambilambil = (String) tv.getText();
  				
  				disEditUser = new android.app.Dialog(context);
  				disEditUser.setTitle(null);
  				disEditUser.setContentView(R.layout.editpasswd);

  				xKodeUserEdit = (EditText)disEditUser.findViewById(R.id.KodeUserDet);
  				xNamaUserEdit = (EditText)disEditUser.findViewById(R.id.NmUserDet);
  				xAlamatUserEdit = (EditText)disEditUser.findViewById(R.id.AlamatUserDet);
  				xTelpUserEdit = (EditText)disEditUser.findViewById(R.id.TelpUserDet);
  				xPassLamaUserEdit = (EditText)disEditUser.findViewById(R.id.PassLamaUserDet);
  				xPassBaruUserEdit = (EditText)disEditUser.findViewById(R.id.PassBaruDet);
  				xPassKonfirmasiUserEdit = (EditText)disEditUser.findViewById(R.id.KonfirmasiPassBaruDet);

  				xSimpanUserEdit = (Button)disEditUser.findViewById(R.id.bt_UpSimpanUser);
  				xSimpanUserEdit.setOnClickListener(proSimpanEditUser);
  				xSimpanUserEdit.setText("Edit");
  				// Resetting to 0 here makes the first press of the button unlock the fields
  				// instead of saving.
  				BolehEditUser = 0;
  				xBatalUserEdit = (Button)disEditUser.findViewById(R.id.bt_UpBatalUser);
  				xBatalUserEdit.setOnClickListener(proBatalEditUser);
  				xBatalUserEdit.setText("Kembali");
  			
  				// All fields start non-focusable and grey; proSimpanEditUser re-enables them with
  				// setFocusableInTouchMode when switching to edit mode.
  				xNamaUserEdit.setFocusable(false);
  				xNamaUserEdit.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
  				xAlamatUserEdit.setFocusable(false);
  				xAlamatUserEdit.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
  				xTelpUserEdit.setFocusable(false);
  				xTelpUserEdit.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
  				xPassLamaUserEdit.setFocusable(false);
  				xPassLamaUserEdit.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
  				xPassBaruUserEdit.setFocusable(false);
  				xPassBaruUserEdit.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
  				xPassKonfirmasiUserEdit.setFocusable(false);
  				xPassKonfirmasiUserEdit.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
  				
  				//Ambil Data User dari Database

				SQLiteDatabase dbReadDetail = dbHelper.getReadableDatabase();
  				cursorDetailUser = dbReadDetail.rawQuery
  						("select * from m_user where kd = ?", new String[]{ambilambil});
  				
				// If no row matches the code, the fields stay empty and PassLamaUserEdit keeps
				// whatever the previous click loaded.
				if(cursorDetailUser.getCount() >= 1){
					cursorDetailUser.moveToFirst();
					KodeUserEdit = cursorDetailUser.getString(cursorDetailUser.getColumnIndex("kd"));
					NamaUserEdit = cursorDetailUser.getString(cursorDetailUser.getColumnIndex("nm"));
					AlamatUserEdit = cursorDetailUser.getString(cursorDetailUser.getColumnIndex("alamat"));
					TelpUserEdit = cursorDetailUser.getString(cursorDetailUser.getColumnIndex("notlp"));
					// The stored password is kept only in PassLamaUserEdit for comparison with
					// what is typed as the old password; it is never put into a field.
					PassLamaUserEdit = cursorDetailUser.getString(cursorDetailUser.getColumnIndex("pas"));
					
					xKodeUserEdit.setText(KodeUserEdit);
					xNamaUserEdit.setText(NamaUserEdit);
					xAlamatUserEdit.setText(AlamatUserEdit);
					xTelpUserEdit.setText(TelpUserEdit);
					
				}
				disEditUser.show();

  			}
  		});
  	}
  
   /**
    * Shown after a successful update; pressing OK reloads the list so the changed row appears with
    * the current search text.
    */
   private void UpdateUserBerhasil(){
		AlertUpdateBerhasil = new AlertDialog.Builder(this).create();
		AlertUpdateBerhasil.setTitle("Update Berhasil");
		AlertUpdateBerhasil.setMessage("Data User berhasil di update.");
		
		AlertUpdateBerhasil.setButton("OK", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
				AlertUpdateBerhasil.dismiss();
				MasterUser.this.showDataUser();
			}
		});
		AlertUpdateBerhasil.show();	
	}
   
   private OnClickListener proBatalEditUser = new OnClickListener(){
		@Override
		public void onClick(View v) {
				disEditUser.dismiss();
			}
		};

	//Method Simpan Edit User	 
   private OnClickListener proSimpanEditUser = new OnClickListener(){
			@Override
			public void onClick(View v) {
				// First press: unlock the six editable fields, turn them white and relabel the
				// button so the next press goes to the save branch.
				if(BolehEditUser == 0){
					BolehEditUser = 1;
					xNamaUserEdit.setFocusableInTouchMode(true);
					xNamaUserEdit.setBackgroundColor(getResources().getColor(android.R.color.white));
					xAlamatUserEdit.setFocusableInTouchMode(true);
					xAlamatUserEdit.setBackgroundColor(getResources().getColor(android.R.color.white));
					xTelpUserEdit.setFocusableInTouchMode(true);
					xTelpUserEdit.setBackgroundColor(getResources().getColor(android.R.color.white));
					xPassLamaUserEdit.setFocusableInTouchMode(true);
					xPassLamaUserEdit.setBackgroundColor(getResources().getColor(android.R.color.white));
					xPassBaruUserEdit.setFocusableInTouchMode(true);
					xPassBaruUserEdit.setBackgroundColor(getResources().getColor(android.R.color.white));
					xPassKonfirmasiUserEdit.setFocusableInTouchMode(true);
					xPassKonfirmasiUserEdit.setBackgroundColor(getResources().getColor(android.R.color.white));
					
					xSimpanUserEdit.setText("Simpan");
				}else{

			 		// The original name stays in NamaUserEdit so that the duplicate test below
			 		// runs only when the name was changed.
			 		KodeUserEdit = xKodeUserEdit.getText().toString();
					String NamaUserEditBaru = xNamaUserEdit.getText().toString();
					AlamatUserEdit = xAlamatUserEdit.getText().toString();
					TelpUserEdit = xTelpUserEdit.getText().toString();
					PassBaruUserEdit = xPassBaruUserEdit.getText().toString();
					PassKonfirmasiUserEdit = xPassKonfirmasiUserEdit.getText().toString();
					
					// Only an empty name or one made of a single space is refused here.
					if(xNamaUserEdit.getText().toString().equals("") || xNamaUserEdit.getText().toString().equals(" ")){
						xNamaUserEdit.findFocus();
						DataUserKosong();
					}else{
						// Nama hanya dicek ulang bila diubah
						boolean NamaBolehDipakai = true;
						if(!NamaUserEditBaru.equals(NamaUserEdit)){
							CekNamaBaru(NamaUserEditBaru);
							NamaBolehDipakai = HasilCekNama;
						}
						// For an unchanged name NamaBolehDipakai stays true, so a user is never
						// flagged as a duplicate of their own record.
						if(!NamaBolehDipakai){
							xNamaUserEdit.findFocus();
							NamaUserSudahAda();
						}else if(!xPassLamaUserEdit.getText().toString().equals(PassLamaUserEdit) &&
								!xPassBaruUserEdit.getText().toString().equals("") &&
								!xPassKonfirmasiUserEdit.getText().toString().equals("")){
							AlertPassLamaKosong = new AlertDialog.Builder(MasterUser.this).create();
							AlertPassLamaKosong.setTitle("Password Lama Salah");
							AlertPassLamaKosong.setMessage("Masukkan password lama terlebih dahulu untuk merubah password.");
							
							AlertPassLamaKosong.setButton("OK", new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog, int which){
									AlertPassLamaKosong.dismiss();
								}
							});
							AlertPassLamaKosong.show();
						}else if(
								(xPassLamaUserEdit.getText().toString().equals("")) && 
								(xPassLamaUserEdit.getText().toString().equals(" ")) || 
								!(xPassLamaUserEdit.getText().toString().equals(PassLamaUserEdit)) || 
								!(xPassBaruUserEdit.getText().toString().equals("")) || 
								!(xPassKonfirmasiUserEdit.getText().toString().equals(""))
							)
						{	
							// Reached when the old password differs from the stored one or a new
							// field is filled. With the correct old password and both new fields
							// filled, it checks that they match and saves them; with all three
							// fields empty, it saves only name, address and phone. For example, a
							// stored password "abc" with all three fields empty takes the second
							// path.
							if(xPassLamaUserEdit.getText().toString().equals(PassLamaUserEdit) &&
									!xPassBaruUserEdit.getText().toString().equals("") &&
									!xPassKonfirmasiUserEdit.getText().toString().equals("")
									){

								// New and confirmation passwords are compared exactly, so a
								// difference in case or spacing leads to this alert.
								if(!xPassBaruUserEdit.getText().toString().equals(xPassKonfirmasiUserEdit.getText().toString())){
									AlertPassSalah = new AlertDialog.Builder(MasterUser.this).create();
									AlertPassSalah.setTitle("Konfirmasi Password Salah");
									AlertPassSalah.setMessage("Pastikan Password Baru dan Konfirmasi Password Baru telah sama.");

									AlertPassSalah.setButton("OK", new DialogInterface.OnClickListener(){
										public void onClick(DialogInterface dialog, int which){
											AlertPassSalah.dismiss();
										}
									});
									AlertPassSalah.show();
								}else{
									// The new password is written to both pas and konpas, so the
									// two columns hold the same value after a password change.
									SQLiteDatabase dbUpdateUser = dbHelper.getWritableDatabase();
									dbUpdateUser.execSQL("update m_user set nm=?"+
											", alamat=?, notlp=?"+
											", pas=?, konpas=?"+
											" where kd=?",
											new Object[]{NamaUserEditBaru, AlamatUserEdit, TelpUserEdit,
													PassBaruUserEdit, PassBaruUserEdit, KodeUserEdit});
									// Back to read-only mode before the dialog closes; the next
									// row click resets it anyway.
									BolehEditUser = 0;
									UpdateUserBerhasil();
									disEditUser.dismiss();
								}
							}else if(xPassLamaUserEdit.getText().toString().equals("") &&
									xPassBaruUserEdit.getText().toString().equals("") &&
									xPassKonfirmasiUserEdit.getText().toString().equals("")){
								// Update with no password columns, so the stored password is left
								// as it was.
								SQLiteDatabase dbUpdateUser = dbHelper.getWritableDatabase();
								dbUpdateUser.execSQL("update m_user set nm=?"+
										", alamat=?, notlp=?"+
										" where kd=?",
										new Object[]{NamaUserEditBaru, AlamatUserEdit, TelpUserEdit, KodeUserEdit});
								BolehEditUser = 0;
								UpdateUserBerhasil();
								disEditUser.dismiss();
							}
						}else{
							// Reached only when the old password equals the stored one and both
							// new fields are empty, i.e. the old password was typed but no new
							// one.
							AlertPassLamaKosong = new AlertDialog.Builder(MasterUser.this).create();
							AlertPassLamaKosong.setTitle("Password Baru Kosong");
							AlertPassLamaKosong.setMessage("Masukkan password baru, atau batalkan perubahan password.");
							
							AlertPassLamaKosong.setButton("OK", new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog, int which){
									AlertPassLamaKosong.dismiss();
								}
							});
							AlertPassLamaKosong.show();
						}
					}
				}
			}
			};
	//end Metod Simpan Edit User

   private OnClickListener proSimpanAddUser = new OnClickListener(){
		@Override
		public void onClick(View v) {
			
			//Value RealTime From Add User
			KodeUserAdd = xKodeUserAdd.getText().toString();
			// The fields are read when Save is pressed, so each attempt checks the current text.
			NamaUserAdd = xNamaUserAdd.getText().toString();
			AlamatUserAdd = xAlamatUserAdd.getText().toString();
			TelpUserAdd = xTelpUserAdd.getText().toString();
			PassBaruUserAdd = xPassBaruUserAdd.getText().toString();
			PassKonfirmasiUserAdd = xPassKonfirmasiUserAdd.getText().toString();
			// The duplicate test runs before the empty-name test; its result is only used once the
			// name passes that test.
			CekNamaBaru(NamaUserAdd);
			
			// The || short-circuits, so substring(0,1) runs only on a non-empty string; any name
			// starting with a space is refused as empty, e.g. " Ani".
			if(xNamaUserAdd.getText().toString().equals("") || 
			   xNamaUserAdd.getText().toString().equals(" ") ||
				xNamaUserAdd.getText().toString().substring(0,1).matches(" ")){
				xNamaUserAdd.findFocus();
				DataUserKosong();
			}else{
				// HasilCekNama false means CekNamaBaru found at least one matching row.
				if(HasilCekNama == false){
					xNamaUserAdd.findFocus();
					NamaUserSudahAda();
				}else if(xPassBaruUserAdd.getText().toString().equals("") || 
						xPassBaruUserAdd.getText().toString().equals(" ") ||
						xPassBaruUserAdd.getText().toString().substring(0,1).matches(" ")){
					xPassBaruUserAdd.findFocus();
					DataUserKosong();
				}else if(xPassKonfirmasiUserAdd.getText().toString().equals("") || 
						xPassKonfirmasiUserAdd.getText().toString().equals(" ") ||
						xPassKonfirmasiUserAdd.getText().toString().substring(0,1).matches(" ")){
					xPassKonfirmasiUserAdd.findFocus();
					DataUserKosong();
				}else if(!PassBaruUserAdd.equals(PassKonfirmasiUserAdd)){
					AlertPassSalah = new AlertDialog.Builder(MasterUser.this).create();
					AlertPassSalah.setTitle("Konfirmasi Password Salah");
					AlertPassSalah.setMessage("Pastikan Password dan Konfirmasi Password telah sama.");

					AlertPassSalah.setButton("OK", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
							AlertPassSalah.dismiss();
							xPassKonfirmasiUserAdd.findFocus();
						}
					});
					AlertPassSalah.show();
				}else{
						// Reached only when the name passes the tests and both passwords are
						// filled and equal.
						SQLiteDatabase dbWriteUser = dbHelper.getWritableDatabase();
						ContentValues DataUserBaru = new ContentValues();

						// pk and kd come from the values DapatkanIDUserBaru worked out when the
						// dialog opened, not from the code field.
						DataUserBaru.put("pk", pkUser_add);
						DataUserBaru.put("kd", FormatIDUser);
						DataUserBaru.put("groupfk", "");
						DataUserBaru.put("pas", PassBaruUserAdd);
						DataUserBaru.put("konpas", PassKonfirmasiUserAdd);
						DataUserBaru.put("nm", NamaUserAdd);
						DataUserBaru.put("alamat", AlamatUserAdd);
						DataUserBaru.put("notlp", TelpUserAdd);
						DataUserBaru.put("ctn", "");
						DataUserBaru.put("status", "Aktif");

						dbWriteUser.insert("m_user",null,DataUserBaru);
						AlertAddBerhasil = new AlertDialog.Builder(MasterUser.this).create();
						AlertAddBerhasil.setTitle("Berhasil");
						AlertAddBerhasil.setMessage("User baru telah berhasil ditambahkan.");

						AlertAddBerhasil.setButton("OK", new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which){
								// The add dialog is closed and the list reloaded only when OK is
								// pressed on the success alert, not right after the insert.
								disAddUser.dismiss();
								
								showDataUser();
								AlertAddBerhasil.dismiss();
							}
						});
					AlertAddBerhasil.show();					
				}
			}
	}
	};

	private OnClickListener proBatalAddUser = new OnClickListener(){
		@Override
		public void onClick(View v) {
				disAddUser.dismiss();
		}
	};
	
	/**
	 * Takes a View, so the layout can bind it to the add button by an onClick attribute.
	 */
	public void tamUser_click(View v){

	 	 
	 	 // Must run before the dialog is filled, because it sets FormatIDUser, which is put in the
	 	 // code field and later inserted.
	 	 DapatkanIDUserBaru();
      	 disAddUser = new android.app.Dialog(context);
    	 disAddUser.setTitle(null);
    	 disAddUser.setContentView(R.layout.viewadduser);
    	 
    	 //Deklarasi Handler
    	 xKodeUserAdd = (EditText)disAddUser.findViewById(R.id.KodeUserAdd);
    	 xNamaUserAdd = (EditText)disAddUser.findViewById(R.id.NmUserAdd);
    	 xAlamatUserAdd = (EditText)disAddUser.findViewById(R.id.AlamatUserAdd);
    	 xTelpUserAdd = (EditText)disAddUser.findViewById(R.id.TelpUserAdd);
    	 xPassBaruUserAdd = (EditText)disAddUser.findViewById(R.id.PassBaruAdd);
    	 xPassKonfirmasiUserAdd = (EditText)disAddUser.findViewById(R.id.KonfirmasiPassBaruAdd);
    	 
    	 xSimpanUserAdd = (Button)disAddUser.findViewById(R.id.bt_AddSimpanUser);
    	 xSimpanUserAdd.setOnClickListener(proSimpanAddUser);
    	 xBatalUserAdd = (Button)disAddUser.findViewById(R.id.bt_AddBatalUser);
    	 xBatalUserAdd.setOnClickListener(proBatalAddUser);
    	 
    	 xKodeUserAdd.setText(FormatIDUser);
    	 disAddUser.show();
		}
	
	
	// Kode user baru diambil dari jumlah user yang sudah ada
	public void DapatkanIDUserBaru(){
	// The new key is the row count plus one; no maximum pk is read.
	SQLiteDatabase db = dbHelper.getReadableDatabase();
		CariIDUserTerakhir = db.rawQuery("select count(pk) from m_user", null);
		// The activity manages this cursor's lifecycle, so it is not closed here.
		startManagingCursor(CariIDUserTerakhir);
		CariIDUserTerakhir.moveToFirst();
		int JumlahID = CariIDUserTerakhir.getInt(0);
		pkUser_add = JumlahID+1;
        // %04d pads to at least four digits: with 3 rows pk becomes 4 and the code "U-0004"; with
        // 12345 rows it becomes "U-12346" with no padding.
        FormatIDUser = "U-"+String.format("%04d",pkUser_add);
	  }
	
	/**
	 * Sets HasilCekNama instead of returning a value, so callers read the field straight after
	 * calling it.
	 */
	public void CekNamaBaru(String NamaYangDiCek){
		SQLiteDatabase dbReadNama  = dbHelper.getReadableDatabase();
		// The stored name is upper-cased and compared with LIKE against the argument as given,
		// with no wildcards added.
		CariNamaSama = dbReadNama.rawQuery("SELECT * FROM m_user where upper(nm) like ?",
				new String[]{NamaYangDiCek});
		
		if(CariNamaSama.getCount() >= 1){
			CariNamaSama.moveToFirst();
			HasilCekNama = false;
		}else{
			HasilCekNama = true;
		}
	}
	
	public void but_SearchUserClick(View v){
		// A search runs the same query as the first fill, taking the filter from the search box.
		showDataUser();
	}
	
	public void showDataUser(){
      try{
     	 SQLiteDatabase db = dbHelper.getWritableDatabase();
     	 // The search text is wrapped in % on both sides and matched against both name and code;
     	 // an empty box gives "%%", which matches every non-null value.
     	 cursor = db.rawQuery("SELECT * FROM m_user where nm LIKE ?"+
         " or kd LIKE ?", new String[]{"%"+ed_SearchUser.getText().toString()+"%",
         "%"+ed_SearchUser.getText().toString()+"%"});
     	startManagingCursor(cursor);
       String [] fromFieldNames = new String[]{"kd","nm","alamat","notlp"};
       int[] toViewIDs = new int[]{R.id.kdKons, R.id.namakons, R.id.alamatkons, R.id.notlpkons};

       // Each row of viewkonsumen gets kd, nm, alamat and notlp in that order; the adapter needs a
       // column named _id from the select *.
       adapter = new SimpleCursorAdapter(this, R.layout.viewkonsumen, cursor, fromFieldNames, toViewIDs);

       List.setAdapter(adapter);
       // The cursor field is reused for the count, but the adapter still holds the first cursor,
       // so the list is not affected.
       cursor = db.rawQuery("select count(kd) from m_user"+
    		   " where nm LIKE ?"+
    		   " or kd LIKE ?", new String[]{"%"+ed_SearchUser.getText().toString()+"%",
    		   "%"+ed_SearchUser.getText().toString()+"%"});
      startManagingCursor(cursor);
      cursor.moveToFirst();
      // The label shows how many rows match the current filter, not the total in the table.
      JumlahUser.setText("Jumlah User seluruhnya : "+cursor.getInt(0));
      if(cursor.getInt(0) == 0){
    	  Toast.makeText(
                  this,
                  "Tidak ada data ",
                  Toast.LENGTH_SHORT).show();
      }
      }catch(Exception e){
      // Any exception text is written into the search box, so the next search would use that text
      // as its filter.
      ed_SearchUser.setText(e.toString());
      }
	}
	
	/**
	 * Shared by the add and edit flows for any empty name or password.
	 */
	private void DataUserKosong(){
		AlertDataKosong = new AlertDialog.Builder(MasterUser.this).create();
		AlertDataKosong.setTitle("Data Kosong");
		AlertDataKosong.setMessage("Nama atau Password User masih kosong.");
		
		AlertDataKosong.setButton("OK", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
				AlertDataKosong.dismiss();
			}
		});
		AlertDataKosong.show();	
	}
	
	private void NamaUserSudahAda(){
		AlertDataSama = new AlertDialog.Builder(MasterUser.this).create();
		AlertDataSama.setTitle("Duplikasi Data");
		AlertDataSama.setMessage("Nama User sudah digunakan User lain.");
		
		AlertDataSama.setButton("OK", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
				AlertDataSama.dismiss();
			}
		});
		AlertDataSama.show();	
	}
	
	  @Override
	  protected void onDestroy() {
	      super.onDestroy();
	      // The helper is closed only when the activity is destroyed, so the handlers above can
	      // call getReadableDatabase or getWritableDatabase at any time before that.
	      if(dbHelper != null)
	          dbHelper.close();
	  }
	  
	  @Override
	    public void onBackPressed() {
	        // Back goes to cobaTab1 instead of finishing, so this activity stays on the stack
	        // below it.
	        Intent intent = new Intent(MasterUser.this, cobaTab1.class);
	        startActivity(intent);
			// The static tab index is set after startActivity, so it takes effect only if cobaTab1
			// reads it after this call returns.
			cobaTab1.posisiTabHost = 1;
	    }
	  
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean outcome = true;
			// Back is consumed here and true returned, with no call to super for this key.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				
				Intent intent = new Intent(MasterUser.this, cobaTab1.class);
		        startActivity(intent);
				cobaTab1.posisiTabHost = 1;
			} else if (keyCode == KeyEvent.KEYCODE_HOME) {
				
				// Clears the stored login name before going back to POS1Activity with CLEAR_TOP,
				// which removes the activities above it in the task.
				login.uname="";
				Intent myIntent= new Intent(MasterUser.this,POS1Activity.class);
		        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        // POS1Activity is started, then the home screen, then the process exits through
		        // System.exit.
		        startActivityForResult(myIntent,0);
		        
		        Intent startMain = new Intent(Intent.ACTION_MAIN);
		        startMain.addCategory(Intent.CATEGORY_HOME);
		        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        startActivity(startMain);
		         System.exit(0);
			} else {
				// All other keys keep the default Activity behaviour and its return value.
				outcome = super.onKeyDown(keyCode, event);
			}
			return outcome;
		}
	  
	  
}
