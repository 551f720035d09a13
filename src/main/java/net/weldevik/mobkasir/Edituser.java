/*
 * Changes the password of the user named in login.uname. bt_simpanEditClick needs both fields
 * filled, then counts m_user rows whose name and password match the old one. Only when that count
 * is non-zero does it write the new password. The success dialog's OK button closes the activity.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class Edituser extends Activity {
	TextView userLm;
	EditText edPassOld, edPassNew;
	/**
	 * The helper is built when the activity object is created; count keeps the match count of the
	 * last check.
	 */
	mySqlHelper dbHelper = new mySqlHelper(this); int count=0;
	Button saveEdit;
    private AlertDialog alert1;

	public void bt_simpanEditClick(View v){
		// Either field being exactly empty stops the change before any database access.
		if(edPassOld.getText().toString().equals("") || edPassNew.getText().toString().equals("")){
	       	AlertDialog.Builder pesan = new AlertDialog.Builder(Edituser.this); 
	    	pesan.setMessage("Anda belum mengisi password!"); 
	    	alert1 = pesan.create();
	        alert1.setButton("OK", new DialogInterface.OnClickListener() {
	        	public void onClick(DialogInterface arg0, int arg1) {
	        	}
	        });
	        alert1.show();
		}else{
			SQLiteDatabase dbRead 	= dbHelper.getReadableDatabase();
			// String.valueOf turns a null login.uname into the text "null", so the query always
			// gets a non-null argument.
			Cursor cursor 			= dbRead.rawQuery("select count(nm) from m_user where nm=? and pas=?", new String[]{String.valueOf(login.uname), edPassOld.getText().toString()});
		    cursor.moveToFirst();
		    // count(nm) always returns one row, which is 0 when the name and old password match
		    // nothing.
		    count 					= cursor.getInt(0);
		    if(count==0){
		       	AlertDialog.Builder pesan = new AlertDialog.Builder(Edituser.this); 
		    	pesan.setMessage("Password lama Anda salah!"); 
		    	alert1 = pesan.create();
		        alert1.setButton("OK", new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface arg0, int arg1) {
		        	}
		        });
		        alert1.show();
		    }else{
			    // Updates by name alone, which is reached only after the old password matched that
			    // name.
			    SQLiteDatabase dbUpd = dbHelper.getWritableDatabase(); dbUpd.execSQL("update m_user set pas=? where nm=?", new Object[]{edPassNew.getText().toString(), String.valueOf(login.uname)});
		       	AlertDialog.Builder pesan = new AlertDialog.Builder(Edituser.this); 
		    	pesan.setMessage("Password berhasil dirubah!"); 
		    	alert1 = pesan.create();
		        alert1.setButton("OK", new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface arg0, int arg1) {
		        		// The activity closes only after the user confirms the success message.
		        		finish();
		        	}
		        });
		        alert1.show();

		    }
		}
	}
	
    /**
     * Closes the helper together with the activity.
     */
    @Override protected void onDestroy(){
    	super.onDestroy();
    	if(dbHelper != null) dbHelper.close();
    }
    
	@Override public boolean onKeyDown(int keyCode, KeyEvent event){
		// Home key: clears the login name, raises POS1Activity, shows the launcher and exits the
		// process.
		if (keyCode==KeyEvent.KEYCODE_HOME){
			login.uname="";
        	Intent myIntent = new Intent(Edituser.this, POS1Activity.class);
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
