/*
 * Menu screen for exports, with the transaction radio button checked when the screen is created.
 * The export button opens eksportdatatransaksi only while that button is checked.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

public class eksportdata extends Activity implements View.OnClickListener{

	RadioButton mesalesman,meitem,metransaksi;
	Button butek;
	static Boolean exportFlag = false;
	@Override
	public void onCreate(Bundle savedInstanceState){
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.eksportdata);
	    
	    metransaksi = (RadioButton)findViewById(R.id.mbtransaksi);
	    metransaksi.setChecked(true);
	    butek = (Button) findViewById(R.id.butek);
	    butek.setOnClickListener(this);
	    
	    metransaksi.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.butek:
				// If the transaction choice is unchecked, pressing the button does nothing.
				if(metransaksi.isChecked()){
					Intent myIntent = new Intent(this, eksportdatatransaksi.class);
					startActivityForResult(myIntent, 0);
				}
				break;
			default:
				break;
		}
	}
}
