/*
 * Drives the cashier flow end to end through the real screens: the main tabs, the "Transaksi"
 * button, item picking in PosAddItem, quantity and discount in PosViewItem, then payment in bayar,
 * checking amounts on screen and the rows saved to t_pos_hd and t_pos_dt. The cart lives in m_item
 * itself: picked rows carry stat=1 with their qty and line total totalplh, and a saved sale resets
 * them. The helpers at the bottom chain the screens, so each test starts from masukAdmin and walks
 * forward with ikuti. Receipt, invoice and order files are read back from the external storage
 * directory.
 */
package net.weldevik.mobkasir;

import static net.weldevik.mobkasir.Aplikasi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;

/** A sale, its receipt note and a restore from a backup. */
@RunWith(RobolectricTestRunner.class)
public class SaleTest {
	private static final Calendar C = Calendar.getInstance();
	/** The app's sale date and file-name parts: day, month, year without padding. */
	private static final String HARI = C.get(Calendar.DAY_OF_MONTH) + "/" + (C.get(Calendar.MONTH) + 1) + "/" + C.get(Calendar.YEAR);
	/**
	 * The leading empty string makes every + a string concatenation; without it day and month
	 * would be added as numbers. For 5 March 2024 this gives "532024-1", where -1 is transaction
	 * number 1.
	 */
	private static final String NO = "" + C.get(Calendar.DAY_OF_MONTH) + (C.get(Calendar.MONTH) + 1) + C.get(Calendar.YEAR) + "-1";

	@Test
	public void cashSaleOfTwoItemsWithQuantityDiscountTaxAndNota() throws Exception {
		// The receipt file is written only when storage reports mounted; the removed case is
		// tested below.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		cobaTab1 tabs = masukAdmin();
		PosAddItem pilih = keranjang(tabs);
		klikBaris(pilih, R.id.listView1, 0);
		klikBaris(pilih, R.id.listView1, 1);
		assertEquals(2, ((ListView) pilih.findViewById(R.id.listView1)).getCheckedItemCount());
		// Checking a row marks that item stat=1 in m_item, so the cart is read straight from the
		// table.
		assertEquals("ITM-00001 ITM-00002", satu("select group_concat(kd,' ') from m_item where stat=1"));
		tombol(pilih, "Lanjut");
		PosViewItem lihat = ikuti(PosViewItem.class);
		// Quantity 2 with no discount makes 2 x 2,500,000 = 5,000,000.
		ubah(lihat, 0, "2", "0");
		// Quantity 1 with 10% off makes 4,150,000 - 415,000 = 3,735,000.
		ubah(lihat, 1, "1", "10");
		assertEquals("2 5000000.0|1 3735000.0", satu("select group_concat(qty||' '||totalplh,'|') from m_item where stat=1"));
		klik(lihat, R.id.but_nextPVI);
		bayar b = ikuti(bayar.class);
		assertEquals(HARI, teks(b, R.id.displayDate));
		// The subtotal before invoice discount and tax: 5,000,000 + 3,735,000.
		assertEquals("8,735,000", teks(b, R.id.et_grandtotalByr));
		isi(b, R.id.disfak, "10");
		isi(b, R.id.pjk, "10");
		// 10% off 8,735,000 leaves 7,861,500, and 10% tax on that gives 8,647,650, so the discount
		// is applied before the tax.
		assertEquals("8,647,650", teks(b, R.id.et_grandtotalByr));
		((Spinner) b.findViewById(R.id.spinner1)).setSelection(1);
		// Lets the spinner's selection callback run before the payment is typed; position 1 is
		// saved below as customer 2.
		idle();
		isi(b, R.id.et_BayarByr, "9000000");
		assertEquals("352,350", teks(b, R.id.et_kembaliByr));
		// A payment that covers the grand total switches the status spinner to position 1, saved
		// as statuspending 0.
		assertEquals(1, ((Spinner) b.findViewById(R.id.spinnerStatusBayar)).getSelectedItemPosition());
		klik(b, R.id.bt_simpanByr);
		AlertDialog d = dialog();
		assertEquals("Transaksi sukses tersimpan", String.valueOf(shadowOf(d).getMessage()));
		// totaljml is the sum of quantities (2 + 1), and jmldisfaktur is 10% of the subtotal,
		// 873,500.
		assertEquals("1|" + HARI + "|2|3|8735000.0|10.0|873500.0|10.0|8647650.0|9000000.0|352350.0|0",
				satu("select notrs||'|'||tgl||'|'||konsumenfk||'|'||totaljml||'|'||subtotal||'|'||disfaktur||'|'||round(jmldisfaktur,2)"
						+ "||'|'||pajak||'|'||grandtotal||'|'||bayar||'|'||kembali||'|'||statuspending from t_pos_hd"));
		// Each detail row keeps the unit price in hargajl and the discounted line total in total.
		assertEquals("1 1 1 2 0.0 0.0 5000000.0 2500000|1 2 2 1 10.0 415000.0 3735000.0 4150000",
				satu("select group_concat(notrs||' '||nobaris||' '||itemfk||' '||jml||' '||disitem||' '||jmldisitem||' '||total||' '||hargajl,'|') from t_pos_dt"));
		// Saving clears the cart marks, so no item keeps a stat, qty or total.
		assertEquals("0", satu("select count(*) from m_item where stat<>0 or qty<>0 or totalplh<>0"));

		// The negative button of the success dialog writes the receipt; the next dialog confirms
		// it, then the main tabs are started again.
		tekan(d, DialogInterface.BUTTON_NEGATIVE);
		tekan(tungguDialog("Nota Berhasil"), DialogInterface.BUTTON_POSITIVE);
		assertEquals(cobaTab1.class.getName(), berikutnya().getComponent().getClassName());
		String nota = baca("Nota MobKasir/TR-" + NO + ".txt");
		assertTrue(nota, nota.contains("1. LED TV LG 32\r\n2 x 2,500,000    0.0%\r\n5,000,000\r\n"));
		assertTrue(nota, nota.contains("2. LED TV LG 42\r\n1 x 4,150,000    10.0%\r\n3,735,000\r\n"));
		assertTrue(nota, nota.contains("Grand Total     : 8,647,650\r\n"));
		assertTrue(nota, nota.contains("Bayar           : 9,000,000\r\nKembali         : 352,350\r\n"));
		// The first tab's total now shows this sale's grand total.
		assertEquals("8,647,650", teks(tab(tabs, 0), R.id.totaltxt));
	}

	@Test
	public void sevenDigitTotalPaidExactlyIsCashAndTheNotaShowsAFractionalDiscount() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PosAddItem pilih = keranjang(masukAdmin());
		klikBaris(pilih, R.id.listView1, 0);
		klikBaris(pilih, R.id.listView1, 1);
		tombol(pilih, "Lanjut");
		PosViewItem lihat = ikuti(PosViewItem.class);
		// Quantity 3 of the first item gives 7,500,000.
		ubah(lihat, 0, "3", "0");
		// A fractional discount: 2.5% of 4,150,000 is 103,750, leaving 4,046,250.
		ubah(lihat, 1, "1", "2.5");
		klik(lihat, R.id.but_nextPVI);
		bayar b = ikuti(bayar.class);
		// 7,500,000 + 4,046,250 with no invoice discount or tax.
		assertEquals("11,546,250", teks(b, R.id.et_grandtotalByr));
		isi(b, R.id.et_BayarByr, "11546250");
		assertEquals("0", teks(b, R.id.et_kembaliByr));
		// Paying exactly the grand total still counts as cash, position 1.
		assertEquals(1, ((Spinner) b.findViewById(R.id.spinnerStatusBayar)).getSelectedItemPosition());
		klik(b, R.id.bt_simpanByr);
		AlertDialog d = dialog();
		assertEquals("Transaksi sukses tersimpan", String.valueOf(shadowOf(d).getMessage()));
		assertEquals("11546250.0|11546250.0|0.0|0|11546250.0", satu("select subtotal||'|'||grandtotal||'|'||kembali||'|'||statuspending"
				+ "||'|'||(select sum(total) from t_pos_dt) from t_pos_hd"));
		tekan(d, DialogInterface.BUTTON_NEGATIVE);
		tekan(tungguDialog("Nota Berhasil"), DialogInterface.BUTTON_POSITIVE);
		String nota = baca("Nota MobKasir/TR-" + NO + ".txt");
		assertTrue(nota, nota.contains("2. LED TV LG 42\r\n1 x 4,150,000    2.5%\r\n4,046,250\r\n"));
	}

	@Test
	public void shortPaymentIsACreditSaleWithInvoiceAndPurchaseOrder() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		bayar b = keBayar(masukAdmin());
		// a payment typed only up to its decimal point is none yet: a credit sale to confirm
		isi(b, R.id.et_BayarByr, ".");
		// A lone "." is read as zero paid, so the whole 2,500,000 remains.
		assertEquals("2,500,000", teks(b, R.id.et_SisaByr));
		klik(b, R.id.bt_simpanByr);
		tekan(dialog(), DialogInterface.BUTTON_NEGATIVE);
		isi(b, R.id.et_BayarByr, "1000000");
		// Change shows "-" while the payment falls short, and the remainder 2,500,000 - 1,000,000
		// is shown instead.
		assertEquals("-", teks(b, R.id.et_kembaliByr));
		assertEquals("1,500,000", teks(b, R.id.et_SisaByr));
		// A short payment moves the status spinner to position 0, credit.
		assertEquals(0, ((Spinner) b.findViewById(R.id.spinnerStatusBayar)).getSelectedItemPosition());
		klik(b, R.id.bt_simpanByr);
		assertEquals("Apakah Anda akan menyimpan transaksi dengan status Kredit ?", String.valueOf(shadowOf(dialog()).getMessage()));
		tekan(dialog(), DialogInterface.BUTTON_NEGATIVE);
		// Declining the credit confirmation saves no header.
		assertEquals(0, hitung("t_pos_hd"));
		klik(b, R.id.bt_simpanByr);
		tekan(dialog(), DialogInterface.BUTTON_POSITIVE);
		// A credit sale is stored with statuspending 1 and zero change.
		assertEquals("1|2500000.0|1000000.0|0.0|1", satu("select notrs||'|'||grandtotal||'|'||bayar||'|'||kembali||'|'||statuspending from t_pos_hd"));
		assertEquals(1, hitung("t_pos_dt"));

		// The neutral button of the success dialog writes an invoice and a purchase order instead
		// of a receipt.
		tekan(dialog(), DialogInterface.BUTTON_NEUTRAL);
		tekan(tungguDialog("Invoice Berhasil"), DialogInterface.BUTTON_POSITIVE);
		String invoice = baca("Invoice MobKasir/IN-" + NO + ".txt");
		assertTrue(invoice, invoice.startsWith("-- INVOICE --"));
		// With the customer spinner left at its first entry, the invoice names customer pk 1.
		assertTrue(invoice, invoice.contains("Customer : " + satu("select nm from m_konsumen where pk=1")));
		assertTrue(invoice, invoice.contains("1. LED TV LG 32\r\n1 x 2,500,000    0.0%\r\n2,500,000\r\n"));
		String po = baca("Invoice MobKasir/PO-" + NO + ".txt");
		assertTrue(po, po.contains("-- PURCHASE ORDER --") && po.contains("1. LED TV LG 32\r\nJumlah Pesan : 1\r\n"));
	}

	@Test
	public void notaWithoutExternalStorageShowsTheToast() throws Exception {
		// With storage removed, saving still works but the receipt cannot be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		bayar b = keBayar(masukAdmin());
		isi(b, R.id.et_BayarByr, "2500000");
		klik(b, R.id.bt_simpanByr);
		tekan(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("SD Card tidak tersedia, silahkan cek kembali", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "Nota MobKasir").exists());
		// The sale header was saved before the receipt attempt failed.
		assertEquals(1, hitung("t_pos_hd"));
	}

	@Test
	public void transaksiRefusesAtTheTrialCapAndWithoutCustomersOrItems() throws Exception {
		tab3 t = pos(masukAdmin());
		// Thirty saved sales reach the trial limit checked by the "Transaksi" button.
		for (int i = 1; i <= 30; i++)
			db().execSQL("insert into t_pos_hd(notrs,tgl,konsumenfk,grandtotal,statuspending) values(?,?,1,1000,0)", new Object[] { i, HARI });
		klik(t, R.id.buttonTransaksi);
		// At the limit a dialog appears and no screen is started.
		assertEquals("Silahkan Update Aplikasi", String.valueOf(shadowOf(dialog()).getTitle()));
		assertNull(berikutnya());
		db().execSQL("delete from t_pos_hd");
		// Customers are checked before items; with no customers the message names only customers.
		db().execSQL("delete from m_konsumen");
		klik(t, R.id.buttonTransaksi);
		assertEquals("Input data Konsumen terlebih dahulu", String.valueOf(shadowOf(dialog()).getMessage()));
		// With items gone as well, the message names both.
		db().execSQL("delete from m_item");
		klik(t, R.id.buttonTransaksi);
		assertEquals("Input data Item dan data Konsumen terlebih dahulu", String.valueOf(shadowOf(dialog()).getMessage()));
		assertNull(berikutnya());
	}

	@Test
	public void emergencyLoginMayNotSell() throws Exception {
		login masuk = mulaiTrial();
		// The emergency code is built from today's date: on day 5 of month 3, a = 26 and the code
		// is "26" + "3" + "28" = "26328".
		int d = C.get(Calendar.DAY_OF_MONTH), m = C.get(Calendar.MONTH) + 1, a = d + m + 18;
		String darurat = "" + a + m + (d - m + a);
		isi(masuk, R.id.username, darurat);
		isi(masuk, R.id.passwd_input, darurat);
		klik(masuk, R.id.masuk);
		tekan(tungguDialog("Login Darurat Berhasil"), DialogInterface.BUTTON_POSITIVE);
		tab3 t = pos(ikuti(cobaTab1.class));
		klik(t, R.id.buttonTransaksi);
		// An emergency login reaches the tabs but the "Transaksi" button shows a refusal instead
		// of the cart.
		assertEquals("Login Darurat", String.valueOf(shadowOf(dialog()).getTitle()));
		assertNull(berikutnya());
	}

	@Test
	public void cartRefusesNoPickAndEmptyQuantity() throws Exception {
		PosAddItem pilih = keranjang(masukAdmin());
		tombol(pilih, "Lanjut");
		assertEquals("Anda Belum Memilih Item", String.valueOf(shadowOf(dialog()).getMessage()));
		assertNull(berikutnya());
		klikBaris(pilih, R.id.listView1, 0);
		// A second click on the same row unchecks it, leaving nothing picked.
		klikBaris(pilih, R.id.listView1, 0);
		tombol(pilih, "Lanjut");
		assertEquals("Anda Belum Memilih Item", String.valueOf(shadowOf(dialog()).getMessage()));
		klikBaris(pilih, R.id.listView1, 0);
		tombol(pilih, "Lanjut");
		PosViewItem lihat = ikuti(PosViewItem.class);
		klikBaris(lihat, R.id.ListPVI, 0);
		// An empty quantity is refused and the item keeps its quantity of 1.
		isi(lihat, R.id.EdQtyPVI, "");
		klik(lihat, R.id.but_UpdatePVI);
		assertEquals("Anda Belum Mengisi Isian yang ada", String.valueOf(shadowOf(dialog()).getMessage()));
		assertEquals("1", satu("select qty from m_item where stat=1"));
		// a discount typed only up to its decimal point counts as none
		ubah(lihat, 0, "2", ".");
		assertEquals("2 0.0 5000000.0", satu("select qty||' '||diskonItem||' '||totalplh from m_item where stat=1"));
	}

	@Test
	public void catatanEditsTheReceiptNote() throws Exception {
		tab3 t = pos(masukAdmin());
		klik(t, R.id.buttonCatatanNota);
		// The note editor is a dialog, not an activity, so it is taken from the latest shown
		// dialog.
		android.app.Dialog editor = ShadowDialog.getLatestDialog();
		((EditText) editor.findViewById(R.id.Ed_AddNota)).setText("Barang yang sudah dibeli tidak dapat dikembalikan");
		editor.findViewById(R.id.bt_AddSimpanNota).performClick();
		tekan(tungguDialog("Data Ter-Update"), DialogInterface.BUTTON_POSITIVE);
		assertFalse(editor.isShowing());
		// The note is stored in the single company row's ctn column.
		assertEquals("Barang yang sudah dibeli tidak dapat dikembalikan", satu("select ctn from m_perusahaan"));
		klik(t, R.id.buttonCatatanNota);
		editor = ShadowDialog.getLatestDialog();
		// Reopening the editor shows the saved note.
		assertEquals("Barang yang sudah dibeli tidak dapat dikembalikan", ((EditText) editor.findViewById(R.id.Ed_AddNota)).getText().toString());
		editor.findViewById(R.id.bt_AddBatalNota).performClick();
		assertFalse(editor.isShowing());
	}

	@Test
	public void restoreFromABackupFileRepairsTheDatabase() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		tab3 t = pos(masukAdmin());
		// Both buttons are hidden for this login; the backup file is therefore made by hand.
		assertEquals(View.INVISIBLE, t.findViewById(R.id.buttonBackUP).getVisibility());
		assertEquals(View.INVISIBLE, t.findViewById(R.id.buttonRestoreData).getVisibility());
		// The backup file, as tab3's backup writes it for a paid user: a copy of database.db.
		String nama = "MobKasirDB-1-1-2024.db";
		Files.copy(app().getDatabasePath("database.db").toPath(), new File(Environment.getExternalStorageDirectory(), nama).toPath());
		// Dropping a table makes the database fail the startup check.
		db().execSQL("drop table m_transfer");

		// The launcher sends to the warning screen instead of the trial screen.
		Intent peringatan = splash();
		assertEquals(PeringatanPenting.class.getName(), peringatan.getComponent().getClassName());
		buka(PeringatanPenting.class, peringatan);
		tekan(tungguDialog("Database Tidak Sesuai"), DialogInterface.BUTTON_POSITIVE);
		RestoreDatabase restore = ikuti(RestoreDatabase.class);
		// Restoring with no file chosen only shows a warning.
		klik(restore, R.id.button2);
		tekan(tungguDialog("Anda belum memilih file"), DialogInterface.BUTTON_POSITIVE);
		klik(restore, R.id.button1);
		DialogRestore pilih = ikuti(DialogRestore.class);
		ListView files = pilih.getListView();
		// Finds the backup's row by name, since the file list may hold other entries.
		int pos = 0;
		while (!nama.equals(files.getAdapter().getItem(pos))) pos++;
		files.performItemClick(files.getAdapter().getView(pos, null, files), pos, pos);
		assertEquals(nama, teks(restore, R.id.editTextim));
		File backup = new File(Environment.getExternalStorageDirectory(), nama), dipindah = new File(backup + ".lama");
		// Moving the file away after it was chosen makes the restore fail.
		assertTrue(backup.renameTo(dipindah));
		klik(restore, R.id.button2);
		tekan(tungguDialog("Restore Data Gagal"), DialogInterface.BUTTON_POSITIVE);
		assertTrue(dipindah.renameTo(backup));
		klik(restore, R.id.button2);
		// With the file back, the restore succeeds and opens the launcher activity again.
		tekan(tungguDialog("Restore Data Berhasil"), DialogInterface.BUTTON_POSITIVE);
		assertEquals(POS1Activity.class.getName(), berikutnya().getComponent().getClassName());
		// The restored copy was taken before the drop, so it brings the table back.
		assertEquals("1", satu("select count(*) from sqlite_master where type='table' and name='m_transfer'"));
		// After the repair the startup check passes and leads to the trial screen.
		assertEquals(TampilanAwal.class.getName(), splash().getComponent().getClassName());
	}

	private static tab3 pos(cobaTab1 tabs) throws Exception {
		// Tab index 2 is the P.O.S tab.
		return (tab3) tab(tabs, 2);
	}

	/** Main tabs -> tab3 "Transaksi" -> PosAddItem. */
	private static PosAddItem keranjang(cobaTab1 tabs) throws Exception {
		klik(pos(tabs), R.id.buttonTransaksi);
		return ikuti(PosAddItem.class);
	}

	/** A cart of the first item (ITM-00001, 2 500 000), quantity 1, up to bayar. */
	private static bayar keBayar(cobaTab1 tabs) throws Exception {
		PosAddItem pilih = keranjang(tabs);
		klikBaris(pilih, R.id.listView1, 0);
		tombol(pilih, "Lanjut");
		klik(ikuti(PosViewItem.class), R.id.but_nextPVI);
		return ikuti(bayar.class);
	}

	/** PosViewItem: pick a line, type quantity and discount, Update. */
	private static void ubah(PosViewItem lihat, int baris, String qty, String diskon) {
		klikBaris(lihat, R.id.ListPVI, baris);
		isi(lihat, R.id.EdQtyPVI, qty);
		isi(lihat, R.id.diskoon, diskon);
		klik(lihat, R.id.but_UpdatePVI);
	}

	private static void klikBaris(Activity screen, int id, int pos) {
		ListView list = (ListView) screen.findViewById(id);
		// Uses the list's own item id for the row, the same value a real tap would pass to the
		// click listener.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getItemIdAtPosition(pos));
		// Lets posted work from the click finish before the next step.
		idle();
	}

	/** Clicks the button with this label (buttons the code binds only by android:onClick). */
	private static void tombol(Activity screen, String label) {
		// Searches the whole window, so the first button with this exact label wins.
		Button b = cari(screen.getWindow().getDecorView(), label);
		assertNotNull("no button " + label, b);
		b.performClick();
		idle();
	}

	/**
	 * Depth-first search: a view is checked before its children, and children in order; null when
	 * nothing matches.
	 */
	private static Button cari(View v, String label) {
		if (v instanceof Button && label.equals(((Button) v).getText().toString())) return (Button) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = cari(((ViewGroup) v).getChildAt(i), label);
				if (b != null) return b;
			}
		return null;
	}


	private static String baca(String nama) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), nama);
		assertTrue("no file " + f, f.exists());
		// The files are read as UTF-8 text, so lines can be matched with their \r\n endings.
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}
}
