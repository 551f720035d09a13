/*
 * Robolectric tests that drive the master-data screens reached from the Master tab: the menu,
 * company profile, items, categories, units, users and customers. They press buttons, fill fields
 * and answer each alert by its title, then read back with SQL what the screens wrote. Each test
 * starts from menu(), which logs in as admin. The seeded data found there (25 items, 7 categories,
 * 2 units, 1 user, 6 customers) is what the counts and generated codes in the assertions rest on.
 * A before/after pair sets and clears real spinner selection for every test, so pilih and tata
 * step the main looper to let layout passes deliver selections.
 */
package net.weldevik.mobkasir;

import static net.weldevik.mobkasir.Aplikasi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MasterDataTest {
	/**
	 * Button that tekan presses to accept an alert; every alert in these tests is answered with
	 * it.
	 */
	private static final int OK = DialogInterface.BUTTON_POSITIVE;
	/**
	 * Robolectric system property name; spinnerAsli and selesai set and clear it around each test.
	 */
	private static final String SPINNER = "robolectric.useRealSpinnerSelection";

	/** A spinner reports a selection once, from its layout pass, as on a phone. */
	@Before
	public void spinnerAsli() {
		// Set in @Before, so it is in place before the test body opens any screen.
		System.setProperty(SPINNER, "true");
	}

	@After
	public void selesai() {
		// System properties are JVM-wide and outlive the test instance, so the setting is removed
		// after each test to keep it from leaking into the next.
		System.clearProperty(SPINNER);
	}

	@Test
	public void masterMenuOpensEachScreenAndItemsNeedCategoryAndUnit() throws Exception {
		Activity menu = menu();
		// Each menu button is checked against the screen class it must start.
		klik(menu, R.id.buttonKategori);
		ikuti(MasterKategori.class);
		klik(menu, R.id.buttonSatuan);
		ikuti(MasterSatuan.class);
		klik(menu, R.id.buttonPelanggan);
		ikuti(masterpelanggan.class);
		klik(menu, R.id.buttonEdUser);
		ikuti(MasterUser.class);
		klik(menu, R.id.buttonItem);
		ikuti(MasterItem.class);
		klik(menu, R.id.buttonPerusahaan);
		// The company profile screen is started from a background task, so its intent is polled
		// for with tungguLayar rather than read at once.
		assertEquals(DataPerusahaan.class.getName(), tungguLayar().getComponent().getClassName());
		assertTrue(menu.findViewById(R.id.buttonPerusahaan).isEnabled()); // usable again on return

		// With no units left, the item button raises an alert titled Input Data Satuan instead of
		// opening the item list.
		db().execSQL("delete from m_satuan");
		klik(menu, R.id.buttonItem);
		tekan(tungguDialog("Input Data Satuan"), OK);
		// With both tables now empty, the alert shown is the category one.
		db().execSQL("delete from m_kategori");
		klik(menu, R.id.buttonItem);
		tekan(tungguDialog("Input Data Kategori"), OK);
		// Neither alert may start a screen.
		assertNull(berikutnya());
	}

	@Test
	public void companyProfileChecksRequiredFieldsSavesAndRestoresTheCascade() throws Exception {
		klik(menu(), R.id.buttonPerusahaan);
		DataPerusahaan layar = buka(DataPerusahaan.class, tungguLayar());
		// Titles of the alerts Simpan raises, in the order the fields are checked; the loop fills
		// one field after each alert, so the next Simpan gets past that check and reaches the next
		// one.
		String[] judul = {"Nama Usaha", "Alamat Usaha", "Negara", "Provinsi", "Kabupaten", "No Telp", "Alamat Email"};
		klik(layar, R.id.bt_AddSimpanToko); // Edit: unlocks the fields
		for (int i = 0; i < judul.length; i++) {
			// The button still reads Simpan after every refused save, so a failed check does not
			// lock the form again.
			assertEquals("Simpan", teks(layar, R.id.bt_AddSimpanToko));
			klik(layar, R.id.bt_AddSimpanToko); // Simpan: checks them
			tekan(tungguDialog(judul[i]), OK);
			if (i == 0) isi(layar, R.id.Ed_NmToko, "Toko Maju");
			if (i == 1) isi(layar, R.id.Ed_AlamatToko, "Jl. Merdeka 1");
			if (i == 2) pilih(layar, R.id.spinnerNegaraUsaha, 1);
			// Choosing province 11 must reload the regency spinner, which the next round checks.
			if (i == 3) pilih(layar, R.id.spinnerProvinsiUsaha, 11);
			if (i == 4) {
				// After the province change, Jakarta Barat sits at regency position 2.
				assertEquals("Jakarta Barat", ((Spinner) layar.findViewById(R.id.spinnerKabupatenUsaha)).getItemAtPosition(2));
				pilih(layar, R.id.spinnerKabupatenUsaha, 3);
			}
			if (i == 5) isi(layar, R.id.Ed_TelpToko, "021555");
			if (i == 6) isi(layar, R.id.Ed_EmailToko, "toko@maju.example");
		}
		// The business-type spinner is not among the checked fields; its position ends up in the
		// kodepos column.
		pilih(layar, R.id.spinnerJenisUsaha, 4);
		klik(layar, R.id.bt_AddSimpanToko);
		tekan(tungguDialog("Update Data Berhasil"), OK);
		// A successful save moves on to the cobaTab1 tab screen.
		assertEquals(cobaTab1.class.getName(), berikutnya().getComponent().getClassName());
		// Worked example: spinner positions are stored, not their labels, so country 1, province
		// 11, regency 3 and business type 4 come back as 1|11|3|4 among the typed texts.
		assertEquals("Toko Maju|Jl. Merdeka 1|1|11|3|021555|toko@maju.example|4",
				satu("select nm||'|'||alamat||'|'||negara||'|'||provinsi||'|'||kota||'|'||notlp||'|'||email||'|'||kodepos from m_perusahaan"));

		layar = buka(DataPerusahaan.class);
		// tata runs the layout passes, so the saved province can fill the regency spinner before
		// the saved regency is selected in it.
		tata();
		assertEquals("Toko Maju", teks(layar, R.id.Ed_NmToko));
		// Position 11 reads back as Jakarta, regency 3 as Jakarta Pusat and type 4 as Rumah Makan.
		assertEquals("Jakarta", ((Spinner) layar.findViewById(R.id.spinnerProvinsiUsaha)).getSelectedItem());
		assertEquals("Jakarta Pusat", ((Spinner) layar.findViewById(R.id.spinnerKabupatenUsaha)).getSelectedItem());
		assertEquals("Rumah Makan", ((Spinner) layar.findViewById(R.id.spinnerJenisUsaha)).getSelectedItem());
	}

	@Test
	public void itemIsAddedFoundEditedAndDeleted() throws Exception {
		klik(menu(), R.id.buttonItem);
		MasterItem daftar = ikuti(MasterItem.class);
		// There are 25 seeded items, so the code offered for the next item is ITM-00026.
		assertEquals("Jumlah item seluruhnya : 25", teks(daftar, R.id.text_Jumlah));
		klik(daftar, R.id.bt_TamItem);
		AddItem tambah = ikuti(AddItem.class);
		assertEquals("ITM-00026", teks(tambah, R.id.KodeBrgAdd));
		isi(tambah, R.id.NmBrgAdd, "Kamera Saku");
		isi(tambah, R.id.BrBrgAdd, "8991234");
		isi(tambah, R.id.HrgPKAdd, "8000");
		isi(tambah, R.id.HrgJlAdd, "10000");
		pilih(tambah, R.id.spinnerKategori, 2);
		pilih(tambah, R.id.spinnerSatuan, 1);
		klik(tambah, R.id.bt_AddSimpanItem);
		tekan(tungguDialog("Data baru berhasil disimpan"), OK);
		// Worked example: purchase 8000 and sale 10000 give jmlprofit 10000 − 8000 = 2000.0.
		// Category position 2 is stored as id 3 and unit position 1 as id 2, so here the ids are
		// the position + 1.
		assertEquals("26|ITM-00026|8991234|3|Accessoris Digital|2|Unit|8000.0|10000.0|2000.0", satu(
				"select pk||'|'||kd||'|'||bd||'|'||jenis||'|'||kategori||'|'||id_sat||'|'||satuan||'|'||hargabl||'|'||hargajl||'|'||jmlprofit from m_item where nm='Kamera Saku'"));

		daftar = ikuti(MasterItem.class);
		assertEquals("Jumlah item seluruhnya : 26", teks(daftar, R.id.text_Jumlah));
		// Search matches the barcode, the code in any case and part of the name; each finds only
		// the new row.
		isi(daftar, R.id.Ed_search, "8991234");
		klik(daftar, R.id.But_Search);
		assertEquals("Jumlah item seluruhnya : 1", teks(daftar, R.id.text_Jumlah));
		isi(daftar, R.id.Ed_search, "itm-00026");
		klik(daftar, R.id.But_Search);
		assertEquals("Jumlah item seluruhnya : 1", teks(daftar, R.id.text_Jumlah));
		isi(daftar, R.id.Ed_search, "kamera");
		klik(daftar, R.id.But_Search);
		assertEquals("Jumlah item seluruhnya : 1", teks(daftar, R.id.text_Jumlah));
		ketuk(daftar, R.id.ListView01, 0);
		Detailitem detail = ikuti(Detailitem.class);
		assertEquals("Kamera Saku", teks(detail, R.id.NmBrgDet));
		assertEquals("Accessoris Digital", ((Spinner) detail.findViewById(R.id.spinnerKategoriDet)).getSelectedItem());
		// The first press of bt_USimpanItem unlocks the form and the second saves it.
		klik(detail, R.id.bt_USimpanItem);
		isi(detail, R.id.NmBrgDet, "Kamera Saku X");
		isi(detail, R.id.HrgJlDet, "12000");
		klik(detail, R.id.bt_USimpanItem);
		tekan(tungguDialog("Update Data berhasil"), OK);
		// jmlprofit is recomputed on update: 12000 − 8000 = 4000.0.
		assertEquals("Kamera Saku X|12000.0|4000.0", satu("select nm||'|'||hargajl||'|'||jmlprofit from m_item where kd='ITM-00026'"));

		ikuti(MasterItem.class);
		// bukaItem opens a fresh item list, so the search runs over all items.
		detail = bukaItem("Kamera Saku X");
		klik(detail, R.id.bt_UHapusItem);
		tekan(tungguDialog("Hapus Item"), OK);
		// Deleting takes two alerts: a confirmation, then the result.
		tekan(tungguDialog("Berhasil Menghapus"), OK);
		assertEquals(MasterItem.class.getName(), berikutnya().getComponent().getClassName());
		assertNull(satu("select nm from m_item where kd='ITM-00026'"));
	}

	@Test
	public void itemRulesEmptyDuplicateInUseTrialCapAndNoScanner() throws Exception {
		klik(menu(), R.id.buttonItem);
		MasterItem daftar = ikuti(MasterItem.class);
		// Each of the three scan buttons, on the list, add and edit screens, answers here with the
		// same alert.
		klik(daftar, R.id.bt_scan);
		tekan(tungguDialog("Aplikasi Barcode Belum Ada"), OK);
		klik(daftar, R.id.bt_TamItem);
		AddItem tambah = ikuti(AddItem.class);
		klik(tambah, R.id.bt_ScanBrAddItem);
		tekan(tungguDialog("Aplikasi Barcode Belum Ada"), OK);
		// Nothing typed, and then a name alone, are both refused as empty: the save needs a name
		// and a sale price.
		klik(tambah, R.id.bt_AddSimpanItem);
		tekan(tungguDialog("Data Kosong"), OK);
		isi(tambah, R.id.NmBrgAdd, "led tv lg 32");
		klik(tambah, R.id.bt_AddSimpanItem);
		tekan(tungguDialog("Data Kosong"), OK);
		isi(tambah, R.id.HrgJlAdd, "1000");
		klik(tambah, R.id.bt_AddSimpanItem);
		// The name check ignores case: led tv lg 32 collides with the seeded LED TV LG 32.
		assertEquals("Nama telah digunakan oleh Item lain.", pesan(tungguDialog("Duplikasi Data")));
		isi(tambah, R.id.NmBrgAdd, "Barang Baru");
		isi(tambah, R.id.KodeBrgAdd, "ITM-00001");
		klik(tambah, R.id.bt_AddSimpanItem);
		assertEquals("Kode telah digunakan oleh Item lain.", pesan(tungguDialog("Duplikasi Data")));
		// Neither refused save wrote a row.
		assertEquals(25, hitung("m_item"));

		// an item that a sale uses stays
		db().execSQL("insert into t_pos_dt (notrs, nobaris, itemfk, jml) values (1, 1, 1, 1)");
		Detailitem detail = bukaItem("LED TV LG 32");
		// In edit mode the detail screen's own scan button gives the same alert.
		klik(detail, R.id.bt_USimpanItem);
		klik(detail, R.id.bt_ScanBrEditItem);
		tekan(tungguDialog("Aplikasi Barcode Belum Ada"), OK);
		klik(detail, R.id.bt_UHapusItem);
		// The sale line inserted above refers to item pk 1, so the delete is refused and the row
		// stays.
		tekan(tungguDialog("Tidak Dapat Menghapus"), OK);
		assertEquals("LED TV LG 32", satu("select nm from m_item where pk=1"));

		// a trial user may keep 30 items at most
		for (int pk = 26; pk <= 29; pk++)
			db().execSQL("insert into m_item (pk, kd, nm, hargajl) values (?, ?, ?, 1000)", new Object[] {pk, "X" + pk, "X" + pk});
		// The admin login here runs as a trial user, which is who the item cap applies to.
		assertEquals("UserCoba", POS1Activity.JenisUser);
		// With 29 items the add button still opens AddItem; the row added next makes 30, and the
		// next press is refused with an alert and no screen.
		klik(daftar, R.id.bt_TamItem);
		ikuti(AddItem.class);
		db().execSQL("insert into m_item (pk, kd, nm, hargajl) values (30, 'X30', 'X30', 1000)");
		klik(daftar, R.id.bt_TamItem);
		tekan(tungguDialog("Silahkan Update Aplikasi"), OK);
		assertNull(berikutnya());
	}

	@Test
	public void itemPriceThatIsNoNumberIsRefusedAndABlankPurchasePriceGivesNoProfitPercent() throws Exception {
		klik(menu(), R.id.buttonItem);
		klik(ikuti(MasterItem.class), R.id.bt_TamItem);
		AddItem tambah = ikuti(AddItem.class);
		isi(tambah, R.id.NmBrgAdd, "Kabel Data");
		// A lone decimal point is not a number, so the save is refused as empty.
		isi(tambah, R.id.HrgJlAdd, ".");
		klik(tambah, R.id.bt_AddSimpanItem);
		tekan(tungguDialog("Data Kosong"), OK);
		isi(tambah, R.id.HrgJlAdd, "5000"); // purchase price left blank
		klik(tambah, R.id.bt_AddSimpanItem);
		tekan(tungguDialog("Data baru berhasil disimpan"), OK);
		// Worked example: a blank purchase price is stored as 0.0, so jmlprofit is the whole 5000.
		// profit stays 0.0 because there is no purchase price to take a percentage of.
		assertEquals("0.0|5000.0|0.0", satu("select hargabl||'|'||jmlprofit||'|'||profit from m_item where nm='Kabel Data'"));

		ikuti(MasterItem.class);
		Detailitem detail = bukaItem("Kabel Data");
		klik(detail, R.id.bt_USimpanItem); // Edit
		assertTrue(detail.findViewById(R.id.BrBrgEdit).isFocusableInTouchMode()); // a tap lets the barcode be typed
		isi(detail, R.id.HrgJlDet, ".");
		klik(detail, R.id.bt_USimpanItem);
		// On the detail screen the same bad price is refused under a different title, Data Belum
		// Lengkap.
		tekan(tungguDialog("Data Belum Lengkap"), OK);
		klik(detail, R.id.bt_USimpanItem); // the check left the screen locked again: Edit
		isi(detail, R.id.HrgJlDet, "6000");
		klik(detail, R.id.bt_USimpanItem);
		tekan(tungguDialog("Update Data berhasil"), OK);
		// Sale 6000 with purchase 0 gives jmlprofit 6000.0 and profit still 0.0.
		assertEquals("0.0|6000.0|0.0", satu("select hargabl||'|'||jmlprofit||'|'||profit from m_item where nm='Kabel Data'"));
	}

	@Test
	public void categoryIsSearchedAddedAndEditedWithoutDuplicates() throws Exception {
		klik(menu(), R.id.buttonKategori);
		MasterKategori layar = ikuti(MasterKategori.class);
		assertEquals("Jumlah kategori seluruhnya : 7", teks(layar, R.id.text_Jumlah_Kategori));
		// Search matches part of the name in any case: komp finds one category.
		isi(layar, R.id.Ed_search_Kat, "komp");
		klik(layar, R.id.But_Search_Kat);
		assertEquals("Jumlah kategori seluruhnya : 1", teks(layar, R.id.text_Jumlah_Kategori));
		// The search is cleared first, so the count shown after saving covers all categories.
		isi(layar, R.id.Ed_search_Kat, "");
		klik(layar, R.id.bt_tamKategori);
		// Adding and editing happen in dialogs, not screens, so the latest shown dialog is used
		// and its views are reached through the D helpers.
		Dialog tambah = ShadowDialog.getLatestDialog();
		klikD(tambah, R.id.bt_AddSimpanKat);
		tekan(tungguDialog("Data Kosong"), OK);
		// TELEVISI is refused as a name already in use.
		isiD(tambah, R.id.Ed_AddNamaKat, "TELEVISI");
		klikD(tambah, R.id.bt_AddSimpanKat);
		tekan(tungguDialog("Duplikasi Data"), OK);
		isiD(tambah, R.id.Ed_AddNamaKat, "Kamera");
		isiD(tambah, R.id.Ed_AddKetKat, "Foto");
		klikD(tambah, R.id.bt_AddSimpanKat);
		tekan(tungguDialog("Data Tersimpan"), OK);
		// A successful save closes the add dialog and refreshes the count on the list screen.
		assertFalse(tambah.isShowing());
		// The new category gets id 8, one past the seven seeded.
		assertEquals("8|Foto", satu("select id_kategori||'|'||ket_kategori from m_kategori where nm_kategori='Kamera'"));
		assertEquals("Jumlah kategori seluruhnya : 8", teks(layar, R.id.text_Jumlah_Kategori));

		// Row 7 is the eighth row, the one just added.
		ketuk(layar, R.id.ListViewKategori, 7);
		Dialog ubah = ShadowDialog.getLatestDialog();
		assertEquals("Kamera", teksD(ubah, R.id.Ed_EditNamaKat));
		klikD(ubah, R.id.bt_EditSimpanKat); // Edit
		// Komputer is already taken, so the rename is refused.
		isiD(ubah, R.id.Ed_EditNamaKat, "Komputer");
		klikD(ubah, R.id.bt_EditSimpanKat);
		tekan(tungguDialog("Duplikasi Data"), OK);
		// A refused category rename leaves the dialog editable, so this press saves without
		// another Edit, unlike the unit and customer screens.
		isiD(ubah, R.id.Ed_EditNamaKat, "Kamera Digital");
		klikD(ubah, R.id.bt_EditSimpanKat);
		tekan(tungguDialog("Data Ter-Update"), OK);
		assertEquals("Kamera Digital", satu("select nm_kategori from m_kategori where id_kategori=8"));
		// Renaming added no row.
		assertEquals(8, hitung("m_kategori"));
	}

	@Test
	public void unitIsSearchedAddedAndEditedWithoutDuplicates() throws Exception {
		klik(menu(), R.id.buttonSatuan);
		MasterSatuan layar = ikuti(MasterSatuan.class);
		assertEquals("Jumlah satuan seluruhnya : 2", teks(layar, R.id.text_Jumlah_Satuan));
		// pc finds one of the two units.
		isi(layar, R.id.Ed_search_Sat, "pc");
		klik(layar, R.id.But_Search_Sat);
		assertEquals("Jumlah satuan seluruhnya : 1", teks(layar, R.id.text_Jumlah_Satuan));
		isi(layar, R.id.Ed_search_Sat, "");
		klik(layar, R.id.bt_tamSatuan);
		Dialog tambah = ShadowDialog.getLatestDialog();
		klikD(tambah, R.id.bt_AddSimpanSat);
		tekan(tungguDialog("Data Kosong"), OK);
		isiD(tambah, R.id.Ed_AddNamaSat, "PCS");
		klikD(tambah, R.id.bt_AddSimpanSat);
		tekan(tungguDialog("Duplikasi Data"), OK);
		isiD(tambah, R.id.Ed_AddNamaSat, "Kg");
		isiD(tambah, R.id.Ed_AddKetSat, "Kilogram");
		klikD(tambah, R.id.bt_AddSimpanSat);
		tekan(tungguDialog("Data Tersimpan"), OK);
		// The new unit gets id 3, after the two seeded units.
		assertEquals("3|Kilogram", satu("select id_satuan||'|'||ket_satuan from m_satuan where nm_satuan='Kg'"));
		assertEquals("Jumlah satuan seluruhnya : 3", teks(layar, R.id.text_Jumlah_Satuan));

		// Row 2 is the new Kg unit.
		ketuk(layar, R.id.ListViewSatuan, 2);
		Dialog ubah = ShadowDialog.getLatestDialog();
		assertEquals("Kg", teksD(ubah, R.id.Ed_EditNamaSat));
		klikD(ubah, R.id.bt_EditSimpanSat); // Edit
		// Unit is already taken, so this rename is refused.
		isiD(ubah, R.id.Ed_EditNamaSat, "Unit");
		klikD(ubah, R.id.bt_EditSimpanSat);
		tekan(tungguDialog("Duplikasi Data"), OK);
		klikD(ubah, R.id.bt_EditSimpanSat); // the check left the dialog locked again: Edit
		isiD(ubah, R.id.Ed_EditNamaSat, "Kilo");
		klikD(ubah, R.id.bt_EditSimpanSat);
		tekan(tungguDialog("Data Ter-Update"), OK);
		assertEquals("Kilo", satu("select nm_satuan from m_satuan where id_satuan=3"));

		// Edit, then Batal: the next row's dialog opens read-only again
		ketuk(layar, R.id.ListViewSatuan, 2);
		klikD(ShadowDialog.getLatestDialog(), R.id.bt_EditSimpanSat);
		klikD(ShadowDialog.getLatestDialog(), R.id.bt_EditBatalSat);
		// Another row's dialog, pressed once, must read Simpan: it opens locked, and the first
		// press only unlocks it.
		ketuk(layar, R.id.ListViewSatuan, 1);
		ubah = ShadowDialog.getLatestDialog();
		klikD(ubah, R.id.bt_EditSimpanSat);
		assertEquals("Simpan", teksD(ubah, R.id.bt_EditSimpanSat));
	}

	@Test
	public void userIsAddedWithConfirmedPasswordAndEditedWithThePasswordRules() throws Exception {
		klik(menu(), R.id.buttonEdUser);
		MasterUser layar = ikuti(MasterUser.class);
		assertEquals("Jumlah User seluruhnya : 1", teks(layar, R.id.text_Jumlah_User));
		klik(layar, R.id.bt_tamUser);
		Dialog tambah = ShadowDialog.getLatestDialog();
		// There is one seeded user, so the code offered next is U-0002.
		assertEquals("U-0002", teksD(tambah, R.id.KodeUserAdd));
		klikD(tambah, R.id.bt_AddSimpanUser);
		tekan(tungguDialog("Data Kosong"), OK);
		// ADMIN collides with the seeded admin regardless of case.
		isiD(tambah, R.id.NmUserAdd, "ADMIN");
		klikD(tambah, R.id.bt_AddSimpanUser);
		tekan(tungguDialog("Duplikasi Data"), OK);
		isiD(tambah, R.id.NmUserAdd, "Kasir");
		// A name alone is not enough; a password is also required.
		klikD(tambah, R.id.bt_AddSimpanUser);
		tekan(tungguDialog("Data Kosong"), OK);
		isiD(tambah, R.id.PassBaruAdd, "k1");
		isiD(tambah, R.id.KonfirmasiPassBaruAdd, "k2");
		klikD(tambah, R.id.bt_AddSimpanUser);
		tekan(tungguDialog("Konfirmasi Password Salah"), OK);
		isiD(tambah, R.id.KonfirmasiPassBaruAdd, "k1");
		klikD(tambah, R.id.bt_AddSimpanUser);
		tekan(tungguDialog("Berhasil"), OK);
		// The password is stored as typed, and a new user starts with status Aktif.
		assertEquals("U-0002|k1|Aktif", satu("select kd||'|'||pas||'|'||status from m_user where nm='Kasir'"));
		assertEquals("Jumlah User seluruhnya : 2", teks(layar, R.id.text_Jumlah_User));

		isi(layar, R.id.Ed_search_User, "kas");
		klik(layar, R.id.But_Search_User);
		assertEquals("Jumlah User seluruhnya : 1", teks(layar, R.id.text_Jumlah_User));
		ketuk(layar, R.id.ListViewUser, 0);
		Dialog ubah = ShadowDialog.getLatestDialog();
		assertEquals("Kasir", teksD(ubah, R.id.NmUserDet));
		klikD(ubah, R.id.bt_UpSimpanUser); // Edit
		// Each row holds the name, old password, new password, confirmation and expected alert
		// title. Row one also has a blank old password, so the duplicate-name check comes before
		// the password checks. The loop presses Edit only once, so a refusal leaves the dialog
		// editable.
		String[][] kasus = {
				{"admin", "", "", "", "Duplikasi Data"},
				{"Kasir", "salah", "k2", "k2", "Password Lama Salah"},
				{"Kasir", "k1", "", "", "Password Baru Kosong"},
				{"Kasir", "k1", "k2", "k3", "Konfirmasi Password Salah"},
				{"Kasir Satu", "k1", "k2", "k2", "Update Berhasil"}};
		for (String[] k : kasus) {
			isiD(ubah, R.id.NmUserDet, k[0]);
			isiD(ubah, R.id.PassLamaUserDet, k[1]);
			isiD(ubah, R.id.PassBaruDet, k[2]);
			isiD(ubah, R.id.KonfirmasiPassBaruDet, k[3]);
			klikD(ubah, R.id.bt_UpSimpanUser);
			tekan(tungguDialog(k[4]), OK);
		}
		// Only the edited user changes; the admin keeps the password admin.
		assertEquals("Kasir Satu|k2", satu("select nm||'|'||pas from m_user where kd='U-0002'"));
		assertEquals("admin", satu("select pas from m_user where kd='U-0001'"));

		// Edit, then Kembali: the next user's dialog opens read-only again
		ketuk(layar, R.id.ListViewUser, 0);
		ubah = ShadowDialog.getLatestDialog();
		klikD(ubah, R.id.bt_UpSimpanUser);
		// Kembali closes the dialog after Edit without saving.
		klikD(ubah, R.id.bt_UpBatalUser);
		ketuk(layar, R.id.ListViewUser, 0);
		ubah = ShadowDialog.getLatestDialog();
		klikD(ubah, R.id.bt_UpSimpanUser);
		// The button reads Simpan after one press, so the reopened dialog started locked.
		assertEquals("Simpan", teksD(ubah, R.id.bt_UpSimpanUser));
	}

	@Test
	public void customerIsSearchedAddedAndEditedWithoutDuplicates() throws Exception {
		klik(menu(), R.id.buttonPelanggan);
		masterpelanggan layar = ikuti(masterpelanggan.class);
		// a window's type cannot change once it is shown (Android 4.0 on): the list keeps an app window
		assertTrue(layar.getWindow().getAttributes().type <= WindowManager.LayoutParams.LAST_APPLICATION_WINDOW);
		assertEquals("Jumlah pelanggan seluruhnya : 6", teks(layar, R.id.text_JumlahKonsumen));
		isi(layar, R.id.ed_search_konsumen, "pelanggan");
		klik(layar, R.id.but_search_konsumen);
		// pelanggan matches five of the six names; Umum, refused below as a duplicate, does not.
		assertEquals("Jumlah pelanggan seluruhnya : 5", teks(layar, R.id.text_JumlahKonsumen));
		// On this screen bt_scan opens the add-customer screen.
		klik(layar, R.id.bt_scan);
		AddPelanggan tambah = ikuti(AddPelanggan.class);
		// CUS-0007 follows the six seeded customers.
		assertEquals("CUS-0007", teks(tambah, R.id.KdKonsAdd));
		klik(tambah, R.id.bt_AddSimpanPelanggan);
		tekan(tungguDialog("Nama Pelanggan Kosong"), OK);
		isi(tambah, R.id.NmKonsAdd, "Umum");
		klik(tambah, R.id.bt_AddSimpanPelanggan);
		tekan(tungguDialog("Duplikasi Data"), OK);
		isi(tambah, R.id.NmKonsAdd, "Budi");
		isi(tambah, R.id.AlamatKonsAdd, "Jl. Mawar 2");
		isi(tambah, R.id.NoTlpKonsAdd, "0811");
		klik(tambah, R.id.bt_AddSimpanPelanggan);
		tekan(tungguDialog("Berhasil"), OK);
		assertEquals("CUS-0007|Jl. Mawar 2|0811", satu("select kd||'|'||alamat||'|'||notlp from m_konsumen where nm='Budi'"));

		// Saving returns to a fresh list, which now counts 7.
		layar = ikuti(masterpelanggan.class);
		assertEquals("Jumlah pelanggan seluruhnya : 7", teks(layar, R.id.text_JumlahKonsumen));
		isi(layar, R.id.ed_search_konsumen, "budi");
		klik(layar, R.id.but_search_konsumen);
		ketuk(layar, R.id.ListViewKonsumen, 0);
		DetailPelanggan detail = ikuti(DetailPelanggan.class);
		assertEquals("Jl. Mawar 2", teks(detail, R.id.AlamatKonsDet));
		klik(detail, R.id.bt_USimpanPelanggan); // Edit
		isi(detail, R.id.NmKonsDet, "Pelanggan A");
		klik(detail, R.id.bt_USimpanPelanggan);
		// Pelanggan A belongs to another customer, so the rename is refused.
		tekan(tungguDialog("Duplikasi Data"), OK);
		klik(detail, R.id.bt_USimpanPelanggan); // the check left the screen locked again: Edit
		isi(detail, R.id.NmKonsDet, "Budi Santoso");
		isi(detail, R.id.NoTlpKonsDet, "0812");
		klik(detail, R.id.bt_USimpanPelanggan);
		tekan(tungguDialog("Update Data berhasil"), OK);
		assertEquals("Budi Santoso|0812", satu("select nm||'|'||notlp from m_konsumen where kd='CUS-0007'"));
		// Saving the edit returns to the customer list.
		ikuti(masterpelanggan.class);
	}

	/** Logs in as admin and shows the Master tab. */
	private static tab2 menu() throws Exception {
		// Tab index 1 is the Master tab, cast to tab2.
		return (tab2) tab(masukAdmin(), 1);
	}

	/** Waits for a screen started from a background task. */
	private static Intent tungguLayar() throws Exception {
		// A one-slot array lets the anonymous Callable hand the intent out, since a captured local
		// must be effectively final and cannot be assigned inside it.
		final Intent[] next = new Intent[1];
		tunggu(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = berikutnya();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/**
	 * Sets the position, then runs tata so the layout pass delivers the selection to the screen's
	 * listener; with real spinner selection on, setSelection alone reaches no listener.
	 */
	private static void pilih(Activity a, int id, int posisi) {
		((Spinner) a.findViewById(id)).setSelection(posisi);
		tata();
	}

	/** Lets the pending layout passes run, which deliver spinner selections to their listeners. */
	private static void tata() {
		// Five 100 ms steps give the main looper 500 ms of posted work, enough for chained passes
		// such as a province selection reloading the regency list.
		for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Opens the item list, searches the name and taps the row found. */
	private static Detailitem bukaItem(String nama) {
		MasterItem daftar = buka(MasterItem.class);
		isi(daftar, R.id.Ed_search, nama);
		klik(daftar, R.id.But_Search);
		ketuk(daftar, R.id.ListView01, 0);
		return ikuti(Detailitem.class);
	}

	/** Taps row i of a list, as a finger does. */
	private static void ketuk(Activity a, int id, int i) {
		ListView l = (ListView) a.findViewById(id);
		// The row view comes from the adapter, so the click carries the view, position and id that
		// a real tap would.
		l.performItemClick(l.getAdapter().getView(i, null, l), i, l.getAdapter().getItemId(i));
		// Idling lets the click's follow-up work, such as showing a dialog, run before the test
		// reads it.
		idle();
	}

	private static void klikD(Dialog d, int id) {
		// Presses a view inside a dialog, then idles so its result shows before the next step.
		d.findViewById(id).performClick();
		idle();
	}

	private static void isiD(Dialog d, int id, String teks) {
		((EditText) d.findViewById(id)).setText(teks);
	}

	private static String teksD(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private static String pesan(AlertDialog d) {
		// String.valueOf means a dialog with no message yields the text null instead of throwing.
		return String.valueOf(shadowOf(d).getMessage());
	}

}
