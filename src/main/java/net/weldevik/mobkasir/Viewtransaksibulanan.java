/*
 * Shows, for one year, the sum of grandtotal in t_pos_hd for each of the twelve months plus their
 * yearly sum, and lets the user delete a whole month of transactions. showw runs one SUM query per
 * month, matching the tgl text against a pattern that ends in the month and the year shown in thn.
 * It stores each month's sum in a double field and then calls hitungTahunan to add them up. Each
 * bN_click handler asks for confirmation, checks the stored total for month N, and deletes the
 * t_pos_dt rows and then the t_pos_hd rows for that month. It then calls showw again so the
 * figures match the database. The back and home keys leave the screen by starting other
 * activities.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

public class Viewtransaksibulanan extends Activity{
	/**
	 * Opened in onCreate and closed in onDestroy; every query and delete in this activity gets its
	 * database from this helper.
	 */
	mySqlHelper dbHelper;
	Button min,plus,sh;
	/**
	 * Each month view shows the formatted sum for that month, and thn holds the year text that
	 * every query and delete reads back when it builds its pattern.
	 */
	TextView thn,januaryText,decemberText,februaryText,novemberText,marchText,octoberText,aprilText,mayText,juneText,julyText,augustText,septemberText,textJumlahTotalTahunan;;
	/**
	 * Only onCreate and the year buttons write this field; the SQL patterns are built from thn's
	 * text, not from this value.
	 */
	int years;
	/**
	 * One shared field that every query overwrites; each cursor is handed to startManagingCursor,
	 * so the activity, not this code, deals with its lifecycle.
	 */
	Cursor cursor;
	/**
	 * Monthly sums kept by showw and read later by hitungTahunan and by the delete guards, so they
	 * hold the figures from the last showw run until it runs again.
	 */
	double totalDecember,totalNovember,totalOctober,totalSeptember,totalAugust,totalJuly,totalJune,totalMay,totalApril,totalMarch ,totalFebruary,totalJanuary, TotalTahunan;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById call below, or those calls would have no
		// views to find.
		setContentView(R.layout.viewbulanantrans);
		dbHelper=new mySqlHelper(this);
		min=(Button)this.findViewById(R.id.buttonmin);
		plus=(Button)this.findViewById(R.id.buttonplus);
		thn=(TextView)this.findViewById(R.id.tahun);
		januaryText=(TextView)this.findViewById(R.id.jan);
		februaryText=(TextView)this.findViewById(R.id.feb);
		marchText=(TextView)this.findViewById(R.id.mar);
		aprilText=(TextView)this.findViewById(R.id.apr);
		mayText=(TextView)this.findViewById(R.id.mei);
		juneText=(TextView)this.findViewById(R.id.jun);
		julyText=(TextView)this.findViewById(R.id.jul);
		augustText =(TextView)this.findViewById(R.id.agus);
		septemberText=(TextView)this.findViewById(R.id.sept);
		octoberText=(TextView)this.findViewById(R.id.okt);
		novemberText=(TextView)this.findViewById(R.id.nop);
		decemberText=(TextView)this.findViewById(R.id.des);
		sh=(Button)this.findViewById(R.id.sh);


		// On first display the screen uses the device's current calendar year.
		years = Calendar.getInstance().get(Calendar.YEAR);
		thn.setText(Integer.toString(years)); 



		// The totals start at zero so that a month whose query takes the else branch in showw
		// still adds 0 to the yearly sum.
		totalDecember = 0;
		totalNovember = 0;
		totalOctober = 0;
		totalSeptember = 0;
		totalAugust = 0;
		totalJuly = 0;
		totalJune = 0;
		totalMay = 0;
		totalApril = 0;
		totalMarch = 0 ;
		totalFebruary = 0;
		totalJanuary = 0;


		textJumlahTotalTahunan = (TextView)findViewById(R.id.textJumlahTotalTahunan);
		// showw must run after textJumlahTotalTahunan is found, because it ends by calling
		// hitungTahunan, which writes to that view.
		showw();
		hitungTahunan();

	}





	/**
	 * Steps the year shown back by one, reading the current value from the text view. For example,
	 * "2024" becomes "2023". The totals are not queried again here; they change only when
	 * showClick or a delete calls showw.
	 */
	public void kurangClick(View v) {
		// parseInt would throw on text that is not an integer, but this activity only ever writes
		// Integer.toString output into thn.
		years=Integer.parseInt(thn.getText().toString());
		years--;
		thn.setText(Integer.toString(years));
	}
	/**
	 * Steps the year shown forward by one, the mirror of kurangClick, and likewise leaves the
	 * totals unchanged until showw runs again.
	 */
	public void tambahClick(View v) {
		years=Integer.parseInt(thn.getText().toString());
		years++;
		thn.setText(Integer.toString(years));
	}



	/**
	 * Turns an amount into display text with no fractional part and with spaces between digit
	 * groups. The double goes into a BigDecimal, and longValue drops the fraction toward zero. The
	 * formatter's grouping separator is then replaced with a space. With three-digit grouping,
	 * 1234567.89 becomes "1 234 567".
	 */
	private String getFormatSt(Double teks){
		BigDecimal bd = new BigDecimal(teks);
		DecimalFormat formatter = (DecimalFormat)NumberFormat.getInstance(new Locale("en_US"));
		DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
		// The separator is changed on a copy of the symbols, so the copy has to be set back on the
		// formatter in the next step before it has any effect.
		symbols.setGroupingSeparator(' ');
		formatter.setDecimalFormatSymbols(symbols);
		// Formatting the long instead of the BigDecimal ensures no decimal digits appear, whatever
		// the formatter's fraction settings.
		return formatter.format(bd.longValue());

	}



	/**
	 * Runs twelve SUM queries, one per month, all with the same shape. Each pattern is "%/M/" for
	 * months 1 to 9, or "%MM/" for months 10 to 12, followed by thn's year text. It matches tgl
	 * values that end in that month and year. For example, with thn at 2023, March uses
	 * '%/3/2023'. Each result is both shown through getFormatSt and kept in its total field, and
	 * the yearly sum is refreshed at the end.
	 */
	public void showw(){
		// One readable handle serves all twelve queries in this method.
		SQLiteDatabase db=dbHelper.getReadableDatabase();

//-----------------------------------------------januari-------------------------------------------------------------------


		cursor= db.rawQuery("SELECT sum(grandtotal) from t_pos_hd where tgl LIKE" + " '%/1/" +thn.getText().toString()+"'", null);
		// The cursor field is replaced on every month, so each cursor is registered with the
		// activity as soon as it is created.
		startManagingCursor(cursor); 
		// The month's text and total are written only when the result has a first row; otherwise
		// the text is set to "0" and the total keeps its previous value.
		if (cursor.moveToFirst()) {
			januaryText.setText(getFormatSt(cursor.getDouble(0)));
			// This stored value is what b1_click later tests to decide whether January has
			// anything to delete.
			totalJanuary = cursor.getDouble(0);
		}
		else{
			januaryText.setText("0");
		}


//----------------------------------------------feb------------------------------------------------------------------------

		cursor= db.rawQuery("SELECT sum(grandtotal) from t_pos_hd where tgl LIKE" + " '%/2/" +thn.getText().toString()+"'", null);
		startManagingCursor(cursor); 
		if (cursor.moveToFirst()) {
			februaryText.setText(getFormatSt(cursor.getDouble(0)));
			totalFebruary= cursor.getDouble(0);
		}
		else{
			februaryText.setText("0");
		}



//----------------------------------------------maret---------------------------------------------------------------------------------

		cursor= db.rawQuery("SELECT sum(grandtotal) from t_pos_hd where tgl LIKE" + " '%/3/" +thn.getText().toString()+"'", null);
		startManagingCursor(cursor); 
		if (cursor.moveToFirst()) {
			marchText.setText(getFormatSt(cursor.getDouble(0)));
			totalMarch = cursor.getDouble(0);
		}
		else{
			marchText.setText("0");
		}


//------------------------------------------------april------------------------------------------

		cursor= db.rawQuery("SELECT sum(grandtotal) from t_pos_hd where tgl LIKE" + " '%/4/" +thn.getText().toString()+"'", null);
		startManagingCursor(cursor); 
		if (cursor.moveToFirst()) {
			aprilText.setText(getFormatSt(cursor.getDouble(0)));
			totalApril = cursor.getDouble(0);
		}
		else{
			aprilText.setText("0");
		} 

//------------------------------------------may--------------------------------------------------------

		cursor= db.rawQuery("SELECT sum(grandtotal) from t_pos_hd where tgl LIKE" + " '%/5/" +thn.getText().toString()+"'", null);
		startManagingCursor(cursor); 
		if (cursor.moveToFirst()) {
			mayText.setText(getFormatSt(cursor.getDouble(0)));
			totalMay = cursor.getDouble(0);
		}
		else{
			mayText.setText("0");
		} 


//-------------------------------------------june--------------------------------------------------------------------------------

		cursor= db.rawQuery("SELECT sum(grandtotal) from t_pos_hd where tgl LIKE" + " '%/6/" +thn.getText().toString()+"'", null);
		startManagingCursor(cursor); 
		if (cursor.moveToFirst()) {
			juneText.setText(getFormatSt(cursor.getDouble(0)));
			totalJune = cursor.getDouble(0);
		}
		else{
			juneText.setText("0");
		} 

//-----------------------------------------------july------------------------------------------------------------------------------------

		cursor= db.rawQuery("SELECT sum(grandtotal) from t_pos_hd where tgl LIKE" + " '%/7/" +thn.getText().toString()+"'", null);
		startManagingCursor(cursor); 
		if (cursor.moveToFirst()) {
			julyText.setText(getFormatSt(cursor.getDouble(0)));
			totalJuly = cursor.getDouble(0);
		}
		else{
			julyText.setText("0");
		} 

//----------------------------------------------aug------------------------------------------------------------------------------------------

		cursor= db.rawQuery("SELECT sum(grandtotal) from t_pos_hd where tgl LIKE" + " '%/8/" +thn.getText().toString()+"'", null);
		startManagingCursor(cursor); 
		if (cursor.moveToFirst()) {
			augustText.setText(getFormatSt(cursor.getDouble(0)));
			totalAugust = cursor.getDouble(0);
		}
		else{
			augustText.setText("0");
		} 

//----------------------------------------------sept-----------------------------------------------------------------------------------------
		cursor= db.rawQuery("SELECT sum(grandtotal) from t_pos_hd where tgl LIKE" + " '%/9/" +thn.getText().toString()+"'", null);
		startManagingCursor(cursor); 
		if (cursor.moveToFirst()) {
			septemberText.setText(getFormatSt(cursor.getDouble(0)));
			totalSeptember = cursor.getDouble(0);
		}
		else{
			septemberText.setText("0");
		} 


//----------------------------------------------okt---------------------------------------------------------------------------------------------

		cursor= db.rawQuery("SELECT sum(grandtotal) from t_pos_hd where tgl LIKE" + " '%10/" +thn.getText().toString()+"'", null);
		// October to December put no slash before the month number, unlike the single-digit months
		// above, so '%10/2023' still needs a slash between the month and the year.
		startManagingCursor(cursor); 
		if (cursor.moveToFirst()) {
			octoberText.setText(getFormatSt(cursor.getDouble(0)));
			totalOctober = cursor.getDouble(0);
		}
		else{
			octoberText.setText("0");
		} 
//----------------------------------------------nop--------------------------------------------------------------------------------------------------

		cursor= db.rawQuery("SELECT sum(grandtotal) from t_pos_hd where tgl LIKE" + " '%11/" +thn.getText().toString()+"'", null);
		startManagingCursor(cursor); 
		if (cursor.moveToFirst()) {
			novemberText.setText(getFormatSt(cursor.getDouble(0)));
			totalNovember = cursor.getDouble(0);
		}
		else{
			novemberText.setText("0");
		} 
//---------------------------------------------------des-------------------------------------------------------------------------------------------------
		cursor= db.rawQuery("SELECT sum(grandtotal) from t_pos_hd where tgl LIKE" + " '%12/" +thn.getText().toString()+"'", null);
		startManagingCursor(cursor); 
		if (cursor.moveToFirst()) {
			decemberText.setText(getFormatSt(cursor.getDouble(0)));
			totalDecember = cursor.getDouble(0);
		}
		else{
			decemberText.setText("0");
		} 
//-----------------------------------------------------------------------------------------------------------------------------

		hitungTahunan();

	}



	/**
	 * Adds the twelve stored monthly totals, so it reflects whatever the last showw run found, and
	 * writes the formatted sum to the yearly total view. For example, totals of 100.5 in January
	 * and 200.7 in February, with all other months zero, give 301.2, which is shown as "301".
	 */
	public void hitungTahunan(){
		TotalTahunan = totalJanuary + totalFebruary + totalMarch + totalApril + totalMay 	+ totalJune +
				totalJuly + totalAugust + totalSeptember + totalOctober + totalNovember + totalDecember;

		textJumlahTotalTahunan.setText(getFormatSt(TotalTahunan));}


	/**
	 * Refreshes every month for the year now in thn; this is the step that turns a year change
	 * from the arrow buttons into new figures.
	 */
	public void showClick(View v) {
		showw();
	}
	/**
	 * Deletes every January transaction of the year in thn after the user confirms in a dialog.
	 * Nothing touches the database until the positive button is pressed.
	 */
	public void b1_click(View v){


		AlertDialog.Builder buil=new AlertDialog.Builder(this);
		buil.setTitle("Hapus");
		buil.setMessage("Anda yakin menghapus data?");
		buil.setIcon(android.R.drawable.ic_dialog_alert);
		// The work happens in this listener, which runs after the dialog closes, so it reads thn
		// and totalJanuary as they are at that moment.
		buil.setPositiveButton("OK", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {						
				// The guard uses the January total from the last showw run; when it is exactly 0
				// the user gets a toast and no rows are deleted.
				if(totalJanuary ==0){
					Toast.makeText(Viewtransaksibulanan.this, "Tidak ada data",Toast.LENGTH_SHORT).show();
				} else {

//------------------------------------------------------- delete dt-----------------------------------------------------------------------
					SQLiteDatabase db1=dbHelper.getReadableDatabase();
					// Collects the notrs of every January header row first, because these keys are
					// the only link used here to find the matching detail rows.
					cursor = db1.rawQuery("select notrs from t_pos_hd where tgl LIKE" + " '%/1/"+thn.getText().toString()+"'", null);
					startManagingCursor(cursor); 
					// The do-while only starts when the cursor has a first row, so an empty result
					// deletes no detail rows.
					if (cursor.moveToFirst())
					do {
						long notrs=cursor.getLong(0);
						SQLiteDatabase db2=dbHelper.getWritableDatabase();
						// Detail rows are removed one transaction number at a time, before the
						// headers. Deleting the headers first would leave no rows from which to
						// read these numbers.
						db2.execSQL("delete from t_pos_dt where notrs="+notrs);

					} while (cursor.moveToNext());

//----------------------------------------------------delete HD ----------------------------------------------------------------------------------------						

					SQLiteDatabase db_db=dbHelper.getWritableDatabase();
					// The header delete uses the same LIKE pattern as the select above, so it
					// removes exactly the headers whose details were just cleared.
					db_db.execSQL("delete from t_pos_hd where tgl LIKE" + " '%/1/"+thn.getText().toString()+"'");
					// Re-running showw re-queries every month and recalculates the yearly total,
					// so the screen no longer shows the deleted amounts.
					showw();


				}}																         
		});

		// Cancel does nothing; the dialog just closes and the data stays.
		buil.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		buil.show();
	}

//=================================================================================================================================
//==================================================================================================================================
	public void b2_click(View v){


		AlertDialog.Builder buil=new AlertDialog.Builder(this);
		buil.setTitle("Hapus");
		buil.setMessage("Anda yakin menghapus data?");
		buil.setIcon(android.R.drawable.ic_dialog_alert);
		buil.setPositiveButton("OK", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {						
				// A zero February total from the last showw stops the delete and shows the toast
				// instead.
				if(totalFebruary ==0){
					Toast.makeText(Viewtransaksibulanan.this, "Tidak ada data",Toast.LENGTH_SHORT).show();
				} else {

					SQLiteDatabase db1=dbHelper.getReadableDatabase();
					cursor = db1.rawQuery("select notrs from t_pos_hd where tgl LIKE" + " '%/2/"+thn.getText().toString()+"'", null);
					startManagingCursor(cursor); 
					if (cursor.moveToFirst())
					do {
						long notrs=cursor.getLong(0);
						SQLiteDatabase db2=dbHelper.getWritableDatabase();
						db2.execSQL("delete from t_pos_dt where notrs="+notrs);

					} while (cursor.moveToNext());

					

					SQLiteDatabase db_db=dbHelper.getWritableDatabase();
					// Runs after the detail loop, for the same reason as in the January handler:
					// the header rows supply the notrs list.
					db_db.execSQL("delete from t_pos_hd where tgl LIKE" + " '%/2/"+thn.getText().toString()+"'");
										showw();

				}}
																				

			});

		buil.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {						
			}
		});

		buil.show();
	}


	/**
	 * Same confirm-check-delete-refresh flow, applied to March through the '%/3/' pattern and
	 * totalMarch.
	 */
	public void b3_click(View v){


		AlertDialog.Builder buil=new AlertDialog.Builder(this);
		buil.setTitle("Hapus");
		buil.setMessage("Anda yakin menghapus data?");
		buil.setIcon(android.R.drawable.ic_dialog_alert);
		buil.setPositiveButton("OK", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {						
				if(totalMarch ==0){
					Toast.makeText(Viewtransaksibulanan.this, "Tidak ada data",Toast.LENGTH_SHORT).show();
				} else {

					SQLiteDatabase db1=dbHelper.getReadableDatabase();
					cursor = db1.rawQuery("select notrs from t_pos_hd where tgl LIKE" + " '%/3/"+thn.getText().toString()+"'", null);
					startManagingCursor(cursor); 
					if (cursor.moveToFirst())
					do {
						long notrs=cursor.getLong(0);
						SQLiteDatabase db2=dbHelper.getWritableDatabase();
						db2.execSQL("delete from t_pos_dt where notrs="+notrs);

					} while (cursor.moveToNext());

					

					SQLiteDatabase db_db=dbHelper.getWritableDatabase();
					db_db.execSQL("delete from t_pos_hd where tgl LIKE" + " '%/3/"+thn.getText().toString()+"'");
										showw();

				}}
																				

			});

		buil.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {						
			}
		});

		buil.show();
	}

	/**
	 * Same flow for April, keyed on the '%/4/' pattern and guarded by totalApril.
	 */
	public void b4_click(View v){


		AlertDialog.Builder buil=new AlertDialog.Builder(this);
		buil.setTitle("Hapus");
		buil.setMessage("Anda yakin menghapus data?");
		buil.setIcon(android.R.drawable.ic_dialog_alert);
		buil.setPositiveButton("OK", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {						
				if(totalApril ==0){
					Toast.makeText(Viewtransaksibulanan.this, "Tidak ada data",Toast.LENGTH_SHORT).show();
				} else {

					SQLiteDatabase db1=dbHelper.getReadableDatabase();
					cursor = db1.rawQuery("select notrs from t_pos_hd where tgl LIKE" + " '%/4/"+thn.getText().toString()+"'", null);
					startManagingCursor(cursor); 
					if (cursor.moveToFirst())
					do {
						long notrs=cursor.getLong(0);
						SQLiteDatabase db2=dbHelper.getWritableDatabase();
						db2.execSQL("delete from t_pos_dt where notrs="+notrs);

					} while (cursor.moveToNext());

					

					SQLiteDatabase db_db=dbHelper.getWritableDatabase();
					db_db.execSQL("delete from t_pos_hd where tgl LIKE" + " '%/4/"+thn.getText().toString()+"'");
										showw();

				}}
																				

			});

		buil.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {						
			}
		});

		buil.show();
	}


	/**
	 * Same flow for May, using the '%/5/' pattern and totalMay.
	 */
	public void b5_click(View v){


		AlertDialog.Builder buil=new AlertDialog.Builder(this);
		buil.setTitle("Hapus");
		buil.setMessage("Anda yakin menghapus data?");
		buil.setIcon(android.R.drawable.ic_dialog_alert);
		buil.setPositiveButton("OK", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {						
				if(totalMay ==0){
					Toast.makeText(Viewtransaksibulanan.this, "Tidak ada data",Toast.LENGTH_SHORT).show();
				} else {

					SQLiteDatabase db1=dbHelper.getReadableDatabase();
					cursor = db1.rawQuery("select notrs from t_pos_hd where tgl LIKE" + " '%/5/"+thn.getText().toString()+"'", null);
					startManagingCursor(cursor); 
					if (cursor.moveToFirst())
					do {
						long notrs=cursor.getLong(0);
						SQLiteDatabase db2=dbHelper.getWritableDatabase();
						db2.execSQL("delete from t_pos_dt where notrs="+notrs);

					} while (cursor.moveToNext());

					

					SQLiteDatabase db_db=dbHelper.getWritableDatabase();
					db_db.execSQL("delete from t_pos_hd where tgl LIKE" + " '%/5/"+thn.getText().toString()+"'");
										showw();

				}}
																				

			});

		buil.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {						
			}
		});

		buil.show();
	}


	/**
	 * Same flow for June, using the '%/6/' pattern and totalJune.
	 */
	public void b6_click(View v){


		AlertDialog.Builder buil=new AlertDialog.Builder(this);
		buil.setTitle("Hapus");
		buil.setMessage("Anda yakin menghapus data?");
		buil.setIcon(android.R.drawable.ic_dialog_alert);
		buil.setPositiveButton("OK", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {						
				if(totalJune ==0){
					Toast.makeText(Viewtransaksibulanan.this, "Tidak ada data",Toast.LENGTH_SHORT).show();
				} else {

					SQLiteDatabase db1=dbHelper.getReadableDatabase();
					cursor = db1.rawQuery("select notrs from t_pos_hd where tgl LIKE" + " '%/6/"+thn.getText().toString()+"'", null);
					startManagingCursor(cursor); 
					if (cursor.moveToFirst())
					do {
						long notrs=cursor.getLong(0);
						SQLiteDatabase db2=dbHelper.getWritableDatabase();
						db2.execSQL("delete from t_pos_dt where notrs="+notrs);

					} while (cursor.moveToNext());

					

					SQLiteDatabase db_db=dbHelper.getWritableDatabase();
					db_db.execSQL("delete from t_pos_hd where tgl LIKE" + " '%/6/"+thn.getText().toString()+"'");
										showw();

				}}
																				

			});

		buil.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {						
			}
		});

		buil.show();
	}


	/**
	 * Same flow for July, using the '%/7/' pattern and totalJuly.
	 */
	public void b7_click(View v){


		AlertDialog.Builder buil=new AlertDialog.Builder(this);
		buil.setTitle("Hapus");
		buil.setMessage("Anda yakin menghapus data?");
		buil.setIcon(android.R.drawable.ic_dialog_alert);
		buil.setPositiveButton("OK", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {						
				if(totalJuly ==0){
					Toast.makeText(Viewtransaksibulanan.this, "Tidak ada data",Toast.LENGTH_SHORT).show();
				} else {

					SQLiteDatabase db1=dbHelper.getReadableDatabase();
					cursor = db1.rawQuery("select notrs from t_pos_hd where tgl LIKE" + " '%/7/"+thn.getText().toString()+"'", null);
					startManagingCursor(cursor); 
					if (cursor.moveToFirst())
					do {
						long notrs=cursor.getLong(0);
						SQLiteDatabase db2=dbHelper.getWritableDatabase();
						db2.execSQL("delete from t_pos_dt where notrs="+notrs);

					} while (cursor.moveToNext());

					

					SQLiteDatabase db_db=dbHelper.getWritableDatabase();
					db_db.execSQL("delete from t_pos_hd where tgl LIKE" + " '%/7/"+thn.getText().toString()+"'");
										showw();

				}}
																				

			});

		buil.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {						
			}
		});

		buil.show();
	}


	/**
	 * Same flow for August, using the '%/8/' pattern and totalAugust.
	 */
	public void b8_click(View v){


		AlertDialog.Builder buil=new AlertDialog.Builder(this);
		buil.setTitle("Hapus");
		buil.setMessage("Anda yakin menghapus data?");
		buil.setIcon(android.R.drawable.ic_dialog_alert);
		buil.setPositiveButton("OK", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {						
				if(totalAugust ==0){
					Toast.makeText(Viewtransaksibulanan.this, "Tidak ada data",Toast.LENGTH_SHORT).show();
				} else {

					SQLiteDatabase db1=dbHelper.getReadableDatabase();
					cursor = db1.rawQuery("select notrs from t_pos_hd where tgl LIKE" + " '%/8/"+thn.getText().toString()+"'", null);
					startManagingCursor(cursor); 
					if (cursor.moveToFirst())
					do {
						long notrs=cursor.getLong(0);
						SQLiteDatabase db2=dbHelper.getWritableDatabase();
						db2.execSQL("delete from t_pos_dt where notrs="+notrs);

					} while (cursor.moveToNext());

					

					SQLiteDatabase db_db=dbHelper.getWritableDatabase();
					db_db.execSQL("delete from t_pos_hd where tgl LIKE" + " '%/8/"+thn.getText().toString()+"'");
										showw();

				}}
																				

			});

		buil.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {						
			}
		});

		buil.show();
	}


	/**
	 * Same flow for September, using the '%/9/' pattern and totalSeptember.
	 */
	public void b9_click(View v){


		AlertDialog.Builder buil=new AlertDialog.Builder(this);
		buil.setTitle("Hapus");
		buil.setMessage("Anda yakin menghapus data?");
		buil.setIcon(android.R.drawable.ic_dialog_alert);
		buil.setPositiveButton("OK", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {						
				if(totalSeptember ==0){
					Toast.makeText(Viewtransaksibulanan.this, "Tidak ada data",Toast.LENGTH_SHORT).show();
				} else {

					SQLiteDatabase db1=dbHelper.getReadableDatabase();
					cursor = db1.rawQuery("select notrs from t_pos_hd where tgl LIKE" + " '%/9/"+thn.getText().toString()+"'", null);
					startManagingCursor(cursor); 
					if (cursor.moveToFirst())
					do {
						long notrs=cursor.getLong(0);
						SQLiteDatabase db2=dbHelper.getWritableDatabase();
						db2.execSQL("delete from t_pos_dt where notrs="+notrs);

					} while (cursor.moveToNext());

					

					SQLiteDatabase db_db=dbHelper.getWritableDatabase();
					db_db.execSQL("delete from t_pos_hd where tgl LIKE" + " '%/9/"+thn.getText().toString()+"'");
										showw();

				}}
																				

			});

		buil.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {						
			}
		});

		buil.show();
	}


	/**
	 * Same flow for October. The patterns here are '%10/' plus the year, matching the form showw
	 * used to compute totalOctober.
	 */
	public void b10_click(View v){


		AlertDialog.Builder buil=new AlertDialog.Builder(this);
		buil.setTitle("Hapus");
		buil.setMessage("Anda yakin menghapus data?");
		buil.setIcon(android.R.drawable.ic_dialog_alert);
		buil.setPositiveButton("OK", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {						
				if(totalOctober ==0){
					Toast.makeText(Viewtransaksibulanan.this, "Tidak ada data",Toast.LENGTH_SHORT).show();
				} else {

					SQLiteDatabase db1=dbHelper.getReadableDatabase();
					// Uses the same '%10/' form as the header delete below, so the detail rows
					// cleared belong to exactly the headers that will be removed.
					cursor = db1.rawQuery("select notrs from t_pos_hd where tgl LIKE" + " '%10/"+thn.getText().toString()+"'", null);
					startManagingCursor(cursor); 
					if (cursor.moveToFirst())
					do {
						long notrs=cursor.getLong(0);
						SQLiteDatabase db2=dbHelper.getWritableDatabase();
						db2.execSQL("delete from t_pos_dt where notrs="+notrs);

					} while (cursor.moveToNext());

					

					SQLiteDatabase db_db=dbHelper.getWritableDatabase();
					db_db.execSQL("delete from t_pos_hd where tgl LIKE" + " '%10/"+thn.getText().toString()+"'");
										showw();

				}}
																				

			});

		buil.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {						
			}
		});

		buil.show();
	}


	/**
	 * Same flow for November, with the '%11/' pattern and totalNovember.
	 */
	public void b11_click(View v){


		AlertDialog.Builder buil=new AlertDialog.Builder(this);
		buil.setTitle("Hapus");
		buil.setMessage("Anda yakin menghapus data?");
		buil.setIcon(android.R.drawable.ic_dialog_alert);
		buil.setPositiveButton("OK", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {						
				if(totalNovember ==0){
					Toast.makeText(Viewtransaksibulanan.this, "Tidak ada data",Toast.LENGTH_SHORT).show();
				} else {

					SQLiteDatabase db1=dbHelper.getReadableDatabase();
					cursor = db1.rawQuery("select notrs from t_pos_hd where tgl LIKE" + " '%11/"+thn.getText().toString()+"'", null);
					startManagingCursor(cursor); 
					if (cursor.moveToFirst())
					do {
						long notrs=cursor.getLong(0);
						SQLiteDatabase db2=dbHelper.getWritableDatabase();
						db2.execSQL("delete from t_pos_dt where notrs="+notrs);

					} while (cursor.moveToNext());

					

					SQLiteDatabase db_db=dbHelper.getWritableDatabase();
					db_db.execSQL("delete from t_pos_hd where tgl LIKE" + " '%11/"+thn.getText().toString()+"'");
										showw();

				}}
																				

			});

		buil.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {						
			}
		});

		buil.show();
	}


	/**
	 * Same flow for December, with the '%12/' pattern and totalDecember.
	 */
	public void b12_click(View v){


		AlertDialog.Builder buil=new AlertDialog.Builder(this);
		buil.setTitle("Hapus");
		buil.setMessage("Anda yakin menghapus data?");
		buil.setIcon(android.R.drawable.ic_dialog_alert);
		buil.setPositiveButton("OK", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {						
				if(totalDecember ==0){
					Toast.makeText(Viewtransaksibulanan.this, "Tidak ada data",Toast.LENGTH_SHORT).show();
				} else {

					SQLiteDatabase db1=dbHelper.getReadableDatabase();
					cursor = db1.rawQuery("select notrs from t_pos_hd where tgl LIKE" + " '%12/"+thn.getText().toString()+"'", null);
					startManagingCursor(cursor); 
					if (cursor.moveToFirst())
					do {
						long notrs=cursor.getLong(0);
						SQLiteDatabase db2=dbHelper.getWritableDatabase();
						db2.execSQL("delete from t_pos_dt where notrs="+notrs);

					} while (cursor.moveToNext());

					

					SQLiteDatabase db_db=dbHelper.getWritableDatabase();
					// This is the last write in the handler; showw then reloads all twelve months
					// for the year in thn.
					db_db.execSQL("delete from t_pos_hd where tgl LIKE" + " '%12/"+thn.getText().toString()+"'");
										showw();

				}}
																				

			});

		buil.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {						
			}
		});

		buil.show();
	}



	/**
	 * The helper is closed only after the superclass has finished its teardown, and the null check
	 * covers the case where onCreate never assigned it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(dbHelper!=null){
			dbHelper.close();
		}
	}	
	/**
	 * Back starts cobaTab1 instead of finishing this activity, and the static posisiTabHost field
	 * is then set to 2.
	 */
	@Override
	public void onBackPressed() {



		Intent b = new Intent(this, cobaTab1.class);
		startActivity(b);			  
		cobaTab1.posisiTabHost = 2;
		return;
	}



	/**
	 * Returns true for the back key, which marks the event as handled, after starting cobaTab1 the
	 * same way onBackPressed does. Every other key, home included, ends with the superclass
	 * result.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)    
		{
			Intent b = new Intent(this, cobaTab1.class);
			startActivity(b);			  
			cobaTab1.posisiTabHost = 2;
		}
		else
		{
			if (keyCode == KeyEvent.KEYCODE_HOME)
			{
				// The home branch clears the static login.uname before anything else, then starts
				// POS1Activity, then the launcher, and finally ends the process.
				login.uname="";
				Intent myIntent = new Intent(this, POS1Activity.class);
				// FLAG_ACTIVITY_CLEAR_TOP makes an existing POS1Activity in the task come forward
				// with the activities above it removed, rather than a new one being added on top.
				myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(myIntent, 0);

				// The launcher intent uses ACTION_MAIN with CATEGORY_HOME and needs
				// FLAG_ACTIVITY_NEW_TASK because it opens in a task of its own.
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(startMain);

				// System.exit ends the whole process, so any code after this call in the branch
				// does not run.
				System.exit(0); 
			}
			// Keys other than back reach this line, so the platform's default key handling still
			// applies to them.
			result = super.onKeyDown(keyCode, event); 
		}
		return result;

	}







}
