/*
 * Displays the penjualanbulanan layout when created and holds no other logic in this activity.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.os.Bundle;

public class Demo extends Activity {
	
    static final int MONTHYEARDATESELECTOR_ID = 3;
    @Override
    public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.penjualanbulanan);
    }
    }
