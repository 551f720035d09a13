/*
 * Builds a five-tab screen, one activity per tab (Home, Master, P.O.S, Report, CSM), and picks the
 * first visible tab from the static posisiTabHost. Because that field is static, a value set
 * before this activity is created chooses the tab. Pressing back on the P.O.S tab is absorbed,
 * while the other tabs close normally. The Home key clears login.uname, restarts POS1Activity,
 * sends the launcher intent and ends the process.
 */
package net.weldevik.mobkasir;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TabHost;

public class cobaTab1 extends TabActivity {

	TabHost host;
	
	
	  /**
	   * Only switchTabBar reads this. Values 0 to 4 select the tab at that index, and any other
	   * value leaves the current tab as it is.
	   */
	  public static int posisiTabHost = 0;
	  
	AlertDialog MauKeluar;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        host = getTabHost();
        
        host.addTab(
        		host.newTabSpec("one")
        		.setIndicator("Home", getResources().getDrawable(R.drawable.home))
        		.setContent(new Intent(this, tab1.class)));   // it's Intent which will be launched by pressing that Tab 
        
		host.addTab(
				host.newTabSpec("two")
				.setIndicator("Master", getResources().getDrawable(R.drawable.master_data))
				.setContent(new Intent(this, tab2.class)));
		host.addTab(
				host.newTabSpec("tree")
				.setIndicator("P.O.S", getResources().getDrawable(R.drawable.pos))
				.setContent(new Intent(this, tab3.class)));
		host.addTab(
				host.newTabSpec("four")
				.setIndicator("Report", getResources().getDrawable(R.drawable.report))
				.setContent(new Intent(this, tab4.class)));
		host.addTab(
				host.newTabSpec("five")
				.setIndicator("CSM", getResources().getDrawable(R.drawable.transfer))
				.setContent(new Intent(this, tab5.class)));
		
		 // This must come after all five addTab calls, because setCurrentTab indexes into the tabs
		 // already added.
		 switchTabBar();
    }
    
    
    
    /**
     * Maps posisiTabHost straight to a tab index. For example, 3 selects the Report tab.
     */
    public void switchTabBar(){
    	  if (posisiTabHost == 0) {
    			host.setCurrentTab(0);
    		} else if (posisiTabHost == 1) {
    			host.setCurrentTab(1);
    		} else if (posisiTabHost == 2) {
    			host.setCurrentTab(2);
    		} else if(posisiTabHost == 3){
    			host.setCurrentTab(3);
    		}else if(posisiTabHost == 4){
    			host.setCurrentTab(4);
    		}
    }
    
 	@Override
 	public void onBackPressed() {
 		// On the P.O.S tab (index 2), back re-selects the same tab, so the activity stays open.
 		if (host.getCurrentTab() == 2) { 
 			
 			host.setCurrentTab(2);

 		} else {
 			super.onBackPressed();
 		}
 	}
 	

 	@Override
 	public boolean onKeyDown(int keyCode, KeyEvent event){
 		// System.exit(0) ends the process, so for this key the return below is never reached.
 		if (keyCode == KeyEvent.KEYCODE_HOME) {
      		 login.uname = "";
  			Intent myIntent = new Intent(cobaTab1.this,POS1Activity.class);
  				myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
  			startActivityForResult(myIntent, 0); 
  			Intent i = new Intent(Intent.ACTION_MAIN);
  			i.addCategory(Intent.CATEGORY_HOME);
  			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  		    startActivity(i);
  		    System.exit(0);
   		}	
 		return super.onKeyDown(keyCode, event); 		
 	}    
}
