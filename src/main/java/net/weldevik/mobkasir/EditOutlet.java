/*
 * Lets the user view and change the stored outlet ID and password. onCreate fills both fields from
 * m_outlet, and the save button checks that neither is empty. When AppStatus reports the device
 * online, an AsyncTask sends the pair to the outlet web service with act_acc=ceklog and stores the
 * reply's "keterangan" value in notif. Back on the UI thread, hasilCek writes the pair into
 * m_outlet only when notif is "1". The background step writes the fields notif, jObj, dataList and
 * dataRecord, and hasilCek then reads notif.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class EditOutlet extends Activity {
	LinearLayout LayoutProgressOutlet;
    EditText idID, passID;
    Button save;
    mySqlHelper dbHelper;
    String dapatIdID, dapatPassID;
    private AlertDialog alert1;
    AlertDialog alertValidID, alertTakAdaKoneksi, alertTakAdaID;
    int dapatID=0;

	/**
	 * notif holds the server's verdict, where "1" means the ID was accepted; namaArray names the
	 * JSON array that the reply is read from.
	 */
	private String notif, namaArray = "pelanggan";
	
	private ArrayList<HashMap<String, String>> dataList;
	private HashMap<String, String> dataRecord;
	
	private JSONObject jObj;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); setContentView(R.layout.editoutlet);
        LayoutProgressOutlet = (LinearLayout) findViewById(R.id.LayoutProgressOutlet);
        idID = (EditText) findViewById(R.id.isiIDOutlet);
        passID = (EditText) findViewById(R.id.isiPasswordOutlet);
        save = (Button) findViewById(R.id.buttonCekID); save.setOnClickListener(proSavePel);
        mySqlHelper dbHelper = new mySqlHelper(this);
		SQLiteDatabase dbRead = dbHelper.getReadableDatabase();
		// Takes the id_o of the first row, then loads that row's password by this ID in a second
		// query.
		Cursor cursor = dbRead.rawQuery("select id_o from m_outlet", null);
		cursor.moveToFirst();
		// When m_outlet has no rows, both fields stay blank for the user to fill in.
		if(cursor!=null && cursor.getCount()>0){
			cursor.moveToFirst();
			dapatIdID = cursor.getString(0);
			Cursor cursor1 = dbRead.rawQuery("select pass_o from m_outlet where id_o=?", new String[]{dapatIdID});
			cursor1.moveToFirst();
			dapatPassID = cursor1.getString(0);
			idID.setText(dapatIdID);
			passID.setText(dapatPassID);
		}
		
    }

	private View.OnClickListener proSavePel = new View.OnClickListener(){
		public void onClick(View v) {
			// Only an exactly empty string counts as missing, so a field holding a single space
			// passes on to the online check.
			if (idID.getText().toString().equals("")){kosong();}
			else if(passID.getText().toString().equals("")){kosong();}
			else{cekKoneksi();}
			}
	};
	
	private void cekKoneksi() {
		// When offline, no request is made and only the no-connection dialog is shown.
		if(AppStatus.getInstance(this).isOnline(this)){
			new AsyncTask<Void, Void, Void>() {
				protected void onPreExecute() {
					super.onPreExecute();
					// Hides nothing but locks the button and both fields while the request runs,
					// so a second tap cannot start a parallel check; onPostExecute undoes all four
					// steps.
					LayoutProgressOutlet.setVisibility(View.VISIBLE); 
					save.setEnabled(false);
					idID.setFocusable(false);
					passID.setFocusable(false);
				}
				
				protected Void doInBackground(Void... params) {
					// Reset before each request so that a failed call leaves null rather than an
					// earlier "1".
					notif = null;
					try {
						// Both values are UTF-8 URL-encoded so characters such as & or = cannot
						// split the query; for example, an ID "a&b" is sent as "a%26b".
						String dataAdmin = "outlet_key=" + URLEncoder.encode(idID.getText().toString(), "UTF-8")
								+ "&pass=" + URLEncoder.encode(passID.getText().toString(), "UTF-8");

						String urlAddData = WebService.MainUrlOutlet + "?act_acc=ceklog&"+dataAdmin;
						jObj = WebService.getJSONfromURL(urlAddData);
						dataList = WebService.getKeteranganLoginJSONtoArray(jObj, namaArray);
						// An empty result list makes get(0) throw, and the catch below leaves
						// notif null.
						dataRecord = dataList.get(0);
						notif = dataRecord.get("keterangan").toString();
						
					} catch (Exception e) {e.printStackTrace();}
					return null;
				}
				
				protected void onPostExecute(Void result) {
					LayoutProgressOutlet.setVisibility(View.GONE); 
					save.setEnabled(true);
					idID.setFocusable(true);
					passID.setFocusable(true);
					// Runs on the UI thread after doInBackground has finished, so it sees the
					// notif value set there.
					hasilCek();
				}
			}.execute();
		}else{
			alertTakAdaKoneksi = new AlertDialog.Builder(EditOutlet.this).create();
			alertTakAdaKoneksi.setTitle("Koneksi Gagal!!");
			alertTakAdaKoneksi.setMessage("Anda tidak memiliki koneksi internet");
			alertTakAdaKoneksi.setButton("OK", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					alertTakAdaKoneksi.dismiss();
					}
				});
			alertTakAdaKoneksi.show();
			
		}

	}

	private void hasilCek() {
		// Written as "1".equals(notif) so that a null notif falls through to the invalid-ID dialog
		// instead of throwing.
		if("1".equals(notif)){
			mySqlHelper dbHelper = new mySqlHelper(this);
		    SQLiteDatabase dbUpdOut = dbHelper.getWritableDatabase();
		    // The update has no WHERE clause, so it overwrites id_o and pass_o in every row of
		    // m_outlet; on an empty table nothing is written.
		    dbUpdOut.execSQL("update m_outlet set id_o=?, pass_o=?", new Object[]{idID.getText().toString(), passID.getText().toString()});
			alertValidID = new AlertDialog.Builder(EditOutlet.this).create();
			alertValidID.setTitle("ID Outlet Valid");
			alertValidID.setMessage("ID Anda berhasil di simpan");
			alertValidID.setButton("OK", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					alertValidID.dismiss();
					}
				});
			alertValidID.show();
		}
		else{
			alertTakAdaID = new AlertDialog.Builder(EditOutlet.this).create();
			alertTakAdaID.setTitle("ID Outlet Tidak Valid");
			alertTakAdaID.setMessage("ID Anda tidak valid, silakan hubungi support Weldevik untuk pendaftaran atau pengecekan ID Outlet");
			alertTakAdaID.setButton("OK", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					alertTakAdaID.dismiss();
					}
				});
			alertTakAdaID.show();
		}
	}

    @Override protected void onDestroy(){
    	super.onDestroy();
    	if(dbHelper != null) dbHelper.close();
    }
	
    /**
     * Shared by both empty-field cases; the OK handler does nothing, since the dialog closes on
     * its own when the button is pressed.
     */
    private void kosong() {
    	AlertDialog.Builder pesan = new AlertDialog.Builder(EditOutlet.this); 
    	pesan.setMessage("Isi Data Outlet Dengan Lengkap"); 
    	alert1 = pesan.create();
        alert1.setButton("OK", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface arg0, int arg1) {
        	}
        });
        alert1.show();
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event){
		// On the Home key, clears the logged-in name, brings POS1Activity to the top, opens the
		// launcher and ends the process; every other key goes to the default handling.
		if (keyCode==KeyEvent.KEYCODE_HOME){
			login.uname="";
        	Intent myIntent = new Intent(EditOutlet.this, POS1Activity.class);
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
