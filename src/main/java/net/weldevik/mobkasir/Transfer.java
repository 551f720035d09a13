/*
 * Lists every day of a chosen month and year from the local m_transfer table with its transfer
 * status, and sends a day's sales (t_pos_hd headers and their t_pos_dt lines) to remote WebService
 * endpoints as URL query strings. ShowAwal and ShowTransfer make sure the month has one row per
 * day and then call kirim, which binds those rows to the list. Tapping a day, or the monthly
 * button, goes through cekKoneksi and then an outlet login check, and only then calls
 * PengirimanCSM for one day or for each day of the month. The month fields (bulan, tahun,
 * hariBulan, bulanTrans) are recomputed from the spinner and the year field by several methods.
 * KoneksiInternet and notif are written by background tasks and read in the callbacks that follow
 * them.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.json.JSONObject;

public class Transfer extends Activity {
	Button minTrans, plusTrans, ShowTrans, SendBulanan;
	EditText ThnTransaksi;
	LinearLayout LayoutProgressSaatTransfer;
	public android.app.Dialog YakinTransfer;
	/**
	 * KoneksiInternet is 1 after a successful probe in cekKoneksi and 0 after an IOException.
	 * bulan is the 0-based spinner position, and bulanTrans is bulan + 1 as written into date
	 * strings. hariBulan is the day count of the selected month.
	 */
	int KoneksiInternet=0, bulan, tahun, hariBulan, bulanTrans, monthTrans, yearsTrans;
	/**
	 * Day strings used here have the form day/month/year with no zero padding. Day 5 of month 2
	 * starts with "5/2/". Tgl holds the last tapped list row.
	 */
	String Tgl, ID_Outlet, pass_Outlet, placeholderText, TglBulanan, TglBulananAda;
	Spinner SpinBulan;
	Layout textList;
	/**
	 * CariTrans is filled in doInBackground and checked in onPostExecute of the same task, so it
	 * carries the result across threads.
	 */
	Cursor CariTrans, CariTgl;
	/**
	 * For each of these lists, only element 0 is read after a WebService parser call.
	 */
	private ArrayList<HashMap<String, String>> dataList;
	private ArrayList<HashMap<String, String>> dataListHeader;
	private ArrayList<HashMap<String, String>> dataListDetail;
	private ArrayList<HashMap<String, String>> dataListDelete;
	
	ProgressDialog dialog, dialogCekIDOutlet, dialogCekKoneksi;
	SimpleCursorAdapter adapter;
	
	AlertDialog alertKirim, alertKirimBulanan, AlertTunggu, AlertSelesaiTransfer, AlertTakAdaTransaksi;
	
	private HashMap<String, String> dataRecord, dataRecordHeader, dataRecordDetail, dataRecordDelete;
	private JSONObject jObj;
	private String notif, notifHeader, notifDetail, notifDelete;
	private ListView dataTanggal;
	final Calendar cal = Calendar.getInstance();
	/**
	 * maximum is the progress limit for the dialogs built without an argument. increment is both
	 * the step size and the timing factor used in jalan and jalan2.
	 */
	int maximum = 100;
	private int increment = 10;
	
	/**
	 * The helper is created when the activity object is built and is closed in onDestroy.
	 */
	mySqlHelper dbHelper = new mySqlHelper(this);
	
	//Array Name
	private String namaArray = "pelanggan";
	/**
	 * These names are passed to the WebService parsers to pick the JSON array to read. namaArray
	 * is used for the outlet login check, and the other three for the header, detail and delete
	 * responses.
	 */
	private String namaArrayHeader = "statusTransfer";
	private String namaArrayDetail = "statusDetail";
	private String namaArrayDelete = "statusDelete";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer); 
		
		//Get Data
		minTrans = (Button) findViewById(R.id.but_MinTrans);
		plusTrans = (Button) findViewById(R.id.but_TamTrans);
		ShowTrans = (Button) findViewById(R.id.but_showTrans);
		SendBulanan = (Button) findViewById(R.id.but_kirimTransBulanan);
		ThnTransaksi = (EditText) findViewById(R.id.edit_ThnTrans);
		SpinBulan = (Spinner) findViewById(R.id.spinnerBulanTransfer);
		// The year field and spinner start at the current year and month. Calendar.MONTH is
		// 0-based, which matches the spinner positions read as bulan.
		yearsTrans = cal.get(Calendar.YEAR);
		
		
		ThnTransaksi.setText(Integer.toString(yearsTrans));
		
		LayoutProgressSaatTransfer = (LinearLayout) findViewById(R.id.LayoutProgressSaatTransfer);

		//List View Transfer
		dataTanggal = (ListView) findViewById(R.id.listTglTransfer);
		dataTanggal.setSelected(true);
		dataTanggal.setOnItemClickListener(pilihTanggal);
		
		//Spinner Bulan
		monthTrans = cal.get(Calendar.MONTH);
		SpinBulan.setSelection(monthTrans);
		// ShowAwal reads the spinner and year field just set, so it must run after them.
		ShowAwal();
		
	}
	/**
	 * If the field is not empty, its text replaces yearsTrans before the step; an empty field
	 * steps from the last stored value. parseInt needs the field to hold digits only.
	 */
	public void tambahThn( View v ){
		if(ThnTransaksi.length()>0) yearsTrans = Integer.parseInt(ThnTransaksi.getText().toString());
		yearsTrans++;
		ThnTransaksi.setText(Integer.toString(yearsTrans));
	}
		
	/**
	 * Mirror of tambahThn, stepping the year down by one.
	 */
	public void kurangThn(View v){
		if(ThnTransaksi.length()>0) yearsTrans = Integer.parseInt(ThnTransaksi.getText().toString());
		yearsTrans--;
		ThnTransaksi.setText(Integer.toString(yearsTrans));
	}
	
	/**
	 * Asks for confirmation before sending the whole selected month. The first button runs
	 * KirimBulananNi; the second only closes the dialog.
	 */
	public void BulananTransfer(View v){
		alertKirimBulanan = new AlertDialog.Builder(Transfer.this).create();
		alertKirimBulanan.setTitle("Transfer Data Transaksi");
		alertKirimBulanan.setMessage("Anda yakin mengirim data transaksi pada Bulan ini?");
		alertKirimBulanan.setButton("Ya", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                	KirimBulananNi();
		                }
		        }); 
				alertKirimBulanan.setButton2("Tidak", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                	alertKirimBulanan.dismiss();
		                }
		        });
		alertKirimBulanan.show();
	}
	
	/**
	 * Prepares the month on first display. The background step queries for the day-1 row, and the
	 * UI step inserts the month's rows if there is no such row, then calls kirim to show the list.
	 * All controls stay disabled between onPreExecute and onPostExecute so that no second action
	 * starts meanwhile.
	 */
	public void ShowAwal() {	
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				LayoutProgressSaatTransfer.setVisibility(View.VISIBLE);
				minTrans.setEnabled(false);
				plusTrans.setEnabled(false);
				ShowTrans.setEnabled(false);
				SendBulanan.setEnabled(false);
				dataTanggal.setSelected(false);
				dataTanggal.setClickable(false);
				SpinBulan.setEnabled(false);
				SpinBulan.setClickable(false);
			}
			
			@Override
			protected Void doInBackground(Void... params) {
				
				SQLiteDatabase dbReadTglShow = dbHelper.getReadableDatabase();
				bulan = SpinBulan.getSelectedItemPosition();
				// Unlike ShowTransfer, this parses the year field without checking for empty text.
				tahun = Integer.parseInt(ThnTransaksi.getText().toString());
				// GregorianCalendar takes a 0-based month, so bulan is passed as is. For February
				// in a leap year, getActualMaximum gives 29, and 29 rows get created.
				Calendar mycal = new GregorianCalendar(tahun, bulan, 1);

				// Get the number of days in that month
				hariBulan = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);
				bulanTrans = bulan+1;
				
				// Whether the month has already been created depends only on its day-1 row, for
				// example "1/2/" followed by the year.
				CariTrans = dbReadTglShow.rawQuery("select tgl_transfer from m_transfer where tgl_transfer='1"+"/"+bulanTrans+"/"+tahun+"'",null);
				CariTrans.moveToFirst();
		    	
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				LayoutProgressSaatTransfer.setVisibility(View.GONE);
				minTrans.setEnabled(true);
				plusTrans.setEnabled(true);
				ShowTrans.setEnabled(true);
				SendBulanan.setEnabled(true);
				dataTanggal.setSelected(true);
				dataTanggal.setClickable(true);
				SpinBulan.setEnabled(true);
				SpinBulan.setClickable(true);

				SQLiteDatabase dbWriteTglShow = dbHelper.getWritableDatabase();
				// The rows for days 1 through hariBulan are inserted in one loop, so their _id
				// values are consecutive. kirim depends on this when it selects the month by an
				// _id range.
				if(CariTrans==null|| CariTrans.getCount()==0){
		    		for(int i=1;i<=hariBulan;i++){
		    			ContentValues newValues = new ContentValues();
			    		newValues.put("tgl_transfer", i + "/" + bulanTrans + "/" + tahun);
			    		newValues.put("stts_transfer", "Belum");
			    		dbWriteTglShow.insert("m_transfer", null, newValues);
		    		}
		    	}
				
				kirim();					
			}
		}.execute();
	}
	
	/**
	 * Same flow as ShowAwal, run from the show button and from kirim when the month has no rows.
	 * If the year field is empty, the previous tahun is kept.
	 */
	public void ShowTransfer(View v) {		
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				LayoutProgressSaatTransfer.setVisibility(View.VISIBLE);
				minTrans.setEnabled(false);
				plusTrans.setEnabled(false);
				ShowTrans.setEnabled(false);
				SendBulanan.setEnabled(false);
				dataTanggal.setSelected(false);
				dataTanggal.setClickable(false);
				SpinBulan.setEnabled(false);
				SpinBulan.setClickable(false);
			}
			
			@Override
			protected Void doInBackground(Void... params) {
				
				SQLiteDatabase dbReadTglShow = dbHelper.getReadableDatabase();
				bulan = SpinBulan.getSelectedItemPosition();
				if(ThnTransaksi.length()>0) tahun = Integer.parseInt(ThnTransaksi.getText().toString());
				Calendar mycal = new GregorianCalendar(tahun, bulan, 1);

				// Get the number of days in that month
				hariBulan = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);
				bulanTrans = bulan+1;
				
				CariTrans = dbReadTglShow.rawQuery("select tgl_transfer from m_transfer where tgl_transfer='1"+"/"+bulanTrans+"/"+tahun+"'",null);
				CariTrans.moveToFirst();
		    	
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				LayoutProgressSaatTransfer.setVisibility(View.GONE);
				minTrans.setEnabled(true);
				plusTrans.setEnabled(true);
				ShowTrans.setEnabled(true);
				SendBulanan.setEnabled(true);
				dataTanggal.setSelected(true);
				dataTanggal.setClickable(true);
				SpinBulan.setEnabled(true);
				SpinBulan.setClickable(true);

				SQLiteDatabase dbWriteTglShow = dbHelper.getWritableDatabase();
				if(CariTrans==null|| CariTrans.getCount()==0){
		    		for(int i=1;i<=hariBulan;i++){
		    			ContentValues newValues = new ContentValues();
			    		newValues.put("tgl_transfer", i + "/" + bulanTrans + "/" + tahun);
			    		newValues.put("stts_transfer", "Belum");
			    		dbWriteTglShow.insert("m_transfer", null, newValues);
		    		}
		    	}
				
				kirim();					
			}
		}.execute();

		
	}

	/**
	 * Sends every day of the selected month in sequence on the calling thread, after
	 * KirimBulananNi has confirmed the outlet login. The progress dialog is only a timer and does
	 * not follow the real sending progress.
	 */
	@SuppressWarnings("deprecation")
	private void MulaiKirimBulanan(){
		SQLiteDatabase dbReadTgl = dbHelper.getReadableDatabase();
    	SQLiteDatabase dbWriteTgl = dbHelper.getWritableDatabase();
    	
    	bulan = SpinBulan.getSelectedItemPosition();
		if(ThnTransaksi.length()>0) tahun = Integer.parseInt(ThnTransaksi.getText().toString());
		Calendar mycal = new GregorianCalendar(tahun, bulan, 1);

		// Get the number of days in that month
		hariBulan = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);
		bulanTrans = bulan+1;
		
		// The dialog's maximum is the day count. With 30 days, jalan2 waits 15 s, then adds 10
		// every 15 s. It reaches 30 after three steps and dismisses the dialog.
		tampilProgress(hariBulan);
		jalan2(hariBulan);
    	
    	Cursor CariTransBulanan = dbReadTgl.rawQuery("select * from m_transfer where tgl_transfer='1" + "/"+bulanTrans+"/"+tahun+"'",null);
    	// If the month has no rows yet, each day's row is inserted just before that day is sent,
    	// so PengirimanCSM can update it to "Sudah".
    	if(CariTransBulanan==null|| CariTransBulanan.getCount()==0){
    		for(int i=1;i<=hariBulan;i++){
    			ContentValues newValues = new ContentValues();
    			newValues.put("tgl_transfer", i + "/" + bulanTrans + "/" + tahun);
    			newValues.put("stts_transfer", "Belum");
    			dbWriteTgl.insert("m_transfer", null, newValues);
    			TglBulanan = i + "/" + bulanTrans + "/" + tahun;
        		PengirimanCSM(TglBulanan, ID_Outlet);
    		}
    	}
    	else{
    		CariTransBulanan.moveToFirst();
    		// Here every day of the month is sent again, whatever its current stts_transfer value.
    		for(int q=1;q<=hariBulan;q++){
    			TglBulananAda = q + "/" + bulanTrans + "/" + tahun;
        		PengirimanCSM(TglBulananAda, ID_Outlet);
    		}
    	}
    	// Each PengirimanCSM call already ends with kirim, and this final call refreshes the list
    	// once more.
    	kirim();
	}
	
	/**
	 * Runs in three stages: connectivity probe, outlet login check, then MulaiKirimBulanan. Each
	 * stage starts only from the previous stage's callback on the UI thread. Without connectivity,
	 * an alert is shown and nothing is sent.
	 */
	private void KirimBulananNi(){
		cekKoneksi(new Runnable() { public void run() {
		if(KoneksiInternet==1){
			new AsyncTask<Void, Void, Void>() {
	  			@Override
	  			protected void onPreExecute() {
	  				super.onPreExecute();
	  				LayoutProgressSaatTransfer.setVisibility(View.VISIBLE);
					minTrans.setEnabled(false);
					plusTrans.setEnabled(false);
					ShowTrans.setEnabled(false);
					SendBulanan.setEnabled(false);
					dataTanggal.setSelected(false);
					dataTanggal.setClickable(false);
					SpinBulan.setEnabled(false);
					SpinBulan.setClickable(false);
	  			}
	  			
	  			@Override
	  			protected Void doInBackground(Void... params) {
	  				String queryIDOutlet = "select id_o, pass_o from m_outlet";
	  				SQLiteDatabase dbReadOutlet = dbHelper.getReadableDatabase();
	  				Cursor CariOutlet = dbReadOutlet.rawQuery(queryIDOutlet,null);
	  				CariOutlet.moveToFirst();
	  				if(CariOutlet != null){
		  				CariOutlet.moveToFirst();
		  				// Credentials come from the first row of m_outlet. They are sent as
		  				// outlet_key and pass query parameters with act_acc=ceklog.
		  				ID_Outlet = CariOutlet.getString(CariOutlet.getColumnIndex("id_o"));
		  				pass_Outlet = CariOutlet.getString(CariOutlet.getColumnIndex("pass_o"));
		  				
		  				String CekOutlet = "outlet_key="+ID_Outlet+"&pass="+pass_Outlet;
		  				String urlAddOutlet = WebService.MainUrlOutlet + "?act_acc=ceklog&" + CekOutlet;
		  				jObj = WebService.getJSONfromURL(urlAddOutlet);
		  				dataList = WebService.getKeteranganLoginJSONtoArray(jObj, namaArray);
						dataRecord = dataList.get(0);
						// notif is a field, so onPostExecute reads the value this background step
						// stored.
						notif = dataRecord.get("keterangan").toString();
	  				}
	  				
	  				return null;
	  			}
	  			
	  			 @Override
	           protected void onPostExecute(Void result) {
	  				 LayoutProgressSaatTransfer.setVisibility(View.GONE);
	  				 	minTrans.setEnabled(true);
						plusTrans.setEnabled(true);
						ShowTrans.setEnabled(true);
						SendBulanan.setEnabled(true);
						dataTanggal.setSelected(true);
						dataTanggal.setClickable(true);
						SpinBulan.setEnabled(true);
						SpinBulan.setClickable(true);
	  				 // Only a "keterangan" value of exactly "1" counts as a valid outlet. Any
	  				 // other value shows a toast.
	  				 if(notif.equals("1")){
		  					MulaiKirimBulanan();
		  					}
		  			else{
		  				Toast.makeText(getApplicationContext(), "ID Outlet Tidak Valid", Toast.LENGTH_SHORT).show();
		  			}
	           }
	  		}.execute();
		}
		else{
			final AlertDialog AlertGaAdaKoneksi = new AlertDialog.Builder(Transfer.this).create();
			AlertGaAdaKoneksi.setTitle("Transfer Data Transaksi Gagal !!");
			AlertGaAdaKoneksi.setMessage("Pastikan Anda memiliki akses internet yang stabil untuk melakukan pengiriman data");
			AlertGaAdaKoneksi.setButton("OK", new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int which) {
			                	AlertGaAdaKoneksi.dismiss();
			                }
			     }); 
			AlertGaAdaKoneksi.show();
		}
		}});
	}
	
	/**
	 * Rebuilds the list for the selected month. It finds the _id of the day-1 row and selects the
	 * range from that _id to _id + hariBulan - 1. For example, day 1 at _id 61 in a 30-day month
	 * gives 61 to 90. If no day-1 row exists, it calls ShowTransfer, which creates the rows and
	 * calls kirim again from its onPostExecute.
	 */
	private void kirim(){
		SQLiteDatabase dbReadKirim = dbHelper.getReadableDatabase();
		bulan = SpinBulan.getSelectedItemPosition();
		if(ThnTransaksi.length()>0) tahun = Integer.parseInt(ThnTransaksi.getText().toString());
		Calendar mycal = new GregorianCalendar(tahun, bulan, 1);
		hariBulan = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);
		bulanTrans = bulan+1;
		
		Cursor Cari_id = dbReadKirim.rawQuery("select _id from m_transfer where tgl_transfer = '1"+"/"+bulanTrans+"/"+tahun+"'", null);
		if(!Cari_id.moveToFirst()){
			ShowTransfer(ShowTrans);
			return;
		}
		String dapatId =  Cari_id.getString(0);
		int id_tgl = Integer.parseInt(dapatId);
		int cariSampai = (hariBulan+id_tgl)-1;
		
		// select * keeps the _id column, which SimpleCursorAdapter requires.
		CariTgl = dbReadKirim.rawQuery("select * from m_transfer where _id BETWEEN"+" '"+id_tgl+"' and '"+cariSampai+"'", null);
	
		// The activity manages this cursor's lifecycle from now on.
		startManagingCursor(CariTgl);
		
		String[] from = new String[] {"tgl_transfer","stts_transfer"};
		int[] to = new int[] {R.id.textListTanggal, R.id.textStatusTanggal};
		// Each row uses the data_tanggal layout, with the date in textListTanggal and the status
		// in textStatusTanggal. pilihTanggal reads the date back from textListTanggal.
		adapter = new SimpleCursorAdapter(this, R.layout.data_tanggal, CariTgl, from, to);
		dataTanggal.setAdapter(adapter);
		dataTanggal.setOnItemClickListener(pilihTanggal);
	}
	
	/**
	 * Probes internet access with an HTTP request to a fixed URL, with a 1000 ms connect timeout.
	 * Then it runs the given callback on the UI thread, where KoneksiInternet holds the result.
	 */
	private void cekKoneksi(final Runnable lanjut) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				LayoutProgressSaatTransfer.setVisibility(View.VISIBLE);
				minTrans.setEnabled(false);
				plusTrans.setEnabled(false);
				ShowTrans.setEnabled(false);
				SendBulanan.setEnabled(false);
				dataTanggal.setSelected(false);
				dataTanggal.setClickable(false);
				SpinBulan.setEnabled(false);
				SpinBulan.setClickable(false);
			}
			
			@Override
			protected Void doInBackground(Void... params) {
				try{
				URL url = new URL("http://www.google.com");
				HttpURLConnection urlConnect = (HttpURLConnection) url.openConnection();
				urlConnect.setConnectTimeout(1000);
				urlConnect.getContent();
				KoneksiInternet = 1;
				}catch (NullPointerException np){
					np.printStackTrace();
				}catch (IOException io){
					io.printStackTrace();
					KoneksiInternet = 0;
				}
				
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				LayoutProgressSaatTransfer.setVisibility(View.GONE);
				minTrans.setEnabled(true);
				plusTrans.setEnabled(true);
				ShowTrans.setEnabled(true);
				SendBulanan.setEnabled(true);
				dataTanggal.setSelected(true);
				dataTanggal.setClickable(true);
				SpinBulan.setEnabled(true);
				SpinBulan.setClickable(true);
				lanjut.run();
			}
		}.execute();
	}
	
	/**
	 * Reads the tapped row's date text into Tgl and asks for confirmation. The first button passes
	 * that date to CekKonID.
	 */
	private AdapterView.OnItemClickListener pilihTanggal = new AdapterView.OnItemClickListener() {
		@SuppressWarnings("deprecation")
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	       	 
       	 TextView TanggalPilih = (TextView) view.findViewById(R.id.textListTanggal);
       	 
       	 Tgl = TanggalPilih.getText().toString();
       	 alertKirim = new AlertDialog.Builder(Transfer.this).create();
       	 alertKirim.setTitle("Transfer Data Transaksi");
       	 alertKirim.setMessage("Anda yakin mengirim data transaksi pada tanggal " + Tgl);
       	 alertKirim.setButton("Ya", new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
         	alertKirim.dismiss();
         	CekKonID(Tgl);
         }
      }); 
     alertKirim.setButton2("Tidak", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
        	alertKirim.dismiss();
        }
      });
     alertKirim.show();
       	 
        }
    };
    
    /**
     * Builds and shows a cancelable horizontal progress dialog with limit maximum in its own
     * field. It is separate from the dialog field that jalan and jalan2 animate.
     */
    public void PengecekanIDOutlet(){
  		Drawable w = this.getResources().getDrawable(R.drawable.greenprogress);
  		dialogCekIDOutlet = new ProgressDialog(this);
  		dialogCekIDOutlet.setCancelable(true);
  		dialogCekIDOutlet.setMessage("Proses Koneksi...");
  		dialogCekIDOutlet.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
  		dialogCekIDOutlet.setProgressDrawable(w);
  		dialogCekIDOutlet.setProgress(0);
  		dialogCekIDOutlet.setMax(maximum);
  		dialogCekIDOutlet.show();
  	}
    
    /**
     * Same dialog as PengecekanIDOutlet, stored in dialogCekKoneksi.
     */
    public void PengecekanKoneksi(){
  		Drawable d = this.getResources().getDrawable(R.drawable.greenprogress);
  		dialogCekKoneksi = new ProgressDialog(this);
  		dialogCekKoneksi.setCancelable(true);
  		dialogCekKoneksi.setMessage("Proses Koneksi...");
  		dialogCekKoneksi.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
  		dialogCekKoneksi.setProgressDrawable(d);
  		dialogCekKoneksi.setProgress(0);
  		dialogCekKoneksi.setMax(maximum);
  		dialogCekKoneksi.show();
  	}
	/**
	 * Creates the dialog that jalan animates, with limit maximum (100). It must run before jalan,
	 * which reads the dialog field.
	 */
	public void tampilProgress(){
		Drawable d = this.getResources().getDrawable(R.drawable.greenprogress);
		dialog = new ProgressDialog(this);
		dialog.setCancelable(true);
		dialog.setMessage("Loading...");
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setProgressDrawable(d);
		dialog.setProgress(0);
		dialog.setMax(maximum);
		dialog.show();
	}
	
	/**
	 * Animates the dialog field on a separate thread. It waits increment*500 = 5000 ms, then adds
	 * 10 every increment*200 = 2000 ms. With limit 100, it reaches 100 after ten steps, about 20 s
	 * more, and dismisses the dialog. An interrupt ends the animation quietly.
	 */
	public void jalan(){
		Thread background = new Thread (new Runnable() {
			public void run() {
				try {
					Thread.sleep(increment*500);
	
					while (dialog.getProgress()<dialog.getMax()){
						Thread.sleep(increment*200);
						dialog.incrementProgressBy(increment);
						
						if(dialog.getProgress() >=dialog.getMax()){
							dialog.dismiss();
						}
					}
				}
				catch (java.lang.InterruptedException e){
				}
			}
		});
		background.start();
	}
	
	/**
	 * Same as tampilProgress() but with a caller-given limit. MulaiKirimBulanan uses it to make
	 * the limit the day count.
	 */
	public void tampilProgress(final int maks){
		Drawable d = this.getResources().getDrawable(R.drawable.greenprogress);
		dialog = new ProgressDialog(this);
		dialog.setCancelable(true);
		dialog.setMessage("Loading...");
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setProgressDrawable(d);
		dialog.setProgress(0);
		dialog.setMax(maks);
		dialog.show();
	}
	
	/**
	 * Timing scales with the day count. The first wait and each later step last jumlahHari*500 ms,
	 * while the step size stays at increment (10).
	 */
	public void jalan2(final int jumlahHari){
			Thread background = new Thread (new Runnable() {
			public void run() {
				try {
					Thread.sleep(jumlahHari*500);
	
					while (dialog.getProgress()<dialog.getMax()){
						Thread.sleep(jumlahHari*500);
						dialog.incrementProgressBy(increment);
						
						if(dialog.getProgress() >=dialog.getMax()){
							dialog.dismiss();
						}
					}
				}
				catch (java.lang.InterruptedException e){
			    }
			}
		});
		background.start();
     }
	
	/**
	 * Sends a single day. It uses the same connectivity probe and outlet login check as
	 * KirimBulananNi, and on success starts the timed progress dialog and calls PengirimanCSM for
	 * the date.
	 */
	private void CekKonID(final String TglTrans){
		final String TglHarian = TglTrans;
		cekKoneksi(new Runnable() { public void run() {
		if(KoneksiInternet==1){
			new AsyncTask<Void, Void, Void>() {
	  			@Override
	  			protected void onPreExecute() {
	  				super.onPreExecute();
	  				LayoutProgressSaatTransfer.setVisibility(View.VISIBLE);
					minTrans.setEnabled(false);
					plusTrans.setEnabled(false);
					ShowTrans.setEnabled(false);
					SendBulanan.setEnabled(false);
					dataTanggal.setSelected(false);
					dataTanggal.setClickable(false);
					SpinBulan.setEnabled(false);
					SpinBulan.setClickable(false);
	  			}
	  			
	  			@Override
	  			protected Void doInBackground(Void... params) {
	  				String queryIDOutlet = "select id_o, pass_o from m_outlet";
	  				SQLiteDatabase dbReadOutlet = dbHelper.getReadableDatabase();
	  				Cursor CariOutlet = dbReadOutlet.rawQuery(queryIDOutlet,null);
	  				CariOutlet.moveToFirst();
	  				if(CariOutlet != null){
		  				CariOutlet.moveToFirst();
		  				ID_Outlet = CariOutlet.getString(CariOutlet.getColumnIndex("id_o"));
		  				pass_Outlet = CariOutlet.getString(CariOutlet.getColumnIndex("pass_o"));
		  				
		  				String CekOutlet = "outlet_key="+ID_Outlet+"&pass="+pass_Outlet;
		  				String urlAddOutlet = WebService.MainUrlOutlet + "?act_acc=ceklog&" + CekOutlet;
		  				jObj = WebService.getJSONfromURL(urlAddOutlet);
		  				dataList = WebService.getKeteranganLoginJSONtoArray(jObj, namaArray);
						dataRecord = dataList.get(0);
						notif = dataRecord.get("keterangan").toString();
	  				}
	  				
	  				
	  				return null;
	  			}
	  			
	  			 @Override
	           protected void onPostExecute(Void result) {
	  				 LayoutProgressSaatTransfer.setVisibility(View.GONE);
	  				 	minTrans.setEnabled(true);
						plusTrans.setEnabled(true);
						ShowTrans.setEnabled(true);
						SendBulanan.setEnabled(true);
						dataTanggal.setSelected(true);
						dataTanggal.setClickable(true);
						SpinBulan.setEnabled(true);
						SpinBulan.setClickable(true);
	  				 // The progress dialog and thread start before PengirimanCSM runs on the UI
	  				 // thread, so they do not wait for the send to finish.
	  				 if(notif.equals("1")){
	  					tampilProgress();
	  					jalan();
	  					PengirimanCSM(TglHarian, ID_Outlet);
	  					}
	  			else{
	  				Toast.makeText(getApplicationContext(), "ID Outlet Tidak Valid", Toast.LENGTH_SHORT).show();
	  			}
	           }
	  		}.execute();
		}
		else{
			final AlertDialog AlertGaAdaKoneksi = new AlertDialog.Builder(Transfer.this).create();
			AlertGaAdaKoneksi.setTitle("Transfer Data Transaksi Gagal !!");
			AlertGaAdaKoneksi.setMessage("Pastikan Anda memiliki akses internet yang stabil untuk melakukan pengiriman data");
			AlertGaAdaKoneksi.setButton("OK", new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int which) {
			                	AlertGaAdaKoneksi.dismiss();
			                }
			     }); 
			AlertGaAdaKoneksi.show();
		}
		}});
	}
	
	/**
	 * Sends one day's transactions. It first calls the delete endpoint for that day. Then, for
	 * each t_pos_hd row, it sends a header and one detail request per t_pos_dt line. The day's
	 * m_transfer row is set to "Sudah" only if every checked response returned "1"; otherwise its
	 * status stays as it was. A day with no transactions is marked "Sudah" without any request.
	 */
	private void PengirimanCSM(String TglHarian, String ID_Out){
   	 // Input must have the form day/month/year. Day 5, month 2 becomes the year followed by
   	 // "-2-5_00:00:00", still without zero padding.
   	 String[] PisahTanggal = TglHarian.split("\\/");
   	 String TglJadi = PisahTanggal[2] + "-" + PisahTanggal[1] + "-" + PisahTanggal[0] + "_00:00:00";
   
   	//Mencari Transaksi Sesuai Tanggal
   	String queryTrans = "SELECT * FROM t_pos_hd WHERE tgl = ?";
   	SQLiteDatabase dbReadTrans = dbHelper.getReadableDatabase();
   	// t_pos_hd.tgl is matched against the same day/month/year string, so headers must store dates
   	// in that form.
   	Cursor CariTransaksi = dbReadTrans.rawQuery(queryTrans, new String[] {TglHarian});
		
   	if(CariTransaksi.moveToFirst()){
   		// diterima starts true and becomes false as soon as any header or detail response is not
   		// "1". Later requests are still sent.
   		boolean diterima = true;
   		//Delete Tanggal Dahulu
   		String TahunDelete = PisahTanggal[2];
   		String BulanDelete = PisahTanggal[1];
   		String HariDelete = PisahTanggal[0];
   		
   		// The delete request identifies the day by outlet, year, month and day. Its "del" value is
   		// stored in notifDelete but does not affect diterima.
   		String DeleteTgl = "?idkantor=" + ID_Out + "&thn=" + TahunDelete + "&bln=" + BulanDelete + "&hari=" + HariDelete;
   		String urlDeleteTgl = WebService.MainUrlDelete + DeleteTgl;
   		jObj = WebService.getJSONfromURL(urlDeleteTgl);
   		dataListDelete = WebService.getStatusDeleteJSONtoArray(jObj, namaArrayDelete);
   		dataRecordDelete = dataListDelete.get(0);
   		notifDelete = dataRecordDelete.get("del").toString();
   		
   		do {
   			//Header
   			int notaTrans = CariTransaksi.getInt(CariTransaksi.getColumnIndex("notrs"));
   			// Payment is always sent as type Cash, with tunai equal to the grand total and the
   			// card and charge fields fixed at 0.
   			String tanggal = CariTransaksi.getString(CariTransaksi.getColumnIndex("tgl"));
   			String jamTrans = CariTransaksi.getString(CariTransaksi.getColumnIndex("jam"));
   			int TotalQtyTrans = CariTransaksi.getInt(CariTransaksi.getColumnIndex("totaljml"));
   			double SubTotalTrans = CariTransaksi.getDouble(CariTransaksi.getColumnIndex("subtotal"));
   			double DiskonTrans = CariTransaksi.getDouble(CariTransaksi.getColumnIndex("disfaktur"));
   			double JumlahDiskonTrans = CariTransaksi.getDouble(CariTransaksi.getColumnIndex("jmldisfaktur"));
   			double PajakTrans = CariTransaksi.getDouble(CariTransaksi.getColumnIndex("pajak"));
   			double JumlahPajakTrans = CariTransaksi.getDouble(CariTransaksi.getColumnIndex("jmlpajak"));
   			double GrandTotalTrans = CariTransaksi.getDouble(CariTransaksi.getColumnIndex("grandtotal"));
   			double BayarTrans = CariTransaksi.getDouble(CariTransaksi.getColumnIndex("bayar"));
   			double tunaiTrans = GrandTotalTrans;
   			String TipeBayarTrans = "Cash";
   			String JenisTrans = "Mobile_POS";
   
   			//Untuk Sales
   			int IDSales = CariTransaksi.getInt(CariTransaksi.getColumnIndex("salesmanfk"));
   			
   			//Mencari Sales Sesuai ID
   			String querySales = "SELECT nm FROM m_user WHERE pk = '" + IDSales + "'";
   			// If the salesman has no m_user row, this header and all of its lines are skipped
   			// without changing diterima.
   			SQLiteDatabase dbReadSales = dbHelper.getReadableDatabase();
   			Cursor CariSales = dbReadSales.rawQuery(querySales, null);
   			if(CariSales.moveToFirst()){
   				String NamaSales = CariSales.getString(CariSales.getColumnIndex("nm"));
   				// The name is lowercased, spaces become underscores, and the result is
   				// URL-encoded. For example, "Kasir Satu" becomes "kasir_satu".
   				NamaSales = Uri.encode(NamaSales.replaceAll(" ","_").toLowerCase());
   		
   				// pengiriman Header
   				String HeaderUrl = "?idkantor=" +ID_Out+
   						"&notransaksi="+notaTrans+
   						"&tanggal="+TglJadi+
   						"&totalqty="+TotalQtyTrans+
   						"&totaljual="+SubTotalTrans+
   						"&diskon="+DiskonTrans+
   						"&totaldiskon="+JumlahDiskonTrans+
   						"&pajak="+PajakTrans+
   						"&totalpajak="+JumlahPajakTrans+
   						"&totalakhir="+GrandTotalTrans+
   						"&pembayaran="+BayarTrans+
   						"&tunai="+tunaiTrans+
   						"&kartu=0&jmlchg=0&chg=0"+
   						"&tipebayar="+TipeBayarTrans+
   						"&jenis="+JenisTrans+
   						"&user="+NamaSales+
   						"&application=AplikasiMobilePOS";
   				
   				String urlTransferData = WebService.MainUrlHeader + HeaderUrl;
   				jObj = WebService.getJSONfromURL(urlTransferData);
   				dataListHeader = WebService.getTransferStatusJSONtoArray(jObj, namaArrayHeader);
				dataRecordHeader = dataListHeader.get(0);
				notifHeader = dataRecordHeader.get("status").toString();
				// Because of &&, once diterima is false, this comparison is no longer evaluated,
				// but the request above it has already been sent.
				diterima = diterima && notifHeader.equals("1");
   		
   				//Cari Detail Item Sesuai Nota Transaksi
   				String queryDetail = "SELECT * FROM t_pos_dt where notrs='"+notaTrans+"'";
   				// Lines are joined to the header by notrs.
   				SQLiteDatabase dbReadDetail = dbHelper.getReadableDatabase();
   				Cursor CariDetail = dbReadDetail.rawQuery(queryDetail, null);
   				if(CariDetail.moveToFirst()){
   					do {
   						int NoBaris = CariDetail.getInt(CariDetail.getColumnIndex("nobaris"));
   						long itemFK = CariDetail.getLong(CariDetail.getColumnIndex("itemfk"));
   						int Quantity = CariDetail.getInt(CariDetail.getColumnIndex("jml"));
   						double JumlahDisItem = CariDetail.getDouble(CariDetail.getColumnIndex("jmldisitem"));
   						double TotalDetail = CariDetail.getDouble(CariDetail.getColumnIndex("total"));
   						double KomisiDetail = CariDetail.getDouble(CariDetail.getColumnIndex("komisi"));
   						int HargaJual = CariDetail.getInt(CariDetail.getColumnIndex("hargajl"));
   						int HargaPokok = CariDetail.getInt(CariDetail.getColumnIndex("hargapokok"));
   	
   						//Perhitungan di detail CSM
   						double HargaSP = HargaJual-JumlahDisItem;
   						// disfaktur is treated as a percentage of each line total. With total
   						// 50000 and disfaktur 10, the discount is 5000 and the subtotal is 45000.
   						// With hargapokok 4000 and jml 10, laba is then 45000 - 40000 = 5000.
   						double JlmDiskonDetail = (TotalDetail*DiskonTrans)/100;
   						double SubTotalDetail = TotalDetail-JlmDiskonDetail;
   						double LabaDetail = SubTotalDetail-(HargaPokok*Quantity);
   	
   						//Cari Item Sesusai Data Detail
   	
   						String queryItem = "SELECT nm FROM m_item where pk='" + itemFK +"'";
   						// A line whose item has no m_item row is not sent and does not affect
   						// diterima.
   						SQLiteDatabase dbReadItem = dbHelper.getReadableDatabase();
   	
   						Cursor CariItem = dbReadItem.rawQuery(queryItem, null);
   						if(CariItem.moveToFirst()){
   							String NamaItem = CariItem.getString(CariItem.getColumnIndex("nm"));
   							NamaItem = Uri.encode(NamaItem.replaceAll(" ","_").toLowerCase());
   	
   							//pengirim CSM Detail
   							String DetailUrl = "?idkantor="+ID_Out 
   									+"&tanggal="+TglJadi
   									+"&notransaksi="+notaTrans
   									+"&nobaris="+NoBaris
   									+"&noitem="+itemFK
   									+"&namaitem="+NamaItem
   									+"&quantity="+Quantity
   									+"&hargajual="+HargaJual
   									+"&potongan="+JumlahDisItem
   									+"&hargasp="+HargaSP
   									+"&hargapokok="+HargaPokok
   									+"&total="+TotalDetail
   									+"&diskon="+DiskonTrans
   									+"&subtotal="+SubTotalDetail
   									+"&laba="+LabaDetail;
   							
   							String urlTransferDetail = WebService.MainUrlDetail + DetailUrl;
   							jObj = WebService.getJSONfromURL(urlTransferDetail);
   							dataListDetail = WebService.getStatusDetailJSONtoArray(jObj, namaArrayDetail);
   							dataRecordDetail = dataListDetail.get(0);
   							notifDetail = dataRecordDetail.get("detail").toString();
   							diterima = diterima && notifDetail.equals("1");
   						}
   					}while(CariDetail.moveToNext());
   				}
   			}
   		}while(CariTransaksi.moveToNext());
   	
	   	 SQLiteDatabase dbUpdateTgl = dbHelper.getWritableDatabase();
	   	 ContentValues NilaiUpdate = new ContentValues();
	   	 NilaiUpdate.put("stts_transfer", "Sudah");
	   	 // The row keyed by the day string is updated. kirim then reloads the list so the new
	   	 // status shows.
	   	 if(diterima) dbUpdateTgl.update("m_transfer", NilaiUpdate, "tgl_transfer=?", new String[] {TglHarian});
	   	 kirim();
   	}
   	else{
   		// No transactions for the day means nothing to send, so the day is marked "Sudah"
   		// directly.
   		SQLiteDatabase dbUpdateTgl = dbHelper.getWritableDatabase();
      	ContentValues NilaiUpdate = new ContentValues();
      	NilaiUpdate.put("stts_transfer", "Sudah");
      	dbUpdateTgl.update("m_transfer", NilaiUpdate, "tgl_transfer=?", new String[] {TglHarian});
      	kirim();
   	}
   	
    }

	/**
	 * Closes the helper created with the activity.
	 */
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if(dbHelper!=null){
			dbHelper.close();
		}
	}
	 
	/**
	 * On the home key code, this clears login.uname and starts POS1Activity with CLEAR_TOP. It
	 * then opens the home launcher and ends the process with System.exit(0). Every other key goes
	 * to the default handling.
	 */
	@Override
  	public boolean onKeyDown(int keyCode, KeyEvent event){
  		if(keyCode==KeyEvent.KEYCODE_HOME){
  			login.uname="";
  			Intent myIntent = new Intent(this, POS1Activity.class);
  			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(myIntent,0);
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);
			System.exit(0);
  		}
  		return super.onKeyDown(keyCode, event);
  	}
	
}
