/*
 * Robolectric tests of the report screens behind tab index 3. laporan logs in as admin, adds a
 * second user and four sales through jual; each test then opens one report by its radio button,
 * picks a month or a day through the real picker dialogs, and compares the rows and total shown.
 * baris reads each row back as its TextViews' texts joined with |, so an expected string is one
 * row's columns in order. Amounts are grouped by thousands with spaces; two tests run under the
 * Indonesian locale.
 */
package net.weldevik.mobkasir;

import static net.weldevik.mobkasir.Aplikasi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

	/**
	 * Admin's trial start with four sales of 2025 (customers 2 "Pelanggan A", 3 "Pelanggan B";
	 * items 1 LED TV LG 32 at 2 500 000, 2 LED TV LG 42 at 4 150 000, 3 LED TV LG 52 at 5 100 000,
	 * 4 TV Toshiba 30 in at 2 500 000), a second user "kasir" who made sale 2; returns tab4.
	 */
	private static tab4 laporan() throws Exception {
		cobaTab1 tabs = masukAdmin();
		// User pk 2, named kasir, gives the per-user report someone besides admin.
		db().execSQL("insert into m_user(pk,kd,groupfk,pas,konpas,nm,alamat,notlp,ctn,status)"
				+ " values(2,'U-0002','kasir','kasir','kasir','kasir','','','','Aktif')");
		jual(1, "5/1/2025", 2, 1, 0, 1, 1);
		jual(2, "5/1/2025", 3, 2, 9150000, 2, 1, 1, 2);
		jual(3, "20/1/2025", 2, 1, 2500000, 4, 1);
		jual(4, "5/11/2025", 2, 1, 5100000, 3, 1);
		// Tab index 3 is the report menu.
		return (tab4) tab(tabs, 3);
	}

	private static <T extends Activity> T bukaLaporan(tab4 menu, int radio, Class<T> screen) {
		// Checks the report's radio button, presses lanjut and follows the screen it starts.
		klik(menu, radio);
		klik(menu, R.id.lanjut);
		return ikuti(screen);
	}

	private static void pilihBulan(Activity screen, int tombol, int bulan, int tahun) {
		klik(screen, tombol);
		// The month picker is a MonthYearDateSlider dialog whose views are reached by walking its
		// window: kumpul collects the pickers and buttons in layout order, read here as month,
		// year, then the confirm button.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof MonthYearDateSlider && d.isShowing());
		// The month picker counts from 0, so January 2025 sets values 0 and 2025.
		List<View> isi = new ArrayList<View>();
		kumpul(d.getWindow().getDecorView(), isi);
		((NumberPicker) isi.get(0)).setValue(bulan - 1);
		((NumberPicker) isi.get(1)).setValue(tahun);
		// The third collected view is pressed to confirm the choice.
		isi.get(2).performClick();
		idle();
	}

	private static void kumpul(View v, List<View> isi) {
		// The walk keeps a NumberPicker whole and does not descend into it, so the picker's own
		// inner views are not collected.
		if (v instanceof NumberPicker || v instanceof Button) {
			isi.add(v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) kumpul(((ViewGroup) v).getChildAt(i), isi);
		}
	}

	private static void pilihTanggal(Activity screen, int tombol, int hari, int bulan, int tahun) {
		klik(screen, tombol);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months also count from 0, hence bulan - 1.
		d.updateDate(tahun, bulan - 1, hari);
		// Pressing the positive button hands the date to the screen's listener.
		tekan(d, DialogInterface.BUTTON_POSITIVE);
	}

	private static void pilih(Activity screen, int spinner, int posisi) {
		((Spinner) screen.findViewById(spinner)).setSelection(posisi);
		// Idling lets the selection reach the screen before the next press.
		idle();
	}

	/** The shown rows of a list, each as its TextViews' texts joined with "|". */
	private static List<String> baris(Activity screen, int list) {
		ListView lv = (ListView) screen.findViewById(list);
		List<String> hasil = new ArrayList<String>();
		// A hidden list counts as no rows; this is how an empty result is asserted.
		if (lv.getVisibility() != View.VISIBLE) return hasil;
		ListAdapter a = lv.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			// Each row is built fresh from the adapter, so rows beyond the visible area are read
			// too.
			ViewGroup row = (ViewGroup) a.getView(i, null, lv);
			StringBuilder s = new StringBuilder();
			// Every child of a row is cast to TextView, and columns are joined in child order.
			for (int j = 0; j < row.getChildCount(); j++) s.append(j > 0 ? "|" : "").append(((TextView) row.getChildAt(j)).getText());
			hasil.add(s.toString());
		}
		return hasil;
	}


	@Test
	public void tab4OpensTheCheckedReport() throws Exception {
		tab4 menu = laporan();
		// rbulan starts checked, so lanjut alone opens the monthly report.
		assertTrue(((RadioButton) menu.findViewById(R.id.rbulan)).isChecked());
		klik(menu, R.id.lanjut);
		assertEquals(penjualanbulanan.class.getName(), berikutnya().getComponent().getClassName());
		bukaLaporan(menu, R.id.rpel, penjualanperpelanggan.class);
		bukaLaporan(menu, R.id.rrekaphar, penjualanrekapharian.class);
		bukaLaporan(menu, R.id.rrekapuser, penjualanperuser.class);
		bukaLaporan(menu, R.id.rrekapTunKre, Laporan_TunaiKredit.class);
		bukaLaporan(menu, R.id.harian, penjualanharian.class);
		// The radios act as one group: checking harian unchecked rbulan.
		assertFalse(((RadioButton) menu.findViewById(R.id.rbulan)).isChecked());
	}

	@Test
	public void tab4WithoutCustomersAsksForImport() throws Exception {
		tab4 menu = laporan();
		db().execSQL("delete from m_konsumen");
		klik(menu, R.id.lanjut);
		// With no customers, lanjut starts no screen and shows an alert asking for an import.
		assertNull(berikutnya());
		assertEquals("Import Data Konsumen terlebih dahulu", shadowOf(dialog()).getMessage().toString());
	}

	@Test
	@Config(qualifiers = "in-rID") // a device in Indonesian
	public void monthlyReportListsOnlyThatMonth() throws Exception {
		penjualanbulanan screen = bukaLaporan(laporan(), R.id.rbulan, penjualanbulanan.class);
		pilihBulan(screen, R.id.bt_monthYear, 1, 2025);
		// Even under the Indonesian locale the label reads January 2025.
		assertEquals("January 2025", teks(screen, R.id.txtMthYear));
		klik(screen, R.id.bt_showBul);
		// Rows are invoice, date, two zero columns and two amounts; sales 1, 2 and 3 fall in
		// January.
		assertEquals(Arrays.asList("1|5/1/2025|0|0|2 500 000|2 500 000", "2|5/1/2025|0|0|9 150 000|9 150 000",
				"3|20/1/2025|0|0|2 500 000|2 500 000"), baris(screen, R.id.ListViewPenjlBulan));
		// Total: 2 500 000 + 9 150 000 + 2 500 000 = 14 150 000.
		assertEquals("14 150 000", teks(screen, R.id.textTotalBulan));

		pilihBulan(screen, R.id.bt_monthYear, 11, 2025);
		klik(screen, R.id.bt_showBul);
		assertEquals(Arrays.asList("4|5/11/2025|0|0|5 100 000|5 100 000"), baris(screen, R.id.ListViewPenjlBulan));
		assertEquals("5 100 000", teks(screen, R.id.textTotalBulan));

		pilihBulan(screen, R.id.bt_monthYear, 1, 2025);
		// Spinner position 2 drops sale 2, leaving 2 500 000 + 2 500 000 = 5 000 000.
		pilih(screen, R.id.spinBul, 2);
		klik(screen, R.id.bt_showBul);
		assertEquals(Arrays.asList("1|5/1/2025|0|0|2 500 000|2 500 000", "3|20/1/2025|0|0|2 500 000|2 500 000"),
				baris(screen, R.id.ListViewPenjlBulan));
		assertEquals("5 000 000", teks(screen, R.id.textTotalBulan));

		pilihBulan(screen, R.id.bt_monthYear, 2, 2025);
		klik(screen, R.id.bt_showBul);
		assertTrue(baris(screen, R.id.ListViewPenjlBulan).isEmpty());
		// February has no sales: the list shows no rows, and a toast says so.
		assertEquals("Tidak ada data ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void perCustomerReportListsThatCustomersSales() throws Exception {
		penjualanperpelanggan screen = bukaLaporan(laporan(), R.id.rpel, penjualanperpelanggan.class);
		pilih(screen, R.id.spinPlg, 1);
		klik(screen, R.id.bt_showPlg);
		// Rows come newest first.
		assertEquals(Arrays.asList("4|5/11/2025|0|0|5 100 000|5 100 000", "3|20/1/2025|0|0|2 500 000|2 500 000",
				"1|5/1/2025|0|0|2 500 000|2 500 000"), baris(screen, R.id.ListViewPenjlPlgn));
		pilih(screen, R.id.spinPlg, 0);
		klik(screen, R.id.bt_showPlg);
		// Position 0 lists nothing and shows the same empty toast.
		assertTrue(baris(screen, R.id.ListViewPenjlPlgn).isEmpty());
		assertEquals("Tidak ada data ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dailyRecapSumsEachItemOfTheDay() throws Exception {
		penjualanrekapharian screen = bukaLaporan(laporan(), R.id.rrekaphar, penjualanrekapharian.class);
		pilihTanggal(screen, R.id.EdRekapHarian, 5, 1, 2025);
		assertEquals("5/1/2025 ", teks(screen, R.id.tglRekapHarian));
		klik(screen, R.id.ShRekapHarian);
		// Worked example: LED TV LG 32 sold 1 in sale 1 and 2 in sale 2, so 3 × 2 500 000 = 7 500
		// 000; with 4 150 000 for LED TV LG 42, the total is 11 650 000.
		assertEquals(Arrays.asList("LED TV LG 32|3|7 500 000", "LED TV LG 42|1|4 150 000"),
				baris(screen, R.id.ListViewPenjlRekapHarian));
		assertEquals("11 650 000", teks(screen, R.id.teksTotalRekapH));

		// the same item on two invoices, one with a 20% discount, the other with a 10% tax
		jual(5, "6/1/2025", 2, 1, 0, 1, 1);
		jual(6, "6/1/2025", 3, 1, 0, 1, 1);
		// A 20% discount on 2 500 000 gives 2 000 000 and a 10% tax gives 2 750 000. The recap
		// shows 2 000 000 + 2 750 000 = 4 750 000, so it sums each invoice's grand total, not the
		// list price.
		db().execSQL("update t_pos_hd set disfaktur=20, grandtotal=2000000 where notrs=5");
		db().execSQL("update t_pos_hd set pajak=10, grandtotal=2750000 where notrs=6");
		pilihTanggal(screen, R.id.EdRekapHarian, 6, 1, 2025);
		klik(screen, R.id.ShRekapHarian);
		assertEquals(Arrays.asList("LED TV LG 32|2|4 750 000"), baris(screen, R.id.ListViewPenjlRekapHarian));
		assertEquals("4 750 000", teks(screen, R.id.teksTotalRekapH));
	}

	@Test
	public void perUserReportListsTheDaysLinesOfAllOrOneUser() throws Exception {
		penjualanperuser screen = bukaLaporan(laporan(), R.id.rrekapuser, penjualanperuser.class);
		pilihTanggal(screen, R.id.pickDatePenjualanUser, 5, 1, 2025);
		klik(screen, R.id.bt_ShowPHU);
		// Rows are invoice, item, quantity, a zero column and the line amount.
		assertEquals(Arrays.asList("1|LED TV LG 32|1|0|2 500 000", "2|LED TV LG 32|2|0|5 000 000",
				"2|LED TV LG 42|1|0|4 150 000"), baris(screen, R.id.ListViewPenjlUser));
		assertEquals("11 650 000", teks(screen, R.id.txtSubUser));
		// Position 2 is the kasir user, who made sale 2: 5 000 000 + 4 150 000 = 9 150 000.
		pilih(screen, R.id.spinnerUser, 2);
		klik(screen, R.id.bt_ShowPHU);
		assertEquals(Arrays.asList("2|LED TV LG 32|2|0|5 000 000", "2|LED TV LG 42|1|0|4 150 000"),
				baris(screen, R.id.ListViewPenjlUser));
		assertEquals("9 150 000", teks(screen, R.id.txtSubUser));
	}

	@Test
	@Config(qualifiers = "in-rID") // a device in Indonesian
	public void cashCreditReportFiltersMonthAndStatusAndOpensDetail() throws Exception {
		Laporan_TunaiKredit screen = bukaLaporan(laporan(), R.id.rrekapTunKre, Laporan_TunaiKredit.class);
		pilihBulan(screen, R.id.bt_monthYearTunKre, 1, 2025);
		klik(screen, R.id.bt_showTunKre);
		// Status position 0 shows only sale 1 in January.
		assertEquals(Arrays.asList("1|5/1/2025|0|0|2 500 000|2 500 000"), baris(screen, R.id.ListViewPenjlTunKre));
		assertEquals("2 500 000", teks(screen, R.id.textTotalBulanTunKre));
		// Status position 1 shows sales 2 and 3: 9 150 000 + 2 500 000 = 11 650 000.
		pilih(screen, R.id.spinStatusTunKre, 1);
		klik(screen, R.id.bt_showTunKre);
		assertEquals(Arrays.asList("2|5/1/2025|0|0|9 150 000|9 150 000", "3|20/1/2025|0|0|2 500 000|2 500 000"),
				baris(screen, R.id.ListViewPenjlTunKre));
		assertEquals("11 650 000", teks(screen, R.id.textTotalBulanTunKre));
		pilih(screen, R.id.spinStatusTunKre, 2);
		klik(screen, R.id.bt_showTunKre);
		// Status position 2 shows all three January sales, 14 150 000.
		assertEquals(3, baris(screen, R.id.ListViewPenjlTunKre).size());
		assertEquals("14 150 000", teks(screen, R.id.textTotalBulanTunKre));
		pilihBulan(screen, R.id.bt_monthYearTunKre, 11, 2025);
		pilih(screen, R.id.spinBulTunKre, 2);
		klik(screen, R.id.bt_showTunKre);
		assertEquals(Arrays.asList("4|5/11/2025|0|0|5 100 000|5 100 000"), baris(screen, R.id.ListViewPenjlTunKre));
		assertEquals("5 100 000", teks(screen, R.id.textTotalBulanTunKre));

		ListView lv = (ListView) screen.findViewById(R.id.ListViewPenjlTunKre);
		// Tapping a row starts DetailTransaksi with the invoice number as the text extra EXTRA_ID.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, lv.getAdapter().getItemId(0));
		Intent detail = berikutnya();
		assertEquals(DetailTransaksi.class.getName(), detail.getComponent().getClassName());
		assertEquals("4", detail.getStringExtra("EXTRA_ID"));
	}

	@Test
	public void dailyReportListsTheDaysLinesOfAllOrOneCustomer() throws Exception {
		penjualanharian screen = bukaLaporan(laporan(), R.id.harian, penjualanharian.class);
		pilihTanggal(screen, R.id.pickDate, 5, 1, 2025);
		klik(screen, R.id.bt_ShowPH);
		assertEquals(Arrays.asList("1|LED TV LG 32|1|0|2 500 000", "2|LED TV LG 32|2|0|5 000 000",
				"2|LED TV LG 42|1|0|4 150 000"), baris(screen, R.id.ListViewPenjlHarian));
		assertEquals("11 650 000", teks(screen, R.id.txtSub));
		// Position 3 keeps only sale 2's lines, 9 150 000 in all.
		pilih(screen, R.id.spinner1, 3);
		klik(screen, R.id.bt_ShowPH);
		assertEquals(Arrays.asList("2|LED TV LG 32|2|0|5 000 000", "2|LED TV LG 42|1|0|4 150 000"),
				baris(screen, R.id.ListViewPenjlHarian));
		assertEquals("9 150 000", teks(screen, R.id.txtSub));
		pilihTanggal(screen, R.id.pickDate, 6, 1, 2025);
		klik(screen, R.id.bt_ShowPH);
		assertTrue(baris(screen, R.id.ListViewPenjlHarian).isEmpty());
		// A day without sales shows a total of 0.
		assertEquals("0", teks(screen, R.id.txtSub));
	}
}
