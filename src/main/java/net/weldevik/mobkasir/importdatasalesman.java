/*
 * Imports salesman and user records from a semicolon-delimited text file on external storage into
 * the m_salesman and m_user tables. The browse button opens the Dialog activity and passes on the
 * ClassName extra this screen was started with. The go button reads the file named by the static
 * FileName. delimRow then clears both tables and routes each line through delimeter and
 * convertSales or convertUser to the SaveToDatabase methods, which insert one row per call. The
 * ClassName extra also decides where the success dialog leads afterwards.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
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
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class importdatasalesman extends Activity implements View.OnClickListener {
	ListView List;
	Button browse,go;
	static EditText textfile;
	ListAdapter adapter;
	Cursor cursor;
	mySqlHelper dbHelper;
	/**
	 * Static, so the value is shared by every instance of this activity; onCreate resets it to
	 * empty, and go refuses to import while it is empty.
	 */
	static String FileName;
	private static final int REQUEST_SAVE = 0;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.importdatasalesman);
        
        browse = (Button) findViewById(R.id.button1);
        browse.setOnClickListener(this);
        
        go = (Button) findViewById(R.id.button2);
        go.setOnClickListener(this);
        
        textfile = (EditText) findViewById(R.id.editText1);
        // Both the text field and FileName start empty on each creation, so a name chosen for an
        // earlier instance is not carried over.
        textfile.setText("");
        FileName="";
        
    }
    public void tutup(){
    	// Expects the activity to have been started with extras holding ClassName; without them
    	// getExtras() is null and this line throws before finish() runs.
    	String dari=this.getIntent().getExtras().getString("ClassName");
    	dari.equals("importsaleslogin");
    	finish();
    }
    
	@Override
	public void onClick(View v) {
		
		if(v==go){
			// The import runs only with a non-empty file name; the success dialog is shown only
			// when delimRow returns true, and a false result has already shown its own warning.
			if(!FileName.equals("")){
				String tempor = ReadText();
				if(delimRow(tempor))
				new AlertDialog.Builder(this).setIcon(R.drawable.icon)
        		.setTitle("Data Berhasil diimport")
        		.setPositiveButton("OK", 
        				new DialogInterface.OnClickListener() {
        					@Override
        					public void onClick(DialogInterface dialog, int which) {
        						String dari=getIntent().getExtras().getString("ClassName");
        						Intent myIntent = new Intent(importdatasalesman.this, Dialog.class);
        				    	Bundle bundle = new Bundle();
        				    	// When started from the login flow with ClassName
        				    	// importsaleslogin, the activity simply finishes back to its
        				    	// caller. Any other caller clears login.uname and restarts login
        				    	// with FLAG_ACTIVITY_CLEAR_TOP, which drops the activities above
        				    	// it.
        				    	if (!dari.equals("importsaleslogin") ) {
        				    		login.uname="";
        				    		myIntent = new Intent(importdatasalesman.this, login.class);
        				    		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	    					startActivityForResult(myIntent, 0);
        						}	else{
        							finish();
        						}
        					}
        				}).show();
			}	else {
				new AlertDialog.Builder(this).setIcon(R.drawable.icon)
        		.setTitle("Anda belum memilih file")
        		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
        			@Override
        			public void onClick(DialogInterface dialog, int which) {
        				
        							}
        						}).show();
			}
		
		}	else if(v==browse){
			String dari=this.getIntent().getExtras().getString("ClassName");
	    	Intent myIntent = new Intent(importdatasalesman.this, Dialog.class);
	    	Bundle bundle = new Bundle();
	    	// The extra is narrowed to two values: importsaleslogin passes through unchanged and
	    	// every other caller is sent on as importsales.
	    	if (dari.equals("importsaleslogin") ) {
				bundle.putString("ClassName", "importsaleslogin");
			}	else {
				bundle.putString("ClassName", "importsales");
			}
	    	myIntent = new Intent(importdatasalesman.this, Dialog.class);
	    	myIntent.putExtras(bundle);
	    	startActivityForResult(myIntent, 0);
		}
		
	}
	/**
	 * Deletes every row of both tables (null where clause) through two separate connections;
	 * delimRow calls this after the header check and before the first insert, so a file with a
	 * valid header but no usable rows leaves both tables empty.
	 */
	public void eraseData(){
		
		dbHelper = new mySqlHelper(importdatasalesman.this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("m_salesman", null, null);
        db.close();
        
        dbHelper = new mySqlHelper(importdatasalesman.this);
        db = dbHelper.getWritableDatabase();
        db.delete("m_user", null, null);
        db.close();
        
	}
	/**
	 * Reads the whole file at the external storage root plus FileName into one string, sizing the
	 * buffer from available(); on any IOException it logs the trace and returns null, which
	 * delimRow treats as empty input.
	 */
	public String ReadText(){
		  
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
	 * Splits one line on ';' into a fixed 25-slot array, leaving slots past the last field null. A
	 * field is stored when its ';' is met or at the last character, so "7;AB" and "7;AB;" both
	 * give {"7","AB",null,...}, while ";;" gives two empty strings. More than 25 fields throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String[] delimeter(String input){
		  String[] output = new String [25];
		  
		  String temp="";
		  char[] cs = new char[input.length()];
		  
		  char[] tempor = input.toCharArray();
		  int idx=0;
		  for (int i=0;i<input.length();i++){
			  if(tempor[i]==';'){
				 output[idx]=temp;
				 idx=idx+1;
				 temp="";
			  }	else if(i==input.length()-1){
				  temp=temp+tempor[i];
				  output[idx]=temp;
				  idx=idx+1;
				  temp="";
			  }	else{
				  temp=temp+tempor[i];
				  
			  }
			  
		  }
		
			return output;
			}
		/**
		 * Returns true when the first non-blank line contains SALESMAN; otherwise it shows a
		 * warning dialog and returns false without touching the database. StringTokenizer treats
		 * \r and \n each as a separator and never returns empty tokens, so blank lines and CRLF
		 * endings are skipped.
		 */
		public boolean delimRow(String input){
			
			
			StringTokenizer st = new StringTokenizer(input==null?"":input,"\r\n");
			
			if(st.hasMoreTokens() && st.nextToken().indexOf("SALESMAN")>=0){
				eraseData();
				String tempor="";
				// Salesman rows run until the first line containing USER anywhere in it; that
				// marker line is not parsed. A row that throws any RuntimeException (a bad number,
				// too few or too many fields) is dropped and the loop carries on.
				while(st.hasMoreElements()){
					tempor=st.nextToken();
					if(tempor.indexOf("USER")>=0){
						break;
					}	
					try {
					String[] kolom = delimeter(tempor);
					convertSales(kolom);
					} catch (RuntimeException e) {
					}
					
				}
				// tempor holds USER here only if the loop broke on the marker, so a file without
				// that line imports no users.
				if(tempor.indexOf("USER")>=0){
					while(st.hasMoreElements()){
						tempor=st.nextToken();
						try {
						String[] kolom = delimeter(tempor);
						convertUser(kolom);
						} catch (RuntimeException e) {
						}
						
					}
				}
				
				// True is returned even when every row was skipped.
				return true;
			}	else{
				new AlertDialog.Builder(this).setIcon(R.drawable.icon)
				.setTitle("Anda harus mengimport data salesman !!!")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}).show();
			}
			
			return false;
		}
	/**
	 * Maps fields 0 to 12 to columns in order. Field 0 must parse as an int, so a null slot throws
	 * NumberFormatException into delimRow's catch; other missing fields put null values.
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
		// A null commission slot gives 0; an empty field between two separators is the same
		// interned "" literal that delimeter resets temp to, so the identity test matches it as
		// well.
		if (input[11]==null || input[11]==""){
			komisi = 0;
		}	else{
			komisi = Integer.parseInt(input[11]);
		}
		
		String ctn = input[12];
		SaveToDatabaseSales(pk, kd, nm, alamat, kota, provinsi, kodepos, negara, notlp, nofax, email, komisi, ctn);
		
	}
	/**
	 * Opens a new helper and writable connection for each row and closes it after the single
	 * insert.
	 */
	public void SaveToDatabaseSales(int pk, String kd, String nm, String alamat, String kota, String provinsi, String kodepos, String negara,
			String notlp, String nofax, String email, int komisi, String ctn){
		dbHelper = new mySqlHelper(importdatasalesman.this);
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
	 * The int parse of field 0 sits outside the try, so its failure reaches delimRow's catch,
	 * while any exception from the insert itself is swallowed here.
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
		try {
		SaveToDatabaseUser(pk, kd, groupfk, pas, konpas, nm, alamat, notlp, ctn, status);
		} catch (Exception e) {
		}
	}
	/**
	 * Same per-row connection pattern as SaveToDatabaseSales, writing ten columns into m_user with
	 * pas and konpas as given in the file.
	 */
	public void SaveToDatabaseUser(int pk, String kd, String groupfk, String pas, String konpas, String nm, String alamat,
			String notlp, String ctn, String status){
		dbHelper = new mySqlHelper(importdatasalesman.this);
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
   
}
