/*
 * Login screen that checks a user name and password against m_user, with a fallback emergency
 * credential derived from the day and month when the activity was created. A click on masuk sets
 * tombol and goes through cekStatus, which either offers a salesman import when m_user is empty or
 * calls cekLogin; cekLogin acts only while tombol is true. The static uname carries the logged-in
 * name to other screens, and m_remember keeps the last credentials when the check box is ticked.
 * The import methods mirror importdatasalesman but split with String.split and catch nothing.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONObject;

public class login extends Activity implements View.OnClickListener{
	
	EditText user,password;
	Button masuk,bt_Feedback;
	
	/**
	 * PassDarurat is set once in onCreate, so it follows the date when the activity was created,
	 * not when the button is pressed.
	 */
	String username, nmpass, PassDarurat, RePass, ReUser;
	protected Cursor cursor;
	CheckBox RememberMe;
	mySqlHelper dbHelper;
	AlertDialog alert;
	
	Button Bantuan;
	
	private JSONObject jObj;
	private String namaArray="pelanggan";
	private ArrayList<HashMap<String, String>> dataList;
	private HashMap<String, String> dataRecord;
	
	private KeyguardManager.KeyguardLock lock;
	
	AlertDialog MauKeluar;
    
	private int passDay;
	private String passMonth;
	private int passMonth2;
	
	int nama;
	/**
	 * hit counts rows matched by cekLogin; onClick resets it to 0 on each masuk press and a
	 * successful login resets it again.
	 */
	int hit=0;
	Boolean status=false;
	/**
	 * tombol is true only after a masuk click and gates cekLogin; a click on any other registered
	 * view sets it false so cekLogin does nothing.
	 */
	Boolean tombol =false;
	String isi_passwd;
	
	/**
	 * Static file name for the in-screen import; onCreate sets it to "", and cekStatus offers the
	 * popup while it still holds that literal.
	 */
	static String FileName;
	
	/**
	 * Name of the logged-in user shared with other activities: the typed name on success, darurat
	 * after the emergency login, and empty after back or after an import started outside the login
	 * flow.
	 */
	public static String uname;
	
	private String notif;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature has to run before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Below Jelly Bean the status bar is hidden with the fullscreen flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
           
        setContentView(R.layout.main);
        
        dbHelper = new mySqlHelper(this);
        
        Calendar calPass = Calendar.getInstance();
        
        // Bulan dengan hurup
        	passMonth = String.format(Locale.US, "%tB", calPass); // NOT USE
        	passDay = calPass.get(Calendar.DAY_OF_MONTH);
        // Bulan angka
        	passMonth2 = calPass.get(Calendar.MONTH) + 1;
        
        // Password darurat dihitung dari tanggal dan bulan hari ini
        int langkah1 = passDay + passMonth2 + 18;
        // langkah2 simplifies to 2 times the day plus 18, so the text is (day + month + 18), then
        // the month number, then (2 × day + 18); for example day 10 and month 4 give 32, 4 and 38,
        // so "32438".
        int langkah2 = passDay - passMonth2 + langkah1;
        
        PassDarurat = String.valueOf(langkah1) + String.valueOf(passMonth2) + String.valueOf(langkah2);
        
        masuk = (Button) findViewById(R.id.masuk);
        masuk.setOnClickListener(this);
        
        bt_Feedback = (Button) findViewById(R.id.bt_HalamanFeedback);
        bt_Feedback.setOnClickListener(this);
        
        user = (EditText) findViewById(R.id.username);
        
        password = (EditText) findViewById(R.id.passwd_input);
       
        FileName="";
        
        RememberMe = (CheckBox) findViewById(R.id.checkBoxRem);
       
        // Only the first m_remember row is read; a non-empty re_user ticks the box and fills both
        // fields, so the table must already exist with re_user and re_pass columns.
        final Cursor CekRem = dbHelper.getReadableDatabase().rawQuery
        		("SELECT * FROM m_remember", null);
		   if (CekRem.moveToFirst()){
			   ReUser = CekRem.getString(CekRem.getColumnIndex("re_user"));
			   RePass = CekRem.getString(CekRem.getColumnIndex("re_pass"));
		   	   if (ReUser.equals("") != true) {
		   		RememberMe.setChecked(true);
		   		user.setText(ReUser);
		   		password.setText(RePass);
		   	   	}
		   }
        
		   // Resets the static posisiTabHost of cobaTab1 to 0 each time this screen is created.
		   cobaTab1.posisiTabHost=0;
		   
    }
    
    public void showAbout(View v){
    	Intent myIntent = new Intent(login.this, aboutFrm.class);
    	startActivityForResult(myIntent, 0);
    }
    
    public void showBantuan(View v){
    	Intent myIntent = new Intent(login.this, Bantuan.class);
    	startActivityForResult(myIntent, 0);
    }
    
	// Menuju ke Halaman Feedback
    public void bt_HalamanFeedbackClick(View v)
    {
    	// Same destination as the bt_Feedback branch in onClick.
    	Intent myIntent = new Intent(login.this, FeedBack.class);
    	startActivityForResult(myIntent, 0);
    }
    
    /**
     * Asks whether to import first; only reached from cekStatus when m_user is empty and no file
     * name is set.
     */
    public void popup(){
    	new AlertDialog.Builder(this).setIcon(R.drawable.icon)
		.setTitle("Import data Sales terlebih dahulu?")
		.setPositiveButton("Ya", 
				new DialogInterface.OnClickListener() {
				
					@Override
					public void onClick(DialogInterface dialog, int which) {
						System.out.println("pilih ya");
						status=true;
						Bundle bundle = new Bundle();
				    	// importsaleslogin makes the import screen finish back here after a
				    	// successful import instead of restarting login.
				    	bundle.putString("ClassName", "importsaleslogin");
				    	 
				    	Intent myIntent = new Intent(login.this, importdatasalesman.class);
				    	myIntent.putExtras(bundle);
				    	startActivityForResult(myIntent, 0);
					}
				}).setNegativeButton("Tidak", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						status=false;
						username=user.getText().toString();
				        nmpass=password.getText().toString();
						// The name admin, matched case-sensitively, opens cobaTab1 without reading
						// the password or m_user; any other name goes to cekLogin, which runs
						// because tombol is still true from the masuk click.
						if(user.getText().toString().equals("admin")){
							
							if(user.getText().toString().equals("admin")){
								Intent myIntent = new Intent(login.this, cobaTab1.class);
								startActivityForResult(myIntent, 0);
							}
						} else {
						cekLogin();
					}
					}
				}).show();

    }
    /**
     * Opens the Dialog activity tagged importsaleslogin, the same tag the import screen uses for
     * the login flow.
     */
    public void browse(){
    	Bundle bundle = new Bundle();
    	bundle.putString("ClassName", "importsaleslogin");
    	System.out.println("testing sini");
    	Intent myIntent = new Intent(login.this, Dialog.class);
    	myIntent.putExtras(bundle);
    	
    	startActivityForResult(myIntent, 0);
    	System.out.println("dari balik");
    }
    
    
	/**
	 * Returns true when m_user has no rows, the signal cekStatus uses to offer the import.
	 */
	public Boolean cekdatabase(){
		 Boolean flag = false;
	     dbHelper = new mySqlHelper(this);
	     SQLiteDatabase db = dbHelper.getReadableDatabase();
	     cursor = db.rawQuery("select * from m_user", null);
	     startManagingCursor(cursor);
	     if (!cursor.moveToFirst()) {
	    	 System.out.println("flag true");
	    	 
	    	flag=true;
	       }	else {
	    	   System.out.println("flag false");
	    	   flag=false;
	       	}
	     db.close();
		return flag;
	}
    
	public void cekStatus(){
		if(cekdatabase()){
		
			System.out.println("masuk if ga ada database");
			
			// With an empty user table and no file name the popup replaces the credential check;
			// with a file name, tombol is forced true so cekLogin runs.
			if(FileName==""){
				System.out.println("masuk if filename");
				popup();
			}	else {
				System.out.println("masuk else filename");
				tombol=true;
				cekLogin();
			}
		} else {
			cekLogin();
		}
		
	}
	 /**
	  * Runs the in-screen import from FileName; nothing is caught here, so a failing row
	  * propagates to the caller.
	  */
	 public void importsales(){
		 System.out.println("mau import");
		 String tempor = ReadText();
		 System.out.println("habis readtext");
		 delimRow(tempor);
		 System.out.println("habis delim");
		 
	 }
	 /**
	  * Reads the file at the external storage root plus FileName in one read sized by available();
	  * on IOException it logs the trace and returns null, and delimRow treats null as empty text.
	  */
	 public String ReadText() {
		  
		  String data=null;
		  try {
		      FileInputStream fIn;
		  
		      File f =new File (Environment.getExternalStorageDirectory()+"/"+FileName);
		      	
			       fIn = new FileInputStream(f);

		      char[] inputBuffer= new char[fIn.available()];

				      InputStreamReader isr = new InputStreamReader(fIn);
		      isr.read(inputBuffer);
		      data = new String(inputBuffer);
		      isr.close();
		      fIn.close();
		  } 
		 catch (IOException e) {
		      e.printStackTrace( System.err );
		  } 
		 return data; 
		}
	/**
	 * Empties m_salesman and m_user entirely; delimRow calls it once the header line is confirmed,
	 * before any row is inserted.
	 */
	public void eraseData(){
		
		dbHelper = new mySqlHelper(login.this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("m_salesman", null, null);
        db.close();
        
        dbHelper = new mySqlHelper(login.this);
        db = dbHelper.getWritableDatabase();
        db.delete("m_user", null, null);
        db.close();
        
	}
	public String[] delimeter(String input){
		System.out.println("potong-potong");
		// The limit -1 keeps trailing empty fields, so "7;AB;" gives {"7","AB",""}; the array
		// length is the number of ';' plus one, so a short row makes convertSales or convertUser
		// index past its end.
		String[] output = input.split("\\;", -1);
		return output;
		
		}
	/**
	 * Without SALESMAN in the first non-blank line it returns silently and leaves the tables
	 * untouched. Lines before the first one containing USER are salesman rows, the rest are user
	 * rows, and the tokenizer skips blank lines and CR/LF. Nothing is caught, so the first failing
	 * row ends the import with the tables already cleared and earlier rows kept.
	 */
	public void delimRow(String input){
		  
		 String separator = "\r\n";	
		 StringTokenizer st = new StringTokenizer(input==null?"":input,separator);
		
		 if(st.hasMoreTokens() && st.nextToken().indexOf("SALESMAN")>=0){
				eraseData();
				String tempor="";
				while(st.hasMoreElements()){
					tempor=st.nextToken();
					System.out.println(tempor);
					if(tempor.indexOf("USER")>=0){
						break;
					}	
					String[] kolom = delimeter(tempor);
					convertSales(kolom);
					
				}
				// tempor holds the USER marker only if the loop broke on it; a file without that
				// line imports no users.
				if(tempor.indexOf("USER")>=0){
					while(st.hasMoreElements()){
						tempor=st.nextToken();
						System.out.println(tempor);
						String[] kolom = delimeter(tempor);
						convertUser(kolom);
						
					}
				}
				
			}
		} 
	
	/**
	 * Needs at least 13 fields; field 0 must be an integer and field 11 an integer or empty.
	 */
	public void convertSales(String[] input){
		
		int pk = Integer.parseInt(input[0]);
		String kd = input[1];
		String nm = input[2];
		String alamat = input[3];
		String kota = input[4];
		String provinsi = input[5];
		String kodepos = input[6];
		String negara = input[7];
		String notlp = input[8];
		String nofax = input[9];
		String email = input[10];
		int komisi;
		// An empty or null commission field is stored as 0; any other text must parse as an int or
		// the import stops.
		if (input[11]==null || input[11].equals("")){
			komisi = 0;
		}	else{
			komisi = Integer.parseInt(input[11]);
		}
		
		String ctn = input[12];
		SaveToDatabaseSales(pk, kd, nm, alamat, kota, provinsi, kodepos, negara, notlp, nofax, email, komisi, ctn);
		
	}
	/**
	 * One connection per row: opened, used for a single insert, then closed.
	 */
	public void SaveToDatabaseSales(int pk, String kd, String nm, String alamat, String kota, String provinsi, String kodepos, String negara,
			String notlp, String nofax, String email, int komisi, String ctn){
		dbHelper = new mySqlHelper(login.this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues newValues = new ContentValues();                                                                                                   
		newValues.put("pk", pk);
		newValues.put("kd", kd);
		newValues.put("nm", nm);
		newValues.put("alamat", alamat);
		newValues.put("kota", kota);
		newValues.put("provinsi", provinsi);
		newValues.put("kodepos", kodepos);
		newValues.put("negara", negara);
		newValues.put("notlp", notlp);
		newValues.put("nofax", nofax);
		newValues.put("email", email);
		newValues.put("komisi", komisi);
		newValues.put("ctn", ctn);
		db.insert("m_salesman", null, newValues);
		db.close();
	}
	/**
	 * Needs at least 10 fields, with field 0 parsing as an int.
	 */
	public void convertUser(String[] input){
		int pk = Integer.parseInt(input[0]);
		String kd = input[1];
		String groupfk = input[2];
		String pas = input[3];
		String konpas = input[4];
		String nm = input[5];
		String alamat = input[6];
		String notlp = input[7];
		String ctn = input[8];
		String status = input[9];
		SaveToDatabaseUser(pk, kd, groupfk, pas, konpas, nm, alamat, notlp, ctn, status);
	}
	public void SaveToDatabaseUser(int pk, String kd, String groupfk, String pas, String konpas, String nm, String alamat,
			String notlp, String ctn, String status){
		dbHelper = new mySqlHelper(login.this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues newValues = new ContentValues();                                                                                                   
		newValues.put("pk", pk);
		newValues.put("kd", kd);
		newValues.put("groupfk", groupfk);
		newValues.put("pas", pas);
		newValues.put("konpas", konpas);
		newValues.put("nm", nm);
		newValues.put("alamat", alamat);
		newValues.put("notlp", notlp);
		newValues.put("ctn", ctn);
		newValues.put("status", status);
		db.insert("m_user", null, newValues);
		
		db.close();
	}
	
	
	@Override
	public void onClick(View tombol_act) {
		if(tombol_act == bt_Feedback){

	    	Intent myIntent = new Intent(login.this, FeedBack.class);
	    	startActivityForResult(myIntent, 0);
			return;
		}else if(tombol_act == masuk){
			tombol=true;
			hit=0;
		}	else	{
			tombol=false;
		}	
		
		cekStatus();
	}
	/**
	 * Counts rows whose nm and pas equal the typed values ignoring case through upper(); exactly
	 * one match logs in, so zero or several matches fall through to the emergency check, where
	 * user and password must both equal PassDarurat.
	 */
	public void cekLogin(){
		
			if (tombol){
				
		        dbHelper = new mySqlHelper(this);
		        SQLiteDatabase db = dbHelper.getReadableDatabase();
		        cursor = db.rawQuery("SELECT * FROM m_user where upper(nm) = upper(?) and upper(pas) = upper(?)",
		        		new String[] { user.getText().toString(), password.getText().toString() });
		        startManagingCursor(cursor);
			        	if (cursor != null && cursor.moveToFirst()) {
			        		do{
			        			hit+=1;	
			        		}while(cursor.moveToNext());
			        		
			        	}
			        	if(hit==1){
			        		hit=0;
			        		uname = user.getText().toString();
			        		Toast.makeText(this, "Login Sukses", Toast.LENGTH_SHORT).show();
			        		
					    	Intent myIntent = new Intent(login.this, cobaTab1.class);
				    		startActivityForResult(myIntent, 0);
						    
				    		// The update has no where clause, so every m_remember row gets the
				    		// typed credentials, or empty strings when the box is clear; onCreate
				    		// reads back only the first.
				    		if (RememberMe.isChecked() == true) {
							       SQLiteDatabase dbUpdateRe = dbHelper.getWritableDatabase();
							       dbUpdateRe.execSQL("update m_remember set re_user=?, re_pass=?",
										new Object[] { user.getText().toString(),
										password.getText().toString() });
							      } else {
							       SQLiteDatabase dbUpdateRe = dbHelper.getWritableDatabase();
							       dbUpdateRe.execSQL("update m_remember set re_user='', re_pass=''");
							      }
			        	}	else{
			        		if (user.getText().toString().equals(PassDarurat)
									&& password.getText().toString().equals(
											PassDarurat)) {
								final AlertDialog AlertDaruratNi = new AlertDialog.Builder(login.this).create();
								AlertDaruratNi.setTitle("Login Darurat Berhasil");
								AlertDaruratNi.setMessage("Setelah berhasil login, "
										+ "silahkan Anda cek kembali user dan "
										+ "password Anda pada MASTER USER. Setelah "
										+ "itu silahkan login ulang berdasarkan User"
										+ " dan Password Anda. Karena Login Darurat "
										+ "hanya berlaku sementara.");
								AlertDaruratNi.setButton("OK",
										new DialogInterface.OnClickListener() {
											
											public void onClick(DialogInterface dialog,int id) {
												// uname is set only when OK is pressed, just before
												// cobaTab1 starts.
												uname = "darurat";
												Intent myIntent = new Intent(login.this,cobaTab1.class);
												startActivityForResult(myIntent, 0);
												AlertDaruratNi.dismiss();
											}
										});
								AlertDaruratNi.show();

							} else {
								Toast.makeText(this,
										"User Name dan Password Anda masih SALAH",
										Toast.LENGTH_SHORT).show();
							}
			        	}
		        
			        	// Once tombol is true, cursor and connection are closed on every path.
			        	cursor.close();
		        
			        db.close();
			}
			
		}
	@Override
	public void onBackPressed() {
		// Clears uname, brings POS1Activity forward with CLEAR_TOP, sends the home screen to
		// front, then System.exit(0) ends the process, so nothing after it runs.
		uname = "";
		Intent myIntent = new Intent(login.this, POS1Activity.class);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(myIntent, 0);
		Intent startMain = new Intent(Intent.ACTION_MAIN);
	    startMain.addCategory(Intent.CATEGORY_HOME);
	    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(startMain);
	    System.exit(0);
	    finish();
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {

        // BACK and HOME take the same exit path as onBackPressed; returning true consumes the key
        // so the superclass handling does not run.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {	//Back key pressed
        	
        	uname = "";
    		Intent myIntent = new Intent(login.this, POS1Activity.class);
    		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivityForResult(myIntent, 0);
    		Intent startMain = new Intent(Intent.ACTION_MAIN);
    	    startMain.addCategory(Intent.CATEGORY_HOME);
    	    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	    startActivity(startMain);
    	    System.exit(0);
        
            // If you have consumed the event and don't want other event-handlers to be called, return true.

            return true;

        }	else if ((keyCode == KeyEvent.KEYCODE_HOME) ) {
            
            	uname = "";
        		Intent myIntent = new Intent(login.this, POS1Activity.class);
        		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		startActivityForResult(myIntent, 0);
        		Intent startMain = new Intent(Intent.ACTION_MAIN);
        	    startMain.addCategory(Intent.CATEGORY_HOME);
        	    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	    startActivity(startMain);
        	    System.exit(0);
                // If you have consumed the event and don't want other event-handlers to be called, return true.

                return true;
            
            
        }else{

        	// Every other key gets the default Activity handling.
        	return super.onKeyDown(keyCode, event);

        }

	}
	
	/**
	 * Closes the helper currently held in dbHelper, which is the most recent one any method
	 * created.
	 */
	protected void onDestroy() {
		super.onDestroy();

		if (dbHelper != null)
			dbHelper.close();
	}
}
