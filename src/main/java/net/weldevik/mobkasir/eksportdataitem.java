/*
 * Exports every row of m_item as semicolon-separated text to a file under the external storage
 * root. FileName is static and reset to empty in onCreate, and the go button refuses to export
 * while it stays empty. The browse button starts Dialogeks with ClassName "eksport". Go calls
 * getItem, which writes the whole file through writeText, echoes it with ReadText, and returns
 * success. A dialog then reports that result, and its OK finishes the activity.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class eksportdataitem extends Activity implements View.OnClickListener{

	 mySqlHelper dbHelper;
	 
	 ListAdapter adapter;
	 Cursor cursor;

	 /**
	  * Static, so it is shared by every instance. It is used as a path relative to the external
	  * storage root, with no extension added.
	  */
	 static String FileName;

	 ListView List;
	 Button browse;
	 Button go;
	 static EditText textfile;
	 
	 File currentDirectory;
	 /**
	  * getItem declares its own local fOut, so this field stays null. writeText relies on osw
	  * being opened by getItem first.
	  */
	 FileOutputStream fOut = null;
	 OutputStreamWriter osw =null;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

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
		if (v == go) {
			System.out.println("ini nama file mau simpan " + FileName+".txt");
			// An empty name means no target was chosen. The dialog tells whether getItem wrote the
			// file.
			if(!FileName.equals("")){
				boolean berhasil = getItem();
				
				new AlertDialog.Builder(this)
		        .setIcon(R.drawable.icon)
		        .setTitle(berhasil ? "Data Berhasil dieksport" : "Data Gagal dieksport")
		        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            	finish();
		            }
		        })
		        .show();
				
			} else {
				new AlertDialog.Builder(this)
		        .setIcon(R.drawable.icon)
		        .setTitle("Anda belum memilih directory")
		        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            }
		        })
		        .show();
				
			}
			
		} else if (v == browse) {
			Bundle bundle = new Bundle();
			bundle.putString("ClassName", "eksport");	
			Intent myIntent = new Intent(this, Dialogeks.class);
			myIntent.putExtras(bundle);
			startActivityForResult(myIntent, 0);
		} 

	}

	/**
	 * Returns true once the file is written and closed, and false after a FileNotFoundException or
	 * IOException, which are printed. Only pk, kd, bd and hargabl come from each row. The other
	 * numbers are written as 0 and the other strings as null. For pk 5, kd "A01", bd "899" and
	 * hargabl 1200, the line is
	 * "5;A01;899;null;null;null;null;1200;0;0;0;0;0;0;null;null;null;0;0;0;".
	 */
	public boolean getItem(){
		dbHelper = new mySqlHelper(this);
 		SQLiteDatabase db = dbHelper.getReadableDatabase();

 		
 		cursor = db.rawQuery("SELECT * FROM m_item",null);
		
		// The loop runs getCount() times and advances with moveToNext. An empty table skips the
		// loop and leaves an empty file.
		cursor.moveToFirst();
		
		int jumlahData = cursor.getCount();
		System.out.println(jumlahData);
		
		try {
			File file = new File(Environment.getExternalStorageDirectory(), FileName);
			// FileOutputStream replaces any existing file of that name.
			FileOutputStream fOut = new FileOutputStream(file);
			System.out.println(file.getAbsolutePath());
			System.out.println("lewat");
			osw = new OutputStreamWriter(fOut);
			
		
		for (int i = 0; i < jumlahData; i++) {
			
			int pk, hargapokok,totalplh,profit,qty,stat,jmlprofit,hargabl,hargajl, metodehpp, stok;
			String kd = null, bd = null,
			jenis = null, kategori = null, satuan = null, nm = null, nmgambar = null,  ctn = null, aktif = null;
			
			// All numeric fields except pk and hargabl keep this 0.
			stat = 0;
			pk = stat;
			hargapokok = stat;
			totalplh = stat;
			qty = stat;
			stok= stat;
			
			metodehpp = stat;
			hargapokok = stat;
			jmlprofit = stat;
			profit = stat;
			hargajl = stat;
			
			
			pk = cursor.getInt(cursor.getColumnIndex("pk"));
			hargabl = cursor.getInt(cursor.getColumnIndex("hargabl"));
			
			System.out.println("ini pk ");
			System.out.println(pk);
			kd = cursor.getString(cursor.getColumnIndex("kd"));
			bd = cursor.getString(cursor.getColumnIndex("bd"));
			
			writeText(pk, kd, bd, nm, jenis, kategori, satuan, hargabl, hargajl, profit, jmlprofit, hargapokok, metodehpp, stok, nmgambar, ctn,
					aktif, qty, totalplh, stat);
			cursor.moveToNext();
		}
		osw.flush();
		osw.close();
		fOut.close();
		cursor.close();
		db.close();
		
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}	
				// Runs only when the file was written. It only echoes the file to stdout.
				ReadText();
				return true;
	}
	
	/**
	 * Writes one CRLF-terminated line of 20 values, each followed by ";". Any exception is printed
	 * and swallowed, so one failed row does not stop the loop in getItem.
	 */
	public void writeText(int pk, String kd, String bd, String nm,
	String jenis, String kategori, String satuan, int hargabl, int hargajl, int profit,
	int jmlprofit, int hargapokok, int metodehpp, int stok, String nmgambar,
	String ctn, String aktif, int qty, int totalplh, int stat) {

		try {
			osw.write(pk + ";" + kd + ";" + bd + ";" + nm +";"+ jenis +";"+ kategori+";"+ satuan +";"
					+ hargabl +";"+ hargajl +";"+ profit +";"+ 
					jmlprofit +";"+ hargapokok +";"+ metodehpp +";"+ stok +";"+ nmgambar+";" +ctn+";" +aktif+";"+ 
					qty+";" +totalplh+";"+stat+";"+"\r\n");
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}
	/**
	 * Reads the whole file in a single read into a char buffer sized by available() bytes, and
	 * prints it to stdout. IOExceptions are printed and ignored.
	 */
	public void ReadText() {

		try {

			File f = new File(Environment.getExternalStorageDirectory() + "/"+ FileName);
			System.out.println("nama file " + f.getAbsolutePath());

			FileInputStream fIn = new FileInputStream(f);
			char[] inputBuffer = new char[fIn.available()];
			System.out.println("lewat sini");
			System.out.println(fIn.available());

			// copy bytes to inputbuffer
			InputStreamReader isr = new InputStreamReader(fIn);

			isr.read(inputBuffer);

			// Construct a string from the buffer
			String data = new String(inputBuffer);

			System.out.println(data);
			isr.close();
			fIn.close();
		} catch (IOException e) {
			e.printStackTrace(System.err);
		}
		
	}
	/**
	 * Closes the helper left by the last getItem call, if there was one.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dbHelper != null) {
			dbHelper.close();
		}
	}
}
