/*
 * Lists the rows of table m_item whose stat is 1 and lets the user pick one to change its quantity
 * and percentage discount, or to take it off the list. onCreate greys out the two edit fields,
 * shows only the Next button and binds the list through view(). Tapping a row re-reads the same
 * query at the tapped position, fills the fields, stores the price and _ID in shared fields and
 * swaps in the Update and Delete buttons. Update runs hitung() on that shared state and writes the
 * result back; Delete and Update both restore the idle layout and rebuild the list.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class PosViewItem extends Activity {

	protected Cursor cursor;
	protected ListView List;
	protected ListAdapter adapter;
	mySqlHelper dbHelper;
	private TextView tx_nama, tx_kode, tx_harga,tx_total;
	private EditText ed_qty,ed_Diskon;
	private Button but_Delete, but_Update, but_Next,but_Refresh;
	/**
	 * Text of column 0 (_ID) of the tapped row; it is the key of the where clause in both the
	 * update and the delete statements.
	 */
	public static String ID_EXTRA = null;
	public static double disItems=0,jumdisItem=0;
	/**
	 * ambilHarga is the undiscounted unit price taken on row click; hitung() derives the other
	 * three from it and from the discount field.
	 */
	double setelahDis,ambilHarga,jumDis,Diskonnya;
	double jumlahQty, hasil;
	private int nilai1;
	private int id = -1;
	private View LastView = null;
	private AlertDialog alert1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.posviewitem);
		/******** strat mapping and object **********/
		tx_nama = (TextView) findViewById(R.id.isinamaPVI);
		tx_kode = (TextView) findViewById(R.id.isiKodePVI);
		tx_harga = (TextView) findViewById(R.id.IsiHargaPVI);
		ed_qty = (EditText) findViewById(R.id.EdQtyPVI);
		ed_Diskon= (EditText) findViewById(R.id.diskoon);
		but_Delete = (Button) findViewById(R.id.but_DeletePVI);
		but_Update = (Button) findViewById(R.id.but_UpdatePVI);
		but_Next = (Button) findViewById(R.id.but_nextPVI);
		List = (ListView) findViewById(R.id.ListPVI);
		// The edit fields stay non-focusable and grey until a row is tapped, and go back to this
		// state after Update or Delete.
		ed_qty.setFocusable(false);
		ed_qty.setBackgroundColor(getResources().getColor(
				android.R.color.darker_gray));
		ed_Diskon.setFocusable(false);
		ed_Diskon.setBackgroundColor(getResources().getColor(
				android.R.color.darker_gray));
		/******** end mapping and object **********/
		but_Update.setVisibility(View.INVISIBLE);
		but_Next.setVisibility(View.VISIBLE);
		but_Delete.setVisibility(View.INVISIBLE);
		// Data Base
		dbHelper = new mySqlHelper(PosViewItem.this);

		/******** start list method **********/
		List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				List.requestFocusFromTouch();
				List.setSelection(arg2);

				SQLiteDatabase db = dbHelper.getReadableDatabase();
				// Runs the same query as view(), so the tapped position arg2 points at the row
				// whose values the list shows there.
				cursor = db.rawQuery("SELECT * FROM m_item where stat=1", null);
				startManagingCursor(cursor);
				cursor.moveToFirst();
				cursor.moveToPosition(arg2);

				tx_nama.setText(cursor.getString(cursor
						.getColumnIndex("nm")));
				tx_kode.setText(cursor.getString(cursor
						.getColumnIndex("kd")));
				// Column 10 is read by index as the price; view() formats the same column index.
				tx_harga.setText(getFormatSt(cursor.getDouble(10)));
				ed_qty.setText(cursor.getString(cursor
						.getColumnIndex("qty")));
				ed_Diskon.setText(cursor.getString(cursor
						.getColumnIndex("diskonItem")));
				id =cursor.getInt(0);
				
				// Kept unformatted so hitung() can compute with it, while tx_harga only holds the
				// formatted text.
				ambilHarga=cursor.getDouble(10);

				ID_EXTRA = cursor.getString(0);
				// Mengaktipkan kembeali edittext untuk di edit
				ed_qty.setFocusableInTouchMode(true);
				ed_qty.setBackgroundColor(getResources().getColor(
						android.R.color.white));
				ed_Diskon.setFocusableInTouchMode(true);
				ed_Diskon.setBackgroundColor(getResources().getColor(
						android.R.color.white));
				but_Update.setVisibility(View.VISIBLE);
				but_Next.setVisibility(View.INVISIBLE);
				but_Delete.setVisibility(View.VISIBLE);
				

			}
		});
		/******** end list method **********/
		view();
	}

	/******** start view method **********/
	private void view() {
		
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			cursor = db.rawQuery("SELECT * FROM m_item where stat = 1", null);
			startManagingCursor(cursor);

			SimpleCursorAdapter adapter = new SimpleCursorAdapter(
					this,
					R.layout.view3,
					cursor,
					new String[] { "kd", "nm",
							"hargajl","qty", "totalplh","diskonItem" },
					new int[] { R.id.kodePVI,R.id.namaPVI, R.id.hargaPVI,R.id.QtyPVI,R.id.totalPVI,R.id.dis });
			
			// Columns 10 and 20 are shown through getFormatSt; returning false for other columns
			// makes the adapter bind their plain text.
			adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			
								@Override
			public boolean setViewValue(View aView, Cursor aCursor,
                    int aColumnIndex
					){
				//aColumnIndex adalah urutan isi cursor menurusi db. misalkan _ID = 0, dst... query berdasarkan ini
				boolean handled=false;//set false artinya tidak ada efek yang dirubah
				//aColumnIndex harus sama dengan element cursor db nya !
				if (aColumnIndex == 10||aColumnIndex == 20) {
					String createData =getFormatSt(aCursor.getDouble(aColumnIndex));
					//jadikanlah String yang bisa dibaca oleh komputer ke TextVIew yang akan ditampilkan 
					TextView t = (TextView) aView;
					//tampilkan string ke TextView
					t.setText(createData);
					handled=true;
				}
				return handled;
			}
								} );
			List.setAdapter(adapter);
		} catch (Exception e) {
		}
	}
	/******** end view method **********/

	private String getFormatSt(final Double teks){
	   
       // The fraction is cut off by longValue() and groups are split by a space, so 12345.67 is
       // shown as "12 345".
       final BigDecimal bd = new BigDecimal(teks);
       final DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(new Locale("en_US"));           
       final DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
       symbols.setGroupingSeparator(' ');
       formatter.setDecimalFormatSymbols(symbols);
       

       return formatter.format(bd.longValue());
	}
	
	/**
	 * Reads the discount as a percentage and the quantity from the fields, then sets the
	 * discounted unit price and the line total. With price 20000, discount 10 and qty 3: Diskonnya
	 * is 2000, setelahDis 18000 and hasil 54000.
	 */
	private void hitung() {
		
		/******** start mengambil nilai dari qty **********/
		
		if (ed_Diskon.getText().toString().equals("")) {
			
			jumDis = 0.00;
		} else {
			// A discount that does not parse, such as ".", counts as 0 instead of stopping the
			// update.
			try { jumDis = Double.parseDouble(ed_Diskon.getText().toString()); } catch (NumberFormatException e) { jumDis = 0.00; }
		}
		Diskonnya=(jumDis*ambilHarga/100.00);
		setelahDis=ambilHarga-Diskonnya;
		
		// Shows the discounted unit price, though a successful update sets this field back to "-"
		// right after.
		tx_harga.setText(getFormatSt(setelahDis));
		// mengkonversi string Qty ke angka jika tidak ada isi string maka
		// default nilai qty adalah 0
		if (ed_qty.getText().toString().equals("")) {
			jumlahQty = 0;
		} else {
			// Unlike the discount, a quantity that is not a number throws NumberFormatException
			// here.
			jumlahQty = Double.parseDouble(ed_qty.getText().toString());
		}
		/******** end mengambil nilai dari qty **********/
		// mengitung hasil harga satuan x qty
		hasil = setelahDis * (jumlahQty);
	}

	/******** start click update **********/
	public void but_UpdatePVIClick(View v) {
		// "-" in the code field marks that no row is selected; a successful update puts "-" back.
		if (tx_kode.getText().toString().equals("-")) {
			AlertDialog.Builder pesan = new AlertDialog.Builder(
					PosViewItem.this);
			pesan.setMessage("Anda Belum Memilih Item");
			alert1 = pesan.create();
			alert1.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
				}
			});
			alert1.show();
		} else {
			// Only these exact blank and zero strings are rejected. qty must still parse as an int
			// below; a discount not yet a number, such as ".", counts as 0.
			if(ed_qty.getText().toString().equals("")||ed_Diskon.getText().toString().equals("")||ed_Diskon.getText().toString().equals(" ")||ed_Diskon.getText().toString().equals("   ")||ed_qty.getText().toString().equals("0")||ed_qty.getText().toString().equals("00")||ed_qty.getText().toString().equals("000")||ed_qty.getText().toString().equals(" ")||ed_qty.getText().toString().equals("  ")||ed_qty.getText().toString().equals("   ")||ed_qty.getText().toString().equals("0  ")||ed_qty.getText().toString().equals("00 ")||ed_qty.getText().toString().equals("0 ")||ed_qty.getText().toString().equals("  0")||ed_qty.getText().toString().equals(" 00")||ed_qty.getText().toString().equals(" 0")){
				AlertDialog.Builder pesan = new AlertDialog.Builder(
						PosViewItem.this);
				pesan.setMessage("Anda Belum Mengisi Isian yang ada");
				alert1 = pesan.create();
				alert1.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
				alert1.show();
			}else{
			// memanggil hitung
			hitung();
			ed_qty.setFocusable(false);
			ed_qty.setBackgroundColor(getResources().getColor(
					android.R.color.darker_gray));
			ed_Diskon.setFocusable(false);
			ed_Diskon.setBackgroundColor(getResources().getColor(
					android.R.color.darker_gray));

			// Mengembalikan button after setelah proses update
			but_Update.setVisibility(View.INVISIBLE);
			but_Next.setVisibility(View.VISIBLE);
			but_Delete.setVisibility(View.INVISIBLE);
			// update qty dan total ke table
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// The cursor still sits on the row moved to in the last row click, so this re-reads
			// that row's _ID.
			ID_EXTRA = cursor.getString(0);
			// totalplh gets the discounted line total, while diskonItem keeps the percentage
			// itself, not the amount taken off.
			db.execSQL("update m_item set totalplh=" + hasil + ",qty="
					+ Integer.parseInt(ed_qty.getText().toString()) + ",diskonItem="+jumDis+" where _ID=" + ID_EXTRA);
			// notifikasi
			Toast.makeText(PosViewItem.this,
					"Data telah tersimpan " + "", Toast.LENGTH_SHORT).show();
			// refresh isi data
			tx_nama.setText("-");
			// Clearing the fields and calling view() returns the screen to its no-selection state
			// with the list re-queried to show the new total.
			tx_kode.setText("-");
			tx_harga.setText("-");
			ed_qty.setText("");
			ed_Diskon.setText("");
			view();	
			}
		}
	}

	/******** end click update **********/
	/******** start click delet **********/
	public void but_DeletePVIClick(View v) {
		SQLiteDatabase dbDelete = dbHelper.getWritableDatabase();
		// Rows are not removed: stat=0 hides the row from both stat=1 queries and its quantity,
		// total and discount are zeroed.
		dbDelete.execSQL("update m_item set stat=0,qty=0,totalplh=0,diskonItem=0 where _ID='" + ID_EXTRA + "'");
		ed_qty.setFocusable(false);
		ed_qty.setBackgroundColor(getResources().getColor(
				android.R.color.darker_gray));
		ed_Diskon.setFocusable(false);
		ed_Diskon.setBackgroundColor(getResources().getColor(
				android.R.color.darker_gray));
		// Mengembalikan button setelah proses hapus
		but_Update.setVisibility(View.INVISIBLE);
		but_Next.setVisibility(View.VISIBLE);
		but_Delete.setVisibility(View.INVISIBLE);
		view();
	}

	/******** end click delet **********/
	public void but_NextPVIClick(View v){
		try {
			v=but_Next;
			// Next opens the bayar activity with request code 0.
			Intent i = new Intent(PosViewItem.this, bayar.class);
			startActivityForResult(i,0);
			
			
			} catch (Exception e) {
				System.out.println(e.toString());
			}
	}
	protected void onDestroy() {
		super.onDestroy();
		// Closes the helper that every query in this activity opened its database from.
		if (dbHelper != null)
			dbHelper.close();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The Home key clears login.uname, starts POS1Activity with CLEAR_TOP, opens the home
		// screen in a new task and then ends the whole process with System.exit(0).
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			login.uname = "";
			Intent i = new Intent(PosViewItem.this, POS1Activity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(i, 0);

			Intent in = new Intent(Intent.ACTION_MAIN);
			in.addCategory(Intent.CATEGORY_HOME);
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(in);

			System.exit(0);
		}

		// Every other key gets the default Activity handling.
		return super.onKeyDown(keyCode, event);

	}
}
