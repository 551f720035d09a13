/*
 * Shows the eksportdatakonsumen layout and nothing else; this activity has no export logic.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.os.Bundle;

public class eksportdatakonsumen extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.eksportdatakonsumen);

	}


}
