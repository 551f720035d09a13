/*
 * Exports POS transactions to "<FileName>.bml" under external storage: the t_pos_hd header rows
 * first, then the t_pos_dt detail rows. The go button opens the file, counts the rows of both
 * tables in hitung to size the progress dialog, and starts the timer thread in jalan. It then
 * writes both sections on the UI thread and closes the writer. The progress bar is driven by
 * elapsed time, not by the writes, and once full it returns to eksportdata. FileName is static and
 * reset in onCreate. An empty name shows a dialog whose OK finishes the activity.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class eksportdatatransaksi extends Activity implements View.OnClickListener {

	mySqlHelper dbHelper;

	ListAdapter adapter;
	Cursor cursor;

	/**
	 * Static, so it is shared by every instance. ".bml" is appended to form filename.
	 */
	static String FileName;

	ListView List;
	Button browse;
	Button go;
	static EditText textfile;
	File file;
	File currentDirectory;
	/**
	 * onClick declares its own local fOut, so this field stays null. The Write methods and
	 * writeText and writeText2 all write through osw, which onClick opens.
	 */
	FileOutputStream fOut = null;
	OutputStreamWriter osw = null;
	
	ProgressDialog dialog;
	/**
	 * Serves both as the step per tick and as the sleep multiplier in jalan. onClick sets it to 1,
	 * giving a first wait of 500 ms and 200 ms per tick.
	 */
	private int increment = 10;
	/**
	 * Set by hitung to the total row count of both tables, then used as the dialog's maximum.
	 */
	int maximum = 100;
	int counter = 0;
	
	int jumlahdata;
	
	 String filename;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reuses the eksportdataitem layout, so the button and text ids match that screen.
		setContentView(R.layout.eksportdataitem);
		go = (Button) findViewById(R.id.button2);
		go.setOnClickListener(this);
		browse = (Button) findViewById(R.id.button1);
		browse.setOnClickListener(this);
		textfile = (EditText) findViewById(R.id.editTexteks);
		FileName = "";
		textfile.setText("");
		System.out.println("file");
		System.out.println(FileName);
		System.out.println("masuk");

	}

	@Override
	public void onClick(View v) {
		// Built on every click, but only browse passes it on.
		Bundle bundle = new Bundle();
		bundle.putString("ClassName", "eksporttrans");
		if (v == go) {
			if (!FileName.equals("")) {
				

			// For example, FileName "jual" gives "jual.bml".
			filename = FileName + ".bml";
			file = new File(Environment.getExternalStorageDirectory(), filename);
			System.out.println("abis create "+file.getAbsolutePath());
				try {
					FileOutputStream fOut = new FileOutputStream(file);

					System.out.println("abis fout "+file.getAbsolutePath());
					osw = new OutputStreamWriter(fOut);
					System.out.println("mau nyimpen "+file.getAbsolutePath());
					
					// hitung must run before tampilProgress, which uses maximum as the dialog's max. When
					// both tables are empty, max is 0: the progress loop never runs and the dialog
					// stays up with no navigation.
					maximum = 0;
					hitung();
					counter = 0;
					increment = 1;
					System.out.println("ini penambahannya "+increment+" ini max "+maximum);
					tampilProgress();
					// jalan returns at once. The header section is written before the detail
					// section while the timer thread runs.
					jalan();
					WritePosHd();
					WritePosDt();
					osw.flush();
					osw.close();
					fOut.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} else {
				new AlertDialog.Builder(this)
						.setIcon(R.drawable.icon)
						.setTitle("Anda belum memilih file")
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										finish();
									}
								}).show();

			}

		} else if (v == browse) {
			Intent myIntent = new Intent(this, Dialogeks.class);
			myIntent.putExtras(bundle);
			startActivityForResult(myIntent, 0);
		}

	}
	
	/**
	 * Sums both table counts into maximum. For example, 3 headers and 7 details give 10. The
	 * cursors are handed to startManagingCursor, so the activity's lifecycle handles them.
	 */
	public void hitung(){
		dbHelper = new mySqlHelper(this);
 		SQLiteDatabase db = dbHelper.getReadableDatabase();

 		
 		cursor = db.rawQuery("SELECT * FROM t_pos_dt",null); 
 		startManagingCursor(cursor);
 		maximum = cursor.getCount();
 		
 		cursor = db.rawQuery("SELECT * FROM t_pos_hd",null); 
 		startManagingCursor(cursor);
 		maximum = maximum + cursor.getCount();
	}
	
	/**
	 * Writes a "POS_HEADER$" marker line, then one line per t_pos_hd row through writeText. The
	 * cursor and database are closed only when no exception occurs.
	 */
	public void WritePosHd(){
		dbHelper = new mySqlHelper(this);
 		SQLiteDatabase db = dbHelper.getReadableDatabase();

 		
 		cursor = db.rawQuery("SELECT * FROM t_pos_hd",null); 
 		Boolean statuspending = true;
 		cursor.moveToFirst();
 		int jumlahData = cursor.getCount();
 		try{
 			osw.write("POS_HEADER$"+"\r\n");
 		for(int i  = 0;i<jumlahData;i++){
 			int temp;
 			
 			int salesmanfk,totaljml;
 			double persediaan = 0;
 			Double subtotal = 0.0,disfaktur,jmldisfaktur,pajak,jmlpajak,grandtotal,bayar,kembali;
 			long addedbyfk,notrs;
 			String ctn, dateadded, konsumenfk, tgl, jam;
 			double konsinyasi = 0;
 			
 			
 			konsinyasi = 0.0;
 			konsumenfk = "";
 			subtotal = 0.0;
 			statuspending = false;
 			
 			persediaan = 0;
 			salesmanfk = 0;
 			totaljml = 0;
 	 			
 			konsumenfk = cursor.getString(cursor.getColumnIndex("konsumenfk"));
 			totaljml = cursor.getInt(cursor.getColumnIndex("totaljml"));
 			subtotal = cursor.getDouble(cursor.getColumnIndex("subtotal"));
 			disfaktur = cursor.getDouble(cursor.getColumnIndex("disfaktur"));
 			jmldisfaktur = cursor.getDouble(cursor.getColumnIndex("jmldisfaktur"));
 			pajak = cursor.getDouble(cursor.getColumnIndex("pajak"));
 			jmlpajak = cursor.getDouble(cursor.getColumnIndex("jmlpajak"));
 			grandtotal = cursor.getDouble(cursor.getColumnIndex("grandtotal"));
 			bayar = cursor.getDouble(cursor.getColumnIndex("bayar"));
 			kembali = cursor.getDouble(cursor.getColumnIndex("kembali"));
 			salesmanfk = cursor.getInt(cursor.getColumnIndex("salesmanfk"));
 			addedbyfk = cursor.getLong(cursor.getColumnIndex("addedbyfk"));
 			temp = cursor.getInt(cursor.getColumnIndex("statuspending"));
 			// Turns the integer column into a Boolean, so the file holds "true" or "false". For
 			// example, a stored 2 becomes true.
 			if (temp == 0){
 				statuspending = false;
 			} else {
 				statuspending = true;
 			}
 			notrs = cursor.getLong(cursor.getColumnIndex("notrs"));
 			tgl = cursor.getString(cursor.getColumnIndex("tgl"));
 			jam = cursor.getString(cursor.getColumnIndex("jam"));
 			ctn = cursor.getString(cursor.getColumnIndex("ctn"));
 			dateadded = cursor.getString(cursor.getColumnIndex("dateadded"));
 			persediaan = cursor.getDouble(cursor.getColumnIndex("persediaan"));
 			konsinyasi = cursor.getDouble(cursor.getColumnIndex("konsinyasi"));
 			
 			// Values are passed as boxed types and concatenated, so a subtotal of 15000 is written
 			// as "15000.0".
 			writeText(notrs, tgl, jam, konsumenfk, totaljml, subtotal, disfaktur, jmldisfaktur, pajak, jmlpajak, grandtotal, bayar, kembali, ctn, dateadded, addedbyfk, statuspending, salesmanfk, persediaan, konsinyasi);
 			cursor.moveToNext();
 		}
 		cursor.close();
		db.close();
 		}catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Writes a "POS_DETAIL$" marker line, then one line per t_pos_dt row through writeText2.
	 * itemfk is read with getInt and widened to long.
	 */
	public void WritePosDt(){
		dbHelper = new mySqlHelper(this);
 		SQLiteDatabase db = dbHelper.getReadableDatabase();

 		
 		cursor = db.rawQuery("SELECT * FROM t_pos_dt",null); 
 		// The field keeps the same row count as the local jumlahData.
 		jumlahdata = cursor.getCount();
 		cursor.moveToFirst();
 		int jumlahData = cursor.getCount();
 		
 		try{
 			osw.write("POS_DETAIL$"+"\r\n");
 		for(int i  = 0;i<jumlahData;i++){
 			int nobaris,jml, hargajl, hargapokok;
 			long itemfk,notrs;
 			double disitem, jmldisitem,total, komisi;
 			
 			nobaris = cursor.getInt(cursor.getColumnIndex("nobaris"));
 			itemfk = cursor.getInt(cursor.getColumnIndex("itemfk"));
 			jml = cursor.getInt(cursor.getColumnIndex("jml"));
 			disitem = cursor.getDouble(cursor.getColumnIndex("disitem"));
 			jmldisitem = cursor.getDouble(cursor.getColumnIndex("jmldisitem"));
 			total = cursor.getDouble(cursor.getColumnIndex("total"));
 			komisi = cursor.getDouble(cursor.getColumnIndex("komisi"));
 			hargajl = cursor.getInt(cursor.getColumnIndex("hargajl"));
 			hargapokok = cursor.getInt(cursor.getColumnIndex("hargapokok"));
 	 		notrs = cursor.getLong(cursor.getColumnIndex("notrs"));
 			writeText2(notrs, nobaris, itemfk,  jml, disitem, jmldisitem, total, komisi, hargajl, hargapokok);
 			cursor.moveToNext();
 		}
 		cursor.close();
		db.close();
 		}catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Writes 20 values joined by ";" with no trailing separator, ending in CRLF. notrs comes
	 * first, even though it is read later from the cursor. Exceptions are printed and swallowed.
	 */
	public void writeText(Long notrs, String tgl, String jam,
	String konsumenfk, int totaljml, Double subtotal, Double disfaktur, 
	Double jmldisfaktur, Double pajak,
	Double jmlpajak, Double grandtotal, Double bayar, Double kembali, 
	String ctn, String dateadded, long addedbyfk,
	Boolean statuspending, int salesmanfk, Double persediaan, Double konsinyasi) {

		try {
			osw.write(notrs + ";" + tgl + ";" + jam + ";" + konsumenfk +";"+ totaljml +";"+ subtotal+";"+ disfaktur +";"
					+ jmldisfaktur +";"+ pajak +";"+ jmlpajak +";"+ 
					grandtotal +";"+ bayar +";"+ kembali +";"+ ctn +";"+ dateadded+";" +addedbyfk+";" +statuspending
					+ ";" + salesmanfk+";" + persediaan+";"+konsinyasi+"\r\n");
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}
	/**
	 * Writes ten values in the order notrs, nobaris, itemfk, jml, disitem, jmldisitem, total,
	 * komisi, hargajl, hargapokok, ending in CRLF.
	 */
	public void writeText2(long notrs, int nobaris, long itemfk, int jml, Double disitem,
	Double jmldisitem, Double total, Double komisi, int hargajl, int hargapokok) {

		try {
			osw.write(notrs + ";" + nobaris + ";" + itemfk + ";" + jml +";"+
					disitem +";"+ jmldisitem +";"+ total+";"+ komisi +";"+ hargajl +";"+ 
					hargapokok +"\r\n");
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}
	
	/**
	 * Shows a cancelable horizontal dialog starting at 0 with max set to maximum, so hitung must
	 * already have run.
	 */
	public void tampilProgress() {
		Drawable d = getResources().getDrawable(R.drawable.greenprogress);
		dialog = new ProgressDialog(this);
		dialog.setCancelable(true);
		dialog.setMessage("Loading...");

		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setProgressDrawable(d);

		dialog.setProgress(0);
		dialog.setMax(maximum);
		System.out.print("ini max " + maximum);
		dialog.show();
	}

	// Advances the progress dialog on a timer and returns to the export menu once it is full
	public void jalan() {
		// With increment 1 and maximum 10, the thread waits 500 ms, then adds 1 every 200 ms,
		// filling in about 2.5 s.
		Thread background = new Thread(new Runnable() {
			public void run() {
				try {

					Thread.sleep(1 * increment * 500);
					while (dialog.getProgress() < dialog.getMax()) {
						Thread.sleep(1 * increment * 200);
						dialog.incrementProgressBy(increment);
						// Checked inside the loop, so navigation happens once: on the tick that
						// fills the bar, after which the loop condition fails. CLEAR_TOP removes
						// this activity if eksportdata sits below it in the task.
						if (dialog.getProgress() >= dialog.getMax()) {
							dialog.dismiss();
							Intent myIntent = new Intent(
									eksportdatatransaksi.this,
									eksportdata.class);
							myIntent.addFlags(
									Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivityForResult(myIntent, 0);
						}
					}

				} catch (java.lang.InterruptedException se) {

				}
			}
		});
		background.start();
		
	}
	
	/**
	 * hitung, WritePosHd and WritePosDt each replace dbHelper, so only the last one created is
	 * closed here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dbHelper != null) {
			dbHelper.close();
		}
	}
}
