/*
 * Robolectric tests that drive the CSM tab as an admin user on a trial install. Outlet checking
 * and the daily sales upload talk to a StubServer on port 80, and the tests read back what it
 * received through headers and details. Import and export tests write or read CRLF text files
 * under external storage and pick them through the Dialog or Dialogeks chooser. Results are
 * checked in the database with Aplikasi.satu and hitung, and through on-screen rows. The private
 * helpers at the end wait for progress rows, tap list rows and pick files.
 */
package net.weldevik.mobkasir;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static net.weldevik.mobkasir.Aplikasi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import net.weldevik.mobkasir.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DataExchangeTest {
	private StubServer server;

	@Before
	public void mount() {
		// Marks storage mounted so the chooser, imports and exports work under
		// getExternalStorageDirectory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void stopServer() {
		if (server != null) server.stop();
	}

	private void startServer() throws Exception {
		// The stub is seeded with one outlet id and password pair that it accepts.
		server = new StubServer(80, "OUT-7:rahasia").start();
	}

	private static tab5 csm() throws Exception {
		// Logs in as admin after a trial start and opens the fifth tab, whose screen is tab5.
		return (tab5) tab(masukAdmin(), 4);
	}

	@Test
	public void outletPairIsCheckedWithTheServerBeforeItIsSaved() throws Exception {
		startServer();
		tab5 csm = csm();
		klik(csm, R.id.buttonSetOutlet);
		EditOutlet s = ikuti(EditOutlet.class);
		// A fresh database holds outlet id "0" until a pair is accepted.
		assertEquals("0", teks(s, R.id.isiIDOutlet));

		isi(s, R.id.isiIDOutlet, "");
		klik(s, R.id.buttonCekID);
		// An empty id is refused on the screen, with no request sent.
		assertEquals("Isi Data Outlet Dengan Lengkap", shadowOf(dialog()).getMessage());

		isi(s, R.id.isiIDOutlet, "OUT-7");
		isi(s, R.id.isiPasswordOutlet, "salah");
		klik(s, R.id.buttonCekID);
		tekan(tungguDialog("ID Outlet Tidak Valid"), BUTTON_POSITIVE);
		// A refused pair is not stored: m_outlet keeps "0".
		assertEquals("0", satu("select id_o from m_outlet"));

		isi(s, R.id.isiPasswordOutlet, "rahasia");
		klik(s, R.id.buttonCekID);
		tekan(tungguDialog("ID Outlet Valid"), BUTTON_POSITIVE);
		assertEquals("OUT-7", satu("select id_o from m_outlet"));
		assertEquals("rahasia", satu("select pass_o from m_outlet"));

		// a password with "&" and spaces is sent as it is typed
		server.stop();
		// A new stub that knows only the second pair, so the "&" and spaces must reach the server
		// unchanged to be accepted.
		server = new StubServer(80, "OUT-8:kopi & teh").start();
		isi(s, R.id.isiIDOutlet, "OUT-8");
		isi(s, R.id.isiPasswordOutlet, "kopi & teh");
		klik(s, R.id.buttonCekID);
		tekan(tungguDialog("ID Outlet Valid"), BUTTON_POSITIVE);
		assertEquals("kopi & teh", satu("select pass_o from m_outlet"));

		// the server cannot be reached: the new pair is not taken as valid
		server.stop();
		// Set to null so stopServer does not stop it a second time.
		server = null;
		isi(s, R.id.isiPasswordOutlet, "lain");
		klik(s, R.id.buttonCekID);
		tekan(tungguDialog("ID Outlet Tidak Valid"), BUTTON_POSITIVE);
		// When the server cannot be reached, the earlier accepted password stays in m_outlet.
		assertEquals("kopi & teh", satu("select pass_o from m_outlet"));
	}

	@Test
	public void dayIsUploadedInOneTapAndResentWithoutDoubling() throws Exception {
		startServer();
		tab5 csm = csm();
		klik(csm, R.id.ButtonTrans);
		selesai(csm, R.id.LayoutProgressKlikTransfer);
		tekan(tungguDialog("Peringatan !!"), BUTTON_POSITIVE);
		// With no outlet saved, the Transfer tap ends in a warning and opens no screen.
		assertNull("no outlet saved: Transfer stays closed", berikutnya());

		// Stores the pair straight in m_outlet instead of going through EditOutlet.
		db().execSQL("update m_outlet set id_o=?, pass_o=?", new Object[] { "OUT-7", "rahasia" });
		int tahun = Calendar.getInstance().get(Calendar.YEAR) - 1;
		int k = Integer.parseInt(satu("select pk from m_konsumen"));
		db().execSQL("update m_item set nm='Kopi & Gula' where pk=1");
		// Sale 1 on 3 May: item 1 once and item 2 twice, paid in full; from the asserts below item
		// 2 costs 4,150,000, so the total is 2,500,000 + 8,300,000 = 10,800,000.
		jual(1, "3/5/" + tahun, k, 1, 10800000, 1, 1, 2, 2);
		jual(2, "3/5/" + tahun, k, 1, 2500000, 1, 1);
		jual(3, "4/5/" + tahun, k, 1, 2500000, 1, 1);
		Transfer t = bukaTransfer(csm);
		// Spinner position i is month i + 1: position 4 is May, and position 5 later gives June
		// rows.
		pilihBulan(t, 4);
		// The minus button lowers the year field by one, to the year of the sales.
		klik(t, R.id.but_MinTrans);
		assertEquals(String.valueOf(tahun), teks(t, R.id.edit_ThnTrans));
		klik(t, R.id.but_showTrans);
		selesai(t, R.id.LayoutProgressSaatTransfer);
		assertEquals("1/5/" + tahun + " Belum", baris(t, 0));
		// One row per day of May, 31 in all, starting at 1 May, each "Belum" before any upload.
		assertEquals(31, ((ListView) t.findViewById(R.id.listTglTransfer)).getAdapter().getCount());
		// The field is emptied after loading; the later plus tap still yields the following year,
		// so the year it adds to is not read back from this field.
		isi(t, R.id.edit_ThnTrans, "");

		// The stub refuses headers, so the send of 3 May fails and the day stays "Belum".
		server.tolakHeader = true;
		// Position 2 is 3 May, which holds sales 1 and 2.
		kirimHari(t, 2);
		assertEquals("3/5/" + tahun + " Belum", baris(t, 2));
		server.tolakHeader = false;
		kirimHari(t, 2);
		assertEquals("3/5/" + tahun + " Sudah", baris(t, 2));
		assertEquals("4/5/" + tahun + " Belum", baris(t, 3));
		List<Map<String, String>> hd = server.headers("OUT-7");
		assertEquals(2, hd.size());
		assertEquals("1", hd.get(0).get("notransaksi"));
		// The date goes out as year-month-day with "_00:00:00", and the total as Java's double
		// text, 1.08E7.
		assertEquals(tahun + "-5-3_00:00:00", hd.get(0).get("tanggal"));
		assertEquals("1.08E7", hd.get(0).get("totalakhir"));
		// The user name comes from addedbyfk 1, the admin.
		assertEquals("admin", hd.get(0).get("user"));
		assertEquals("2", hd.get(1).get("notransaksi"));
		List<Map<String, String>> dt = server.details("OUT-7");
		assertEquals(3, dt.size());
		// Item names are sent lowercased with spaces turned into underscores; "&" is kept.
		assertEquals("kopi_&_gula", dt.get(0).get("namaitem"));
		assertEquals("led_tv_lg_42", dt.get(1).get("namaitem"));
		assertEquals("2", dt.get(1).get("quantity"));
		assertEquals("8300000.0", dt.get(1).get("total"));

		// Sending a day already marked "Sudah" again adds nothing on the server.
		kirimHari(t, 2);
		assertEquals(2, server.headers("OUT-7").size());
		assertEquals(3, server.details("OUT-7").size());

		// The month button sends every unsent day of the shown month; only 4 May still had sales,
		// adding one header and one detail row.
		klik(t, R.id.but_kirimTransBulanan);
		tekan(tungguDialog("Transfer Data Transaksi"), BUTTON_POSITIVE);
		selesai(t, R.id.LayoutProgressSaatTransfer);
		assertEquals("0", satu("select count(*) from m_transfer where tgl_transfer like ? and stts_transfer<>'Sudah'",
				"%/5/" + tahun));
		// Row 3 is 4 May.
		assertEquals("4/5/" + tahun + " Sudah", baris(t, 3));
		assertEquals(3, server.headers("OUT-7").size());
		assertEquals(tahun + "-5-4_00:00:00", server.headers("OUT-7").get(2).get("tanggal"));
		assertEquals(4, server.details("OUT-7").size());

		klik(t, R.id.but_showTrans);
		selesai(t, R.id.LayoutProgressSaatTransfer);
		// Days without sales are marked "Sudah" too once the month was sent.
		assertEquals("1/5/" + tahun + " Sudah", baris(t, 0));
		klik(t, R.id.but_TamTrans);
		// Plus raises the year by one even though the field was emptied earlier.
		assertEquals(String.valueOf(tahun + 1), teks(t, R.id.edit_ThnTrans));
		pilihBulan(t, 5);
		kirimHari(t, 0);
		// A day of the following year stays "Belum" after a send.
		assertEquals("1/6/" + (tahun + 1) + " Belum", baris(t, 0));
	}

	@Test
	public void portalOpensInABrowserAndPictureShowsRotated() throws Exception {
		tab5 csm = csm();
		klik(csm, R.id.ButtonBrowser);
		Intent web = berikutnya();
		// The browser button opens the portal address with ACTION_VIEW.
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(Uri.parse("http://portal.example"), web.getData());

		klik(csm, R.id.ButtonGambar);
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		ImageView img = cari((ViewGroup) d.getWindow().getDecorView(), ImageView.class);
		Bitmap shown = ((BitmapDrawable) img.getDrawable()).getBitmap();
		Bitmap db2 = BitmapFactory.decodeResource(csm.getResources(), R.drawable.db2);
		// The picture is shown turned a quarter turn: width and height of the shown bitmap are
		// swapped against the resource's.
		assertEquals(db2.getHeight(), shown.getWidth());
		assertEquals(db2.getWidth(), shown.getHeight());
	}

	@Test
	public void itemsAreImportedFromAChosenFileAndWrongFilesAreRefused() throws Exception {
		tab5 csm = csm();
		int awal = hitung("m_item");
		// salah.txt opens with a customer section header, not an item header.
		tulis("salah.txt", "PELANGGAN", "1;K1;Budi;;;;;;;;;;;;;;1");
		// Rows have seventeen fields: field 1 is pk, 4 the name, 9 the sale price, 14 the stock,
		// and the last "Aktif" or "Tidak"; the four-field row is skipped.
		tulis("produk.txt", "SINKRONPRODUK",
				"501;BRG-501;8990001;Kopi Bubuk;0;Minuman;Pcs;10000;12500;25;2500;10000;1;40;;enak;Aktif",
				"503;BRG-503;8990003;Gula Pasir",
				"502;BRG-502;8990002;Teh Celup;0;Minuman;Pcs;4000;5000;25;1000;4000;1;15;;;Tidak");
		klik(csm, R.id.importt);
		importdata menu = ikuti(importdata.class);
		klik(menu, R.id.butgo);
		importdataitem s = ikuti(importdataitem.class);

		klik(s, R.id.button2);
		// Saving before a file is chosen only warns.
		tekan(tungguDialog("Anda belum memilih file"), BUTTON_POSITIVE);
		pilih(s, "salah.txt");
		klik(s, R.id.button2);
		tekan(tungguDialog("Anda harus mengimport data item !!!"), BUTTON_POSITIVE);
		// A file with the wrong section header is refused and m_item is left unchanged.
		assertEquals(awal, hitung("m_item"));

		pilih(s, "produk.txt");
		assertEquals("produk.txt", teks(s, R.id.editTextim));
		klik(s, R.id.button2);
		// Two rows remain after the import, so the items that were there before are replaced.
		assertEquals(2, hitung("m_item"));
		assertEquals("Kopi Bubuk", satu("select nm from m_item where pk=501"));
		assertEquals(12500.0, Double.parseDouble(satu("select hargajl from m_item where pk=501")), 0);
		assertEquals("40", satu("select stock from m_item where pk=501"));
		assertEquals("1", satu("select aktif from m_item where pk=501"));
		// "Tidak" in the last field is stored as aktif 0, "Aktif" as 1.
		assertEquals("0", satu("select aktif from m_item where pk=502"));
	}

	@Test
	public void customersAreImportedFromAChosenFile() throws Exception {
		tab5 csm = csm();
		// A full row, a two-field row, a row whose last field is empty, and a blank line; only the
		// two long rows end up in m_konsumen.
		tulis("pelanggan.txt", "PELANGGAN",
				"71;K-71;Budi Santoso;1/2/1980;Jl. Mawar 1;Bandung;Jawa Barat;40111;Indonesia;022123;0812;budi@x.id;;;Aktif;5/6/2024;1",
				"K-72;Sari", "73;K-73;Sari Dewi;;;Bogor;;;;;;;;;Aktif;5/6/2024;", "");
		klik(csm, R.id.importt);
		importdata menu = ikuti(importdata.class);
		klik(menu, R.id.mkonsumen);
		klik(menu, R.id.butgo);
		importdatakonsumen s = ikuti(importdatakonsumen.class);
		pilih(s, "pelanggan.txt");
		klik(s, R.id.button2);
		assertEquals(2, hitung("m_konsumen"));
		assertEquals("Budi Santoso", satu("select nm from m_konsumen where pk=71"));
		assertEquals("Bandung", satu("select kota from m_konsumen"));
		// The empty last field is stored as addedbyfk 0.
		assertEquals("0", satu("select addedbyfk from m_konsumen where pk=73"));
	}

	@Test
	public void salesmenAndUsersAreImportedFromAChosenFile() throws Exception {
		tab5 csm = csm();
		tulis("salah.txt", "PELANGGAN", "1;K1;Budi;;;;;;;;;;;;;;1");
		// One file holding a SALESMAN section and then a USER section.
		tulis("sales.txt", "SALESMAN", "9;S-9;Andi;Jl. Melati;Bandung;Jawa Barat;40112;Indonesia;0221;0222;andi@x.id;5;-",
				"10;S-10;Dodi;Jl. Mawar;Bandung;Jawa Barat;40112;Indonesia;0223;0224;dodi@x.id;2.5;-",
				"USER", "1;U-0001;admin;admin;admin;admin;-;-;-;Aktif", "2;U-0002;kasir;k123;k123;Sari;-;-;-;Aktif");
		klik(csm, R.id.importt);
		importdata menu = ikuti(importdata.class);
		klik(menu, R.id.msalesman);
		klik(menu, R.id.butgo);
		importdatasalesman s = ikuti(importdatasalesman.class);
		pilih(s, "salah.txt");
		klik(s, R.id.button2);
		tekan(tungguDialog("Anda harus mengimport data salesman !!!"), BUTTON_POSITIVE);
		// The refused file leaves m_user as it was, with only admin.
		assertEquals("admin", satu("select nm from m_user"));
		new File(Environment.getExternalStorageDirectory(), "salah.txt").delete();
		klik(s, R.id.button2);
		// After the chosen file is deleted, saving again ends in the same refusal.
		assertEquals("Anda harus mengimport data salesman !!!", String.valueOf(shadowOf(dialog()).getTitle()));
		pilih(s, "sales.txt");
		klik(s, R.id.button2);
		tekan(tungguDialog("Data Berhasil diimport"), BUTTON_POSITIVE);
		assertEquals("Andi", satu("select nm from m_salesman where pk=9"));
		assertEquals("5", satu("select komisi from m_salesman"));
		assertEquals(1, hitung("m_salesman"));
		// m_salesman ends with one row and m_user with the two USER rows.
		assertEquals(2, hitung("m_user"));
		assertEquals("k123", satu("select pas from m_user where nm='Sari'"));
		// A successful salesman import moves on to the login screen.
		assertEquals(login.class.getName(), berikutnya().getComponent().getClassName());
	}

	@Test
	public void savedSalesAreExportedToANamedFile() throws Exception {
		tab5 csm = csm();
		int k = Integer.parseInt(satu("select pk from m_konsumen"));
		jual(1, "3/5/2024", k, 1, 10800000, 1, 1, 2, 2);
		jual(2, "4/5/2024", k, 1, 2500000, 1, 1);
		// Sets the item discount of sale 2, seen as 2.5 in the last detail line.
		db().execSQL("update t_pos_dt set disitem=2.5 where notrs=2");
		klik(csm, R.id.eksportt);
		eksportdata menu = ikuti(eksportdata.class);
		klik(menu, R.id.butek);
		eksportdatatransaksi s = ikuti(eksportdatatransaksi.class);
		klik(s, R.id.button1);
		Dialogeks nama = ikuti(Dialogeks.class);
		isi(nama, R.id.namaFile, "jual");
		klik(nama, R.id.simpanFile);
		// Simpan on Dialogeks closes the chooser and hands the typed name to the export screen.
		assertTrue(nama.isFinishing());
		assertEquals("jual", teks(s, R.id.editTexteks));
		klik(s, R.id.button2);

		// The export adds ".bml" to the typed name "jual".
		File f = new File(Environment.getExternalStorageDirectory(), "jual.bml");
		// Header rows carry twenty semicolon fields in t_pos_hd column order, with statuspending
		// written as false; detail rows follow after the POS_DETAIL$ marker, and lines end in
		// CRLF.
		assertEquals(Arrays.asList("POS_HEADER$",
				"1;3/5/2024;10:5:7;" + k + ";3;1.08E7;0.0;0.0;0.0;0.0;1.08E7;1.08E7;0.0;;3/5/2024;1;false;1;0.0;0.0",
				"2;4/5/2024;10:5:7;" + k + ";1;2500000.0;0.0;0.0;0.0;0.0;2500000.0;2500000.0;0.0;;4/5/2024;1;false;1;0.0;0.0",
				"POS_DETAIL$",
				"1;1;1;1;0.0;0.0;2500000.0;0.0;2500000;2100000",
				"1;2;2;2;0.0;0.0;8300000.0;0.0;4150000;3500000",
				"2;1;1;1;2.5;0.0;2500000.0;0.0;2500000;2100000"),
				Arrays.asList(new String(Files.readAllBytes(f.toPath()), "UTF-8").split("\r\n")));
	}

	/**
	 * Waits out the CSM progress row before following to Transfer, then waits for Transfer to load
	 * its day list.
	 */
	private static Transfer bukaTransfer(tab5 csm) throws Exception {
		klik(csm, R.id.ButtonTrans);
		selesai(csm, R.id.LayoutProgressKlikTransfer);
		Transfer t = ikuti(Transfer.class);
		selesai(t, R.id.LayoutProgressSaatTransfer);
		return t;
	}

	/** Taps a day of the list and confirms; returns when the send has ended. */
	private static void kirimHari(Transfer t, int posisi) throws Exception {
		ListView list = (ListView) t.findViewById(R.id.listTglTransfer);
		// getView builds the row so the click carries a real view, as a user tap does.
		View row = list.getAdapter().getView(posisi, null, list);
		list.performItemClick(row, posisi, list.getItemIdAtPosition(posisi));
		tekan(tungguDialog("Transfer Data Transaksi"), BUTTON_POSITIVE);
		selesai(t, R.id.LayoutProgressSaatTransfer);
	}

	/** Waits until a screen's progress row is hidden again (its background tasks have ended). */
	private static void selesai(final Activity screen, final int progress) throws Exception {
		// Polled by tunggu on every pass of the main looper.
		tunggu(() -> screen.findViewById(progress).getVisibility() == View.GONE);
	}

	private static void pilihBulan(Transfer t, int bulan) {
		((Spinner) t.findViewById(R.id.spinnerBulanTransfer)).setSelection(bulan);
		// Idling lets the spinner's selection listener run before the caller reads the list.
		idle();
	}

	/** A row of the Transfer list as shown: date and status. */
	private static String baris(Transfer t, int posisi) {
		ListView list = (ListView) t.findViewById(R.id.listTglTransfer);
		View row = list.getAdapter().getView(posisi, null, list);
		return ((TextView) row.findViewById(R.id.textListTanggal)).getText() + " "
				+ ((TextView) row.findViewById(R.id.textStatusTanggal)).getText();
	}

	/** Opens the chooser Dialog from an import screen's browse button and taps the file. */
	private static void pilih(Activity screen, String nama) throws Exception {
		klik(screen, R.id.button1);
		Dialog d = ikuti(Dialog.class);
		ListView list = d.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Folder labels end in "/", so a plain file name only ever matches a file row.
			if (nama.equals(list.getAdapter().getItem(i))) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				idle();
				// Tapping a file runs pilihFile, which finishes the chooser.
				assertTrue(d.isFinishing());
				return;
			}
		}
		fail(nama + " not listed");
	}

	private static void tulis(String nama, String... baris) throws Exception {
		// Each line ends in CRLF, as the import files are read line by line.
		FileWriter w = new FileWriter(new File(Environment.getExternalStorageDirectory(), nama));
		for (String b : baris) w.write(b + "\r\n");
		w.close();
	}


	/**
	 * Depth first: returns the first view of the class in child order, going into nested groups.
	 */
	private static <T extends View> T cari(ViewGroup g, Class<T> jenis) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			if (jenis.isInstance(v)) return jenis.cast(v);
			if (v instanceof ViewGroup && cari((ViewGroup) v, jenis) != null) return cari((ViewGroup) v, jenis);
		}
		return null;
	}
}
