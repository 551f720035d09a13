/*
 * Checks what the launcher does at startup, through the splash helper that returns the next
 * started screen. The serial is kept in two places, the versi_db table and the private file "lld",
 * both as encrypted text; a first run creates them, a matching pair leads to the trial screen, and
 * a mismatch or a missing table leads to the warning screen with a reason code. The trial sample
 * data and the trial screen's buttons are checked last.
 */
package net.weldevik.mobkasir;

import static net.weldevik.mobkasir.Aplikasi.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Returns the class name relative to the package, such as ".TampilanAwal".
	 */
	private static String layar(Intent i) {
		return i.getComponent().getShortClassName();
	}

	/**
	 * Reads the serial kept in the app's private file "lld".
	 */
	private static String serialFile() throws Exception {
		return new String(Files.readAllBytes(app().getFileStreamPath("lld").toPath()));
	}

	@Test
	public void firstAndLaterRunsOfATrialOpenTheTrialScreen() throws Exception {
		assertEquals(".TampilanAwal", layar(splash()));
		assertEquals("UserCoba", POS1Activity.JenisUser);
		String table = satu("select versi_db from versi_db");
		// A first trial run stores one capital letter followed by "false" in both places.
		assertTrue(EncodeDecodeAES.decrypt(table).matches("[A-Z]false"));
		assertTrue(EncodeDecodeAES.decrypt(serialFile()).matches("[A-Z]false"));

		assertEquals(".TampilanAwal", layar(splash()));
		// A later run leaves the stored serial as it was.
		assertEquals(table, satu("select versi_db from versi_db"));
	}

	@Test
	public void serialsThatDifferAreIllegal() throws Exception {
		splash();
		FileOutputStream out = app().openFileOutput("lld", 0);
		// A different serial in the file no longer matches the table copy.
		out.write(EncodeDecodeAES.encrypt("Qlain").getBytes());
		out.close();
		Intent next = splash();
		assertEquals(".PeringatanPenting", layar(next));
		assertEquals("ilegal_salah", next.getStringExtra(POS1Activity.ID_PERINGATAN));
		POS1Activity.ID_PERINGATAN = null; // the process was ended; the warning screen is recreated
		// The warning screen stays open when started from the intent alone.
		assertFalse(buka(PeringatanPenting.class, next).isFinishing());
	}

	@Test
	public void missingTableWarnsAndOkOpensRestore() throws Exception {
		splash();
		// One missing table is enough to fail the database check.
		db().execSQL("drop table m_outlet");
		Intent next = splash();
		assertEquals("db_salah", next.getStringExtra(POS1Activity.ID_PERINGATAN));
		buka(PeringatanPenting.class, next);
		tekan(tungguDialog("Database Tidak Sesuai"), DialogInterface.BUTTON_POSITIVE);
		ikuti(RestoreDatabase.class);
	}

	@Test
	public void tryProgramSeedsSampleDataOnceAndLeadsToLogin() throws Exception {
		mulaiTrial();
		int items = hitung("m_item");
		assertTrue(items > 0 && hitung("m_kategori") > 0 && hitung("m_konsumen") > 0);
		// The seeded admin account uses the password "admin".
		assertEquals("admin", satu("select pas from m_user where nm='admin'"));

		TampilanAwal awal = buka(TampilanAwal.class);
		klik(awal, R.id.but_CobaProg);
		tekan(tungguDialog("User Login"), DialogInterface.BUTTON_POSITIVE);
		ikuti(login.class);
		// Starting the trial a second time does not add the sample data again.
		assertEquals(items, hitung("m_item"));
	}

	@Test
	public void trialScreenButtonsOpenTheirScreens() throws Exception {
		TampilanAwal awal = buka(TampilanAwal.class);
		klik(awal, R.id.but_HubKami);
		assertEquals(".HubungiKami", layar(berikutnya()));
		klik(awal, R.id.but_OrderLis);
		assertEquals(".OrderLisensi", layar(berikutnya()));
		klik(awal, R.id.but_Aktivasi);
		assertEquals(".Aktivasi", layar(berikutnya()));
	}
}
