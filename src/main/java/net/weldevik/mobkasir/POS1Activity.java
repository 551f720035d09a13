/*
 * Acts as the splash screen and start-up gate. After a five-second wait on a background thread, it
 * decides which screen opens next. On a first launch it writes two separately encrypted markers,
 * one into the versi_db table and one into the private file lld, and then opens TampilanAwal. On
 * later launches it checks that twelve expected tables exist, decrypts both markers and compares
 * them, then opens login, TampilanAwal or the PeringatanPenting warning screen. The outcome is
 * recorded in the static fields ID_PERINGATAN and JenisUser.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Random;

public class POS1Activity extends Activity{
	Context context;
	mySqlHelper dbHelper;
	private Thread mThread;
	String DapatDariFile;
	private ImageView image;
	String NiSerialTable,NiSerialFile,KembalikanTable,KembalikanFile;
	Cursor  CekProvinsi;
	/**
	 * Holds the warning code chosen here and serves as both the extra's key and its value. For
	 * example, key "db_salah" carries "db_salah", so PeringatanPenting must read the extra with
	 * this same static.
	 */
	public static String ID_PERINGATAN = null;
	/**
	 * Set to "UserBayar" when both markers decode to "true", and to "UserCoba" on a first launch
	 * or when the markers match on any other text.
	 */
	public static String JenisUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
           
            super.onCreate(savedInstanceState);
            setContentView(R.layout.splash);
     
            dbHelper = new mySqlHelper(POS1Activity.this);
            final Context activity = this;
        
            mThread = new Thread() {               
            public void run() {
                try {
                    // synchronized(this) locks the Thread object itself, which wait() requires. An
                    // interrupt ends the five-second pause early and is ignored.
                    synchronized(this) {wait(5000);}
                }
                catch(InterruptedException e) {}
                
                // finish() only takes the splash off the back stack. The checks below keep running
                // on this thread and start the next screen.
                finish();
                                          
                File file = getBaseContext().getFileStreamPath("lld");
          		if(file.exists()){//file serial sudah ada, cocokkan dengan database
          			
	          		CekTableRemember();
          			 int x=12;
          			String[] NamaTabel = {"m_item","m_kategori","m_konsumen", "m_outlet","m_perusahaan","m_salesman","m_satuan","m_transfer","m_user","t_pos_dt","t_pos_hd","versi_db"};
     		         int jumlahCheckDatabase=0;
     		         SQLiteDatabase db = dbHelper.getReadableDatabase();
     		         // Each sqlite_master query returns 0 or 1, so jumlahCheckDatabase ends as the
     		         // number of listed tables present. Only all 12 lets start-up continue, and an
     		         // empty versi_db table is also reported as db_salah.
     		         for(int w=0;w<=x-1;w++){
     		        	Cursor checkDatabase = db.rawQuery(
     		    		        "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='"+NamaTabel[w]+"'", null);
     		    		      checkDatabase.moveToFirst();
     		    		      String staThn0 = String.valueOf(checkDatabase.getInt(0));
     		    		      boolean CekDuaDatabase=staThn0.equals("1");
     		    		      if(CekDuaDatabase==true){
     		    		    	  jumlahCheckDatabase++;checkDatabase.close();
     		    		      }else{
     		    		    	  checkDatabase.close();
     		    		      }
     		         }           
     				if(jumlahCheckDatabase!=12){//kalau tabelnya tidak 12 tampilkan peringatan
     					 ID_PERINGATAN = "db_salah";
     			    	 Intent i = new Intent(POS1Activity.this,PeringatanPenting.class);
     			    	 i.putExtra(ID_PERINGATAN, String.valueOf(ID_PERINGATAN));
     			    	 startActivity(i);
  
     				}else{
	          			Cursor CekSering = db.rawQuery("select versi_db from versi_db",null);
	          			CekSering.moveToFirst();
	          			if((CekSering != null) && (CekSering.getCount() > 0)){
	          				CekSering.moveToFirst();
	          				String SerialTableDapat = CekSering.getString(0);
	          				try{
	          					String DesTable = EncodeDecodeAES.decrypt(SerialTableDapat);
	          					// Each marker starts with one random letter before the flag, and
	          					// substring(1) strips it. For example, a decrypted "Kfalse" gives
	          					// "false", so two different ciphertexts can compare equal.
	          					KembalikanTable = DesTable.substring(1);
	          					
	          				}
	          				catch(Exception e){}
	          				
	          				try {
		          				// The file is read into a buffer sized by file.length(), then
		          				// decrypted and stripped the same way as the table marker. A
		          				// failure is swallowed, as it is for the table.
		          				int length = (int) file.length();
		          				byte[] bytes = new byte[length];
		          				FileInputStream in = new FileInputStream(file);
		          				try {
		          					in.read(bytes);
		          					} finally {
		          						in.close();
		          					}
		          					String SerialFileDapat = new String(bytes);
		          					
		          					String DesFile= EncodeDecodeAES.decrypt(SerialFileDapat);
		          					KembalikanFile = DesFile.substring(1);
		          					
	          				      } catch (Exception e) {
	            				}
	          				
	            			// Only matching markers continue. The flag text then picks the screen:
	            			// "true" opens login and anything else, such as "false", opens
	            			// TampilanAwal.
	            			if(KembalikanFile.equals(KembalikanTable)){//kalau sama lanjutkan
	            				if(KembalikanFile.equals("true")){//jika user dah bayar
	            					Intent intent = new Intent();
	    		       				intent.setClass(activity, login.class);
	    		       				startActivity(intent);
	    		       				JenisUser="UserBayar";
	            					
	            				}else{
	            					Intent intent = new Intent();
	    		       				intent.setClass(activity, TampilanAwal.class);
	    		       				startActivity(intent);
	    		       				JenisUser="UserCoba";
	            				}
	            				
	            			}else{
	            				// Markers that differ, for example after the file or the table was
	            				// replaced, raise the ilegal_salah warning.
	            				ID_PERINGATAN = "ilegal_salah";
	        			    	Intent i = new Intent(POS1Activity.this,PeringatanPenting.class);
	        			    	i.putExtra(ID_PERINGATAN, String.valueOf(ID_PERINGATAN));
	        			    	startActivity(i);
	            			}
	          				
	          			}else{
	          				ID_PERINGATAN = "db_salah";
	       			    	 Intent i = new Intent(POS1Activity.this,PeringatanPenting.class);
	       			    	 i.putExtra(ID_PERINGATAN, String.valueOf(ID_PERINGATAN));
	       			    	 startActivity(i);

	          			}
     				}
          			
          		}else{
          			
          			// On a first launch, two independent serials are made and m_remember is
          			// ensured. The table serial is written to every versi_db row before the file
          			// serial is saved.
          			SerialUntukTable();
          			SerialUntukFile();
          			CekTableRemember();
		       			SQLiteDatabase dbUpdateSerial = dbHelper.getWritableDatabase();
		       			dbUpdateSerial.execSQL("update versi_db set versi_db='"+NiSerialTable+"'");
		       			try{
	   	          				// MODE_PRIVATE puts lld in this app's own file area, which is
	   	          				// where getFileStreamPath looks on the next start. A write failure
	   	          				// is swallowed.
	   	          				FileOutputStream fos = activity.openFileOutput("lld", Context.MODE_PRIVATE);
	   	          				fos.write(NiSerialFile.getBytes());
	   	          				fos.close();
	   	          			}catch (Exception e) {
	   	          			}
		       			Intent intent = new Intent();
		       			intent.setClass(activity, TampilanAwal.class);
		       			startActivity(intent);
		       			JenisUser="UserCoba";
          		}

				
            }
        };
        mThread.start();
    }
    /**
     * Creates m_remember with one blank re_user/re_pass row when the table is missing. An existing
     * table is left as it is.
     */
    private void CekTableRemember(){
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	Cursor CekRem = db.rawQuery(
  		        "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='m_remember'", null);
  		      CekRem.moveToFirst();
  		      String staRem = String.valueOf(CekRem.getInt(0));
  		      boolean CekRememb=staRem.equals("1");
  		      if(CekRememb==false){    
  		    	  db.execSQL("CREATE TABLE m_remember (_id INTEGER PRIMARY KEY AUTOINCREMENT, re_user text,re_pass text);");
  			      
  			      ContentValues newValuesRemem = new ContentValues();
  			      newValuesRemem.put("re_user", "");
  			      newValuesRemem.put("re_pass", "");
  			      db.insert("m_remember", null, newValuesRemem);
  			      CekRem.close();
  		      }
    }
    /**
     * Builds the table serial from one random capital letter plus "false", e.g. "Mfalse", and
     * encrypts it. On an encryption error NiSerialTable stays as it was.
     */
    private void SerialUntukTable(){
           try {
          	 String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
          	 int N = alphabet.length();
          	 Random r = new Random();
          	 Character Huruf = alphabet.charAt(r.nextInt(N));
          	 String JadiHuruf = String.valueOf(Huruf);
          	 String HasilFusion=JadiHuruf+"false";
          	 NiSerialTable=EncodeDecodeAES.encrypt(HasilFusion);
             }catch (Exception e) {
			}
    }
    /**
     * Uses the same scheme with its own Random draw, so the two letters match only by chance (1 in
     * 26), while both serials decode to "false".
     */
    private void SerialUntukFile(){
    	try {
         	 String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
         	 int N = alphabet.length();
         	 Random r = new Random();
         	 Character Huruf = alphabet.charAt(r.nextInt(N));
         	 String JadiHuruf = String.valueOf(Huruf);
         	 String HasilFusion=JadiHuruf+"false";
         	 NiSerialFile=EncodeDecodeAES.encrypt(HasilFusion);
            }catch (Exception e) {
			}
    }
    /**
     * Closes the helper opened in onCreate.
     */
    protected void onDestroy()
    {
           
            super.onDestroy();
           
            if(dbHelper!=null)
            {
                    dbHelper.close();
            }
  
    }
}
