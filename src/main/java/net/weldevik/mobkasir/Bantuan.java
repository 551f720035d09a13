/*
 * Shows the help layout, which contains a text view inside a scroll view. scrollToBottom scrolls
 * smoothly down to the bottom of the text. The Home key clears login.uname, returns to
 * POS1Activity and the launcher, and then exits the process.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ScrollView;
import android.widget.TextView;

public class Bantuan extends Activity{

	TextView mTextStatus;
	ScrollView mScrollView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bantuan);

		mTextStatus = (TextView) findViewById(R.id.TEXT_STATUS_ID);
		mScrollView = (ScrollView) findViewById(R.id.SCROLLER_ID);
	}

	private void scrollToBottom() {
		// The scroll is posted to the view's queue, so it runs after layout, when getBottom
		// returns the text's measured position.
		mScrollView.post(new Runnable() {
			public void run() {
				mScrollView.smoothScrollTo(0, mTextStatus.getBottom());
			}
		});        
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_HOME)
		{

			login.uname = "";

			Intent myIntent = new Intent(this, POS1Activity.class);  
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
