/*
 * Runs the activation screen, where the user enters a code that is checked by a web service.
 * KirimKodeClick first requires a non-blank code and a business name in m_perusahaan, then starts
 * a background task that sends the code with the device ANDROID_ID to WebService.MainUrlAktivasi
 * and reads the "keterangan" value. When that value is "1", the same task reads the business
 * profile, looks up country, province and regency names, and sends them to
 * WebService.MainUrlProfile. onPostExecute then calls HasilCek on the UI thread, which reads the
 * fields the task filled, shows the matching dialog and, on success, resets local data and
 * restarts into POS1Activity.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.crypto.Cipher;

import org.json.JSONObject;

public class Aktivasi extends Activity {

	/**
	 * Created against this activity at construction; HasilCek replaces it with a new helper, and
	 * onDestroy closes whichever helper is current at that point.
	 */
	mySqlHelper dbHelper = new mySqlHelper(this);
	final Context myContextTrue = this;

	/**
	 * Filled from the first m_perusahaan row and the lookup tables in doInBackground, then changed
	 * to lowercase with spaces turned into underscores before being put into the profile URL.
	 */
	String Nama_Peru,Alamat_Per,Kab_Per,Telp_Per,Fax_Per,Email_Per,JenisUsaha_Per,NamaNegara,NamaProv,NamaKab,kodeDariPelanggan,IDJenisUsaha;
	int Negara_Per,Provinsi_Per;

	Cursor ProfilePerusahaan ;

	Button KirimKode;
	EditText KodeAktivasi;
	LinearLayout linlaHeaderProgress;

	/**
	 * Indexed by the integer stored in the kodepos column, so valid stored values are 0 to 7; for
	 * example "4" selects "Rumah Makan", which is later sent as "rumah_makan".
	 */
	String[] ArrayJenis	={"Toko","Bengkel","Salon","Spa","Rumah Makan","Produsen","Jasa","Lain-Lain"};

	AlertDialog AlertKosongAktivasiKirim,AlertGagalAktivasi,AlertSuksesAktivasi,AlertPerusahaanKosong;

	private JSONObject jObj;
	private ArrayList<HashMap<String, String>> dataListAktivasi,dataListProfile;
	private HashMap<String, String> dataAktivasi,dataProfile;
	private String namaArray = "aktivasi";
	private String namaArray2 = "profile";
	/**
	 * Written on the background thread and read by HasilCek after the task finishes; HasilCek only
	 * reacts to "0", "1" or "2", and any other value shows no dialog.
	 */
	private String hasilCekAktivasi;
	private String HasilCekProfile;
	private Cipher ecipher;
	private Cipher dcipher;
	/**
	 * Set by SerialUntukFileTrue and written to the private file "lld" in HasilCek.
	 */
	private String NiSerialFileTrue;
	/**
	 * Set by SerialUntukTableTrue and stored in the versi_db table in HasilCek.
	 */
	private String NiSerialTableTrue;
	

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tampilanaktivasi);

		KirimKode = (Button) findViewById(R.id.but_KirimKode);
		KodeAktivasi = (EditText) findViewById(R.id.ed_KodeAktivasi);
		linlaHeaderProgress = (LinearLayout) findViewById(R.id.linlaHeaderProgress);
	}

	/**
	 * Maps the server result to the user's outcome: "0" means a wrong code and "2" means a code
	 * already used, and both only show a dialog. "1" deletes all rows from six tables, stores new
	 * serial values in versi_db and "lld", and offers a restart.
	 */
	private void HasilCek() {
		if (hasilCekAktivasi.equals("0")){
			AlertSuksesAktivasi = new AlertDialog.Builder(this).create();
			AlertSuksesAktivasi.setTitle("Aktivasi Gagal");
			AlertSuksesAktivasi.setMessage("Kode Aktivasi yang Anda masukkan salah, silahkan hubungi support Nusalabs.");
			AlertSuksesAktivasi.setButton("OK", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {
				AlertSuksesAktivasi.dismiss();	}});
			AlertSuksesAktivasi.show();
		}else if (hasilCekAktivasi.equals("1")){

			dbHelper = new mySqlHelper(this);

			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// A null where clause deletes every row; each table is cleared through its own open
			// and close of a writable database.
			db.delete("m_item" , null ,  null);
			db.close();

			SQLiteDatabase db2 = dbHelper.getWritableDatabase();
			db2.delete("m_kategori" , null ,  null);
			db2.close();

			SQLiteDatabase db3 = dbHelper.getWritableDatabase();
			db3.delete("m_konsumen" , null ,  null);
			db3.close();

			SQLiteDatabase db4 = dbHelper.getWritableDatabase();
			db4.delete("m_satuan" , null ,  null);
			db4.close();

			SQLiteDatabase db5 = dbHelper.getWritableDatabase();
			db5.delete("t_pos_hd" , null ,  null);
			db5.close();

			SQLiteDatabase db6 = dbHelper.getWritableDatabase();
			db6.delete("t_pos_dt" , null ,  null);
			db6.close();

			// Both values must be generated before the update and file write below, which use
			// them; each call draws its own random letter, so the two stored values can differ.
			SerialUntukTableTrue();

			SerialUntukFileTrue();

			SQLiteDatabase dbUpdateSerialTrue = dbHelper.getWritableDatabase();
			// With no where clause, every row of versi_db receives the new value.
			dbUpdateSerialTrue.execSQL("update versi_db set versi_db='"+NiSerialTableTrue+"'");

			//Menghapus file serial yang lama
			File file = getBaseContext().getFileStreamPath("lld");

			// The file is replaced only when it already exists; if it is missing, nothing is
			// written. Any write error is swallowed.
			if(file.exists()) {
				file.delete();		
				try {		
					FileOutputStream fos = myContextTrue.openFileOutput("lld", Context.MODE_PRIVATE);
					fos.write(NiSerialFileTrue.getBytes());				
					fos.close();					
				} 
				catch (Exception e) {} 
			}

			AlertSuksesAktivasi = new AlertDialog.Builder(this).create();
			AlertSuksesAktivasi.setTitle("Berhasil Aktivasi");
			AlertSuksesAktivasi.setMessage("Terima Kasih, program akan kami restart.");
			AlertSuksesAktivasi.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					AlertSuksesAktivasi.dismiss();

					// Pressing OK leaves activation for the main POS1Activity screen.
					Intent Restart = new Intent(Aktivasi.this, POS1Activity.class);
					startActivityForResult(Restart, 0);
				}
			});
			AlertSuksesAktivasi.show();
		}else if (hasilCekAktivasi.equals("2")){
			AlertSuksesAktivasi = new AlertDialog.Builder(this).create();
			AlertSuksesAktivasi.setTitle("Aktivasi Gagal");
			AlertSuksesAktivasi.setMessage("Kode Aktivasi yang Anda masukkan telah digunakan, silahkan hubungi support Nusalabs.");
			AlertSuksesAktivasi.setButton("OK", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {
				AlertSuksesAktivasi.dismiss();	}});
			AlertSuksesAktivasi.show();
		}

	}

	public void KirimKodeClick(View v) {  


		// Only an empty field or exactly one space counts as empty; for example, two spaces pass
		// this check and are sent as the code.
		if(KodeAktivasi.getText().toString().equals("") || KodeAktivasi.getText().toString().equals(" ")){

			AlertKosongAktivasiKirim = new AlertDialog.Builder(this).create();
			AlertKosongAktivasiKirim.setTitle("Kode Aktivasi Kosong");
			AlertKosongAktivasiKirim.setMessage("Silahkan isi terlebih dahulu kode aktivasi.");
			AlertKosongAktivasiKirim.setButton("OK", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {
				AlertKosongAktivasiKirim.dismiss();	}});
			AlertKosongAktivasiKirim.show();
		}
		else {

			// Reads the nm column of the first m_perusahaan row, which must have a business name
			// before activation is allowed.
			ProfilePerusahaan = dbHelper.getReadableDatabase().rawQuery("SELECT nm FROM m_perusahaan",null);
			ProfilePerusahaan.moveToFirst();
			String Nama_Per = ProfilePerusahaan.getString(ProfilePerusahaan.getColumnIndex("nm"));

			if(Nama_Per.equals("") || Nama_Per.equals(" ")){
				AlertPerusahaanKosong = new AlertDialog.Builder(this).create();
				AlertPerusahaanKosong.setTitle("Profile Usaha");
				AlertPerusahaanKosong.setMessage("Silahkan isi Porfile Usaha Anda terlebih dahulu dan ulangi aktivasi.");
				AlertPerusahaanKosong.setButton("OK", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {
					AlertPerusahaanKosong.dismiss();

					// Sends the user to ProfileAktivasi; activation has to be started again
					// afterwards.
					Intent myIntent = new Intent( Aktivasi.this, ProfileAktivasi.class);
					startActivityForResult(myIntent, 0);
				}});
				AlertPerusahaanKosong.show();
			}
			else {
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						// Shows the progress bar and locks the button and field so a second
						// request cannot start while this one runs; onPostExecute undoes this.
						linlaHeaderProgress.setVisibility(View.VISIBLE);
						KirimKode.setEnabled(false);
						KodeAktivasi.setFocusable(false);
					}
					@Override
					protected Void doInBackground(Void... params) {
						try {
							//Mencari Serial					
							String android_id = Settings.Secure.getString(getBaseContext().getContentResolver(),Settings.Secure.ANDROID_ID);

							kodeDariPelanggan = KodeAktivasi.getText().toString();
							// The code is put into the query string exactly as typed, together
							// with the device's ANDROID_ID.
							String urlCekKodeAktivasi = WebService.MainUrlAktivasi+"?SerialNumber="+kodeDariPelanggan+"&DeviceID="+android_id;
							jObj = WebService.getJSONfromURL(urlCekKodeAktivasi);

							dataListAktivasi = WebService.getKeteranganLoginJSONtoArray(jObj, namaArray);
							// Only the first entry of the "aktivasi" array is used.
							dataAktivasi = dataListAktivasi.get(0);

							hasilCekAktivasi = dataAktivasi.get("keterangan").toString();

							// The profile is sent only after a successful activation result.
							if(hasilCekAktivasi.equals("1")){					
								SQLiteDatabase dbPer = dbHelper.getReadableDatabase();
								Cursor DataPerusahaan = dbPer.rawQuery("SELECT * FROM m_perusahaan",null);
								if (DataPerusahaan.moveToFirst()){
									Nama_Peru = DataPerusahaan.getString(DataPerusahaan.getColumnIndex("nm"));
									IDJenisUsaha= DataPerusahaan.getString(DataPerusahaan.getColumnIndex("kodepos"));
									Alamat_Per = DataPerusahaan.getString(DataPerusahaan.getColumnIndex("alamat"));
									Negara_Per = DataPerusahaan.getInt(DataPerusahaan.getColumnIndex("negara"));
									Provinsi_Per = DataPerusahaan.getInt(DataPerusahaan.getColumnIndex("provinsi"));
									Kab_Per = DataPerusahaan.getString(DataPerusahaan.getColumnIndex("kota"));
									Telp_Per = DataPerusahaan.getString(DataPerusahaan.getColumnIndex("notlp"));
									Fax_Per = DataPerusahaan.getString(DataPerusahaan.getColumnIndex("hp"));
									Email_Per = DataPerusahaan.getString(DataPerusahaan.getColumnIndex("email"));

									// Converts the stored kodepos text to an index into
									// ArrayJenis.
									JenisUsaha_Per = ArrayJenis[Integer.parseInt(IDJenisUsaha)];

									// If no matching row is found, NamaNegara, NamaProv or NamaKab
									// keeps its earlier value, which is null before any lookup has
									// succeeded.
									Cursor CariNamaNegara = dbPer.rawQuery("SELECT * FROM m_negara where id_negara='"+Negara_Per+"'",null);
									if (CariNamaNegara.moveToFirst()){
										NamaNegara = CariNamaNegara.getString(CariNamaNegara.getColumnIndex("nm_negara"));
									}
									Cursor CariNamaProvinsi = dbPer.rawQuery("SELECT * FROM m_prov where id_negprov='"+Negara_Per+"' and id_prov='"+ Provinsi_Per+"'",null);
									if (CariNamaProvinsi.moveToFirst()){
										NamaProv = CariNamaProvinsi.getString(CariNamaProvinsi.getColumnIndex("nm_prov"));
									}
									Cursor CariNamaKab = dbPer.rawQuery("SELECT * FROM m_kab where id_negkab=? and id_provkab=? and id_kab=?",new String[]{String.valueOf(Negara_Per), String.valueOf(Provinsi_Per), String.valueOf(Kab_Per)});
									if (CariNamaKab.moveToFirst()){
										NamaKab = CariNamaKab.getString(CariNamaKab.getColumnIndex("nm_kab"));
									}

								}
								// Spaces become underscores and text becomes lowercase; for
								// example "Toko Maju" turns into "toko_maju".
								Nama_Peru = Nama_Peru.replaceAll(" ", "_").toLowerCase();
								JenisUsaha_Per = JenisUsaha_Per.replaceAll(" ", "_").toLowerCase();
								Alamat_Per = Alamat_Per.replaceAll(" ", "_").toLowerCase();
								if (NamaProv != null) NamaProv = NamaProv.replaceAll(" ", "_").toLowerCase();
								if (NamaKab != null) NamaKab = NamaKab.replaceAll(" ", "_").toLowerCase();
								Telp_Per = Telp_Per.replaceAll(" ", "_").toLowerCase();
								Fax_Per = Fax_Per.replaceAll(" ", "_").toLowerCase();
								Email_Per = Email_Per.replaceAll(" ", "_").toLowerCase();

								//menuju host web
								String urlKirimProfile=WebService.MainUrlProfile+"?nama="+Nama_Peru+"&profile="+JenisUsaha_Per+"&alamat="+Alamat_Per+"&negara="+NamaNegara+"&provinsi="+NamaProv+"&kabupaten="+NamaKab+"&telp="+Telp_Per+"&fax="+Fax_Per+"&email="+Email_Per+"&SerialNumber="+kodeDariPelanggan;

								URLEncoder.encode(urlKirimProfile);

								jObj = WebService.getJSONfromURL(urlKirimProfile);

								dataListProfile = WebService.getStatusProfileJSONtoArray(jObj, namaArray2);
								dataProfile = dataListProfile.get(0);

								HasilCekProfile = dataProfile.get("profile").toString();

							}					
						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// Runs on the UI thread after doInBackground, so HasilCek sees the result
						// the task stored.
						linlaHeaderProgress.setVisibility(View.GONE);
						KirimKode.setEnabled(true);
						KodeAktivasi.setFocusable(true);
						// setFocusable(true) alone does not restore touch focus, so touch mode is
						// turned back on as well.
						KodeAktivasi.setFocusableInTouchMode(true);
						HasilCek();
					}
				}.execute();
			}
		}
	}

	/**
	 * Picks one random letter from A to Z and appends "true" (for example "Ktrue"), then encrypts
	 * that string with EncodeDecodeAES.encrypt; if this fails, NiSerialTableTrue keeps its earlier
	 * value.
	 */
	private void SerialUntukTableTrue(){
		try {
			String alphabet = new String("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
			int N = alphabet.length();
			Random r = new Random();
			Character Huruf = alphabet.charAt(r.nextInt(N));

			String JadiHuruf = String.valueOf(Huruf);
			String HasilFusion = String.valueOf(JadiHuruf)+"true";

			NiSerialTableTrue = EncodeDecodeAES.encrypt(HasilFusion);

		} catch (Exception e) {
		}    	
	}

	/**
	 * Builds its own value in the same way as SerialUntukTableTrue, with a separate random letter,
	 * and stores it in NiSerialFileTrue.
	 */
	private void SerialUntukFileTrue(){
		try {
			String alphabet = new String("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
			int N = alphabet.length();
			Random r = new Random();
			Character Huruf = alphabet.charAt(r.nextInt(N));

			String JadiHuruf = String.valueOf(Huruf);
			String HasilFusion = String.valueOf(JadiHuruf)+"true";

			NiSerialFileTrue = EncodeDecodeAES.encrypt(HasilFusion);

		} catch (Exception e) {
		}    	
	}

	@Override   
	protected void onDestroy() {
		super.onDestroy();

		// Closes the helper created at construction or the one HasilCek replaced it with.
		if (dbHelper != null) {
			dbHelper.close();
		}
	}  

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// On the Home key, clears login.uname, brings POS1Activity to the top, opens the launcher
		// home screen, and then ends the whole process with System.exit(0).
		if (keyCode == KeyEvent.KEYCODE_HOME)
		{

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
