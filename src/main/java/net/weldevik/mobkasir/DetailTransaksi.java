/*
 * Shows one sales transaction and lets the user edit its payment, delete it, or text the customer
 * a reminder about an unpaid balance. onCreate reads the transaction number from the launching
 * Intent into idnya, and every query here is keyed on it. The header row from t_pos_hd and the
 * item rows from t_pos_dt go into two ListViews through adapters that look up names and format
 * amounts. The payment editor, the delete prompts and the SMS dialog all work on the same header
 * row. They pass values through fields: the header binder stores the unpaid balance in TVNSISA for
 * the SMS dialog. update_headerTrans stores the grand total in GRTotal for the payment watcher and
 * for UpdateTRansaksi, so the editor must be opened before a save.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.SimpleCursorAdapter.ViewBinder;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class DetailTransaksi extends Activity {
	
	/**
	 * cursor and cursorDetailNi back the header and item lists; cursor2 and cursorDetailNama are
	 * one-row name lookups made while rows are bound.
	 */
	protected Cursor cursor, cursor2, cursorDetailNama, cursorDetailNi;
	Cursor CariDataTrans, CariDataSMS, CariDataKonsSMS;
	protected ListView List, ListDetail;
	TextView CtnTV, SisaTV;
	protected ListAdapter adapter;
	SQLiteDatabase db, dbDetailNi;
	mySqlHelper dbHelper;
	/**
	 * isiSMSTR holds the reminder text built in proKirimSMS and sent by KirimSMS. The konsumen and
	 * telp fields come from SMS_headerTrans, and the Lama fields are the stored values the payment
	 * editor starts from.
	 */
	String telpKonsSMS, namaKonsSMS, konsumenfkSMS, isiSMSTR, ctn, StatusLama, Ctn_Baru, CtnLama;
	Button EditHeaderTransaksi, HapusHeaderTransaksi, SMSHeaderTransaksi;
	/**
	 * Transaction number parsed from the launching Intent; it is the key of every select, update
	 * and delete on this screen.
	 */
	private long idnya;
	String GetId= null;
	public android.app.Dialog DTransaksiEdit, DTransaksiSMS;
	AlertDialog AlertSimpanKredit, YakinkanDelete1, YakinkanDelete2, AlertDeleteBerhasil, AlertBerhasilUpdateTR, AlertStatusSMS, AlertHailSMS;
	EditText eBayar, eKembali, eSisa, eCatatan, eTotal;
	Button eSimpan, eBatal;
	Spinner eStatus;
	/**
	 * TVNSISA is written by the header binder and read by the SMS dialog and message. GRTotal is
	 * written by update_headerTrans and read by the payment watcher and UpdateTRansaksi. BayarBaru
	 * is rewritten on each keystroke in the payment field.
	 */
	double sisa, Kembali_Baru, BayarBaru, GRTotal, BayarLama, KembaliLama, TVNSISA, TotalSMS;
	int Status_Baru, NotrsSMS;
	EditText sNoTrs, sSisa, sTotal, sKonsumen, sKontak;
	Button sKirim, sBatal;
	/**
	 * Both stay null until the first KirimSMS call registers them; onDestroy uses the first as the
	 * sign that both need unregistering.
	 */
	BroadcastReceiver terkirimSMS, diterimaSMS;
		
	final Context contextDetail = this;
	
	/**
	 * Send button of the SMS dialog. With a contact present, it builds the reminder from the
	 * values SMS_headerTrans and the header binder left in fields, shows it for confirmation, and
	 * sends only on Kirim.
	 */
	private OnClickListener proKirimSMS = new  OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only an empty field or a single space counts as missing. A contact of two spaces
			// passes this check and is handed to the SMS sender.
			if (sKontak.getText().toString().equals("") || sKontak.getText().toString().equals(" ")) {
				AlertStatusSMS = new AlertDialog.Builder(DetailTransaksi.this).create();
				AlertStatusSMS.setTitle("Kontak Tidak Tersedia");
				AlertStatusSMS.setMessage("Kontak konsumen ini tidak tersedia, silahkan edit terlebih dahulu data konsumen.");
				AlertStatusSMS.setButton("OK", new DialogInterface.OnClickListener() {
	      		public void onClick(DialogInterface dialog, int which) {
	            	AlertStatusSMS.dismiss(); 
	            	return;
	      		}});
				AlertStatusSMS.show();
			} else {						
			    // The total and remaining balance go through getFormatSt, so fractions are
			    // dropped: with TotalSMS 150000.75 and TVNSISA 50000.5 the text shows 150,000 and
			    // 50,000 amounts.
			    isiSMSTR = "Anda memiliki Transaksi No : "+NotrsSMS+", dengan total :Rp "+getFormatSt(TotalSMS)+". Anda masih memiliki sisa pembayaran sebesar : Rp. "+getFormatSt(TVNSISA)+". Mohon segera dilunasi, trims.";
			    AlertStatusSMS = new AlertDialog.Builder(DetailTransaksi.this).create();
				AlertStatusSMS.setTitle("Text SMS");
				AlertStatusSMS.setMessage(isiSMSTR);
				// Both dialogs are dismissed before KirimSMS runs. KirimSMS still reads the number
				// from sKontak, whose view keeps its text after dismissal.
				AlertStatusSMS.setButton("Kirim", new DialogInterface.OnClickListener() {
		      		public void onClick(DialogInterface dialog, int which) {
		            	AlertStatusSMS.dismiss();
		            	DTransaksiSMS.dismiss();
		            	KirimSMS();
		      		}});
				AlertStatusSMS.setButton2("Batal", new DialogInterface.OnClickListener() {
		      		public void onClick(DialogInterface dialog, int which) {
		            	AlertStatusSMS.dismiss(); 
		            	return;
		      		}});
				AlertStatusSMS.show();
			}
		}
	};
	
	private OnClickListener proBatalSMS = new OnClickListener() {
		@Override
		public void onClick(View v) {
			DTransaksiSMS.dismiss();
		}
	};
	
	/**
	 * Save button of the payment editor. An empty payment saves nothing. A payment the watcher
	 * marked as short (change shown as "-") asks for credit confirmation first; any other payment
	 * updates directly.
	 */
	private OnClickListener proSimpanEditTR = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (eBayar.getText().toString().equals("") || eBayar.getText().toString().equals(" ")) {
            	// Only BayarBaru is reset here; no dialog and no database write follow, so the
            	// editor stays open unchanged.
            	BayarBaru = 0;	
            } else {
            	// The payment watcher writes "-" into the change field whenever the grand total
            	// exceeds the payment, so this test means the transaction would be saved as
            	// unpaid.
            	if (eKembali.getText().toString().equals("-")) {
            		AlertSimpanKredit = new AlertDialog.Builder(DetailTransaksi.this).create();
    				AlertSimpanKredit.setTitle("Transaksi Kredit");
    				AlertSimpanKredit.setMessage("Anda akan menyimpan transaksi dengan status Kredit?");
    				AlertSimpanKredit.setButton("Ya", new DialogInterface.OnClickListener() {
    		      		public void onClick(DialogInterface dialog, int which) {
    		            	AlertSimpanKredit.dismiss();
    		            	UpdateTRansaksi();   		            		            	
    		      		}});
    				AlertSimpanKredit.setButton2("Tidak", new DialogInterface.OnClickListener() {
    		      		public void onClick(DialogInterface dialog, int which) {
    		            	AlertSimpanKredit.dismiss();  		            	
    		      		}});
    				AlertSimpanKredit.show();
            	} else {
            		UpdateTRansaksi();
            	}
            }
		}
	};

/**
 * Formats an amount for display. longValue drops the fraction toward zero before formatting, so
 * 1999.99 is shown as the grouped form of 1999, and -0.5 as 0.
 */
private String getFormatSt(Double teks){
    BigDecimal bd = new BigDecimal(teks);
    DecimalFormat formatter =(DecimalFormat) NumberFormat.getInstance(new Locale("en_US"));
    formatter.getDecimalFormatSymbols().setGroupingSeparator(' ');
    return formatter.format(bd.longValue());
    } 

	private OnClickListener proBatalEditTR = new  OnClickListener() {
		@Override
		public void onClick(View v) {
			DTransaksiEdit.dismiss();	
		}
	};
		

	@Override
	public void onCreate (Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailtransaksi);
		
		dbHelper = new mySqlHelper(this);
		
		List = (ListView)findViewById(R.id.ListViewDetail);
		// This value is replaced on the next line; only the "EXTRA_ID" extra decides which
		// transaction is shown.
		GetId = getIntent().getStringExtra(ViewTransaksi.ID_TRANS);
		GetId = getIntent().getStringExtra("EXTRA_ID");
		// A missing or non-numeric extra makes parseLong throw here, before any view is filled.
		idnya = Long.parseLong(GetId);
		
		SisaTV = (TextView)findViewById(R.id.txtSisatV);
		CtnTV = (TextView)findViewById(R.id.txtCttV);
		ListDetail = (ListView) findViewById(R.id.ListViewDetailBanget);
		EditHeaderTransaksi = (Button) findViewById(R.id.bt_EditHeaderTrans);
		HapusHeaderTransaksi =(Button) findViewById(R.id.bt_HapusHeaderTrans);
		SMSHeaderTransaksi =(Button) findViewById(R.id.bt_SMSHeaderTrans);
		
		// The header list is built first. Its binder sets TVNSISA and the SMS button's visibility,
		// which the SMS dialog later relies on.
		TransaksiView();
		detailView();	
	}
	
	/**
	 * Binds the header row of this transaction to the top list. It is called again after a payment
	 * update, and each call runs a fresh query and builds a fresh adapter, so the list shows the
	 * stored values.
	 */
	public void TransaksiView() {
		db = dbHelper.getWritableDatabase();
		cursor = db.rawQuery("SELECT * FROM t_pos_hd where notrs = "+ idnya, null);
		startManagingCursor(cursor);
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
				R.layout.viewdetailtransaksi, cursor, new 
				String[] { "notrs", "tgl", "konsumenfk", "totaljml", "subtotal", "disfaktur", "pajak", "grandtotal", "bayar", "kembali" },
	            new int[] { R.id.txtNoV, R.id.txtTglV, R.id.txtKonsV, R.id.txtTotV, R.id.txtSubV, R.id.txtDisV, R.id.txtPajV, R.id.txtGrandV, R.id.txtByrV, R.id.txtKembV });
		// Handles only the customer column and the listed amount columns by index in the SELECT *
		// result. Returning false lets SimpleCursorAdapter bind every other mapped column with its
		// default text binding.
		adapter.setViewBinder(new ViewBinder(){ 
			@Override
		    public boolean setViewValue(View view, Cursor cursor, int columnIndex) { 
				// column 4 holds the customer key, the other listed columns are amounts
				boolean bind = columnIndex == 11 || columnIndex == 4 || columnIndex == 6
						|| columnIndex == 12 || columnIndex == 13;
					if (!bind)
						return false; 
					// Besides showing the customer name, this branch computes the unpaid balance
					// and shows or hides the SMS button. Those side effects happen only because
					// the konsumenfk column is bound.
					if (columnIndex == 4) {
						Long pk = cursor.getLong(columnIndex);
						cursor2 = db.rawQuery("select nm from m_konsumen where pk =" + pk, null);
						cursor2.moveToFirst();
						String nama = cursor2.getString(0);
						((TextView) view).setText(nama);
						
						double TVNTOTAL = cursor.getDouble(11);
						double TVNBAYAR = cursor.getDouble(12);
						// Example: total 150000 and payment 100000 give a balance of 50000, and
						// the SMS button is shown. A payment of 150000 or more gives 0 and hides
						// the button.
						if(TVNTOTAL > TVNBAYAR){
							TVNSISA = TVNTOTAL - TVNBAYAR;
							SisaTV.setText(getFormatSt(TVNSISA));
							SMSHeaderTransaksi.setVisibility(View.VISIBLE);
						}else {
							TVNSISA = 0;
							SisaTV.setText(getFormatSt(TVNSISA));
							SMSHeaderTransaksi.setVisibility(View.INVISIBLE);
						}
						// The note column is copied to its own TextView here rather than through
						// the adapter mapping.
						ctn = cursor.getString(14);
						CtnTV.setText(ctn);
					} else {
						String createData = getFormatSt(cursor.getDouble(columnIndex));
						((TextView) view).setText(createData);
						}
						return true; 
				}
			});
		List.setAdapter(adapter); 
	}
	
	/**
	 * Binds the transaction's item rows to the lower list. The rows are matched by the same notrs
	 * key, written as a quoted string in the query.
	 */
	public void detailView(){
		dbDetailNi = dbHelper.getReadableDatabase();
		cursorDetailNi = dbDetailNi.rawQuery("Select * from t_pos_dt where notrs='"+ idnya +"'", null);
		startManagingCursor(cursorDetailNi);
		SimpleCursorAdapter adapter2 = new SimpleCursorAdapter(this,
				R.layout.viewpenjharian2, cursorDetailNi, new 
				String[] { "nobaris", "itemfk", "jml", "disitem", "total" },
		        new int[] { R.id.noVPH, R.id.ItemVPH, R.id.QtyVPH, R.id.txtDiskon, R.id.TotalVPH });
		// Column 7 is formatted as an amount and column 3 is replaced by the item name. Returning
		// false leaves the other mapped columns to the adapter's default binding.
		adapter2.setViewBinder(new ViewBinder(){ 
			@Override
		    public boolean setViewValue(View view, Cursor cursor, int columnIndex) { 
				// column 7 is the line total, column 3 the item key
				boolean binda = 
					columnIndex == 7 || columnIndex == 3;
						if (!binda)
							return false; 
						if (columnIndex == 7) {
							 String createData = getFormatSt(cursor.getDouble(columnIndex));
						    ((TextView) view).setText(createData);}		   
						else {
							Long pk = cursor.getLong(columnIndex);
							// One name lookup runs for every item row bound, each time a row is
							// shown or re-shown while scrolling.
							cursorDetailNama = dbDetailNi.rawQuery("select nm from m_item where pk='"+ pk +"'", null);
							startManagingCursor(cursorDetailNama);
							cursorDetailNama.moveToFirst();
							String nama = cursorDetailNama.getString(cursorDetailNama.getColumnIndex("nm"));
							((TextView) view).setText(nama);
							}
							return true; 
						}
					});
			ListDetail.setAdapter(adapter2); 	  		 		
	}
	
	/**
	 * Builds the SMS reminder dialog and fills it from the header row and its customer record. The
	 * Kirim and Batal buttons hand over to proKirimSMS and proBatalSMS.
	 */
	public void SMS_headerTrans(View v){
		DTransaksiSMS = new android.app.Dialog(contextDetail);
		DTransaksiSMS.setTitle(null);
		DTransaksiSMS.setContentView(R.layout.sms_kredit);
		
		sNoTrs = (EditText)DTransaksiSMS.findViewById(R.id.SMS_NoTR);
		sTotal = (EditText)DTransaksiSMS.findViewById(R.id.SMS_Total);
		sSisa = (EditText)DTransaksiSMS.findViewById(R.id.SMS_Sisa);
		sKonsumen = (EditText)DTransaksiSMS.findViewById(R.id.SMS_Konsumen);
		sKontak = (EditText)DTransaksiSMS.findViewById(R.id.SMS_Kontak);
		sKirim = (Button)DTransaksiSMS.findViewById(R.id.SMS_Kirim);
		sKirim.setOnClickListener(proKirimSMS);
		sBatal = (Button)DTransaksiSMS.findViewById(R.id.SMS_Batal);
		sBatal.setOnClickListener(proBatalSMS);
		
		SQLiteDatabase dbReadTransSMS = dbHelper.getReadableDatabase();
		CariDataSMS = dbReadTransSMS.rawQuery("select notrs, grandtotal, konsumenfk from t_pos_hd where " +
				"notrs='"+idnya+"'", null);
    	// With no matching header row, the fields stay empty and the dialog still opens. Kirim
    	// then finds the contact empty and shows the missing-contact alert.
    	if(CariDataSMS.getCount()>=1){
    		CariDataSMS.moveToFirst();
    		NotrsSMS = CariDataSMS.getInt(CariDataSMS.getColumnIndex("notrs"));
    		TotalSMS = CariDataSMS.getDouble(CariDataSMS.getColumnIndex("grandtotal"));
    		konsumenfkSMS = CariDataSMS.getString(CariDataSMS.getColumnIndex("konsumenfk"));
    	
	    	SQLiteDatabase dbReadKonsSMS = dbHelper.getReadableDatabase();
			CariDataKonsSMS = dbReadKonsSMS.rawQuery("select nm, notlp from m_konsumen where " +
					"pk='"+konsumenfkSMS+"'", null);
	    	CariDataKonsSMS.moveToFirst();
	    	namaKonsSMS = CariDataKonsSMS.getString(CariDataKonsSMS.getColumnIndex("nm"));
	    	telpKonsSMS = CariDataKonsSMS.getString(CariDataKonsSMS.getColumnIndex("notlp"));
    	
    		sNoTrs.setText(String.valueOf(NotrsSMS));
    		sTotal.setText(getFormatSt(TotalSMS));
    		// The remaining balance is not read from this query; it is the TVNSISA value the
    		// header binder last computed.
    		sSisa.setText(getFormatSt(TVNSISA));
    		sKonsumen.setText(namaKonsSMS);
    		sKontak.setText(telpKonsSMS);
    	}
		DTransaksiSMS.show();
	}
	
	/**
	 * Sends isiSMSTR to the number in the SMS dialog and reports the outcome. Sent status shows an
	 * alert, and delivery status shows a toast.
	 */
	public void KirimSMS() {
		String SENT = "SMS_SENT";
		String DELIVERED = "SMS_DELIVERED";

		// Request code 0 and the same action on every call yield matching PendingIntents. Each
		// send therefore reports to the same action the receivers below listen for.
		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(
				SENT), 0);

		PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
				new Intent(DELIVERED), 0);

		// ---when the SMS has been sent---
		// Each receiver is registered once, at the first send, and hears every later send's
		// result too (the PendingIntents are the same); onDestroy unregisters both.
		if (terkirimSMS == null) registerReceiver(terkirimSMS = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				// Only the listed result codes show an alert; any other code from the send
				// broadcast is ignored.
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					AlertHailSMS = new AlertDialog.Builder(DetailTransaksi.this).create();
					AlertHailSMS.setTitle("SMS Terkirim");
					AlertHailSMS.setButton("OK", new DialogInterface.OnClickListener() {
			      		public void onClick(DialogInterface dialog, int which) {
			            	AlertHailSMS.dismiss(); 
			            	return;
			      		}});
					AlertHailSMS.show();
					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					AlertHailSMS = new AlertDialog.Builder(DetailTransaksi.this).create();
					AlertHailSMS.setTitle("Gagal Generic Pesan");
					AlertHailSMS.setButton("OK", new DialogInterface.OnClickListener() {
			      		public void onClick(DialogInterface dialog, int which) {
			            	AlertHailSMS.dismiss(); 
			            	return;
			      		}});
					AlertHailSMS.show();
					break;
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					AlertHailSMS = new AlertDialog.Builder(DetailTransaksi.this).create();
					AlertHailSMS.setTitle("Tidak Ada Sinyal");
					AlertHailSMS.setButton("OK", new DialogInterface.OnClickListener() {
			      		public void onClick(DialogInterface dialog, int which) {
			            	AlertHailSMS.dismiss(); 
			            	return;
			      		}});
					AlertHailSMS.show();
					break;
				case SmsManager.RESULT_ERROR_NULL_PDU:
					AlertHailSMS = new AlertDialog.Builder(DetailTransaksi.this).create();
					AlertHailSMS.setTitle("PDU Tidak Ada");
					AlertHailSMS.setButton("OK", new DialogInterface.OnClickListener() {
			      		public void onClick(DialogInterface dialog, int which) {
			            	AlertHailSMS.dismiss(); 
			            	return;
			      		}});
					AlertHailSMS.show();
					break;
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					AlertHailSMS = new AlertDialog.Builder(DetailTransaksi.this).create();
					AlertHailSMS.setTitle("Tidak Ada Service");
					AlertHailSMS.setButton("OK", new DialogInterface.OnClickListener() {
			      		public void onClick(DialogInterface dialog, int which) {
			            	AlertHailSMS.dismiss(); 
			            	return;
			      		}});
					AlertHailSMS.show();
					break;
				}
			}
		}, new IntentFilter(SENT));

		// ---when the SMS has been delivered---
		if (diterimaSMS == null) registerReceiver(diterimaSMS = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				// Only OK and CANCELED delivery results produce a toast.
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					Toast.makeText(getBaseContext(), "SMS Terkirim",
							Toast.LENGTH_SHORT).show();
					break;
				case Activity.RESULT_CANCELED:
					Toast.makeText(getBaseContext(), "SMS Gagal Dikirim",
							Toast.LENGTH_SHORT).show();
					break;
				}
			}

		}, new IntentFilter(DELIVERED));

		SmsManager smsManager = SmsManager.getDefault();
        // Sends to the contact the SMS dialog holds, as proKirimSMS checked it. Send and delivery
        // results go to the receivers registered above.
        smsManager.sendTextMessage(sKontak.getText().toString(), null, isiSMSTR, sentPI, deliveredPI);                
	}

	
	/**
	 * Opens the payment editor with the stored grand total, payment, change, status and note. It
	 * also sets GRTotal, which the payment watcher and UpdateTRansaksi compute against.
	 */
	public void update_headerTrans(View v){
		DTransaksiEdit = new android.app.Dialog(contextDetail);
		DTransaksiEdit.setTitle(null);
		DTransaksiEdit.setContentView(R.layout.edit_transaksi);
		
		eTotal = (EditText)DTransaksiEdit.findViewById(R.id.et_grandtotalByrEditTransaksi);
		eBayar = (EditText)DTransaksiEdit.findViewById(R.id.et_BayarByrEditTransaksi);
		eKembali = (EditText)DTransaksiEdit.findViewById(R.id.et_kembaliByrEditTransaksi);
		eSisa = (EditText)DTransaksiEdit.findViewById(R.id.et_SisaByrEditTransaksi);
		eCatatan = (EditText)DTransaksiEdit.findViewById(R.id.catEditTransaksi);
		eStatus = (Spinner)DTransaksiEdit.findViewById(R.id.spinnerStatusBayarEditTransaksi);
		eSimpan = (Button)DTransaksiEdit.findViewById(R.id.bt_simpanByrEditTransaksi);
		eSimpan.setOnClickListener(proSimpanEditTR);
		eBatal = (Button)DTransaksiEdit.findViewById(R.id.bt_batalByrEditTransaksi);
		eBatal.setOnClickListener(proBatalEditTR);
		
		SQLiteDatabase dbReadTrans = dbHelper.getReadableDatabase();
		CariDataTrans = dbReadTrans.rawQuery("select grandtotal, bayar, kembali, statuspending, ctn from t_pos_hd where " +
				"notrs='"+idnya+"'", null);
    	if(CariDataTrans.getCount()>=1){
    		CariDataTrans.moveToFirst();
    		GRTotal = CariDataTrans.getDouble(CariDataTrans.getColumnIndex("grandtotal"));
    		BayarLama = CariDataTrans.getDouble(CariDataTrans.getColumnIndex("bayar"));
    		KembaliLama = CariDataTrans.getDouble(CariDataTrans.getColumnIndex("kembali"));
    		StatusLama = CariDataTrans.getString(CariDataTrans.getColumnIndex("statuspending"));
    		CtnLama = CariDataTrans.getString(CariDataTrans.getColumnIndex("ctn"));
    		
    		eTotal.setText(getFormatSt(GRTotal));
    		// Grouping commas are removed so the preset payment is a plain digit string that
    		// Double.parseDouble accepts when the user edits or saves.
    		eBayar.setText(getFormatSt(BayarLama).replace(",", ""));
    		eCatatan.setText(CtnLama);
    		
    		// Stored status "0" means paid: change is shown, balance is blank and spinner position
    		// 1 is chosen. Any other value shows "-" for change and the balance, with position 0.
    		if(StatusLama.equals("0")){
    			eSisa.setText("");
    			eKembali.setText(getFormatSt(KembaliLama));
    			eStatus.setSelection(1);
    		} else {
    			eKembali.setText("-");
    			sisa = GRTotal - BayarLama;
    			eSisa.setText(getFormatSt(sisa));
    			eStatus.setSelection(0);
    		}
    		    		
    	}
    	
    	// The watcher is added after the preset text, so loading the dialog does not recompute.
    	// The stored change and status stay on screen until the user edits the payment.
    	eBayar.addTextChangedListener(new TextWatcher(){
  	  		public void afterTextChanged(Editable s){}
  	  		public void beforeTextChanged(CharSequence s, int start, int count, int after){}
  	  		public void onTextChanged(CharSequence s, int start, int before, int count) {
			    if (eBayar.getText().toString().equals("")) {
		        BayarBaru = 0;	
		      } else try { BayarBaru = Double.parseDouble(eBayar.getText().toString()); } catch (NumberFormatException e) { BayarBaru = 0; }
			    // Example with GRTotal 150000: typing 100000 shows change "-", balance 50000 and
			    // position 0. Typing 200000 shows change 50000, empty balance and position 1.
			    // Exactly 150000 takes the second branch with change 0.
			    if (GRTotal > BayarBaru) {
			    	eKembali.setText("-");
			      eSisa.setText(getFormatSt((Math.round((GRTotal - BayarBaru )*100.0))/100.0));
			      eStatus.setSelection(0);
			    }
			    else {
			        eKembali.setText(getFormatSt((Math.round((BayarBaru - GRTotal)*100.0))/100.0));
			        eSisa.setText("");
			        eStatus.setSelection(1);
			    }
			}});		
		DTransaksiEdit.show();
	}
	
	/**
	 * Asks twice before deleting. After the second confirmation it removes the header and item
	 * rows for idnya, reports success, and then opens ViewTransaksi.
	 */
	public void hapus_headerTrans(View v){
		YakinkanDelete1 = new AlertDialog.Builder(DetailTransaksi.this).create();
		YakinkanDelete1.setTitle("Hapus Transaksi");
		YakinkanDelete1.setMessage("Anda yakin menghapus transaksi ini?");
		YakinkanDelete1.setButton("Ya", new DialogInterface.OnClickListener() {
      		public void onClick(DialogInterface dialog, int which) {
            	YakinkanDelete1.dismiss(); 
            	YakinkanDelete2 = new AlertDialog.Builder(DetailTransaksi.this).create();
        		YakinkanDelete2.setTitle("Hapus Transaksi");
        		YakinkanDelete2.setMessage("Transaksi yang terhapus tidak dapat dikembalikan kembali.");
        		YakinkanDelete2.setButton("Lanjutkan", new DialogInterface.OnClickListener() {
              		public void onClick(DialogInterface dialog, int which) {
                   	YakinkanDelete2.dismiss(); 
                   	SQLiteDatabase db = dbHelper.getWritableDatabase();
            		// The header is deleted before the detail rows. If the first statement throws,
            		// the second does not run. The database stays open: it is the helper's, under
            		// this screen's lists, and onDestroy closes it.
            		String query = "DELETE from t_pos_hd where t_pos_hd.notrs='"+idnya+"'";
            		String query2 = "DELETE from t_pos_dt where t_pos_dt.notrs='"+idnya+"';";
            		try {
        	            db.execSQL(query);
        	            db.execSQL(query2);
        	        } catch (Exception e) {
        	        	e.printStackTrace();
        	        }
            		final AlertDialog AlertDeleteBerhasil = new AlertDialog.Builder(DetailTransaksi.this).create();
            		AlertDeleteBerhasil.setTitle("Transaksi Berhasil di Hapus");
            		AlertDeleteBerhasil.setMessage("");
            		AlertDeleteBerhasil.setButton("OK", new DialogInterface.OnClickListener() {
                  		public void onClick(DialogInterface dialog, int which) {
                    	AlertDeleteBerhasil.dismiss(); 
                    	// The success alert is shown even if a DELETE threw, because the exception
                    	// is only printed.
                    	Intent myIntent = new Intent(DetailTransaksi.this, ViewTransaksi.class);
        				startActivityForResult(myIntent, 0);
                  		}});
            		AlertDeleteBerhasil.show();
                   	
              		}});
        		YakinkanDelete2.setButton2("Batal", new DialogInterface.OnClickListener() {
              		public void onClick(DialogInterface dialog, int which) {
                   	YakinkanDelete2.dismiss(); 
                   	return;
              		}});
        		YakinkanDelete2.show();
      		}});
		YakinkanDelete1.setButton2("Tidak", new DialogInterface.OnClickListener() {
      		public void onClick(DialogInterface dialog, int which) {
            	YakinkanDelete1.dismiss(); 
            	return;
      		}});
		YakinkanDelete1.show();
	}
	
	/**
	 * Writes the edited payment, change, status and note to the header row. It then shows a
	 * confirmation whose OK closes the editor and reloads both lists.
	 */
	public void  UpdateTRansaksi() {
		// Reached only with a non-empty payment. Text that is not yet a number, such as ".", saves
		// nothing, as an empty payment does.
		try { BayarBaru = Double.parseDouble(eBayar.getText().toString()); } catch (NumberFormatException e) { return; }
        Ctn_Baru = eCatatan.getText().toString();
        // Spinner position 0 saves as pending (status 1) with change 0. Any other position saves
        // status 0 with change computed from GRTotal. For example, total 150000 and payment 200000
        // give 50000, while payment 100000 with position 1 gives -50000.
        if (eStatus.getSelectedItemPosition() == 0) {
        	Kembali_Baru = 0;
        	Status_Baru = 1;
        } else {
        	Kembali_Baru = (Math.round((BayarBaru - GRTotal)*100.0))/100.0;
        	Status_Baru = 0;
        };
        SQLiteDatabase dbUpdateTR = dbHelper.getWritableDatabase();
        // The note is passed as a bound argument, so quotes in it do not break the statement. The
        // numeric values and key are concatenated into the SQL text.
        dbUpdateTR.execSQL("update t_pos_hd set bayar='"+BayarBaru+"', kembali='"+Kembali_Baru+"', "+
          "statuspending='"+Status_Baru+"', ctn=? where notrs='"+idnya+"'", new Object[] { Ctn_Baru });
        AlertBerhasilUpdateTR = new AlertDialog.Builder(DetailTransaksi.this).create();
		AlertBerhasilUpdateTR.setTitle("Berhasil Update Transaksi");
		AlertBerhasilUpdateTR.setMessage("");
		AlertBerhasilUpdateTR.setButton("OK", new DialogInterface.OnClickListener() {
      		public void onClick(DialogInterface dialog, int which) {
            	AlertBerhasilUpdateTR.dismiss(); 
            	DTransaksiEdit.dismiss();
            	// Both lists are rebuilt so the header shows the new payment, balance and SMS
            	// button state.
            	TransaksiView();
            	detailView();
      		}});
		AlertBerhasilUpdateTR.show();
	}
	
	@Override
    protected void onDestroy() {
      // The receivers are registered together in KirimSMS, so a non-null first receiver means both
      // must be unregistered.
      super.onDestroy();
      if (terkirimSMS != null) {
        unregisterReceiver(terkirimSMS);
        unregisterReceiver(diterimaSMS);
      }
      if (dbHelper != null) {
        dbHelper.close();
      }
    }
	
	@Override 
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	  // On the Home key, the logged-in name is cleared and POS1Activity is started with CLEAR_TOP.
	  // The home screen is then launched and the process ends with System.exit.
	  if (keyCode == KeyEvent.KEYCODE_HOME) {
	   login.uname = "";
	   Intent myIntent = new Intent(DetailTransaksi.this, POS1Activity.class);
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
