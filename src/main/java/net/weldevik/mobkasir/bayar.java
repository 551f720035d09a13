/*
 * Runs the checkout step of a point-of-sale flow. It totals the cart rows in m_item, applies an
 * invoice discount percent and then a tax percent, and shows the change or the amount still owed
 * as the payment is typed. On save it writes one header row to t_pos_hd and one t_pos_dt row per
 * active cart item, then resets the cart. It can then write a receipt, or an invoice plus a
 * purchase order, as text files on external storage. The steps share fields rather than passing
 * values: Sum and bt_simpanByrClick fill totals, percents, the payment and transactionNo, which
 * SimpanTransaksi and the file writers then read. The cursor and writer fields are likewise reused
 * by every helper that touches them.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class bayar extends Activity {
	/**
	 * Opened once in onCreate and closed in onDestroy; every query in this class goes through it.
	 */
	mySqlHelper dbHelper;
	/**
	 * Shared by most query helpers, so each call replaces the cursor the previous helper left
	 * here.
	 */
	protected Cursor cursor;
	/**
	 * Raw cart subtotal from the last Sum call, before discount and tax.
	 */
	double jmlh = 0;
	/**
	 * Running value inside Sum that ends as the grand total after discount and tax, rounded to
	 * cents; SimpanTransaksi stores it as grandtotal and uses it for the change.
	 */
	double jm;
	private EditText catatan, ed_Grandtotal, ed_Bayar, ed_Sisa, ed_Kembali,
			diskonFak, pajak;
	private Button Simpan;
	private Spinner sp, Status;
	protected ListView List;
	private long id;
	protected ListAdapter adapter;
	public static String ID_EXTRA = null;
	int kuantitas = 0;
	String tglSkrg, Nama_PerNota, Alamat_PerNota,Telp_PerNota, Fax_PerNota, Email_PerNota, Ctn_PerNota;
	Writer writer;
	double jumPajak;
	/**
	 * userPk is set by getUserPk but also overwritten by getkonsumenbelanja with a row count;
	 * getKomisi reads whatever value it holds. nomerbaris numbers detail rows during a save and is
	 * reset to 0 afterwards.
	 */
	int userPk, nomerbaris = 0;
	/**
	 * posisi mirrors the customer spinner's selected position and is read by getKonsumenFk. The
	 * date parts are set once in onCreate, with pMonth already 1-based.
	 */
	private int posisi, pYear, pMonth, pDay;
	/**
	 * Fixed by bt_simpanByrClick before SimpanTransaksi runs, so the header row, the detail rows
	 * and the file names all carry the same number.
	 */
	private long transactionNo;
	private TextView pDisplayDate;
	String NamaKonsumen;

	/**
	 * Binds the views and attaches watchers that keep the grand total, the change and the status
	 * spinner in step with the discount, tax and payment fields. It stamps today's date and fills
	 * the customer spinner.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bayar);
		dbHelper = new mySqlHelper(this);
		grandtotal = 0;
		ed_Sisa = (EditText) findViewById(R.id.et_SisaByr);
		Status = (Spinner) findViewById(R.id.spinnerStatusBayar);
		sp = (Spinner) findViewById(R.id.spinner1);

		diskonFak = (EditText) findViewById(R.id.disfak);
		// On each discount edit, recomputes the total through Sum and then compares it with the
		// payment. The watcher reads ed_Bayar and ed_Kembali, which are only looked up further
		// down, so it must not fire before those lookups.
		diskonFak.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Sum();
				double totalYgDiByr = grandtotal;
				if (ed_Bayar.getText().toString().equals("")) {
					angkaBayar = 0;
				} else {
					try { angkaBayar = Double.parseDouble(ed_Bayar.getText()
							.toString()); } catch (NumberFormatException e) { angkaBayar = 0; }
				}

				// Example: total 99000 and payment 50000 give Kembali "-", Sisa 49000 and status
				// position 0. Payment 100000 gives Kembali 1000, an empty Sisa and status position
				// 1. The "-" is what bt_simpanByrClick later checks to ask about a credit sale.
				if (totalYgDiByr > angkaBayar) {

					ed_Kembali.setText("-");
					ed_Sisa.setText(getFormatSt(Math
							.round((totalYgDiByr - angkaBayar) * 100) / 100.0));
					Status.setSelection(0);
				} else {
					ed_Kembali.setText(getFormatSt(Math
							.round((angkaBayar - totalYgDiByr) * 100) / 100.0));
					ed_Sisa.setText("");
					Status.setSelection(1);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		pajak = (EditText) findViewById(R.id.pjk);
		// Same steps as the discount watcher, triggered by edits to the tax percent.
		pajak.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Sum();
				double totalYgDiByr = grandtotal;
				if (ed_Bayar.getText().toString().equals("")) {
					angkaBayar = 0;
				} else {
					try { angkaBayar = Double.parseDouble(ed_Bayar.getText()
							.toString()); } catch (NumberFormatException e) { angkaBayar = 0; }
				}

				if (totalYgDiByr > angkaBayar) {

					ed_Kembali.setText("-");
					ed_Sisa.setText(getFormatSt(Math
							.round((totalYgDiByr - angkaBayar) * 100) / 100.0));
					Status.setSelection(0);
				} else {
					ed_Kembali.setText(getFormatSt(Math
							.round((angkaBayar - totalYgDiByr) * 100) / 100.0));
					ed_Sisa.setText("");
					Status.setSelection(1);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		ed_Grandtotal = (EditText) findViewById(R.id.et_grandtotalByr);
		ed_Bayar = (EditText) findViewById(R.id.et_BayarByr);
		// Unlike the other two watchers, this one does not call Sum. It compares the payment
		// against the grandtotal left by the last Sum, so the total must already be current.
		ed_Bayar.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				double totalYgDiByr = grandtotal;
				if (ed_Bayar.getText().toString().equals("")) {
					angkaBayar = 0;
				} else {
					try { angkaBayar = Double.parseDouble(ed_Bayar.getText()
							.toString()); } catch (NumberFormatException e) { angkaBayar = 0; }
				}

				if (totalYgDiByr > angkaBayar) {

					ed_Kembali.setText("-");
					ed_Sisa.setText(getFormatSt(Math
							.round((totalYgDiByr - angkaBayar) * 100) / 100.0));
					Status.setSelection(0);
				} else {
					ed_Kembali.setText(getFormatSt(Math
							.round((angkaBayar - totalYgDiByr) * 100) / 100.0));
					ed_Sisa.setText("");
					Status.setSelection(1);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		ed_Kembali = (EditText) findViewById(R.id.et_kembaliByr);

		Simpan = (Button) findViewById(R.id.bt_simpanByr);

		catatan = (EditText) findViewById(R.id.cat);

		pDisplayDate = (TextView) findViewById(R.id.displayDate);
		Calendar cal = Calendar.getInstance();
		pYear = cal.get(Calendar.YEAR);
		pMonth = cal.get(Calendar.MONTH) + 1;
		pDay = cal.get(Calendar.DAY_OF_MONTH);

		// Placed after every findViewById so that the watcher it triggers finds ed_Bayar,
		// ed_Kembali and Status assigned. Its call to Sum also fills the grand total when the
		// screen opens.
		diskonFak.setText("0");
		
		// Triggers the tax watcher, so Sum runs a second time with both percents set to 0.
		pajak.setText("0");

		updateDisplay();
		GetPelangan();
	}

	/**
	 * Builds the date as day/month/year without zero padding, for example 5/3 followed by the
	 * year. This string is stored as both tgl and dateadded of the header row.
	 */
	private void updateDisplay() {
		tglSkrg = new StringBuilder().append(pDay).append("/").append(pMonth)
				.append("/").append(pYear).toString();
		pDisplayDate.setText(tglSkrg);
	}

	/**
	 * Sums qty over cart rows with stat=1. SimpanTransaksi stores the result as totaljml.
	 */
	public int getQuan() {
		cursor = dbHelper.getReadableDatabase().rawQuery(
				"select sum(qty) from m_item where stat=1", null);
		startManagingCursor(cursor);
		cursor.moveToFirst();
		kuantitas = cursor.getInt(0);
		return kuantitas;
	}

	/**
	 * Copy of jm after the last successful Sum; the watchers compare the payment against it.
	 */
	double grandtotal;

	/**
	 * Turns the amount into text through BigDecimal.longValue, which drops the fraction toward
	 * zero, so 99000.75 prints as the digits of 99000. The totals, change and line totals on
	 * screen and in files therefore show whole units only.
	 */
	private String getFormatSt(Double teks) {

		BigDecimal bd = new BigDecimal(teks);
		// Create a new Decimal Format
		DecimalFormat formatter = (DecimalFormat) NumberFormat
				.getInstance(new Locale("en_US"));
		char newSeparator = ' ';
		
		DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
		// Set your symbols
		symbols.setGroupingSeparator(newSeparator);
		
		return formatter.format(bd.longValue());
	}
	/**
	 * Same formatting for an int, used for the unit price in receipt lines.
	 */
	private String getFormatStInt(int teks) {

		BigDecimal bd = new BigDecimal(teks);
		// Create a new Decimal Format
		DecimalFormat formatter = (DecimalFormat) NumberFormat
				.getInstance(new Locale("en_US"));
		char newSeparator = ' ';
		
		DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
		// Set your symbols
		symbols.setGroupingSeparator(newSeparator);
		
		return formatter.format(bd.longValue());
	}

	/**
	 * The grand total is the subtotal minus the discount percent, plus the tax percent on the
	 * discounted amount, rounded to cents. Example: subtotal 100000 with discount 10 and tax 10
	 * gives totalDis 10000, jm 90000, jumPajak 9000 and grandtotal 99000. Any exception is
	 * swallowed, such as non-numeric field text. jmlh is then
	 * already zero, but jm, grandtotal and the other results keep their earlier values.
	 */
	private void Sum() {
		try {
			jmlh = 0;
			// Unlike getQuan, this sums totalplh over all m_item rows, not only those with stat=1.
			// The reset after a save sets totalplh to 0, so cleared rows add nothing.
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select sum(totalplh) from m_item", null);
			startManagingCursor(cursor);
			cursor.moveToFirst();
			jmlh = cursor.getDouble(0);
			// Kept as the subtotal for the header row and the printed files.
			totalBefore = jmlh;
			if (diskonFak.getText().toString().equals("")) {
				double diskonan = 0;
				double dis = diskonan / 100;
				jm = jmlh;
				totalDis = jm * dis;
				jm = jm - (jm * dis);
			} else {

				double diskonan = Double.parseDouble(diskonFak.getText()
						.toString());
				double dis = diskonan / 100;
				jm = jmlh;
				totalDis = jm * dis;
				jm = jm - (jm * dis);

			}
			if (pajak.getText().toString().equals("")) {
				double diskonan = 0;
				double dis = diskonan / 100;
				jumPajak = jm * dis;
				jm = jm + (jm * dis);
				jm = java.lang.Math.round(jm * 100) / 100.0;
				ed_Grandtotal.setText("" + getFormatSt(jm));
				grandtotal = jm;
				
			} else {

				double diskonan = Double.parseDouble(pajak.getText().toString());
				double dis = diskonan / 100;
				jumPajak = jm * dis;
				jm = jm + (jm * dis);
				jm = java.lang.Math.round(jm * 100) / 100.0;
				ed_Grandtotal.setText("" + getFormatSt(jm));
				grandtotal = jm;

			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Fills the customer spinner from every m_konsumen row and records the chosen position in
	 * posisi. getKonsumenFk later turns that position back into a key by walking the same table.
	 */
	private void GetPelangan() {
		try {
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"select * from m_konsumen", null);

			startManagingCursor(cursor);

			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
					R.layout.spin, cursor, new String[] { "nm", },
					new int[] { R.id.textKons });
			sp.setAdapter(adapter);
			sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					// Only the position is kept; the row id passed in is not used.
					posisi = pos;
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});

		} catch (Exception ex) {
		}
	}

	/**
	 * Gives the next transaction number as the notrs of the last row the query returns, plus one.
	 * Rows 1, 2 and 3 give 4, and an empty table gives 1. It follows row order, not the largest
	 * value.
	 */
	public long generateTrans() {
		cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from t_pos_hd", null);
		// Here you start managing that cursor
		startManagingCursor(cursor);
		if (cursor.moveToFirst()) {
			do {
				id = cursor.getLong(cursor.getColumnIndex("notrs"));
			} while (cursor.moveToNext()); // Move Cursor to the next row
		} else {
			id = 0;
		}
		return (id + 1);
	}

	/**
	 * Returns the current time unpadded, so 9 hours, 5 minutes and 7 seconds become "9:5:7".
	 * Stored as jam.
	 */
	private String getTime() {
		Date dt_nobaris = new Date();
		int hours_nobaris = dt_nobaris.getHours();
		int minutes_nobaris = dt_nobaris.getMinutes();
		int seconds_nobaris = dt_nobaris.getSeconds();
		String curTime_nobaris = hours_nobaris + ":" + minutes_nobaris + ":"
				+ seconds_nobaris;
		return curTime_nobaris;
	}

	/**
	 * Maps the spinner position to a customer key by moving to that index in an unordered query of
	 * m_konsumen. The result is right only while this query returns rows in the same order as the
	 * one that filled the spinner.
	 */
	public int getKonsumenFk() {
		cursor = dbHelper.getReadableDatabase().rawQuery(
				"select pk from m_konsumen", null);
		cursor.moveToPosition(posisi);
		int konsumenFk = cursor.getInt(0);
		return konsumenFk;
	}

	/**
	 * Looks up the logged-in user's key with LIKE against the upper-cased name. SQLite's LIKE
	 * ignores ASCII case by default, and any % or _ in the name acts as a wildcard. The first
	 * matching row wins.
	 */
	public int getUserPk() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		cursor = db.rawQuery("select pk from m_user where upper(nm) like ?",
				new String[] { String.valueOf(login.uname) });
		startManagingCursor(cursor);
		cursor.moveToFirst();
		userPk = cursor.getInt(0);
		return userPk;
	}

	/**
	 * Returns true when the customer already has at least one header row dated tgl. The count is
	 * kept in userPk, which replaces the user key stored there.
	 */
	public boolean getkonsumenbelanja(int pk, String tgl) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		cursor = db.rawQuery("select count(*) from t_pos_hd where konsumenfk="
				+ pk + " AND tgl =?", new String[] { String.valueOf(tgl) });
		startManagingCursor(cursor);
		cursor.moveToFirst();
		userPk = cursor.getInt(0);
		if (userPk != 0) {
			return true;
		} else {
			return false;
		}
	}

	double komisi = 0;

	/**
	 * Reads column index 12 of the m_user row for the current userPk into komisi. If several rows
	 * match, the last one wins; if none match, komisi keeps its old value.
	 */
	private void getKomisi() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		cursor = db.rawQuery("SELECT * FROM m_user where pk='" + userPk + "'",
				null);
		startManagingCursor(cursor);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					komisi = cursor.getDouble(12);
				} while (cursor.moveToNext());
			}
		}
	}

	private AlertDialog alert1;

	/**
	 * Save button handler. Both branches fix transactionNo and the user key, parse the discount
	 * and tax percents into diskIsi and pjkIsi, then save. They differ only in how the payment is
	 * read.
	 */
	public void bt_simpanByrClick(View v) {

		// Empty input, or one or two spaces, counts as no payment and sets angkaBayar to 0. Any
		// other text goes to Double.parseDouble; text not yet a number, such as ".", also gives 0.
		if (ed_Bayar.getText().toString().equals("")
				|| ed_Bayar.getText().toString().equals(" ")
				|| ed_Bayar.getText().toString().equals("  ")) {
			// The number is taken before SimpanTransaksi inserts the header, so it is one more
			// than the last row stored so far.
			transactionNo = generateTrans();
			getUserPk();
			angkaBayar = 0;
			if (diskonFak.getText().toString().equals("")) {
				diskIsi = 0;
			} else {
				diskIsi = Double.parseDouble(diskonFak.getText().toString());
				pers = pers - ((pers * diskIsi) / 100);
				konsi = konsi - ((konsi * diskIsi) / 100);
			}
			if (pajak.getText().toString().equals("")) {
				pjkIsi = 0;
			} else {
				pjkIsi = Double.parseDouble(pajak.getText().toString());
			}
			// A "-" in the change field means the payment is below the total. The sale is then
			// saved only after the user confirms a credit sale; choosing "Tidak" closes the dialog
			// and saves nothing.
			if (ed_Kembali.getText().toString().equals("-")) {
				AlertDialog.Builder pesan = new AlertDialog.Builder(this);
				pesan.setMessage("Apakah Anda akan menyimpan transaksi dengan status Kredit ?");

				alert1 = pesan.create();

				alert1.setButton("Ya", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						SimpanTransaksi();
					}
				});
				alert1.setButton2("Tidak",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								alert1.dismiss();
							}
						});
				alert1.show();
			} else {
				SimpanTransaksi();
			}
		} else {
			// Same sequence as above, with the payment parsed from the field and falling back to 0
			// on text that is not a number.
			transactionNo = generateTrans();
			getUserPk();
			try { angkaBayar = Double.parseDouble(ed_Bayar.getText().toString()); } catch (NumberFormatException e) { angkaBayar = 0; }
			if (diskonFak.getText().toString().equals("")) {
				diskIsi = 0;
			} else {
				diskIsi = Double.parseDouble(diskonFak.getText().toString());
				pers = pers - ((pers * diskIsi) / 100);
				konsi = konsi - ((konsi * diskIsi) / 100);
			}
			if (pajak.getText().toString().equals("")) {
				pjkIsi = 0;
			} else {
				pjkIsi = Double.parseDouble(pajak.getText().toString());
			}
			if (ed_Kembali.getText().toString().equals("-")) {
				AlertDialog.Builder pesan = new AlertDialog.Builder(this);
				pesan.setMessage("Apakah Anda akan menyimpan transaksi dengan status Kredit ?");

				alert1 = pesan.create();

				alert1.setButton("Ya", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						SimpanTransaksi();
					}
				});
				alert1.setButton2("Tidak",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								alert1.dismiss();
							}
						});
				alert1.show();
			} else {
				SimpanTransaksi();
			}
		}
	}
	double Kembalian, KembalianNota;
	double totalBefore, diskIsi, pjkIsi, totalDis;
	double pers = 0;
	double konsi = 0;
	double angkaBayar;
	/**
	 * Writes the sale: the header into t_pos_hd, one detail row per cart item with stat=1 into
	 * t_pos_dt, then resets the cart. It ends with a dialog that returns to the tab screen or
	 * writes a receipt or an invoice file.
	 */
	public void SimpanTransaksi() {
			int StatusPending;
			// Status position 0 marks the sale as pending with no change. Any other position
			// stores the change rounded to cents in Kembalian, while KembalianNota keeps the
			// unrounded value for the receipt. For example, payment 100000 against jm 99000 gives
			// 1000 in both.
			if (Status.getSelectedItemPosition()==0) {
				Kembalian=0;
				KembalianNota=0;StatusPending=1;
			} else {
				Kembalian = (Math.round((angkaBayar - jm) * 100) / 100.0);
				KembalianNota=(angkaBayar - jm);StatusPending=0;
			}

			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues nValue = new ContentValues();
			nValue.put("notrs", transactionNo);
			nValue.put("tgl", tglSkrg);
			nValue.put("jam", getTime());
			// Each of these helper calls replaces the shared cursor field. The m_item cursor used
			// for the detail rows must be opened after them, which it is.
			nValue.put("konsumenfk", getKonsumenFk());
			nValue.put("totaljml", getQuan());
			nValue.put("subtotal", totalBefore);
			nValue.put("disfaktur", diskIsi);
			nValue.put("jmldisfaktur", totalDis);
			nValue.put("pajak", pjkIsi);
			nValue.put("jmlpajak", jumPajak);
			nValue.put("grandtotal", jm);
			nValue.put("bayar", angkaBayar);
			nValue.put("kembali", Kembalian);
			nValue.put("ctn", catatan.getText().toString());
			nValue.put("dateadded", tglSkrg);
			// getUserPk runs twice, here and for salesmanfk, and both calls give the same key.
			nValue.put("addedbyfk", getUserPk());
			nValue.put("statuspending", StatusPending);
			nValue.put("salesmanfk", getUserPk());
			nValue.put("persediaan", "0");
			nValue.put("konsinyasi", "0");
			db.insert("t_pos_hd", null, nValue);

			// The detail rows come from cart rows with stat=1 and are read by column index. Index
			// 1 is the item key, 19 the quantity, 21 the item discount percent, 20 the line total,
			// 10 the sale price and 9 the cost. Changing the column order of m_item would shift
			// these values.
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"SELECT * FROM m_item where stat=1", null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						// Line numbers start at 1 for each transaction because nomerbaris is set
						// back to 0 after the loop.
						nomerbaris = nomerbaris + 1;
						SQLiteDatabase db_ins = dbHelper.getWritableDatabase();
						// jmldisitem is the discount amount per unit, disitem times hargajl over
						// 100. For example, 10 percent on a price of 5000 gives 500.
						db_ins.execSQL("insert into t_pos_dt(notrs,nobaris,itemfk,jml,disitem,jmldisitem,total,komisi,hargajl,hargapokok) "
								+ "values("
								+ transactionNo
								+ ","
								+ nomerbaris
								+ ","
								+ Long.parseLong(cursor.getString(1))
								+ ","
								+ cursor.getInt(19)
								+ ","
								+ cursor.getDouble(21)
								+ ","
								+ ((cursor.getDouble(21)*cursor.getDouble(10)))/100
								+ ","
								+ cursor.getDouble(20)
								+ ","
								+ 0
								+ ","
								+ cursor.getDouble(10) + "," + cursor.getDouble(9) + ")");
					} while (cursor.moveToNext());
				}
				nomerbaris = 0;
			}

			SQLiteDatabase db_2 = dbHelper.getWritableDatabase();
			// SQLite compares column names without regard to case, so _ID=_id holds for every row
			// with a non-null _ID. Every such cart row is cleared to stat 0 with zero totals,
			// quantity and discount.
			String updateSql = "update m_item set stat= 0,totalplh=0,qty=0,diskonItem=0 where _ID=_id";
			db_2.execSQL(updateSql);
			// This closes the helper's database; later getReadableDatabase calls open it again.
			db_2.close();			
			
		
		AlertDialog.Builder pesan = new AlertDialog.Builder(this);
		pesan.setMessage("Transaksi sukses tersimpan");
		
		alert1 = pesan.create();
		// OK goes straight back to the tab screen, with the tab position set to 2 first.
		alert1.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent myIntent = new Intent(bayar.this, cobaTab1.class);
				cobaTab1.posisiTabHost=2;
				myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(myIntent, 0);

			}
		});
		// Writes a receipt to the "Nota MobKasir" folder, skipping the write when the file already
		// exists. It shows the success dialog either way, or a toast and a return to the tab
		// screen when storage is not mounted.
		alert1.setButton2("Nota", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				String lokasi = Environment.getExternalStorageState();
				// pDay 5, pMonth 3 and transactionNo 12 give "TR-53", then the year, then "-12".
				String NoNota = "TR-"+pDay+""+pMonth+""+pYear+"-"+transactionNo;
				if (Environment.MEDIA_MOUNTED.equals(lokasi)) {
					File fileTransaksi = new File(Environment.getExternalStorageDirectory().getPath()+"/Nota MobKasir/"+NoNota+".txt");
					if(fileTransaksi.exists()){
						Log.d("==Hasil Dekripsi","Ada File");
					}else{
						SQLiteDatabase dbPer = dbHelper.getReadableDatabase();
						  Cursor DataPerusahaanNota = dbPer.rawQuery("SELECT * FROM m_perusahaan", null);
						  // Company details come from the first m_perusahaan row; a field that is
						  // empty or a single space is printed as "-".
						  DataPerusahaanNota.moveToFirst();
						  Nama_PerNota = DataPerusahaanNota.getString(DataPerusahaanNota.getColumnIndex("nm"));
						  Alamat_PerNota = DataPerusahaanNota.getString(DataPerusahaanNota.getColumnIndex("alamat"));
						  Telp_PerNota = DataPerusahaanNota.getString(DataPerusahaanNota.getColumnIndex("notlp"));
						  Fax_PerNota = DataPerusahaanNota.getString(DataPerusahaanNota.getColumnIndex("hp"));
						  Email_PerNota = DataPerusahaanNota.getString(DataPerusahaanNota.getColumnIndex("email"));
						  Ctn_PerNota = DataPerusahaanNota.getString(DataPerusahaanNota.getColumnIndex("ctn")); 
						try {
							if(Alamat_PerNota.equals("")||Alamat_PerNota.equals(" ")){
								Alamat_PerNota="-";
							}
							if(Telp_PerNota.equals("")||Telp_PerNota.equals(" ")){
								Telp_PerNota="-";
							}
							if(Fax_PerNota.equals("")||Fax_PerNota.equals(" ")){
								Fax_PerNota="-";
							}
							if(Email_PerNota.equals("")||Email_PerNota.equals(" ")){
								Email_PerNota="-";
							}
							// Pads the label with spaces to 15 characters so that " : " lines up
							// with "Subtotal        : ". "Diskon (10.0%)" has 14 characters and
							// gets one space. A longer label gets no padding because the loop then
							// runs zero times.
							String DisNota= "Diskon ("+diskIsi+"%)";
							int ulangiSpasiDis = 15 - DisNota.length();
							StringBuffer DisCetak = new StringBuffer(DisNota);
							for(int y=0; y<ulangiSpasiDis; y++){
							    DisCetak.append(" ");
							}
							String PajakNota = "Pajak ("+pjkIsi+"%)";
							int ulangiSpasiPajak = 15 - PajakNota.length();
							StringBuffer PajakCetak = new StringBuffer(PajakNota);
							for(int y=0; y<ulangiSpasiPajak; y++){
							    PajakCetak.append(" ");
							}
							File root = new File(Environment.getExternalStorageDirectory(), "Nota MobKasir");
							if (!root.exists()) {
							    root.mkdirs();
							}
							File gpxfile = new File(root, NoNota+".txt");
							// The writer is kept in a field because WriteNotaPosDt appends the
							// item lines through it and needs it open at that point.
							writer = new BufferedWriter(new FileWriter(gpxfile, true));
							writer.append("-- NOTA TRANSAKSI --\r\n");
							writer.append("\r\n");
							writer.append(Nama_PerNota+"\r\n");
							writer.append(Alamat_PerNota+"\r\n");
							writer.append(Telp_PerNota+"\r\n");
							writer.append(Email_PerNota+"\r\n");
							writer.append("\r\n");
							writer.append("========================================\r\n");
							writer.append("No. Nama Barang\r\n");
							writer.append("Qty x Harga Disc\r\n");
							writer.append("Total\r\n");
							writer.append("========================================\r\n");
							WriteNotaPosDt();
							writer.append("========================================\r\n");
							// These totals are the values left by the last Sum and by
							// bt_simpanByrClick, not values read back from the saved header.
							writer.append("Subtotal        : "+ getFormatSt(totalBefore) + "\r\n");
							writer.append(DisCetak + " : "+ getFormatSt(totalDis) + "\r\n");
							writer.append(PajakCetak + " : "+ getFormatSt(jumPajak) + "\r\n");
							writer.append("Grand Total     : "+ getFormatSt(jm) + "\r\n");
							writer.append("========================================\r\n");
							writer.append("Bayar           : "+ getFormatSt(angkaBayar) + "\r\n");
							writer.append("Kembali         : "+ getFormatSt(KembalianNota) + "\r\n");
							writer.append("\r\n");
							writer.append("\r\n");
							writer.append(Ctn_PerNota);							
							writer.flush();
							writer.close();

						} catch (IOException e) {
							e.printStackTrace();
						}
				}
				// The success dialog appears even when the file already existed or the write
				// failed with an IOException.
				NotaSukses = new AlertDialog.Builder(bayar.this).create();
			    NotaSukses.setTitle("Nota Berhasil");
			    NotaSukses.setMessage("Nota berhasil dibuat, silahkan cek di folder 'Nota MOBKasir' dengan nama Nota : "+NoNota+" .");
			       NotaSukses.setButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {						
						Intent myIntent = new Intent(bayar.this, cobaTab1.class);
						myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						cobaTab1.posisiTabHost=2;
		    			startActivityForResult(myIntent, 0);						
					}
			       	});			    
			    NotaSukses.show();
				} else {
					Toast.makeText(getApplicationContext(), "SD Card tidak tersedia, silahkan cek kembali", Toast.LENGTH_LONG).show();
					Intent myIntent = new Intent(bayar.this, cobaTab1.class);
					myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					cobaTab1.posisiTabHost=2;
	    			startActivityForResult(myIntent, 0);
				}
			}
		});
		// Writes an invoice with the customer's name to the "Invoice MobKasir" folder, then a
		// purchase order in the same folder. Existing files, missing storage and the dialogs are
		// handled as for the receipt.
		alert1.setButton3("Invoice", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1){
				// The customer key comes from the current spinner position, read again when the
				// button is pressed.
				int KONS = getKonsumenFk();
				SQLiteDatabase dbKonsumen = dbHelper.getReadableDatabase();  
				Cursor cursorCariKons = dbKonsumen.rawQuery("select nm from m_konsumen where pk='"+
				KONS+"'", null);
				cursorCariKons.moveToFirst(); 
				String NamaKonsumenBelanja = cursorCariKons.getString(cursorCariKons.getColumnIndex("nm"));
				
				String lokasi = Environment.getExternalStorageState();
				// The invoice and the purchase order share the date and transaction parts and
				// differ only in the IN- and PO- prefix.
				String NoInvoice = "IN-"+pDay+""+pMonth+""+pYear+"-"+transactionNo;
				String NoPurchase = "PO-"+pDay+""+pMonth+""+pYear+"-"+transactionNo;
				if (Environment.MEDIA_MOUNTED.equals(lokasi)) {
					File fileInvoice = new File(Environment.getExternalStorageDirectory().getPath()+"/Invoice MobKasir/"+NoInvoice+".txt");
					if(fileInvoice.exists()){
						Log.d("==Hasil Dekripsi","Ada File");
					}else{
						SQLiteDatabase dbPer = dbHelper.getReadableDatabase();
						  Cursor DataPerusahaanNota = dbPer.rawQuery("SELECT * FROM m_perusahaan", null);
						  DataPerusahaanNota.moveToFirst();
						  Nama_PerNota = DataPerusahaanNota.getString(DataPerusahaanNota.getColumnIndex("nm"));
						  Alamat_PerNota = DataPerusahaanNota.getString(DataPerusahaanNota.getColumnIndex("alamat"));
						  Telp_PerNota = DataPerusahaanNota.getString(DataPerusahaanNota.getColumnIndex("notlp"));
						  Fax_PerNota = DataPerusahaanNota.getString(DataPerusahaanNota.getColumnIndex("hp"));
						  Email_PerNota = DataPerusahaanNota.getString(DataPerusahaanNota.getColumnIndex("email"));
						  Ctn_PerNota = DataPerusahaanNota.getString(DataPerusahaanNota.getColumnIndex("ctn"));
						try {
							if(Alamat_PerNota.equals("")||Alamat_PerNota.equals(" ")){
								Alamat_PerNota="-";
							}
							if(Telp_PerNota.equals("")||Telp_PerNota.equals(" ")){
								Telp_PerNota="-";
							}
							if(Fax_PerNota.equals("")||Fax_PerNota.equals(" ")){
								Fax_PerNota="-";
							}
							if(Email_PerNota.equals("")||Email_PerNota.equals(" ")){
								Email_PerNota="-";
							}
							String DisNota= "Diskon ("+diskIsi+"%)";
							int ulangiSpasiDis = 15 - DisNota.length();
							StringBuffer DisCetak = new StringBuffer(DisNota);
							for(int y=0; y<ulangiSpasiDis; y++){
							    DisCetak.append(" ");
							}
							String PajakNota = "Pajak ("+pjkIsi+"%)";
							int ulangiSpasiPajak = 15 - PajakNota.length();
							StringBuffer PajakCetak = new StringBuffer(PajakNota);
							for(int y=0; y<ulangiSpasiPajak; y++){
							    PajakCetak.append(" ");
							}
							File root = new File(Environment.getExternalStorageDirectory(), "Invoice MobKasir");
							if (!root.exists()) {
							    root.mkdirs();
							}
							File gpxfile = new File(root, NoInvoice+".txt");
							writer = new BufferedWriter(new FileWriter(gpxfile, true));
							writer.append("-- INVOICE --\r\n");
							writer.append("\r\n");
							writer.append(Nama_PerNota+"\r\n");
							writer.append(Alamat_PerNota+"\r\n");
							writer.append(Telp_PerNota+"\r\n");
							writer.append(Email_PerNota+"\r\n");
							writer.append("\r\n");
							writer.append("Customer : "+NamaKonsumenBelanja+"\r\n");
							writer.append("\r\n");
							writer.append("========================================\r\n");
							writer.append("No. Nama Barang\r\n");
							writer.append("Qty x Harga Disc\r\n");
							writer.append("Total\r\n");
							writer.append("========================================\r\n");
							WriteNotaPosDt();
							writer.append("========================================\r\n");
							writer.append("Subtotal        : "+ getFormatSt(totalBefore) + "\r\n");
							writer.append(DisCetak + " : "+ getFormatSt(totalDis) + "\r\n");
							writer.append(PajakCetak + " : "+ getFormatSt(jumPajak) + "\r\n");
							writer.append("Grand Total     : "+ getFormatSt(jm) + "\r\n");
							writer.append("\r\n");
							writer.append("\r\n");
							writer.append(Ctn_PerNota);							
							writer.flush();
							writer.close();
							// Called only after the invoice has been written and its writer
							// closed. The purchase order reuses the writer field and the company
							// fields just loaded for the invoice.
							BuatPurchase(NoPurchase);
						} catch (IOException e) {
							e.printStackTrace();
						}
				}
				
				NotaSukses = new AlertDialog.Builder(bayar.this).create();
			    NotaSukses.setTitle("Invoice Berhasil");
			    NotaSukses.setMessage("Invoice berhasil dibuat, silahkan cek di folder 'Invoice MOBKasir' dengan nama Invoice : "+NoInvoice+" dan Purchase Order dengan nama : "+NoPurchase+".");
			       NotaSukses.setButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {					
						Intent myIntent = new Intent(bayar.this, cobaTab1.class);
						myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						cobaTab1.posisiTabHost=2;
		    			startActivityForResult(myIntent, 0);						
					}
			       	});
				    NotaSukses.show();
				} else {
					Toast.makeText(getApplicationContext(), "SD Card tidak tersedia, silahkan cek kembali", Toast.LENGTH_LONG).show();
					Intent myIntent = new Intent(bayar.this, cobaTab1.class);
					myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					cobaTab1.posisiTabHost=2;
	    			startActivityForResult(myIntent, 0);
				}
			}
		});
		// Closes the m_item cursor left from the detail loop. The dialog buttons open their own
		// cursors when pressed.
		cursor.close();
		alert1.show();
		
	}
	private AlertDialog NotaSukses;
	/**
	 * Writes the purchase order named NamaPO, listing each detail row of transactionNo with its
	 * ordered quantity. It relies on the company fields having been filled by the invoice step
	 * just before. Nothing is written when storage is not mounted or the file already exists.
	 */
	public void BuatPurchase(String NamaPO){
		String lokasi = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(lokasi)) {
			File filePurchase = new File(Environment.getExternalStorageDirectory().getPath()+"/Invoice MobKasir/"+NamaPO+".txt");
			if(filePurchase.exists()){
				Log.d("==Hasil Dekripsi","Ada File");
			}else{
				dbHelper.getReadableDatabase();
				try {
					File root = new File(Environment.getExternalStorageDirectory(), "Invoice MobKasir");
					if (!root.exists()) {
					    root.mkdirs();
					}
					File gpxfile = new File(root, NamaPO+".txt");
					writer = new BufferedWriter(new FileWriter(gpxfile, true));
					writer.append("-- PURCHASE ORDER --\r\n");
					writer.append("\r\n");
					writer.append("Order By :\r\n");
					writer.append(Nama_PerNota+"\r\n");
					writer.append(Alamat_PerNota+"\r\n");
					writer.append(Telp_PerNota+"\r\n");
					writer.append(Email_PerNota+"\r\n");
					writer.append("\r\n");
					writer.append("========================================\r\n");
					writer.append("No. Nama Barang\r\n");
					writer.append("Jumlah Pesan : Qty\r\n");
					writer.append("========================================\r\n");
					WriteNotaPO();
					writer.flush();
					writer.close();
					
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		}
	}
	/**
	 * Appends, for each t_pos_dt row of the current transaction, its line number and item name,
	 * then the quantity. It writes through the already open writer field. Each item name is looked
	 * up by matching m_item.pk with itemfk.
	 */
	public void WriteNotaPO(){
    	SQLiteDatabase db  = dbHelper.getReadableDatabase();
    	Cursor DetailNota = db.rawQuery("SELECT * FROM t_pos_dt where notrs='"+transactionNo+"'", null);
    	DetailNota.moveToFirst();
    	int jumlahdataNota = DetailNota.getCount();
    	for(int j=0; j<jumlahdataNota; j++){
    		try {
    			int Nota_nobaris = DetailNota.getInt(DetailNota.getColumnIndex("nobaris"));
    			long Nota_itemfk = DetailNota.getInt(DetailNota.getColumnIndex("itemfk"));
    			SQLiteDatabase dbItem  = dbHelper.getReadableDatabase();
    			Cursor DetailNamaItem = dbItem.rawQuery("SELECT nm FROM m_item where pk='"+(Nota_itemfk)+"'", null);
    			DetailNamaItem.moveToFirst();
    			String Nota_NamaItem = DetailNamaItem.getString(DetailNamaItem.getColumnIndex("nm"));
    			int Nota_jml = DetailNota.getInt(DetailNota.getColumnIndex("jml"));
				writer.append(Nota_nobaris+". "+Nota_NamaItem+"\r\n");
				writer.append("Jumlah Pesan : "+Nota_jml+"\r\n");
				// The cursor advances only after both lines are written, so an IOException returns
				// before later rows are written and before the cursor and database are closed.
				DetailNota.moveToNext();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
		DetailNota.close();			
		db.close();
	}
	/**
	 * Appends three lines per detail row of the current transaction to the open writer. The first
	 * holds the line number and name; the second holds the quantity, " x ", the price, four spaces
	 * and the discount followed by "%"; the third holds the line total. The caller writes the
	 * header and footer around it.
	 */
	public void WriteNotaPosDt(){
		SQLiteDatabase db  = dbHelper.getReadableDatabase();
    	Cursor DetailNota = db.rawQuery("SELECT * FROM t_pos_dt where notrs='"+transactionNo+"'", null);
    	DetailNota.moveToFirst();
    	int jumlahdataNota = DetailNota.getCount();
    	for(int j=0; j<jumlahdataNota; j++){
    		try {
    			int Nota_nobaris = DetailNota.getInt(DetailNota.getColumnIndex("nobaris"));
    			long Nota_itemfk = DetailNota.getInt(DetailNota.getColumnIndex("itemfk"));
    			SQLiteDatabase dbItem  = dbHelper.getReadableDatabase();

    			Cursor DetailNamaItem = dbItem.rawQuery("SELECT nm FROM m_item where pk='"+
    			(Nota_itemfk)+"'", null);
    			DetailNamaItem.moveToFirst();
    			String Nota_NamaItem = DetailNamaItem.getString(DetailNamaItem.getColumnIndex("nm"));
    			int Nota_jml = DetailNota.getInt(DetailNota.getColumnIndex("jml"));
    			// The price is read as an int, so any fraction is dropped before formatting.
    			int Nota_hargajl = DetailNota.getInt(DetailNota.getColumnIndex("hargajl"));
    			double Nota_disitem = DetailNota.getDouble(DetailNota.getColumnIndex("disitem"));
    			double Nota_total = DetailNota.getDouble(DetailNota.getColumnIndex("total"));

    			writer.append(Nota_nobaris+". "+Nota_NamaItem+"\r\n");
    			// The discount prints as a raw double, so 10 percent shows as "10.0%".
    			writer.append(Nota_jml+" x "+getFormatStInt(Nota_hargajl)+"    "+Nota_disitem+"%\r\n");
				writer.append(getFormatSt(Nota_total)+"\r\n");
				DetailNota.moveToNext();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
			
		// Closing the database here means the caller's later lookups open it again through the
		// helper.
		DetailNota.close();
		db.close();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dbHelper != null) {
			dbHelper.close();
		}
	}
	/**
	 * On the home key, clears the logged-in name, starts POS1Activity, brings up the home screen
	 * and ends the process. Other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_HOME) {
			login.uname = "";
			Intent myIntent = new Intent(bayar.this, POS1Activity.class);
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
