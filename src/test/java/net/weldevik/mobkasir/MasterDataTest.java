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
import android.view.View;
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
	private static final int OK = DialogInterface.BUTTON_POSITIVE;
	private static final String SPINNER = "robolectric.useRealSpinnerSelection";

	/** A spinner reports a selection once, from its layout pass, as on a phone. */
	@Before
	public void spinnerAsli() {
		System.setProperty(SPINNER, "true");
	}

	@After
	public void selesai() {
		System.clearProperty(SPINNER);
	}

	@Test
	public void masterMenuOpensEachScreenAndItemsNeedCategoryAndUnit() throws Exception {
		Activity menu = menu();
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
		assertEquals(DataPerusahaan.class.getName(), tungguLayar().getComponent().getClassName());

		db().execSQL("delete from m_satuan");
		klik(menu, R.id.buttonItem);
		tekan(tungguDialog("Input Data Satuan"), OK);
		db().execSQL("delete from m_kategori");
		klik(menu, R.id.buttonItem);
		tekan(tungguDialog("Input Data Kategori"), OK);
		assertNull(berikutnya());
	}

	@Test
	public void companyProfileChecksRequiredFieldsSavesAndRestoresTheCascade() throws Exception {
		klik(menu(), R.id.buttonPerusahaan);
		DataPerusahaan layar = buka(DataPerusahaan.class, tungguLayar());
		String[] judul = {"Nama Usaha", "Alamat Usaha", "Negara", "Provinsi", "Kabupaten", "No Telp", "Alamat Email"};
		for (int i = 0; i < judul.length; i++) {
			klik(layar, R.id.bt_AddSimpanToko); // Edit: unlocks the fields
			assertEquals("Simpan", teks(layar, R.id.bt_AddSimpanToko));
			klik(layar, R.id.bt_AddSimpanToko); // Simpan: checks them
			tekan(tungguDialog(judul[i]), OK);
			if (i == 0) isi(layar, R.id.Ed_NmToko, "Toko Maju");
			if (i == 1) isi(layar, R.id.Ed_AlamatToko, "Jl. Merdeka 1");
			if (i == 2) pilih(layar, R.id.spinnerNegaraUsaha, 1);
			if (i == 3) pilih(layar, R.id.spinnerProvinsiUsaha, 11);
			if (i == 4) {
				assertEquals("Jakarta Barat", ((Spinner) layar.findViewById(R.id.spinnerKabupatenUsaha)).getItemAtPosition(2));
				pilih(layar, R.id.spinnerKabupatenUsaha, 3);
			}
			if (i == 5) isi(layar, R.id.Ed_TelpToko, "021555");
			if (i == 6) isi(layar, R.id.Ed_EmailToko, "toko@maju.example");
		}
		pilih(layar, R.id.spinnerJenisUsaha, 4);
		klik(layar, R.id.bt_AddSimpanToko);
		klik(layar, R.id.bt_AddSimpanToko);
		tekan(tungguDialog("Update Data Berhasil"), OK);
		assertEquals(cobaTab1.class.getName(), berikutnya().getComponent().getClassName());
		assertEquals("Toko Maju|Jl. Merdeka 1|1|11|3|021555|toko@maju.example|4",
				satu("select nm||'|'||alamat||'|'||negara||'|'||provinsi||'|'||kota||'|'||notlp||'|'||email||'|'||kodepos from m_perusahaan"));

		layar = buka(DataPerusahaan.class);
		tata();
		assertEquals("Toko Maju", teks(layar, R.id.Ed_NmToko));
		assertEquals("Jakarta", ((Spinner) layar.findViewById(R.id.spinnerProvinsiUsaha)).getSelectedItem());
		assertEquals("Jakarta Pusat", ((Spinner) layar.findViewById(R.id.spinnerKabupatenUsaha)).getSelectedItem());
		assertEquals("Rumah Makan", ((Spinner) layar.findViewById(R.id.spinnerJenisUsaha)).getSelectedItem());
	}

	/**
	 * Logs in as admin and opens the Master tab's screen (tab2) with the intent the tabs give it:
	 * under Robolectric the TabActivity does not create its embedded tab activities.
	 */
	private static tab2 menu() throws Exception {
		masukAdmin();
		return buka(tab2.class);
	}

	/** Waits for a screen started from a background task. */
	private static Intent tungguLayar() throws Exception {
		final Intent[] next = new Intent[1];
		tunggu(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = berikutnya();
				return next[0] != null;
			}
		});
		return next[0];
	}

	private static void pilih(Activity a, int id, int posisi) {
		((Spinner) a.findViewById(id)).setSelection(posisi);
		tata();
	}

	/** Lets the pending layout passes run, which deliver spinner selections to their listeners. */
	private static void tata() {
		for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static String teks(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
