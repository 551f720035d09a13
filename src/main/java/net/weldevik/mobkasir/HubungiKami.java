/*
 * Shows the tampilanhubungikami layout with no further logic, except that the Home key clears
 * login.uname, brings POS1Activity to the top, opens the launcher and ends the process.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class HubungiKami extends Activity{
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); setContentView(R.layout.tampilanhubungikami);
	}
	
	@Override public boolean onKeyDown(int keyCode, KeyEvent event){
		if (keyCode==KeyEvent.KEYCODE_HOME){
			login.uname="";
        	Intent myIntent = new Intent(HubungiKami.this, POS1Activity.class);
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
