/*
 * Checks the screens that show and change saved sales: the daily list in ViewTransaksi, one sale
 * in DetailTransaksi, and the monthly totals in Viewtransaksibulanan. Sales are inserted directly
 * with jual, whose arguments are the sale number, date, customer pk, a fourth value, amount paid,
 * then pairs of item pk and quantity. Each test logs in, opens the P.O.S tab and walks through the
 * screens, reading list rows by building them from the adapters.
 */
package net.weldevik.mobkasir;

import static net.weldevik.mobkasir.Aplikasi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {

	/**
	 * Today in the app's date form, day/month/year without padding, such as "5/3/2024".
	 */
	private static String hariIni() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
	}

	private static String teks(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String teks(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Builds the row view fresh from the adapter, so it reflects the data without laying out the
	 * list.
	 */
	private static View baris(ListView list, int pos) {
		return list.getAdapter().getView(pos, null, list);
	}

	/** Login as admin, then the P.O.S tab. */
	private static Activity pos() throws Exception {
		return tab(masukAdmin(), 2);
	}

	/** tab3 "Lihat Transaksi Harian", Show on today's date. */
	private static ViewTransaksi harian(Activity menu) {
		klik(menu, R.id.button_view);
		ViewTransaksi v = ikuti(ViewTransaksi.class);
		klik(v, R.id.bt_show);
		return v;
	}

	/** Opens the transaction of row pos of the shown list. */
	private static DetailTransaksi detail(ViewTransaksi v, int pos) {
		ListView list = (ListView) v.findViewById(R.id.listViewTransaksi);
		// Passes the adapter's item id, which the list's listener uses to open the sale.
		list.performItemClick(baris(list, pos), pos, list.getAdapter().getItemId(pos));
		return ikuti(DetailTransaksi.class);
	}

	private static String isian(Dialog d, int id) {
		return ((EditText) d.findViewById(id)).getText().toString();
	}

	private static void ketik(Dialog d, int id, String s) {
		((EditText) d.findViewById(id)).setText(s);
	}

	@Test
	public void dayListByDateAndCustomerOpensTheDetail() throws Exception {
		Activity menu = pos();
		jual(1, hariIni(), 1, 1, 3000000, 1, 1);
		// Sale 2 holds item 2 once and item 4 twice: 4,150,000 + 5,000,000 = 9,150,000.
		jual(2, hariIni(), 2, 1, 5000000, 2, 1, 4, 2);
		jual(3, "1/2/2020", 3, 1, 2500000, 4, 1);

		ViewTransaksi v = harian(menu);
		ListView list = (ListView) v.findViewById(R.id.listViewTransaksi);
		assertEquals(2, list.getAdapter().getCount());
		// Only today's sales count: 2,500,000 + 9,150,000; sale 3 is on another day.
		assertEquals("11,650,000", teks(v, R.id.textJumlahTransTgl));
		View b = baris(list, 1);
		assertEquals("2", teks(b, R.id.txtNoTrsView));
		assertEquals("Pelanggan A", teks(b, R.id.txtKonsView));
		assertEquals("9,150,000", teks(b, R.id.txtTotView));

		Spinner kons = (Spinner) v.findViewById(R.id.spinner1);
		// Position 2 of the customer spinner picks the customer of sale 2, and only that sale
		// remains after Show.
		kons.setSelection(2);
		idle();
		klik(v, R.id.bt_show);
		list = (ListView) v.findViewById(R.id.listViewTransaksi);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("9,150,000", teks(v, R.id.textJumlahTransTgl));

		DetailTransaksi d = detail(v, 0);
		View hd = baris((ListView) d.findViewById(R.id.ListViewDetail), 0);
		assertEquals("2", teks(hd, R.id.txtNoV));
		assertEquals(hariIni(), teks(hd, R.id.txtTglV));
		assertEquals("Pelanggan A", teks(hd, R.id.txtKonsV));
		// The header shows the total quantity, 1 + 2.
		assertEquals("3", teks(hd, R.id.txtTotV));
		assertEquals("9,150,000", teks(hd, R.id.txtGrandV));
		assertEquals("5,000,000", teks(hd, R.id.txtByrV));
		// The remainder is the grand total less the payment: 9,150,000 - 5,000,000.
		assertEquals("4,150,000", teks(d, R.id.txtSisatV));
		ListView dt = (ListView) d.findViewById(R.id.ListViewDetailBanget);
		assertEquals(2, dt.getAdapter().getCount());
		assertEquals("LED TV LG 42", teks(baris(dt, 0), R.id.ItemVPH));
		assertEquals("TV Toshiba 30 in", teks(baris(dt, 1), R.id.ItemVPH));
		assertEquals("2", teks(baris(dt, 1), R.id.QtyVPH));
		assertEquals("5,000,000", teks(baris(dt, 1), R.id.TotalVPH));

		// another day, all customers; then a day without sales
		kons.setSelection(0);
		idle();
		klik(v, R.id.bt_edTgl);
		DatePickerDialog tgl = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based here, so (2020, 1, 1) is 1 February 2020, the date of sale 3.
		tgl.updateDate(2020, 1, 1);
		tgl.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		klik(v, R.id.bt_show);
		list = (ListView) v.findViewById(R.id.listViewTransaksi);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("3", teks(baris(list, 0), R.id.txtNoTrsView));
		assertEquals("2,500,000", teks(v, R.id.textJumlahTransTgl));

		klik(v, R.id.bt_edTgl);
		tgl = (DatePickerDialog) ShadowDialog.getLatestDialog();
		tgl.updateDate(2020, 1, 2);
		tgl.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		klik(v, R.id.bt_show);
		assertEquals("0", teks(v, R.id.textJumlahTransTgl));
		// A day without sales hides the list and shows a toast.
		assertEquals(View.INVISIBLE, list.getVisibility());
		assertEquals("Tidak ada data ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editChangesPaymentAndStatus() throws Exception {
		Activity menu = pos();
		jual(1, hariIni(), 2, 1, 1000000, 1, 1);
		DetailTransaksi d = detail(harian(menu), 0);
		assertEquals("1,500,000", teks(d, R.id.txtSisatV));
		// The SMS reminder button is shown only while a balance remains.
		assertEquals(View.VISIBLE, d.findViewById(R.id.bt_SMSHeaderTrans).getVisibility());

		klik(d, R.id.bt_EditHeaderTrans);
		Dialog e = ShadowDialog.getLatestDialog();
		Spinner status = (Spinner) e.findViewById(R.id.spinnerStatusBayarEditTransaksi);
		assertEquals("1000000", isian(e, R.id.et_BayarByrEditTransaksi));
		assertEquals("-", isian(e, R.id.et_kembaliByrEditTransaksi));
		assertEquals("1,500,000", isian(e, R.id.et_SisaByrEditTransaksi));
		// The edit dialog opens with the stored payment and with status 0, credit.
		assertEquals(0, status.getSelectedItemPosition());

		// an empty payment saves nothing
		ketik(e, R.id.et_BayarByrEditTransaksi, "");
		e.findViewById(R.id.bt_simpanByrEditTransaksi).performClick();
		idle();
		assertTrue(e.isShowing());
		// An empty payment leaves the dialog open and the stored payment unchanged.
		assertEquals("1000000", satu("select cast(bayar as integer) from t_pos_hd where notrs=1"));
		// nor does a payment typed only as far as its decimal point
		ketik(e, R.id.et_BayarByrEditTransaksi, ".");
		// A lone "." is read as zero paid, so the whole 2,500,000 remains.
		assertEquals("2,500,000", isian(e, R.id.et_SisaByrEditTransaksi));
		e.findViewById(R.id.bt_simpanByrEditTransaksi).performClick();
		// Confirming credit for that entry still saves nothing.
		tekan(tungguDialog("Transaksi Kredit"), DialogInterface.BUTTON_POSITIVE);
		assertTrue(e.isShowing());
		assertEquals("1000000", satu("select cast(bayar as integer) from t_pos_hd where notrs=1"));

		ketik(e, R.id.et_BayarByrEditTransaksi, "3000000");
		ketik(e, R.id.catEditTransaksi, "lunas");
		assertEquals("500,000", isian(e, R.id.et_kembaliByrEditTransaksi));
		// Paying more than the grand total gives 500,000 change and switches the status to
		// position 1, paid.
		assertEquals(1, status.getSelectedItemPosition());
		e.findViewById(R.id.bt_simpanByrEditTransaksi).performClick();
		tekan(tungguDialog("Berhasil Update Transaksi"), DialogInterface.BUTTON_POSITIVE);
		assertEquals("3000000", satu("select cast(bayar as integer) from t_pos_hd where notrs=1"));
		assertEquals("500000", satu("select cast(kembali as integer) from t_pos_hd where notrs=1"));
		assertEquals("0", satu("select statuspending from t_pos_hd where notrs=1"));
		assertEquals("lunas", satu("select ctn from t_pos_hd where notrs=1"));
		assertEquals("0", teks(d, R.id.txtSisatV));
		// Once paid, the remainder is 0 and the SMS button is hidden.
		assertEquals(View.INVISIBLE, d.findViewById(R.id.bt_SMSHeaderTrans).getVisibility());

		// back to credit: saved only after the confirm
		klik(d, R.id.bt_EditHeaderTrans);
		e = ShadowDialog.getLatestDialog();
		ketik(e, R.id.et_BayarByrEditTransaksi, "2000000");
		e.findViewById(R.id.bt_simpanByrEditTransaksi).performClick();
		// Declining the credit confirmation keeps the earlier paid status.
		tekan(tungguDialog("Transaksi Kredit"), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("0", satu("select statuspending from t_pos_hd where notrs=1"));
		e.findViewById(R.id.bt_simpanByrEditTransaksi).performClick();
		tekan(tungguDialog("Transaksi Kredit"), DialogInterface.BUTTON_POSITIVE);
		tekan(tungguDialog("Berhasil Update Transaksi"), DialogInterface.BUTTON_POSITIVE);
		assertEquals("1", satu("select statuspending from t_pos_hd where notrs=1"));
		assertEquals("2000000", satu("select cast(bayar as integer) from t_pos_hd where notrs=1"));
		// A credit payment is stored with zero change.
		assertEquals("0", satu("select cast(kembali as integer) from t_pos_hd where notrs=1"));
	}

	@Test
	public void deleteAfterBothConfirms() throws Exception {
		Activity menu = pos();
		jual(1, hariIni(), 1, 1, 3000000, 1, 1, 2, 1);
		jual(2, hariIni(), 2, 1, 5000000, 4, 1);
		DetailTransaksi d = detail(harian(menu), 0);

		klik(d, R.id.bt_HapusHeaderTrans);
		tekan(tungguDialog("Hapus Transaksi"), DialogInterface.BUTTON_NEGATIVE);
		klik(d, R.id.bt_HapusHeaderTrans);
		tekan(tungguDialog("Hapus Transaksi"), DialogInterface.BUTTON_POSITIVE);
		// Deletion needs two confirmations; declining the second keeps both sales and all three
		// detail rows.
		tekan(tungguDialog("Hapus Transaksi"), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, hitung("t_pos_hd"));
		assertEquals(3, hitung("t_pos_dt"));

		klik(d, R.id.bt_HapusHeaderTrans);
		tekan(tungguDialog("Hapus Transaksi"), DialogInterface.BUTTON_POSITIVE);
		tekan(tungguDialog("Hapus Transaksi"), DialogInterface.BUTTON_POSITIVE);
		tekan(tungguDialog("Transaksi Berhasil di Hapus"), DialogInterface.BUTTON_POSITIVE);
		// Only the chosen sale's header and detail rows go.
		assertEquals("2", satu("select group_concat(notrs) from t_pos_hd"));
		assertEquals("2", satu("select group_concat(notrs) from t_pos_dt"));
		// the detail screen's lists and row binder still have their database
		assertTrue(d.db.isOpen());

		// back on the day's list, a long press deletes too
		ViewTransaksi v = ikuti(ViewTransaksi.class);
		// After the delete the daily list screen is started again.
		klik(v, R.id.bt_show);
		ListView list = (ListView) v.findViewById(R.id.listViewTransaksi);
		assertEquals(1, list.getAdapter().getCount());
		// Calls the long-press listener directly, as a long tap on the row would.
		list.getOnItemLongClickListener().onItemLongClick(list, baris(list, 0), 0, 0);
		tekan(tungguDialog("Hapus"), DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, hitung("t_pos_hd"));
		assertEquals(0, hitung("t_pos_dt"));
		assertEquals("0", teks(v, R.id.textJumlahTransTgl));
	}

	@Test
	public void creditReminderSmsGoesToTheNumberInTheDialog() throws Exception {
		Activity menu = pos();
		jual(1, hariIni(), 2, 1, 1000000, 1, 1);
		DetailTransaksi d = detail(harian(menu), 0);
		klik(d, R.id.bt_SMSHeaderTrans);
		Dialog s = ShadowDialog.getLatestDialog();
		assertEquals("1", isian(s, R.id.SMS_NoTR));
		assertEquals("2,500,000", isian(s, R.id.SMS_Total));
		assertEquals("1,500,000", isian(s, R.id.SMS_Sisa));
		assertEquals("Pelanggan A", isian(s, R.id.SMS_Konsumen));
		assertEquals("08000000002", isian(s, R.id.SMS_Kontak));
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		// Clears earlier sends so the empty-number check below sees none.
		sms.clearLastSentTextMessageParams();

		ketik(s, R.id.SMS_Kontak, "");
		s.findViewById(R.id.SMS_Kirim).performClick();
		// An empty number shows a warning and sends nothing.
		tekan(tungguDialog("Kontak Tidak Tersedia"), DialogInterface.BUTTON_POSITIVE);
		assertNull(sms.getLastSentTextMessageParams());

		ketik(s, R.id.SMS_Kontak, "081299998888");
		s.findViewById(R.id.SMS_Kirim).performClick();
		tekan(tungguDialog("Text SMS"), DialogInterface.BUTTON_POSITIVE);
		ShadowSmsManager.TextSmsParams p = sms.getLastSentTextMessageParams();
		assertEquals("081299998888", p.getDestinationAddress());
		// The message text carries the sale number, total and remainder formatted with commas.
		assertTrue(p.getText(), p.getText().startsWith("Anda memiliki Transaksi No : 1, dengan total :Rp 2,500,000."));
		assertTrue(p.getText(), p.getText().contains("sisa pembayaran sebesar : Rp. 1,500,000."));

		// a second reminder: its sent result shows one alert
		klik(d, R.id.bt_SMSHeaderTrans);
		ShadowDialog.getLatestDialog().findViewById(R.id.SMS_Kirim).performClick();
		tekan(tungguDialog("Text SMS"), DialogInterface.BUTTON_POSITIVE);
		int n = ShadowDialog.getShownDialogs().size();
		// Fires the sent result the app registered, as the radio would after delivery.
		sms.getLastSentTextMessageParams().getSentIntent().send(Activity.RESULT_OK);
		idle();
		// Exactly one new dialog appears for the result, even after two sends.
		assertEquals(n + 1, ShadowDialog.getShownDialogs().size());
		assertEquals("SMS Terkirim", shadowOf(dialog()).getTitle().toString());
	}

	@Test
	public void monthTotalsOfAYearAndMonthDelete() throws Exception {
		Activity menu = pos();
		int y = Calendar.getInstance().get(Calendar.YEAR);
		jual(1, "5/1/" + y, 1, 1, 2500000, 1, 1);
		jual(2, "20/1/" + y, 2, 1, 4150000, 2, 1);
		jual(3, "3/10/" + y, 3, 1, 5000000, 4, 2);
		// Sale 4 is in last year and must not count toward this year.
		jual(4, "7/1/" + (y - 1), 1, 1, 2500000, 4, 1);

		klik(menu, R.id.buttonBln);
		Viewtransaksibulanan b = ikuti(Viewtransaksibulanan.class);
		assertEquals("" + y, teks(b, R.id.tahun));
		// January of this year: 2,500,000 + 4,150,000, formatted with spaces.
		assertEquals("6 650 000", teks(b, R.id.jan));
		assertEquals("0", teks(b, R.id.feb));
		assertEquals("5 000 000", teks(b, R.id.okt));
		assertEquals("11 650 000", teks(b, R.id.textJumlahTotalTahunan));

		// next year, not yet shown, has no January sales: the delete finds nothing
		klik(b, R.id.buttonplus);
		// The delete acts on January of the year in the field, even before Show refreshes the
		// months.
		klik(b, R.id.zzz);
		tekan(tungguDialog("Hapus"), DialogInterface.BUTTON_POSITIVE);
		assertEquals(4, hitung("t_pos_hd"));
		// Nothing was deleted, and the months are refreshed for that empty year.
		assertEquals("0", teks(b, R.id.jan));
		klik(b, R.id.buttonmin);

		klik(b, R.id.buttonmin);
		// Show loads the months for the year now in the field.
		klik(b, R.id.sh);
		assertEquals("" + (y - 1), teks(b, R.id.tahun));
		assertEquals("2 500 000", teks(b, R.id.jan));
		assertEquals("0", teks(b, R.id.okt));
		assertEquals("2 500 000", teks(b, R.id.textJumlahTotalTahunan));
		klik(b, R.id.buttonplus);
		klik(b, R.id.sh);
		assertEquals("11 650 000", teks(b, R.id.textJumlahTotalTahunan));

		klik(b, R.id.zzz);
		tekan(tungguDialog("Hapus"), DialogInterface.BUTTON_POSITIVE);
		// Deleting January of this year removes sales 1 and 2 with their detail rows.
		assertEquals("3,4", satu("select group_concat(notrs) from t_pos_hd"));
		assertEquals("3,4", satu("select group_concat(notrs) from t_pos_dt"));
		assertEquals("0", teks(b, R.id.jan));
		// The year total drops to October alone.
		assertEquals("5 000 000", teks(b, R.id.textJumlahTotalTahunan));

		klik(b, R.id.zzz);
		tekan(tungguDialog("Hapus"), DialogInterface.BUTTON_POSITIVE);
		// A second delete of an empty month only shows a toast.
		assertEquals("Tidak ada data", ShadowToast.getTextOfLatestToast());
		assertEquals(2, hitung("t_pos_hd"));
	}
}
