/*
 * Offers tools for outlet settings, data import and export, opening a web portal, viewing a
 * rotated image, and starting a transfer. The transfer button runs an AsyncTask that probes a
 * public web host on a background thread and records the outcome in koneksiAda. When the task
 * finishes, periksaDeh runs on the UI thread and reads koneksiAda together with the outlet id in
 * m_outlet. It opens the Transfer activity only when the connection succeeded and the id is not
 * "0"; otherwise tanyakan shows an explanation dialog. Back-key handling matches the exit
 * confirmation used on the other tabs.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class tab5 extends Activity implements View.OnClickListener {

	@Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.tab5);
	    
        Transfer = (Button) findViewById(R.id.ButtonTrans);
        Transfer.setOnClickListener(this);
        
        Browser = (Button) findViewById(R.id.ButtonBrowser);
        Browser.setOnClickListener(this);
        
        Gambar = (Button) findViewById(R.id.ButtonGambar);
        Gambar.setOnClickListener(this);
        
        setoulet = (Button) findViewById(R.id.buttonSetOutlet);
        setoulet.setOnClickListener(this);
        
        importt = (Button) findViewById(R.id.importt);
        importt.setOnClickListener(this);
        
        eksportt = (Button) findViewById(R.id.eksportt);
        eksportt.setOnClickListener(this);
        
        LayoutProgressKlikTransfer = (LinearLayout) findViewById(R.id.LayoutProgressKlikTransfer);
        
        prog = (ProgressBar) findViewById(R.id.ProgressBar01);

	  }	
	/**
	 * 1 after a successful probe, 0 after an IOException; written on the background thread and
	 * read in periksaDeh after the task completes.
	 */
	int koneksiAda = 0;
	Button eksportt;
	Button importt;
	Button Browser,Transfer,Gambar,setoulet;
	Cursor cursor;
	ProgressBar prog;
	ProgressDialog dialog;
	 String url = "http://portal.example";
     /**
      * The view intent and its Uri are built once per activity instance and reused on every
      * browser click.
      */
     Intent i = new Intent(Intent.ACTION_VIEW);
     Uri u = Uri.parse(url);
     Context context=this;
     /**
      * Built during field initialisation, before onCreate runs; closed in onDestroy.
      */
     mySqlHelper dbHelper = new mySqlHelper(this);
     LinearLayout LayoutProgressKlikTransfer;
	 
	public void onClick(View tmbl_act) {
		// Buttons are told apart by object identity against the fields bound in onCreate.
		if (tmbl_act == Browser) {
			 try {
				 i.setData(u);
				 startActivity(i);
				 }
				 catch (ActivityNotFoundException e) {
				 // Shown when no installed app can handle the ACTION_VIEW intent.
				 Toast.makeText(context, "Browser Tidak Ditemukan", Toast.LENGTH_SHORT).show();
				 }
		}else if(tmbl_act==setoulet){
			Intent myIntent = new Intent(tab5.this,EditOutlet.class);
			startActivityForResult(myIntent, 0); 
			
		}else if(tmbl_act==importt){
			startActivityForResult(new Intent(tab5.this,importdata.class), 0);
		}else if(tmbl_act==eksportt){
			startActivityForResult(new Intent(tab5.this,eksportdata.class), 0);
		}else if (tmbl_act == Gambar) {
			// Builds an untitled dialog with a transparent window so that only the image is
			// visible.
			android.app.Dialog builder = new android.app.Dialog(tab5.this);
			builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
			builder.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialogInterface) {
					
				}
			});
		
			Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.drawable.db2);

			Matrix matrix = new Matrix();
		    // A -90 degree rotation turns the image a quarter turn counter-clockwise, which swaps
		    // its sides: a 400x600 drawable comes out as 600x400.
		    matrix.postRotate(-90);

		    // Passing true as the last argument filters the pixels while the bitmap is
		    // transformed.
		    Bitmap rotated = Bitmap.createBitmap(myImg, 0, 0, myImg.getWidth(), myImg.getHeight(),

		    matrix, true);

		    ImageView imageView = new ImageView(this);
			  imageView.setImageBitmap(rotated);
			// The image view is sized to fill the dialog window.
			builder.addContentView(imageView, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	
			builder.show();
		}else if(tmbl_act==Transfer){
			  // The network probe must stay off the UI thread; onPreExecute and onPostExecute run
			  // on the UI thread around it.
			  new AsyncTask<Void, Void, Void>() {
			        @Override
			        protected void onPreExecute() {
			            super.onPreExecute();
			            // Shows the progress layout and disables three buttons so a second
			            // transfer check cannot start while one is running; the outlet, import and
			            // export buttons remain enabled.
			            LayoutProgressKlikTransfer.setVisibility(View.VISIBLE);
			            Browser.setEnabled(false);
			            Gambar.setEnabled(false);
			            Transfer.setEnabled(false);
			        }
			 
			        @Override
			        protected Void doInBackground(Void... params) {
			        	// Connectivity check against a public host
			        	try {
			                URL url = new URL("http://www.google.com");
			                HttpURLConnection urlConnect = (HttpURLConnection)url.openConnection();
			                // The one-second limit covers only opening the connection; getContent
			                // then performs the request, and any IOException counts as no
			                // connection.
			                urlConnect.setConnectTimeout(1000);
			                urlConnect.getContent();
			                koneksiAda = 1;
			            }catch (NullPointerException np){
			                np.printStackTrace();
			            } catch (IOException io) {
			                io.printStackTrace();
			                koneksiAda = 0;
			            }
			            return null;
			        }
			 
			        @Override
			        protected void onPostExecute(Void result) {
			            // Undoes everything onPreExecute changed, then acts on the probe result.
			            LayoutProgressKlikTransfer.setVisibility(View.GONE);
			            Browser.setEnabled(true);
			            Gambar.setEnabled(true);
			            Transfer.setEnabled(true);
			            periksaDeh();
			        }
			 
			    }.execute();
		}
	}
	
	/**
	 * Decides what the transfer button leads to, using koneksiAda and the first row of m_outlet.
	 */
	private void periksaDeh() {
        if (koneksiAda == 1){
            cursor = dbHelper.getReadableDatabase().rawQuery("select id_o from m_outlet",null);
            cursor.moveToFirst();
            // When m_outlet has no rows, nothing is shown and the cursor is simply closed.
            if (cursor != null && cursor.getCount() > 0){
                cursor.moveToFirst();
                String cekIDoutlet =  cursor.getString(0);
                // An id_o of "0" is treated as an outlet that has not registered yet, so the
                // explanation dialog is shown instead.
                if (cekIDoutlet.equals("0")){
                    //BELUM mendaftar
                    tanyakan();
                }else{
                //SUDAH pernah daftar
                	Intent myIntent = new Intent(tab5.this,Transfer.class);
                    startActivityForResult(myIntent, 0);
                }
            }
            // Closed on both the registered and unregistered paths.
            cursor.close();
        }else {
            //TIDAK ADA KONEKSI Silakan Check
            tanyakan();
        }
	}
	
	 /**
	  * Explains the two conditions for transferring, registration and an internet connection; it
	  * is used both when the id is "0" and when the probe failed.
	  */
	 private void tanyakan() {
	        String ya = "Fitur ini digunakan untuk melakukan transfer transaksi ke CSM. "+
	                "Untuk menggunakan fasilitas ini pastikan :";
	        String satu = "1. Anda telah mendaftar dan memiliki ID Outlet yang valid. "+
	                "Silakan mendaftar di http://portal.example ";
	        String dua = "2. Pastikan Anda memiliki koneksi internet.";
	        alertMauTransfer = new AlertDialog.Builder(tab5.this).create();
	        alertMauTransfer.setTitle("Peringatan !!");
	        // The three parts are joined with blank lines between them.
	        alertMauTransfer.setMessage(ya + "\n \n" + satu+"\n \n"+dua);
	        alertMauTransfer.setButton("OK", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                alertMauTransfer.dismiss();
	            }
	        });
	        alertMauTransfer.show();
	    }
	
	/**
	 * Declared after their first use, which Java allows for fields; each is overwritten whenever
	 * its dialog is rebuilt.
	 */
	AlertDialog  MauKeluar,alertMauTransfer;


    @Override
    public void onBackPressed() {
        // Same exit confirmation as in onKeyDown: "Ya" clears login.uname and reopens login with
        // CLEAR_TOP, and "Tidak" closes the dialog.
        MauKeluar = new AlertDialog.Builder(tab5.this).create();
        MauKeluar.setTitle("Keluar Program");
        MauKeluar.setMessage("Anda yakin ingin keluar dari aplikasi ini?");
        MauKeluar.setButton("Ya", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                login.uname = "";
                Intent myIntent = new Intent(tab5.this,login.class);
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

		// Returning true after showing the dialog keeps the default back handling from running as
		// well.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            MauKeluar = new AlertDialog.Builder(tab5.this).create();
            MauKeluar.setTitle("Keluar Program");
            MauKeluar.setMessage("Anda yakin ingin keluar dari aplikasi ini?");
            MauKeluar.setButton("Ya", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    login.uname = "";
                    Intent myIntent = new Intent(tab5.this,login.class);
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
        }
		else if ((keyCode == KeyEvent.KEYCODE_HOME)) {



            // Same sequence as the home handling on the other tab: clear the user, open
            // POS1Activity, show the home screen, then end the process.
            login.uname = "";
            Intent myIntent = new Intent(tab5.this,POS1Activity.class);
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
