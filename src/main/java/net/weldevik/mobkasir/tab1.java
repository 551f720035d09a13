/*
 * Shows a daily dashboard and the ways out of it. onCreate reads today's date, sums grandtotal
 * from t_pos_hd for rows whose tgl equals today's date string, and shows the business name from
 * m_perusahaan. It opens one readable database for those two queries and closes it. The other
 * methods handle navigation. Logout and a confirmed back action both clear the static login.uname
 * and return to login, two handlers open help and about screens, and the options menu shows an
 * about dialog or ends the process. The helper built with the activity is closed in onDestroy.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

public class tab1 extends Activity{

	/**
	 * The helper is created when the activity object is built, so it exists before onCreate opens
	 * the database; onDestroy closes it.
	 */
	mySqlHelper dbHelper = new mySqlHelper(this);
	private Button but_log;
	
	private int pYear;
	private int pDay;
	private String pMonth;
	private int pMonth2;
	private String tanggal;
	private TextView Nama_Usaha;
	ImageButton InfoTab1, BantuanTab1;
	
	AlertDialog MauKeluar;
	
	private TextView tv_tgl,totals;
	protected ListAdapter adapter;
	protected Cursor cursor, CariNamaUsaha;
	
	/**
	 * Widens the int to a BigDecimal and then reads it back as a long, so the value is formatted
	 * as a whole number with the formatter's grouping. For a locale whose grouping separator is a
	 * comma, 1234567 prints as 1,234,567.
	 */
	private String getFormatSt(int teks)
	{
		BigDecimal bd;
		bd = new BigDecimal(teks);
		DecimalFormat formatter =
				(DecimalFormat)NumberFormat.getInstance(new Locale("en_US"));
				DecimalFormatSymbols dfs = formatter.getDecimalFormatSymbols();
				dfs.setGroupingSeparator(' ');
				return formatter.format(bd.longValue());
	}
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.tab1);

			tv_tgl=(TextView) findViewById(R.id.tanggalTxt);
			totals = (TextView) findViewById(R.id.totaltxt);
			but_log=(Button) findViewById(R.id.bt_logout);
			Nama_Usaha = (TextView) findViewById(R.id.textNamaPerusahaan); 
			InfoTab1 = (ImageButton) findViewById(R.id.butinfoTab1);
			BantuanTab1 = (ImageButton) findViewById(R.id.butBantuanTab1);

			Calendar cal = Calendar.getInstance();
			pYear = cal.get(Calendar.YEAR);
			// %tB yields the full month name in US English. It is used only for the label, not for
			// the query.
			pMonth = String.format(Locale.US, "%tB", cal);
			pDay = cal.get(Calendar.DAY_OF_MONTH);
			// Calendar.MONTH counts from zero, so the third month reads 2 and becomes 3 here.
			pMonth2 = cal.get(Calendar.MONTH) + 1 ;
			// The date is built without zero padding, in day/month/year form, so day 5 of month 3
			// gives "5/3/" followed by the year. The query compares text exactly, so only rows
			// whose tgl uses this same unpadded form are summed.
			tanggal = "" + pDay + "/" + pMonth2 + "/" + pYear ;
			tv_tgl.setText("" + pDay + " " + pMonth + " " + pYear);
			
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery("select sum(grandtotal) from t_pos_hd where tgl='"+tanggal+"'", null);
			// SUM always yields exactly one row, so moveToFirst succeeds even on a day with no
			// sales.
			if (cursor.moveToFirst()){
				totals.setText(getFormatSt(cursor.getInt(0)));
			} 
			cursor.close();
			
			// Only the first row of m_perusahaan is read. With no rows, the label keeps its layout
			// text.
			CariNamaUsaha = db.rawQuery("select nm from m_perusahaan",null);
			if (CariNamaUsaha.moveToFirst()){
				// An empty name or a single space falls back to the placeholder "NAMA USAHA".
				if(CariNamaUsaha.getString(CariNamaUsaha.getColumnIndex("nm")).equals("") || CariNamaUsaha.getString(CariNamaUsaha.getColumnIndex("nm")).equals(" ")){
					Nama_Usaha.setText("NAMA USAHA");
				}else{
					Nama_Usaha.setText(CariNamaUsaha.getString(CariNamaUsaha.getColumnIndex("nm")));
				}
			}
			CariNamaUsaha.close();
			// Both cursors are closed before the database is closed.
			db.close();
			
		
		}

		/**
		 * Clearing the static login.uname ends the session. FLAG_ACTIVITY_CLEAR_TOP removes
		 * activities above an existing login instance in the task.
		 */
		public void bt_logoutclick(View v){
			
			login.uname = ""; //dikosongkan
			Intent myIntent = new Intent(tab1.this, login.class);
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					        startActivityForResult(myIntent, 0);
							
		}
		
		public void showBantuanTab1(View v){
			Intent myIntent = new Intent(this, Bantuan.class);
	        startActivityForResult(myIntent, 0);
		}
		
		public void showAboutTab1(View v){
			Intent myIntent = new Intent(this, aboutFrm.class);
	        startActivityForResult(myIntent, 0);
		}
		
		public boolean onCreateOptionsMenu(Menu menu) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.optionmenu, menu); // membuat option menu disini
			return true;
		}

		public boolean onOptionsItemSelected(MenuItem item) { // melakukan aksi jika ada yg di pilih
			if (item.getItemId() == R.id.aboutBut) {
				
				// The about dialog has an OK button that only closes it, and a neutral button that
				// opens a store search through ACTION_VIEW.
				AlertDialog.Builder AB = new AlertDialog.Builder(this);
			    AB.setTitle("Mobile POS");
			    AB.setPositiveButton("OK",null);
			    AB.setIcon(R.drawable.icon);
			    AB.setNeutralButton("More Apps", new DialogInterface.OnClickListener() {
			    	public void onClick(DialogInterface arg0, int arg1) {
			    			Uri uri = Uri.parse("https://play.google.com/store/search?q=examplestudio");
			    			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
			    			startActivity(intent);
			    	}
			    });
			    LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			    
			    View layout = li.inflate(R.layout.custom_dialog, null);
			    TextView text = (TextView) layout.findViewById(R.id.text);
			    // LinkMovementMethod is needed for the anchor in the HTML text to respond to taps;
			    // without it the link renders but does nothing.
			    text.setMovementMethod(LinkMovementMethod.getInstance());
			    text.setText(Html.fromHtml("<a href=http://www.studio.example> Example Studio </a>"));
			    TextView text2 = (TextView) layout.findViewById(R.id.text3);
			    text2.setMovementMethod(LinkMovementMethod.getInstance());
			    text2.setText(Html.fromHtml("<a href=http://apps.studio.example> Example Apps </a>"));
			    
			    AB.setView(layout);
			    AB.show();			    
			    
			} else if (item.getItemId() == R.id.exitBut) {
				super.onDestroy();
				// System.exit ends the whole process right after the menu choice, so no later
				// lifecycle step of this activity runs.
				System.exit(0);
				
			}
			// Every item, handled or not, is also passed to the superclass.
			return super.onOptionsItemSelected(item);
		}	
		
		public void onBackPressed(){
		// The dialog is kept in a field so the "Tidak" listener can dismiss it. "Ya" clears the
		// session and returns to login, as bt_logoutclick does.
		MauKeluar = new AlertDialog.Builder(this).create();
			MauKeluar.setTitle("Keluar Program");
			MauKeluar.setMessage("Anda yakin ingin keluar dari aplikasi ini?");
			MauKeluar.setButton("Ya", new DialogInterface.OnClickListener() {
		       public void onClick(DialogInterface dialog, int which) {
		    	   login.uname = "";
		    	   Intent myIntent = new Intent(tab1.this, login.class);
		    	   myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					        startActivityForResult(myIntent, 0);
		       }
			});
			MauKeluar.setButton2("Tidak", new DialogInterface.OnClickListener() {
		    	   public void onClick(DialogInterface dialog, int which) {
		    		   MauKeluar.dismiss();
		       }
		});
			MauKeluar.show();
	}
		
		
		@Override
		protected void onDestroy(){
			super.onDestroy();
			if (dbHelper != null) {
				dbHelper.close();
			}
		}
		
		/**
		 * The back key is consumed here by returning true, so the default back handling does not
		 * run. The same confirmation dialog is shown as in onBackPressed.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event){
			
			if((keyCode == KeyEvent.KEYCODE_BACK)){
				
				MauKeluar = new AlertDialog.Builder(this).create();
				MauKeluar.setTitle("Keluar Program");
				MauKeluar.setMessage("Anda yakin ingin keluar dari aplikasi ini?");
				MauKeluar.setButton("Ya", new DialogInterface.OnClickListener() {
			       public void onClick(DialogInterface dialog, int which) {
			    	   login.uname = "";
			    	   Intent myIntent = new Intent(tab1.this, login.class);
			    	   myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						        startActivityForResult(myIntent, 0);
			       }
				});
				MauKeluar.setButton2("Tidak", new DialogInterface.OnClickListener() {
			    	   public void onClick(DialogInterface dialog, int which) {
			    		   MauKeluar.dismiss();
			       }
			});
				MauKeluar.show();
			
				return true;
			}else if((keyCode == KeyEvent.KEYCODE_HOME)){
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
