/*
 * Shows one of two warning dialogs, chosen by the extra sent from POS1Activity, and directs the
 * user to RestoreDatabase. For "ilegal_salah", the OK button also restarts POS1Activity, brings up
 * the home screen and ends the process. For "db_salah", OK only opens RestoreDatabase. Any other
 * value shows no dialog.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class PeringatanPenting extends Activity {
	String GetPeringatan=null;
	AlertDialog AlertDatabaseSalahNi,AlertProgramIlegal;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The key is POS1Activity's static ID_PERINGATAN, which POS1Activity sets to the same
		// string it sends. In a new process it is null again, and no dialog is shown.
		GetPeringatan = getIntent().getStringExtra(POS1Activity.ID_PERINGATAN);
			// Comparing with the literal first keeps a null extra from throwing.
			if("ilegal_salah".equals(GetPeringatan)){
				
				AlertProgramIlegal = new AlertDialog.Builder(this).create();
				AlertProgramIlegal.setTitle("Program Ilegal");
				AlertProgramIlegal.setMessage("Program Anda mengalami kerusakan yang diakibatkan perubahan secara ilegal, silahkan hubungi Support Nusadev.");
				AlertProgramIlegal.setButton("OK", new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int which) {
						   	Intent SuruhUlang = new Intent(PeringatanPenting.this,RestoreDatabase.class);
						    startActivityForResult(SuruhUlang, 0);
						    // After RestoreDatabase is requested, POS1Activity is started with
						    // CLEAR_TOP and the home screen is brought up. System.exit(0) then
						    // ends the whole process.
						    Intent myIntent = new Intent(PeringatanPenting.this,POS1Activity.class);myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);startActivityForResult(myIntent,0);
				    		Intent startMain = new Intent(Intent.ACTION_MAIN);startMain.addCategory(Intent.CATEGORY_HOME);startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);startActivity(startMain);System.exit(0); 
							AlertProgramIlegal.dismiss();
					   }
					});
				AlertProgramIlegal.show();
			}else if("db_salah".equals(GetPeringatan)){
				AlertDatabaseSalahNi = new AlertDialog.Builder(this).create();
				AlertDatabaseSalahNi.setTitle("Database Tidak Sesuai");
				AlertDatabaseSalahNi.setMessage("Database Anda tidak sesuai dengan program, silahkan restore ulang database yang sesuai dengan Program.");
				AlertDatabaseSalahNi.setButton("OK", new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int which) {
					   	Intent SuruhUlang = new Intent(PeringatanPenting.this,RestoreDatabase.class);
					    // Only opens RestoreDatabase and closes the dialog, leaving this activity
					    // underneath.
					    startActivityForResult(SuruhUlang, 0);
						AlertDatabaseSalahNi.dismiss();
				   }
				});
				AlertDatabaseSalahNi.show();
			}
		
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		    // On Home, the shared login.uname is cleared and the app is restarted at POS1Activity
		    // before the process exits. The next start therefore runs the splash checks again.
		    if (keyCode == KeyEvent.KEYCODE_HOME) {
		    	login.uname="";
				Intent myIntent = new Intent(this,POS1Activity.class);myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);startActivityForResult(myIntent,0);
			    Intent startMain = new Intent(Intent.ACTION_MAIN);startMain.addCategory(Intent.CATEGORY_HOME);startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);startActivity(startMain);System.exit(0);
		    }
		    return super.onKeyDown(keyCode, event);
		}
}
