/*
 * Settings-menu activity that opens the master-data screens (company, category, unit, item,
 * customer, user) from six buttons. Before the company screen it seeds country, province and
 * regency lookup tables in the local SQLite database. Tapping the company button runs an
 * AsyncTask: its pre-step shows a progress layout and locks buttons, its background step calls
 * CekTableNegara then CekTableProvinsi (which calls CekTableKabupaten on the run that creates
 * m_prov), and its post-step hides the progress and starts DataPerusahaan. Each seeding step
 * creates and fills its table only when sqlite_master does not list it, so later taps go straight
 * to the screen. The item button needs at least one category and one unit, and back asks for
 * confirmation before returning to login with the user name cleared.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the six buttons and one mySqlHelper for its whole life; every query here goes through
 * dbHelper, so it must be created in onCreate before any click can arrive.
 */
public class tab2 extends Activity implements View.OnClickListener{
	Button perusahaan,kategori,satuan,item,pelanggan,edPass;
	mySqlHelper dbHelper;
	/**
	 * Progress strip shown only while the seeding task runs: set to VISIBLE in onPreExecute and to
	 * GONE in onPostExecute.
	 */
	LinearLayout tampTab2HeaderProgress;
	/**
	 * Dialog fields are reassigned each time a dialog is built; the button listeners dismiss
	 * through the field, so they act on the dialog created most recently.
	 */
	AlertDialog MauKeluar,AlertSatuanTidak,AlertKategoriTidak;
	private TextView text;

	/**
	 * Province names in seeding order: the 1-based position becomes id_prov in m_prov, so Aceh
	 * gets 1 and Papua, the 34th entry, gets 34. Reordering, inserting or removing an entry shifts
	 * every later id and breaks the match with the hard-coded id_provkab values used in
	 * CekTableKabupaten.
	 */
	String[] NamaProv = new String[] {"Aceh", "Sumatera Utara", "Sumatera Barat","Sumatera Selatan" ,"Riau" ,"Kepulauan Riau" ,"Jambi" ,"Bangka Belitung" ,"Bengkulu" ,"Lampung" ,"Jakarta" ,"Jawa Barat" ,"Banten" ,"Jawa Tengah" ,"Yogyakarta" ,"Jawa Timur" ,"Bali" ,"NTB" ,"NTT" ,"Kalimantan Barat", "Kalimantan Tengah", "Kalimantan Selatan", "Kalimantan Timur", "Kalimantan Utara", "Sulawesi Utara", "Sulawesi Barat", "Sulawesi Tengah","Sulawesi Tenggara","Sulawesi Selatan", "Gorontalo","Maluku", "Maluku Utara","Papua Barat","Papua"};
	/**
	 * Regency names for province 1. Each Kab array is inserted with its position as id_kab, so the
	 * 23 entries here become id_kab 1 to 23 under id_provkab 1. Names that repeat within an array,
	 * as in some arrays below, are not merged and get separate ids.
	 */
	String[] KabAceh = new String[] {"Aceh Barat", "Aceh Barat Daya", "Aceh Besar","Aceh Jaya", "Aceh Selatan","Aceh Singkil", "Aceh Tamiang" ,"Aceh Tengah" ,"Aceh Tenggara","Aceh Timur" ,"Aceh Utara" ,"Bener Meriah" ,"Bireuen" ,"Gayo Lues" ,"Nagan Raya" ,"Pidie" ,"Pidie Jaya" ,"Simeulue" ,"Banda Aceh" ,"Langsa", "Lhokseumawe", "Sabang", "Subulussalam"};
	String[] KabSumateraUt = new String[] {"Asahan", "Batubara", "Dairi","Deli Serdang", "Humbang Hasundutan", "Kar","Labuhanbatu", "Labuhanbatu Selatan","Labuhanbatu Utara" ,"Langkat" ,"Mandailing Natal" ,"Nias" ,"Nias Barat","Nias Selatan", "Nias Utara", "Padang Lawas", "Padang Lawas Utara","Pakpak Bharat","Samosir", "Serdang Bedagai", "Simalungun", "Tapanuli Selatan", "Tapanuli Tengah", "Tapanuli Utara","Toba Samosir", "Binjai" ,"Gunungsitoli" ,"Medan" ,"Padangsidempuan" ,"Pematangsiantar","Sibolga","Tanjungbalai", "Tebing Tinggi"};
	String[] KabSumateraBar = new String[] {"Agam", "Dharmasraya", "Kepulauan Mentawai","Lima Puluh Kota", "Padang Pariaman", "Pasaman", "Pasaman Barat", "Pesisir Selatan", "Sijunjung", "Solok","Solok Selatan" ,"Tanah Datar"  ,"Bukittinggi" ,"Padang" ,"Padangpanjang" ,"Pariaman","Payakumbuh","Sawahlunto","Solok"};
	String[] KabSumateraSel = new String[] {"Banyuasin", "Empat Lawang", "Lahat","Muara Enim","Musi Banyuasin","Musi Rawas","Musi Rawas Utara", "Ogan Ilir", "Ogan Komering Ilir","Ogan Komering Ulu", "Ogan Komering Ulu Selatan","Ogan Komering Ulu Timur","Penukal Abab Lematang Ilir" ,"Lubuklinggau" ,"Pagar Alam" ,"Palembang" ,"Prabumulih"};
	String[] KabRiau = new String[] {"Bengkalis", "Indragiri Hilir", "Indragiri Hulu","Kampar", "Kepulauan Meranti", "Kuantan Singingi", "Pelalawan", "Rokan Hilir", "Rokan Hulu", "Siak","Dumai" ,"Pekanbaru"};
	String[] KabKepRiau = new String[] {"Bintan", "Karimun", "Kepulauan Anambas","Lingga", "Natuna","Batam","Tanjung Pinang"};
	String[] KabJambi = new String[] {"Batanghari", "Bungo", "Kerinci","Merangin", "Muaro Jambi","Sarolangun","T. Jabung Barat" ,"T. Jabung Timur" ,"Tebo","Jambi", "Sungai Penuh"};
	String[] KabBangkaBel = new String[] {"Bangka", "Bangka Barat", "Bangka Selatan","Bangka Tengah", "Belitung", "Belitung Timur","Pangkal Pinang"};
	String[] KabBengkulu = new String[] {"Bengkulu Selatan", "Bengkulu Tengah","Bengkulu Utara", "Kaur", "Kepahiang","Lebong","Mukomuko" ,"Rejang Lebong" ,"Seluma","Bengkulu"};
	String[] KabLampung = new String[] {"Lampung Tengah", "Lampung Utara","Lampung Selatan", "Lampung Barat", "Lampung Timur", "Mesuji", "Pesawaran", "Pesisir Barat", "Pringsewu", "Tulang Bawang", "T. Bawang Barat","Tanggamus","Way Kanan","Bandar Lampung","Metro"};
	/**
	 * Jakarta is entry 11 in NamaProv, so these six rows are inserted with id_provkab 11.
	 */
	String[] KabJakarta = new String[] {"Kepulauan Seribu","Jakarta Barat","Jakarta Pusat" ,"Jakarta Selatan","Jakarta Timur" ,"Jakarta Utara"};
	String[] KabJawaBar = new String[] {"Bandung" ,"Bandung Barat" ,"Bekasi" ,"Bogor" ,"Ciamis" ,"Cianjur" ,"Cirebon" ,"Garut","Indramayu" ,"Karawang" ,"Kuningan" ,"Majalengka","Pangandaran" ,"Purwakarta" ,"Subang" ,"Sukabumi" ,"Sumedang" ,"Tasikmalaya","Bandung","Banjar","Bekasi","Bogor","Cimahi","Cirebon", "Depok", "Sukabumi", "Tasikmalaya"};
	String[] KabBanten = new String[] {"Lebak", "Pandeglang", "Serang","Tangerang","Cilegon","Tangerang Selatan"};
	String[] KabJawaTeng = new String[] {"Banjarnegara", "Banyumas", "Batang","Blora", "Boyolali", "Brebes","Cilacap", "Demak", "Grobogan", "Jepara", "Karanganyar","Kebumen","Kendal", "Klaten", "Kudus" ,"Magelang" ,"Pati" ,"Pemalang" ,"Purbalingga","Purworejo", "Rembang", "Semarang" ,"Sragen" ,"Sukoharjo" ,"Tegal" ,"Temanggung","Wonogiri","Wonosobo","Pekalongan","Salatiga","Surakarta" };
	String[] KabYogyakarta = new String[] {"Bantul" ,"Gunungkidul" ,"Kulon Progo","Sleman","Yogyakarta"};
	String[] KabJawaTim = new String[] {"Bangkalan" ,"Banyuwangi" ,"Blitar" ,"Bojonegoro" ,"Bondowoso" ,"Gresik" ,"Jember" ,"Jombang","Kediri", "Lamongan" ,"Lumajang" ,"Madiun" ,"Magetan","Malang", "Mojokerto", "Nganjuk", "Ngawi", "Pacitan","Pamekasan","Pasuruan", "Ponorogo", "Probolinggo", "Sampang", "Sidoarjo","Situbondo","Sumenep", "Trenggalek", "Tuban", "Tulungagung","Batu","Blitar","Kediri","Madiun","Malang","Mojokerto","Pasuruan","Probolinggo","Surabaya"};
	String[] KabBali = new String[] {"Badung" ,"Bangli" ,"Buleleng" ,"Gianyar" ,"Jembrana" ,"Karangasem" ,"Klungkung" ,"Tabanan","Denpasar"};
	String[] KabNTB = new String[] {"Bima", "Dompu", "Lombok Barat","Lombok Tengah","Lombok Timur" ,"Lombok Utara" ,"Sumbawa" ,"Sumbawa Barat","Bima","Mataram"};
	String[] KabNTT = new String[] {"Alor", "Belu", "Ende","Flores Timur","Kupang", "Lembata","Malaka", "Manggarai", "Manggarai Barat", "Manggarai Timur", "Ngada","Nagekeo","Rote Ndao","Sabu Raijua", "Sikka", "Sumba Barat", "Sumba Barat Daya",
			"Sumba Tengah","Sumba Timur","Timor Tengah Selatan","Timor Tengah Utara","Kupang"};
	String[] KabKalimantanBar = new String[] {"Bengkayang", "Kapuas Hulu","Kayong Utara", "Ketapang", "Kubu Raya", "Landak", "Melawi","Mempawah", "Sambas" ,"Sanggau" ,"Sekadau","Sintang" ,"Pontianak" ,"Singkawang"};
	String[] KabKalimantanTeng = new String[] {"Barito Selatan", "Barito Timur","Barito Utara", "Gunung Mas", "Kapuas", "Katingan","Kotawaringin Barat","Kotawaringin Timur","Lamandau","Murung Raya","Pulang Pisau","Sukamara","Seruyan","Palangka Raya"};
	String[] KabKalimantanSel = new String[] {"Balangan", "Banjar", "Barito Kuala","Hulu Sungai Selatan", "Hulu Sungai Tengah", "Hulu Sungai Utara","Kotabaru","Tabalong", "Tanah Bumbu", "Tanah Laut", "Tapin", "Banjarbaru","Banjarmasin"};
	String[] KabKalimantanTim = new String[] {"Berau", "Kutai Barat", "Kutai Kartanegara","Kutai Timur", "Mahakam Ulu", "Paser", "Penajam Paser Utara","Balikpapan", "Bontang", "Samarinda"};
	String[] KabKalimantanUt = new String[] {"Bulungan", "Malinau", "Nunukan","Tana Tidung", "Tarakan"};
	String[] KabSulawesiUt = new String[] {"Bolaang Mongondow", "Bolaang Mongondow Selatan", "Bolaang Mongondow Timur","Bolaang Mongondow Utara", "Kepulauan Sangihe", "Siau Tagulandang Biaro", "Kepulauan Talaud", "Minahasa","Minahasa Selatan","Minahasa Tenggara", "Minahasa Utara","Bitung","Kotamobagu","Manado","Tomohon"};
	String[] KabSulawesiBar = new String[] {"Majene", "Mamasa", "Mamuju","Mamuju Tengah", "Mamuju Utara", "Polewali Mandar"};
	String[] KabSulawesiTeng = new String[] {"Banggai", "Banggai Kepulauan", "Banggai Laut","Buol", "Donggala", "Morowali", "Morowali Utara", "Parigi Moutong", "Poso", "Sigi", "Tojo Una-Una", "Toli-Toli", "Palu"};
	String[] KabSulawesiTengga = new String[] {"Bombana", "Buton", "Buton Selatan","Buton Tengah", "Buton Utara", "Kolaka", "Kolaka Timur", "Kolaka Utara", "Konawe", "Konawe Kepulauan", "Konawe Selatan", "Konawe Utara", "Muna",
			"Muna Barat", "Wakatobi", "Bau-Bau" , "Kendari"};
	String[] KabSulawesiSel = new String[] {"Bantaeng", "Barru", "Bone","Bulukumba", "Enrekang", "Gowa", "Jeneponto", "Kepulauan Selayar", "Luwu", "Luwu Timur", "Luwu Utara", "Maros", "Pangkajene", "Pinrang","Sidenreng Rappang" ,"Sinjai","Soppeng","Takalar","Tana Toraja","Toraja Utara","Wajo","Makassar","Palopo","Parepare"};
	String[] KabGorontalo = new String[] {"Boalemo", "Bone Bolango", "Gorontalo","Gorontalo Utara", "Pohuwato", "Gorontalo"};
	String[] KabMaluku = new String[] {"Buru", "Buru Selatan", "Kepulauan Aru","Maluku Barat Daya", "Maluku Tengah", "Maluku Tenggara", "Maluku Tenggara Barat", "Seram Bagian Barat", "Seram Bagian Timur", "Ambon", "Tual"};
	String[] KabMalukuUt = new String[] {"Halmahera Barat", "Halmahera Tengah", "Halmahera Utara","Halmahera Selatan", "Kepulauan Sula", "Halmahera Timur", "Pulau Morotai", "Pulau Taliabu", "Ternate","Tidore Kepulauan"};
	String[] KabPapuaBar = new String[] {"Fakfak", "Kaimana", "Manokwari","Manokwari Selatan", "Maybrat", "Arfak", "Raja Ampat", "Sorong", "Sorong Selatan", "Tambrauw", "Teluk Bintuni",  "Teluk Wondama",  "Sorong"};
	String[] KabPapua = new String[] {"Asmat", "Biak Numfor", "Boven Digoel","Deiyai", "Dogiyai", "Intan Jaya", "Jayapura", "Jayawijaya", "Keerom", "Yapen", "Lanny Jaya", "Mamberamo Raya" , "Mamberamo Tengah", "Mappi",
			"Merauke", "Mimika", "Nabire", "Nduga", "Paniai", "Bintang", "Puncak", "Puncak Jaya", "Sarmi", "Supiori", "Tolikara", "Waropen", "Yahukimo", "Yalimo", "Jayapura"};

	/**
	 * Wires all six buttons to this activity's onClick, which tells them apart by comparing the
	 * clicked view with the stored button fields.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.tab2);
		// The helper is created once here and reused for every cursor and write below, including
		// those made on the background thread.
		dbHelper = new mySqlHelper(tab2.this);
		
		perusahaan= (Button) findViewById(R.id.buttonPerusahaan);
	    perusahaan.setOnClickListener(this);
	    
	    kategori= (Button) findViewById(R.id.buttonKategori);
	    kategori.setOnClickListener(this);
	    
	    satuan= (Button) findViewById(R.id.buttonSatuan);
	    satuan.setOnClickListener(this);
	    
	    item= (Button) findViewById(R.id.buttonItem);
	    item.setOnClickListener(this);

	    pelanggan = (Button) findViewById(R.id.buttonPelanggan);
	    pelanggan.setOnClickListener(this);
	    
	    edPass = (Button) findViewById(R.id.buttonEdUser);
	    edPass.setOnClickListener(this);

	    tampTab2HeaderProgress = (LinearLayout) findViewById(R.id.tab2Progress);
	}

	@Override
	public void onClick(View tmbl_act) {
		// The checks below are separate ifs, not an else chain; since the clicked view equals at
		// most one button field, at most one branch runs.
		if(tmbl_act==perusahaan){
			
			// Seeding can insert hundreds of rows, so it runs in doInBackground off the main
			// thread. The view changes stay in onPreExecute and onPostExecute, which run on the
			// main thread.
			new AsyncTask<Void, Void, Void>(){
				protected void onPreExecute() {
					super.onPreExecute();
					
					tampTab2HeaderProgress.setVisibility(View.VISIBLE);
					// Disabling the company button keeps a second tap from starting another task
					// while the first is still seeding; onPostExecute enables it again.
					perusahaan.setEnabled(false);
					kategori.setFocusable(false);
					satuan.setFocusable(false);
					item.setFocusable(false);
					pelanggan.setFocusable(false);
					edPass.setFocusable(false);
				};
				
				@Override
				protected Void doInBackground(Void... params) {
					// Order matters: the country row with id 1 is written first, and
					// CekTableProvinsi then inserts provinces whose id_negprov 1 refers to it.
					CekTableNegara();
					CekTableProvinsi();
					return null;
				}
				
				@Override
				protected void onPostExecute(Void result) {
					tampTab2HeaderProgress.setVisibility(View.GONE);
					perusahaan.setEnabled(true);
					// The company screen opens only after both checks have finished, so m_negara
					// and m_prov are in place by the time it starts.
					Intent myIntent = new Intent(tab2.this, net.weldevik.mobkasir.DataPerusahaan.class);
					tab2.this.startActivityForResult(myIntent, 0);
				};
			}.execute();
		}
		// The category, unit, customer and user screens open directly with request code 0. This
		// class does not override onActivityResult, so their results are not read here.
		if(tmbl_act==kategori){
			Intent myIntent = new Intent(this, net.weldevik.mobkasir.MasterKategori.class);
			startActivityForResult(myIntent, 0);
		}if(tmbl_act==satuan){
			Intent myIntent = new Intent(this, net.weldevik.mobkasir.MasterSatuan.class);
			startActivityForResult(myIntent, 0);
		}if(tmbl_act==item){
				// The item screen needs at least one category and one unit. count(id_kategori) is
				// read first, and m_satuan is queried only when that count is non-zero.
				Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select count(id_kategori) from m_kategori", null);
				// startManagingCursor hands the cursor to the activity, which handles it along the
				// activity lifecycle instead of through an explicit close here.
				startManagingCursor(cursor);
				cursor.moveToFirst();
				// With zero categories, only the category dialog is shown, whatever the unit
				// count. With 3 categories and 0 units, the unit dialog appears instead.
				// MasterItem starts only when both counts are above zero.
				if(cursor.getInt(0)==0){
					AlertKategoriTidak = new AlertDialog.Builder(tab2.this).create();
					AlertKategoriTidak.setTitle("Input Data Kategori");
					AlertKategoriTidak.setMessage("Silahkan input Kategori terlebih dahulu.");
					AlertKategoriTidak.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							AlertKategoriTidak.dismiss();	
						} });
					AlertKategoriTidak.show();
				}else{
					Cursor cursorSatuan = dbHelper.getReadableDatabase().rawQuery("select count(id_satuan) from m_satuan", null);
					startManagingCursor(cursorSatuan);
					cursorSatuan.moveToFirst();
				if(cursorSatuan.getInt(0)==0){	
					AlertSatuanTidak = new AlertDialog.Builder(tab2.this).create();
					AlertSatuanTidak.setTitle("Input Data Satuan");
					AlertSatuanTidak.setMessage("Silahkan input Satuan terlebih dahulu.");
					AlertSatuanTidak.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							AlertSatuanTidak.dismiss();	
						} });
					AlertSatuanTidak.show();
				}else{
					// Here `this` is the activity itself, since this branch is not inside an
					// anonymous class; the company branch, inside the AsyncTask, has to use
					// tab2.this.
					Intent myIntent = new Intent(this, net.weldevik.mobkasir.MasterItem.class);
					startActivityForResult(myIntent, 0);
				}
			}
		}if(tmbl_act==pelanggan){
			Intent myIntent = new Intent(this, net.weldevik.mobkasir.masterpelanggan.class);
			startActivityForResult(myIntent, 0);
		}if(tmbl_act==edPass){
			Intent myIntent = new Intent(this, net.weldevik.mobkasir.MasterUser.class);
			startActivityForResult(myIntent, 0);
		}
	}

	/**
	 * Creates m_negara and inserts its single row (id_negara 1) when sqlite_master lists no table
	 * of that name; if the table already exists, nothing is written.
	 */
	private void CekTableNegara() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor CekNegara = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='m_negara'", null);
		CekNegara.moveToFirst();
		// COUNT(*) is 1 when the table exists and 0 otherwise. The count is turned into text and
		// compared with "1", so a count of 0 enters the create branch.
		if (!String.valueOf(CekNegara.getInt(0)).equals("1")) {
			db.execSQL("CREATE TABLE m_negara (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_negara integer,nm_negara text);");
			ContentValues newValuesNegara = new ContentValues();
			// id_negara 1 is the value that every province row later carries in id_negprov and
			// every regency row in id_negkab.
			newValuesNegara.put("id_negara", "1");
			newValuesNegara.put("nm_negara", "Indonesia");
			db.insert("m_negara", null, newValuesNegara);
			CekNegara.close();
		}
	}
	/**
	 * Seeds m_prov from NamaProv and, only on that same run, seeds m_kab. If m_prov already
	 * exists, CekTableKabupaten is not reached from here.
	 */
	private void CekTableProvinsi() {
		Cursor CekProvinsi = dbHelper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='m_prov'", null);
		CekProvinsi.moveToFirst();
		if (!String.valueOf(CekProvinsi.getInt(0)).equals("1")) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			SQLiteDatabase dbw = dbHelper.getWritableDatabase();
			// Before the province table is created, every m_perusahaan row has nm set to '' and
			// negara, provinsi, kota and kodepos set to '0'. So stored company name and location
			// codes are cleared each time m_prov is created.
			dbw.execSQL("update m_perusahaan set nm='', negara='0',provinsi='0',kota='0', kodepos='0'");
			db.execSQL("CREATE TABLE m_prov (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_negprov integer,id_prov integer,nm_prov text);");
			// prov runs from 1 to NamaProv.length, which is 34. For example, prov 11 writes
			// id_prov 11 with NamaProv[10], "Jakarta", and id_negprov 1.
			for(int prov=1;prov<=NamaProv.length;prov++)
				db.execSQL("INSERT INTO m_prov ('id_negprov', 'id_prov','nm_prov') VALUES ('"+"1"+"', '"+prov+"', '"+NamaProv[prov-1]+"')");
			CekProvinsi.close();
			// Called last, so the regency rows are written after the province ids they refer to.
			CekTableKabupaten();
		}
	}
	/**
	 * Creates m_kab when it is absent and fills it province by province. Each loop inserts one row
	 * per array entry, with id_negkab 1, a fixed id_provkab and id_kab taken from the entry's
	 * 1-based position.
	 */
	private void CekTableKabupaten() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor CekKabupaten = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='m_kab'", null);
		CekKabupaten.moveToFirst();
		if (!String.valueOf(CekKabupaten.getInt(0)).equals("1")) {
			db.execSQL("CREATE TABLE m_kab (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_negkab integer,id_provkab integer,id_kab integer,nm_kab text);");
			// Each loop's quoted id_provkab must equal the position of its province in NamaProv,
			// from Aceh at 1 here to Papua at 34 at the end. A mismatch would attach regencies to
			// the wrong province without raising any error.
			for(int kab=1;kab<=KabAceh.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"1"+"', '"+kab+"', '"+KabAceh[kab-1]+"')");			
			for(int kab=1;kab<=KabSumateraUt.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"2"+"', '"+kab+"', '"+KabSumateraUt[kab-1]+"')");			
			for(int kab=1;kab<=KabSumateraBar.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"3"+"', '"+kab+"', '"+KabSumateraBar[kab-1]+"')");			
			for(int kab=1;kab<=KabSumateraSel.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"4"+"', '"+kab+"', '"+KabSumateraSel[kab-1]+"')");			
			for(int kab=1;kab<=KabRiau.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"5"+"', '"+kab+"', '"+KabRiau[kab-1]+"')");			
			for(int kab=1;kab<=KabKepRiau.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"6"+"', '"+kab+"', '"+KabKepRiau[kab-1]+"')");			
			for(int kab=1;kab<=KabJambi.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"7"+"', '"+kab+"', '"+KabJambi[kab-1]+"')");			
			for(int kab=1;kab<=KabBangkaBel.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"8"+"', '"+kab+"', '"+KabBangkaBel[kab-1]+"')");			
			for(int kab=1;kab<=KabBengkulu.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"9"+"', '"+kab+"', '"+KabBengkulu[kab-1]+"')");			
			for(int kab=1;kab<=KabLampung.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"10"+"', '"+kab+"', '"+KabLampung[kab-1]+"')");			
			for(int kab=1;kab<=KabJakarta.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"11"+"', '"+kab+"', '"+KabJakarta[kab-1]+"')");			
			// KabJawaBar gets id_provkab 12, matching NamaProv[11], "Jawa Barat". Its two
			// "Bandung" entries are stored as id_kab 1 and id_kab 19.
			for(int kab=1;kab<=KabJawaBar.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"12"+"', '"+kab+"', '"+KabJawaBar[kab-1]+"')");			
			for(int kab=1;kab<=KabBanten.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"13"+"', '"+kab+"', '"+KabBanten[kab-1]+"')");			
			for(int kab=1;kab<=KabJawaTeng.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"14"+"', '"+kab+"', '"+KabJawaTeng[kab-1]+"')");			
			for(int kab=1;kab<=KabYogyakarta.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"15"+"', '"+kab+"', '"+KabYogyakarta[kab-1]+"')");			
			for(int kab=1;kab<=KabJawaTim.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"16"+"', '"+kab+"', '"+KabJawaTim[kab-1]+"')");			
			for(int kab=1;kab<=KabBali.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"17"+"', '"+kab+"', '"+KabBali[kab-1]+"')");			
			for(int kab=1;kab<=KabNTB.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"18"+"', '"+kab+"', '"+KabNTB[kab-1]+"')");			
			for(int kab=1;kab<=KabNTT.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"19"+"', '"+kab+"', '"+KabNTT[kab-1]+"')");			
			for(int kab=1;kab<=KabKalimantanBar.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"20"+"', '"+kab+"', '"+KabKalimantanBar[kab-1]+"')");			
			for(int kab=1;kab<=KabKalimantanTeng.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"21"+"', '"+kab+"', '"+KabKalimantanTeng[kab-1]+"')");			
			for(int kab=1;kab<=KabKalimantanSel.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"22"+"', '"+kab+"', '"+KabKalimantanSel[kab-1]+"')");			
			for(int kab=1;kab<=KabKalimantanTim.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"23"+"', '"+kab+"', '"+KabKalimantanTim[kab-1]+"')");			
			for(int kab=1;kab<=KabKalimantanUt.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"24"+"', '"+kab+"', '"+KabKalimantanUt[kab-1]+"')");			
			for(int kab=1;kab<=KabSulawesiUt.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"25"+"', '"+kab+"', '"+KabSulawesiUt[kab-1]+"')");			
			for(int kab=1;kab<=KabSulawesiBar.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"26"+"', '"+kab+"', '"+KabSulawesiBar[kab-1]+"')");			
			for(int kab=1;kab<=KabSulawesiTeng.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"27"+"', '"+kab+"', '"+KabSulawesiTeng[kab-1]+"')");			
			for(int kab=1;kab<=KabSulawesiTengga.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"28"+"', '"+kab+"', '"+KabSulawesiTengga[kab-1]+"')");			
			for(int kab=1;kab<=KabSulawesiSel.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"29"+"', '"+kab+"', '"+KabSulawesiSel[kab-1]+"')");			
			for(int kab=1;kab<=KabGorontalo.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"30"+"', '"+kab+"', '"+KabGorontalo[kab-1]+"')");			
			for(int kab=1;kab<=KabMaluku.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"31"+"', '"+kab+"', '"+KabMaluku[kab-1]+"')");			
			for(int kab=1;kab<=KabMalukuUt.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"32"+"', '"+kab+"', '"+KabMalukuUt[kab-1]+"')");			
			for(int kab=1;kab<=KabPapuaBar.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"33"+"', '"+kab+"', '"+KabPapuaBar[kab-1]+"')");			
			// Last loop: KabPapua goes under id_provkab 34, the final NamaProv entry. Adding a
			// province means appending it to NamaProv and adding a loop with the next number.
			for(int kab=1;kab<=KabPapua.length;kab++)
				db.execSQL("INSERT INTO m_kab ('id_negkab', 'id_provkab','id_kab','nm_kab') VALUES ('"+"1"+"', '"+"34"+"', '"+kab+"', '"+KabPapua[kab-1]+"')");			
			CekKabupaten.close();
		}
	}
	/**
	 * Builds a confirmation dialog. "Ya" clears login.uname and starts login with
	 * FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing login instance in the task are
	 * removed. "Tidak" only dismisses the dialog.
	 */
	@Override
	public void onBackPressed() {
		MauKeluar = new AlertDialog.Builder(tab2.this).create();
		MauKeluar.setTitle("Keluar Program");
		MauKeluar.setMessage("Anda yakin ingin keluar dari aplikasi ini?");
		MauKeluar.setButton("Ya", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
		    	// Clearing the static user name before leaving means the login screen starts
		    	// without the previous session's user.
		    	login.uname="";
				Intent myIntent = new Intent(tab2.this, login.class);
				myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				tab2.this.startActivityForResult(myIntent, 0);
			}});
		MauKeluar.setButton2("Tidak", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				MauKeluar.dismiss();
			}});
		MauKeluar.show();
	}
	
	/**
	 * Closes the shared helper when the activity is destroyed; the null check guards the case
	 * where dbHelper was never assigned.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dbHelper != null) {
			dbHelper.close();
		}
	}
	
	/**
	 * Handles the back key itself with the same dialog as onBackPressed and returns true. That
	 * consumes the event, so super.onKeyDown never sees the back key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == event.KEYCODE_BACK) {
			MauKeluar = new AlertDialog.Builder(tab2.this).create();
			MauKeluar.setTitle("Keluar Program");
			MauKeluar.setMessage("Anda yakin ingin keluar dari aplikasi ini?");
			MauKeluar.setButton("Ya", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
			    	login.uname="";
					Intent myIntent = new Intent(tab2.this, login.class);
					myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					tab2.this.startActivityForResult(myIntent, 0);
				}});
			MauKeluar.setButton2("Tidak", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					MauKeluar.dismiss();
				}});
			MauKeluar.show();
			return true;
		} else if(keyCode == event.KEYCODE_HOME){
			login.uname="";
			Intent myIntent = new Intent(this, net.weldevik.mobkasir.POS1Activity.class);
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(myIntent, 0);
			Intent startMain = new Intent(Intent.ACTION_MAIN);
		    startMain.addCategory(Intent.CATEGORY_HOME);
		    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    startActivity(startMain);
		    System.exit(0);
		}
			// Every key other than back and home falls through to the default handling.
			return super.onKeyDown(keyCode, event);
	}
}
