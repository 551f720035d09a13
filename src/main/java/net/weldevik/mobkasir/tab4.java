/*
 * Shows a report-selection screen whose radio buttons choose which sales report opens when the
 * continue button is tapped. Every click first counts the rows in m_konsumen through
 * checkJumSales, which stores the result in cekKons, and onClick reads that field right away. If
 * the count is zero, a dialog asks the user to import consumer data instead of opening anything.
 * The back key and onBackPressed both ask for confirmation before clearing login.uname and
 * returning to the login screen.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

public class tab4 extends Activity implements View.OnClickListener{



	RadioButton pelanggan;
	RadioButton bulan;
	RadioButton harian;
	RadioButton user;
	RadioButton rekap;
	RadioButton rekapharian;
	RadioButton rrekapTunKre;
	Button lanjut;
	mySqlHelper dbHelper;
	protected Cursor cursor;
	/**
	 * Set by checkJumSales and read by onClick straight after it, so it only ever reflects the
	 * latest click.
	 */
	int cekKons;
	AlertDialog MauKeluar;
	private AlertDialog alert1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab4);
		bulan=(RadioButton)findViewById(R.id.rbulan);
	    bulan.setChecked(true);
	    pelanggan=(RadioButton)findViewById(R.id.rpel);
	    pelanggan.setChecked(true);
	    rekapharian=(RadioButton)findViewById(R.id.rrekaphar);
	    rekapharian.setChecked(true);
	    user=(RadioButton)findViewById(R.id.rrekapuser);
	    user.setChecked(true);
	    rrekapTunKre=(RadioButton)findViewById(R.id.rrekapTunKre);
	    rrekapTunKre.setChecked(true);
	    harian=(RadioButton)findViewById(R.id.harian);
	    bulan.setChecked(true);
	    // Each control below routes to the same onClick, so tapping a radio button also runs the
	    // consumer count check and can raise the import dialog when the table is empty.
	    lanjut = ( Button )findViewById( R.id.lanjut );
	    lanjut.setOnClickListener(this);
	    bulan.setOnClickListener(this);
	    pelanggan.setOnClickListener(this);
	    lanjut.setOnClickListener(this);
	    rekapharian.setOnClickListener(this);
	    user.setOnClickListener(this);
	    rrekapTunKre.setOnClickListener(this);
	    harian.setOnClickListener(this);
	    // Created after the views are bound and closed again in onDestroy.
	    dbHelper = new mySqlHelper(this);

	}

/**
 * Stores the number of non-null pk values in m_konsumen into cekKons; onClick depends on this call
 * running first.
 */
public void checkJumSales(){
		
		SQLiteDatabase db = dbHelper.getReadableDatabase();
    	String SearchQuery = "SELECT count(pk) from m_konsumen ";
    	cursor = db.rawQuery(SearchQuery,null);
	    // The cursor is handed to the activity lifecycle, and the field is replaced on every call.
	    startManagingCursor(cursor);
	    // An aggregate count always yields exactly one row, so moveToFirst succeeds even on an
	    // empty table and getInt(0) then returns 0.
	    cursor.moveToFirst();       
		cekKons=cursor.getInt(0);
		
	}
	
	
	public void onClick(View tmbl_act) {
		checkJumSales();
		// With a count of 0, no report opens, whichever view was clicked.
		if(cekKons>0){
		switch (tmbl_act.getId()){
			case R.id.lanjut:
				// Only the first checked option in this order is used: monthly, per customer,
				// daily recap, per user, cash/credit, then daily.
				if(bulan.isChecked()){
					Intent myIntent = new Intent(tab4.this,penjualanbulanan.class);
					startActivityForResult(myIntent, 0);
				}else if(pelanggan.isChecked()){
					Intent myIntent = new Intent(tab4.this,penjualanperpelanggan.class);
					startActivityForResult(myIntent, 0);
				}else if(rekapharian.isChecked()){
					Intent myIntent = new Intent(tab4.this,penjualanrekapharian.class);
					startActivityForResult(myIntent, 0);
				}else if(user.isChecked()){
					Intent myIntent = new Intent(tab4.this,penjualanperuser.class);
					startActivityForResult(myIntent, 0);
				}else if(rrekapTunKre.isChecked()){
					Intent myIntent = new Intent(tab4.this,Laporan_TunaiKredit.class);
					startActivityForResult(myIntent, 0);
				}else if(harian.isChecked()){
					Intent myIntent = new Intent(tab4.this,penjualanharian.class);
					startActivityForResult(myIntent, 0);
				}
				break;
		}}
		else{
			// Shown only when no consumer rows exist.
			AlertDialog.Builder pesan = new AlertDialog.Builder(tab4.this);
			pesan.setMessage("Import Data Konsumen terlebih dahulu");
			alert1 = pesan.create();
			// The listener is empty because an AlertDialog button dismisses its dialog by itself.
			alert1.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
				}
			});
			alert1.show();
		}
	}


    @Override
    public void onBackPressed() {
        // A new dialog is built on every press and kept in MauKeluar so the "Tidak" handler can
        // dismiss it.
        MauKeluar = new AlertDialog.Builder(tab4.this).create();
        MauKeluar.setTitle("Keluar Program");
        MauKeluar.setMessage("Anda yakin ingin keluar dari aplikasi ini?");
        MauKeluar.setButton("Ya", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The stored user name is cleared before the login screen opens, so the session
                // ends only when "Ya" is chosen.
                login.uname = "";
                Intent myIntent = new Intent(tab4.this,login.class);
                // CLEAR_TOP finishes any activities above an existing login instance in the task
                // instead of stacking a new one on top.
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
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if(dbHelper != null){
    		dbHelper.close();
    	}
    }

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {

		// Returning true consumes the back key here, so the default back handling does not also
		// run.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            MauKeluar = new AlertDialog.Builder(tab4.this).create();
            MauKeluar.setTitle("Keluar Program");
            MauKeluar.setMessage("Anda yakin ingin keluar dari aplikasi ini?");
            MauKeluar.setButton("Ya", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    login.uname = "";
                    Intent myIntent = new Intent(tab4.this,login.class);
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
        }else if ((keyCode == KeyEvent.KEYCODE_HOME)) {



            // Clears the user name, opens POS1Activity, then brings up the home screen in a new
            // task; System.exit(0) then ends the whole process.
            login.uname = "";
            Intent myIntent = new Intent(tab4.this,POS1Activity.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(myIntent, 0);


            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
            System.exit(0);


        }
		// All other keys get the default Activity handling.
		return super.onKeyDown(keyCode, event);

	}
}
