/*
 * Restores the app's SQLite database from a file on external storage. Browse opens DialogRestore
 * with ClassName "restore", and the chosen name is expected in the static FileName. Go checks that
 * a name is set, that database.db exists and that storage is writable. It then copies the backup
 * byte for byte over the database and offers a restart through POS1Activity. Any exception during
 * the copy shows a failure dialog. ReadText reads the chosen file but stores nothing.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;

public class RestoreDatabase extends Activity implements View.OnClickListener{
	 private final Handler uiHandler = new Handler();
	 private boolean isUpdateRequired = false;
	 ProgressDialog dialog;
	 Button go;
     Cursor cursor;
     mySqlHelper dbHelper;
     ListView List;
     int maximum = 100;
     int counter = 0;
     ListAdapter adapter;
     /**
      * FileName and textfile are static, so their values are shared across instances and other
      * classes in the package can reach them; onCreate resets both.
      */
     static String FileName;
     Button browse;
     private static final int REQUEST_SAVE = 0;
     static EditText textfile;
     AlertDialog RestoreBerhasil;
     private LinearLayout linProgressBar;
     
	public void onCreate(Bundle savedInstanceState)
    {  
		super.onCreate(savedInstanceState);
	        setContentView(R.layout.importdataitem);
	        browse = (Button)findViewById(R.id.button1);
	        browse.setOnClickListener(this);
	        go = (Button) findViewById(R.id.button2);
	        go.setOnClickListener(this);
	        textfile = (EditText) findViewById(R.id.editTextim);
	        textfile.setText("");
	        // Starting with an empty name makes Go report that no file has been picked until a new
	        // one is chosen.
	        FileName="";
    }
	@Override
	public void onClick(View v) {
		if (v == go)
		{
			if(!FileName.equals(""))
			{
				// If database.db is missing, or if storage is not writable, the click ends without
				// any dialog.
				File dikasifileRestore = new File(getApplicationContext().getDatabasePath("database.db").getPath());
				if(dikasifileRestore.exists()) { 
			try {
			
		        File sd = Environment.getExternalStorageDirectory();
		        if (sd.canWrite()) {
		   File currentDB = getDatabasePath("database.db");
		   // FileName is resolved relative to the root of external storage.
		   File backupDB = new File(sd, FileName);

		   // overwrite the app database with the chosen backup file
		   if (currentDB.exists()) {
		    // The input is opened before the output, so a missing backup throws before
		    // FileOutputStream truncates the database, which is left as it was while the failure
		    // dialog shows.
		    FileChannel src = new FileInputStream(backupDB).getChannel();
		    FileChannel dst = new FileOutputStream(currentDB).getChannel();
		    // Copies src.size() bytes from offset 0; the output was truncated when it was opened,
		    // so the result is an exact copy of the backup.
		    dst.transferFrom(src, 0, src.size());
		    src.close();
		    dst.close();
		    
		    RestoreBerhasil = new AlertDialog.Builder(this).create();
   		     RestoreBerhasil.setTitle("Restore Data Berhasil");
   		     RestoreBerhasil.setMessage("Restore Data berhasil, sistem akan kami restart.");
   		     RestoreBerhasil.setButton("OK", new DialogInterface.OnClickListener() {
   		    	public void onClick(DialogInterface dialog, int which) {

   		            RestoreBerhasil.dismiss();
   		            // OK only starts POS1Activity; unlike the profile save, the process is not
   		            // ended here.
   		            Intent Restart = new Intent(RestoreDatabase.this,POS1Activity.class);
   		            startActivityForResult(Restart, 0);
   		            
   		           
   		        }});
   				 
   				 RestoreBerhasil.show();
		    
		   }
		  }
		 } catch (Exception e) {
			new AlertDialog.Builder(this)
			    .setIcon(R.drawable.icon)
			    .setTitle("Restore Data Gagal")
			    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) { }
			    })
			    .show();
		 }
			}
			
			}else
			{
				new AlertDialog.Builder(this)
			    .setIcon(R.drawable.icon)
			    .setTitle("Anda belum memilih file")
			    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) { }
			    })
			    .show();
			}
			

		}else if(v== browse)
		{
			Bundle bundle = new Bundle();
 			// The "restore" tag is passed to DialogRestore, which is started with request code 0.
 			bundle.putString("ClassName", "restore");
 			Intent myIntent = new Intent(RestoreDatabase.this, DialogRestore.class);
 		    myIntent.putExtras(bundle);
 	        startActivityForResult(myIntent, 0);
		}
	}
	
	/* reads the chosen file; after a SINKRONPRODUK header the remaining lines are skipped */
public void ReadText() {
isUpdateRequired = true;
try {
	File f = new File(Environment.getExternalStorageDirectory()+"/"+FileName);
	FileInputStream fIn = new FileInputStream(f);
	DataInputStream in = new DataInputStream(fIn);
	BufferedReader br = new BufferedReader(new InputStreamReader(in));

				// An empty file makes readLine return null, so indexOf throws and the empty catch
				// swallows it. The lines after the header are read and thrown away.
				if(br.readLine().indexOf("SINKRONPRODUK")>=0){
				
					while(br.readLine() != null) {
					}
					
				}
			fIn.close();
} catch (Exception e) {
}
}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(dbHelper != null) {
			// Closes the helper only if one was assigned.
			dbHelper.close();
		   }
	}
	
	/**
	   Back returns to the tab screen.
	   */
	  @Override
	  public void onBackPressed() {
		  Intent backIntent=new Intent(RestoreDatabase.this, cobaTab1.class);
		  startActivity(backIntent);
		  // Sets the static tab index on cobaTab1 to 2 after starting it.
		  cobaTab1.posisiTabHost=2;
	  }

	
	
	  /**
	   Back returns to the tab screen; Home logs out and exits the application.
	   */
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    	  Intent backIntent=new Intent(RestoreDatabase.this, cobaTab1.class);
			  startActivity(backIntent);
			  cobaTab1.posisiTabHost=2;
	      // Returning true consumes Back here, so the superclass never sees that key.
	      return true;
	    }
	    else if(keyCode == KeyEvent.KEYCODE_HOME){
			  // Clears the static login.uname, starts POS1Activity with CLEAR_TOP and the home
			  // screen, then ends the process.
			  login.uname="";
			  Intent myIntent= new Intent(this,POS1Activity.class);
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
