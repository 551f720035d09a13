/*
 * Serves as a menu screen for sales entry, a receipt note, transaction reports, and database
 * backup and restore. onCreate builds the backup file name from today's date, creates the database
 * helper, and sends clicks on the Transaksi, Backup and Restore buttons to onClick, which tells
 * them apart by reference. It hides the backup and restore buttons when POS1Activity.JenisUser is
 * "UserCoba". Before opening PosAddItem, onClick calls checkJumItem and checkJumSales, which store
 * row counts in cekItem and cekKons and reuse the shared cursor field. Trial users face two more
 * checks before PosAddItem opens. The note dialog and its save and cancel listeners share the
 * disAdd and xIsiNota fields.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.Calendar;

public class tab3 extends Activity implements View.OnClickListener{
	
	/**
	 * These views are compared by identity in onClick, so they must be the same objects that
	 * findViewById returned in onCreate.
	 */
	Button Transaksi, bulanan, Backup, Restore, CatatanNota;
	/**
	 * Row counts written by checkJumItem and checkJumSales. They are only current right after
	 * those calls in onClick.
	 */
	int cekItem, cekKons;
	
	private int pYeartab3;
	private int pDaytab3;
	private int pMonth2tab3;
	
	//Deklarasi AlertDialog Backup dan Restore
	AlertDialog SebelumBackUp, BackUpSukses, SebelumRestore, RestoreBerhasil, MasaTrialTransHabis, LoginDaruratGaBoleh;

	private AlertDialog alert1;
	private AlertDialog AlertUpdateBerhasil;
	
	/**
	 * Holds "MobKasirDB-" followed by the unpadded day, month and year, for example
	 * "MobKasirDB-7-11-" plus the year. Every backup made on the same day reuses the same name.
	 * The value is fixed in onCreate, so an activity left open past midnight keeps the earlier
	 * date.
	 */
	String NamaFileBackup;
	
	 private Button bt_view;
	 
	final Context context = this;
	EditText xIsiNota; 
	Button xSimpanNota, xBatalNota;
	
	AlertDialog MauKeluar;
	
	/**
	 * Created anew on each catatan_click. The save and cancel listeners dismiss whichever instance
	 * was created last.
	 */
	public Dialog disAdd;
	
	/**
	 * Null until onCreate runs, which is why onDestroy checks it before closing.
	 */
	mySqlHelper dbHelper;
	protected Cursor cursor;
	
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.tab3);
			Calendar calTab3 = Calendar.getInstance();
			pYeartab3 = calTab3.get(Calendar.YEAR);
			pDaytab3 = calTab3.get(Calendar.DAY_OF_MONTH);
			// Calendar.MONTH counts from zero, so one is added to get the calendar month number.
			pMonth2tab3 = calTab3.get(Calendar.MONTH) + 1 ;
			
			NamaFileBackup = ("MobKasirDB-"+pDaytab3 +"-"+ pMonth2tab3+"-"+pYeartab3 );
			Transaksi=(Button) findViewById(R.id.buttonTransaksi);
			CatatanNota=(Button) findViewById(R.id.buttonCatatanNota);
			 bt_view=(Button) findViewById(R.id.button_view);
			 bulanan=(Button) findViewById(R.id.buttonBln);
			 Backup=(Button) findViewById(R.id.buttonBackUP);
			 // Only these three buttons are routed to onClick; the handlers below that take a View
			 // are not attached in this class.
			 Backup.setOnClickListener(this);
			 Restore=(Button) findViewById(R.id.buttonRestoreData);
			 Restore.setOnClickListener(this);
			 Transaksi.setOnClickListener(this);
			
			 dbHelper = new mySqlHelper(this);
			 
				//Pengecekan Jenis User Demo
				if(POS1Activity.JenisUser.equals("UserCoba")){
					// INVISIBLE hides the buttons but keeps their space in the layout.
					Backup.setVisibility(View.INVISIBLE);
					Restore.setVisibility(View.INVISIBLE);
					
				}else{
					Backup.setVisibility(View.VISIBLE);
					Restore.setVisibility(View.VISIBLE);
				}
		
		}
		
		//Catatan Nota
		public void catatan_click(View v){
				// Builds the note dialog and fills the editor with the ctn column of the first
				// m_perusahaan row. With no rows the editor starts empty. It must run before
				// proSimpanNota, which reads xIsiNota.
				disAdd = new Dialog(context);
				disAdd.setTitle(null);
				disAdd.setContentView(R.layout.viewnota);
				   
				xIsiNota = (EditText) disAdd.findViewById(R.id.Ed_AddNota);
				
				xSimpanNota = (Button) disAdd.findViewById(R.id.bt_AddSimpanNota);
				xSimpanNota.setOnClickListener(proSimpanNota);
				
				xBatalNota = (Button) disAdd.findViewById(R.id.bt_AddBatalNota);
				xBatalNota.setOnClickListener(proBatalNota);
				
				String IsiLama;
				SQLiteDatabase dbNot = dbHelper.getReadableDatabase();
				Cursor cursornota = dbNot.rawQuery("select * from m_perusahaan", null);
				if(cursornota.moveToFirst()){
					IsiLama = cursornota.getString(cursornota.getColumnIndex("ctn"));
					xIsiNota.setText(IsiLama);
				}
				disAdd.show();
		}
		
		/**
		 * The update has no WHERE clause, so it writes the note to the ctn column of every row of
		 * m_perusahaan. The text goes in as a bind argument, so quotes in the note need no
		 * escaping. The confirmation's OK closes both the confirmation and the note dialog.
		 */
		private View.OnClickListener proSimpanNota = new View.OnClickListener() {
			public void onClick(View arg0) {
				
				String IsiBaru = xIsiNota.getText().toString();
				SQLiteDatabase dbUpdate = dbHelper.getWritableDatabase();
				dbUpdate.execSQL("update m_perusahaan set ctn=?", new Object[]{IsiBaru});
				
				AlertUpdateBerhasil = new AlertDialog.Builder(tab3.this).create();
				AlertUpdateBerhasil.setTitle("Data Ter-Update");
				AlertUpdateBerhasil.setButton("OK", new DialogInterface.OnClickListener() {
			       public void onClick(DialogInterface dialog, int which) {
			    	   AlertUpdateBerhasil.dismiss();
			       		disAdd.dismiss();
			       }
				});
				AlertUpdateBerhasil.show();
		}
		};
		
		/**
		 * Closes the note dialog without writing anything.
		 */
		private View.OnClickListener proBatalNota = new View.OnClickListener() {
			public void onClick(View arg0) {
				disAdd.dismiss();
			}
		};
		
		/**
		 * count() always returns one row, so moveToFirst needs no check. count(pk) counts only
		 * rows whose pk is not null. startManagingCursor ties the cursor to the activity
		 * lifecycle, and each call replaces the shared cursor field.
		 */
		public void checkJumItem(){
			   SQLiteDatabase dbCek = dbHelper.getReadableDatabase();
			   cursor =dbCek.rawQuery("SELECT count(pk) from m_item ", null);
			   startManagingCursor(cursor);
			   cursor.moveToFirst();
			   cekItem = cursor.getInt(0);   
		}
		
		public void checkJumSales(){
			   SQLiteDatabase dbCek = dbHelper.getReadableDatabase();
			   cursor =dbCek.rawQuery("SELECT count(pk) from m_konsumen ", null);
			   startManagingCursor(cursor);
			   cursor.moveToFirst();
			   cekKons = cursor.getInt(0);  
		}
		
		public void onClick(View tmbl_act) {
			if (tmbl_act ==Transaksi){
				checkJumItem();
				checkJumSales();
				
				// Sales entry needs at least one item and one customer row. Trial users face two
				// more checks after that.
				if(cekItem > 0 && cekKons > 0){
					//Pengecekan Jenis User Demo
					if(POS1Activity.JenisUser.equals("UserCoba")){
						
						//Menghitung jumlah transaksi selama menggunakan UserCoba
						Cursor cursorJumlahTransaksi = dbHelper.getReadableDatabase().rawQuery("select count(notrs) from t_pos_hd", null);
						startManagingCursor(cursorJumlahTransaksi);
						cursorJumlahTransaksi.moveToFirst();
						
						// For a trial user, the total number of t_pos_hd rows is compared with 30;
						// a count of 30 shows the upgrade dialog instead of opening PosAddItem.
						if(cursorJumlahTransaksi.getInt(0) == 30){//bila jumlah transaksi sudah 30 maka tampilkan pesan
							MasaTrialTransHabis = new AlertDialog.Builder(this).create();
							MasaTrialTransHabis.setTitle("Silahkan Update Aplikasi");
							MasaTrialTransHabis.setMessage("Untuk dapat menggunakan aplikasi ini secara penuh (tanpa batasan) silahkan melakukan order lisensi pada tampilan awal aplikasi ini.");
							MasaTrialTransHabis.setButton("OK", new DialogInterface.OnClickListener() {
						       public void onClick(DialogInterface dialog, int which) {
						    	   MasaTrialTransHabis.dismiss();
						       }
							});
							MasaTrialTransHabis.show();
							
						}else if(login.uname.equals("darurat")){//bila login tidak ditemukan maka login harus dari awal
							LoginDaruratGaBoleh = new AlertDialog.Builder(this).create();
							LoginDaruratGaBoleh.setTitle("Login Darurat");
							LoginDaruratGaBoleh.setMessage("Silahkan Anda keluar aplikasi terlebih dahulu dan Login dengan User dan Password yang benar.");
							LoginDaruratGaBoleh.setButton("OK", new DialogInterface.OnClickListener() {
							       public void onClick(DialogInterface dialog, int which) {
							    	   LoginDaruratGaBoleh.dismiss();
							       }	
							});
							LoginDaruratGaBoleh.show();
							
						}else{
							Intent myIntent = new Intent(this, PosAddItem.class);
					        startActivityForResult(myIntent, 0);
						}
						
					}else{
						Intent myIntent = new Intent(this, PosAddItem.class);
				        startActivityForResult(myIntent, 0);
					}
				
				}else{
					AlertDialog.Builder pesan = new AlertDialog.Builder(this);
					// The outer check failed, so at least one count is zero, and exactly one of
					// these three branches sets the message. For example, cekItem 0 and cekKons 3
					// selects the items-only message.
					if(cekItem == 0 && cekKons == 0){
						pesan.setMessage("Input data Item dan data Konsumen terlebih dahulu");
					}else if(cekItem == 0 && cekKons > 0){
						pesan.setMessage("Input data Item terlebih dahulu");
					}else if(cekItem > 0 && cekKons == 0){
						pesan.setMessage("Input data Konsumen terlebih dahulu");
					}
					alert1 = pesan.create();
					// The listener is empty because an AlertDialog button dismisses the dialog by
					// itself.
					alert1.setButton("OK", new DialogInterface.OnClickListener() {
					       public void onClick(DialogInterface arg0, int arg1) {
						
					       }
				
					 });
					alert1.show();
				} 
			   
			}
			if (tmbl_act ==Backup){
				
				SebelumBackUp = new AlertDialog.Builder(this).create();
				SebelumBackUp.setTitle("Backup Data");
				SebelumBackUp.setMessage("Backup Data dilakukan untuk membuat salinan database dari aplikasi ini. Lakukan Backup Data secara rutin demi keamanan data Anda. Bila perlu, pindahkan hasil Backup ke eksternal SD Card.");
				SebelumBackUp.setButton("Lanjutkan", new DialogInterface.OnClickListener() {
			       public void onClick(DialogInterface dialog, int which) {
			    	   // Writes are attempted only when external storage reports MEDIA_MOUNTED;
			    	   // otherwise a toast is shown.
			    	   String state = Environment.getExternalStorageState();
			    		
			    		if (Environment.MEDIA_MOUNTED.equals(state)) {
			    		    // We can read and write the media
			    		   File fileBackup = new File(Environment.getExternalStorageDirectory().getPath()+"/"+NamaFileBackup+".db");
			    		   // A backup with today's name is deleted before exporting again. Both
			    		   // branches then run the same export, and a failure in either shows the
			    		   // same toast.
			    		   if (fileBackup.exists()){
			    			   fileBackup.delete();
			    			   // getDatabasePath resolves "database.db" inside the app's database
			    			   // directory; that file is the one copied.
			    			   if (exportDatabse("database.db"))	    			  
			    			   SuksesBackUp();
			    			   else Toast.makeText(getApplicationContext(), "Backup Data Gagal", Toast.LENGTH_LONG).show();
			    		   }else{
			    			   if (exportDatabse("database.db"))
			    			   SuksesBackUp();
			    			   else Toast.makeText(getApplicationContext(), "Backup Data Gagal", Toast.LENGTH_LONG).show();
			    		   }
			    		} else {
			    		    // SD Card tidak tersedia, silahkan cek kembali
			    			Toast.makeText(getApplicationContext(), "SD Card tidak tersedia, silahkan cek kembali", Toast.LENGTH_LONG).show();
			    		}
			    	   
			       }
				});
				SebelumBackUp.setButton2("Batal", new DialogInterface.OnClickListener() {
			    	   public void onClick(DialogInterface dialog, int which) {
			    		   SebelumBackUp.dismiss();
			    		   
			       }
				});
				SebelumBackUp.show();
				
			}	
			// Restore only checks that storage is mounted here. The RestoreDatabase activity does
			// the rest.
			if (tmbl_act ==Restore){
				
				SebelumRestore = new AlertDialog.Builder(this).create();
				SebelumRestore.setTitle("Restore Data");
				SebelumRestore.setMessage("Restore Data adalah proses pengembalian database ke kondisi file Backup yang dipilih, pastikan Anda mengetahui dengan baik fitur ini. Kesalahan Restore tidak menjadi tanggung jawab Kami.");
				SebelumRestore.setButton("Lanjutkan", new DialogInterface.OnClickListener() {
			       public void onClick(DialogInterface dialog, int which) {
			    	   String state = Environment.getExternalStorageState();
			    		
			    		if (Environment.MEDIA_MOUNTED.equals(state)) {
			    		    // We can read and write the media
			    			   Intent myIntent = new Intent(tab3.this, RestoreDatabase.class);
					           startActivityForResult(myIntent, 0);
			    		} else {
			    		    // SD Card tidak tersedia, silahkan cek kembali
			    			Toast.makeText(getApplicationContext(), "SD Card tidak tersedia, silahkan cek kembali", Toast.LENGTH_LONG).show();
			    		}
					
			       }
				});
				SebelumRestore.setButton2("Batal", new DialogInterface.OnClickListener() {
			    	   public void onClick(DialogInterface dialog, int which) {
			    		   SebelumRestore.dismiss();
			       }
				});
				SebelumRestore.show();
			 }
		}
		
		/**
		 * Copies the app's database file to the root of external storage as NamaFileBackup plus
		 * ".db". Nothing is copied when storage is not writable or the source file does not exist.
		 * Any exception is caught here; the caller learns of a copy only from the true result.
		 */
		public boolean exportDatabse(String databaseName) {
		    try {
		        File sd = Environment.getExternalStorageDirectory();

		        // The export succeeds only if the storage root is writable and the source database
		        // file exists; every other path reaches the false return.
		        if (sd.canWrite()) {
		            String backupDBPath = NamaFileBackup+".db";
		            File currentDB = getDatabasePath(databaseName);
		            File backupDB = new File(sd, backupDBPath);

		            if (currentDB.exists()) {
		                FileChannel src = new FileInputStream(currentDB).getChannel();
		                FileChannel dst = new FileOutputStream(backupDB).getChannel();
		                // The whole source file, from position 0 for src.size() bytes, goes into
		                // the new file. Opening a FileOutputStream replaces any earlier content.
		                dst.transferFrom(src, 0, src.size());
		                src.close();
		                dst.close();
		                return true;
		            }
		        }
		    } catch (Exception e) {

		    }
		    return false;
		}
		
		public void SuksesBackUp(){
			BackUpSukses = new AlertDialog.Builder(this).create();
			BackUpSukses.setTitle("Backup Data Berhasil");
			// OK is placed in the second button slot; it only dismisses this dialog.
			BackUpSukses.setButton2("OK", new DialogInterface.OnClickListener() {
		    	   public void onClick(DialogInterface dialog, int which) {
		    		   BackUpSukses.dismiss();
		       }
			});
			BackUpSukses.show();
		}
				
		
		/**
		 * Opens the transaction list screen.
		 */
		public void view_click(View v){
			   Intent myIntent = new Intent(this, ViewTransaksi.class);
		        startActivityForResult(myIntent, 0);
		}
		/**
		 * Opens the monthly transaction screen.
		 */
		public void viewbln_click(View v){
			   Intent myIntent = new Intent(this, Viewtransaksibulanan.class);
		        startActivityForResult(myIntent, 0);
		}
		
		@Override
		protected void onDestroy(){
			super.onDestroy();
			if (dbHelper != null) {
				dbHelper.close();
			}
		}
		
		public void onBackPressed(){
			// Kept in a field so the "Tidak" listener can dismiss it. "Ya" clears the static
			// login.uname and returns to login with CLEAR_TOP.
			MauKeluar = new AlertDialog.Builder(this).create();
			MauKeluar.setTitle("Keluar Program");
			MauKeluar.setMessage("Anda yakin ingin keluar dari aplikasi ini?");
			MauKeluar.setButton("Ya", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				   login.uname = "";
					Intent myIntent = new Intent(tab3.this, login.class);
					 myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 startActivityForResult(myIntent, 0);
				}
			});
			MauKeluar.setButton2("Tidak", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					MauKeluar.dismiss();
			}
		});
			MauKeluar.show();
		}
		
		
		public boolean onKeyDown(int keyCode, KeyEvent event){
			
			// The back key is consumed here by returning true, so the default back handling does
			// not run. The same confirmation dialog is shown as in onBackPressed.
			if((keyCode == KeyEvent.KEYCODE_BACK)){
				
				MauKeluar = new AlertDialog.Builder(this).create();
				MauKeluar.setTitle("Keluar Program");
				MauKeluar.setMessage("Anda yakin ingin keluar dari aplikasi ini?");
				MauKeluar.setButton("Ya", new DialogInterface.OnClickListener() {
			       public void onClick(DialogInterface dialog, int which) {
			    	   login.uname = "";
			    	   Intent myIntent = new Intent(tab3.this, login.class);
			    	   myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						        startActivityForResult(myIntent, 0);
			       }
				});
				MauKeluar.setButton2("Tidak", new DialogInterface.OnClickListener() {
			    	   public void onClick(DialogInterface dialog, int which) {
			    		   MauKeluar.dismiss();
			       }
			});
				MauKeluar.show();
			
				return true;
			}else if((keyCode == KeyEvent.KEYCODE_HOME)){
				login.uname = "";
				Intent myIntent = new Intent(this, POS1Activity.class);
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
