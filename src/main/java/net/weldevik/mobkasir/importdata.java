/*
 * Lets the user pick which kind of data to import and opens the matching import screen when the go
 * button is pressed. The activity is the click listener for all three radio buttons and the go
 * button, and only a click whose view id is butgo starts anything. The checked states are tested
 * in the order item, konsumen, salesman, so the first checked one wins. The konsumen and salesman
 * screens receive a "ClassName" string in their extras, the item screen receives none, and each is
 * started with request code 0.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import java.util.StringTokenizer;

public class importdata extends Activity implements View.OnClickListener {

    RadioButton msitem, mskonsumen, mssalesman;
    Button butgo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.importdata);
		
		/*	
		 *  Mendefinisikan RadioButton dan Memberi Nilai
		 * 	to View
		 */
        msitem = (RadioButton) this.findViewById(R.id.mitem);
        msitem.setChecked(true);
        mskonsumen = (RadioButton) this.findViewById(R.id.mkonsumen);
        mskonsumen.setChecked(true);
        mssalesman = (RadioButton) this.findViewById(R.id.msalesman);
        msitem.setChecked(true);

	/**
	 *  "Go" button
	 */
        butgo = (Button) findViewById(R.id.butgo);
        butgo.setOnClickListener(this);

		
		/*
		 *  Attach Radio Button listener
		 */
        msitem.setOnClickListener(this);
        mskonsumen.setOnClickListener(this);
        mssalesman.setOnClickListener(this);
		
		/*
		 *  Attach "Button" listener
		 */
        butgo.setOnClickListener(this);


    }

    /**
     * Implementation for the OnClickListener for the
     * radiobuttons and the "Go" button.
     */
    public void onClick(View v) {
        delimeter("lala;koko;kaka;");
        // Radio button clicks reach the default branch; their checked state is read only when go
        // is pressed.
        switch (v.getId()) {
            case R.id.butgo:
                if (msitem.isChecked()) {
                    Intent myIntent = new Intent(this, importdataitem.class);
                    startActivityForResult(myIntent, 0);
                } else if (mskonsumen.isChecked()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ClassName", "importkonsumen");
                    Intent myIntent = new Intent(this, importdatakonsumen.class);
                    myIntent.putExtras(bundle);
                    startActivityForResult(myIntent, 0);
                } else if (mssalesman.isChecked()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ClassName", "importsales");
                    Intent myIntent = new Intent(this, importdatasalesman.class);
                    myIntent.putExtras(bundle);
                    startActivityForResult(myIntent, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Prints the whole input and then each token on its own line. StringTokenizer drops empty
     * tokens, so "a;;b;" prints a and b only.
     */
    public void delimeter(String input) {
        System.out.println(input);
        StringTokenizer st = new StringTokenizer(input, ";");
        while (st.hasMoreElements()) {
            System.out.println(st.nextToken());
        }
    }
}
