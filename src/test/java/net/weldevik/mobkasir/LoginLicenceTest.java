/*
 * Robolectric tests of the start screens and login, each one starting from the launcher through
 * Aplikasi.splash or mulaiTrial. SMS sends are read from ShadowSmsManager, and their results are
 * played back by firing the sent PendingIntent. Dialogs are awaited by title with tungguDialog,
 * and stored state is checked by querying the database through Aplikasi.satu. The helpers at the
 * end save the activation profile expecting a refusal, select spinner rows, and search view trees
 * by text.
 */
package net.weldevik.mobkasir;

import static net.weldevik.mobkasir.Aplikasi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import net.weldevik.mobkasir.stubs.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

/** Licence order, activation, activation profile, login, feedback, help screens, main tabs. */
@RunWith(RobolectricTestRunner.class)
public class LoginLicenceTest {
	/**
	 * Started only by the activation test; stopServer stops it after each test.
	 */
	private StubServer server;

	@After
	public void stopServer() {
		if (server != null) server.stop();
	}

	@Test
	public void orderLicenceSendsTheSmsAndReportsTheResult() throws Exception {
		TampilanAwal awal = buka(TampilanAwal.class, splash());
		klik(awal, R.id.but_OrderLis);
		OrderLisensi order = ikuti(OrderLisensi.class);
		klik(order, R.id.but_KirimSMS);
		// A second send checks that one result still produces only one report dialog.
		klik(order, R.id.but_KirimSMS); // sent again: still one report per result

		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("+620000000000", sms.getDestinationAddress());
		assertEquals("ORDER LISENSI MOBKASIR", sms.getText());
		// Fires the sent PendingIntent with RESULT_OK, as the SMS layer does once a message goes
		// out.
		sms.getSentIntent().send(order, Activity.RESULT_OK, null);
		assertTrue(tungguDialog("SMS Terkirim").isShowing());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void activationAsksTheServerWhichRefuses() throws Exception {
		TampilanAwal awal = buka(TampilanAwal.class, splash());
		// Reads the serial in versi_db and in the private file "lld" before activating, so it can
		// compare them after a refusal.
		String serial = satu("select versi_db from versi_db");
		File lld = app().getFileStreamPath("lld");
		String serialFile = new String(Files.readAllBytes(lld.toPath()), "UTF-8");
		klik(awal, R.id.but_Aktivasi);
		Aktivasi aktivasi = ikuti(Aktivasi.class);

		klik(aktivasi, R.id.but_KirimKode);
		// With no code typed, nothing is sent.
		tekan(tungguDialog("Kode Aktivasi Kosong"), DialogInterface.BUTTON_POSITIVE);

		isi(aktivasi, R.id.ed_KodeAktivasi, "ABCD-1234");
		klik(aktivasi, R.id.but_KirimKode);
		// With a code but an empty business name, the app asks for the profile and opens
		// ProfileAktivasi.
		tekan(tungguDialog("Profile Usaha"), DialogInterface.BUTTON_POSITIVE);
		ikuti(ProfileAktivasi.class);

		db().execSQL("update m_perusahaan set nm=?", new Object[] { "Toko Maju" });
		// A stub seeded with no pair, so the activation request is refused.
		server = new StubServer(80).start();
		klik(aktivasi, R.id.but_KirimKode);
		AlertDialog gagal = tungguDialog("Aktivasi Gagal");
		assertTrue(String.valueOf(shadowOf(gagal).getMessage()).contains("salah"));
		assertTrue(aktivasi.findViewById(R.id.but_KirimKode).isEnabled());
		// After the refusal the send button is enabled again and the progress row is hidden.
		assertEquals(View.GONE, aktivasi.findViewById(R.id.linlaHeaderProgress).getVisibility());

		// refused: the serials stay, and the next start is still a trial
		assertEquals(serial, satu("select versi_db from versi_db"));
		assertEquals(serialFile, new String(Files.readAllBytes(lld.toPath()), "UTF-8"));
		// The launcher still routes to TampilanAwal, as it does for a trial.
		assertEquals(TampilanAwal.class.getName(), splash().getComponent().getClassName());
	}

	@Test
	public void activationProfileCascadesChecksAndSaves() throws Exception {
		buka(TampilanAwal.class, splash());
		ProfileAktivasi p = buka(ProfileAktivasi.class);
		Spinner negara = (Spinner) p.findViewById(R.id.P_spinnerNegaraUsaha);
		Spinner prov = (Spinner) p.findViewById(R.id.P_spinnerProvinsiUsaha);
		Spinner kab = (Spinner) p.findViewById(R.id.P_spinnerKabupatenUsaha);
		// Position 0 holds no country; Indonesia is position 1.
		assertEquals(2, negara.getCount());
		assertEquals("Indonesia", negara.getItemAtPosition(1));

		// Each refusal's dialog names the first missing field, in the order name, address,
		// country, province, regency, phone, email.
		simpanHarusMenolak(p, "Nama Usaha");
		isi(p, R.id.P_Ed_NmToko, "Toko Maju");
		simpanHarusMenolak(p, "Alamat Usaha");
		isi(p, R.id.P_Ed_AlamatToko, "Jl. Merdeka 1");
		simpanHarusMenolak(p, "Negara");

		pilih(negara, 1);
		// Picking Indonesia fills 35 rows: the empty row plus 34 provinces.
		assertEquals(35, prov.getCount());
		assertEquals("Aceh", prov.getItemAtPosition(1));
		simpanHarusMenolak(p, "Provinsi");
		pilih(prov, 2);
		// The regency list holds the m_kab rows of country 1 and province 2 plus the empty row,
		// and position 3 shows id_kab 3.
		assertEquals(hitungSql("select count(*) from m_kab where id_negkab=1 and id_provkab=2") + 1, kab.getCount());
		assertEquals(satu("select nm_kab from m_kab where id_negkab=1 and id_provkab=2 and id_kab=3"),
				kab.getItemAtPosition(3));
		simpanHarusMenolak(p, "Kabupaten");
		pilih(kab, 3);
		simpanHarusMenolak(p, "No Telp");
		isi(p, R.id.P_Ed_TelpToko, "0211234567");
		simpanHarusMenolak(p, "Alamat Email");
		isi(p, R.id.P_Ed_EmailToko, "toko@contoh.example");
		pilih((Spinner) p.findViewById(R.id.P_spinnerJenisUsaha), 4);

		klik(p, R.id.P_bt_AddSimpanToko);
		assertTrue(tungguDialog("Update Data Berhasil").isShowing()); // its OK ends the process
		// The country, province and regency are stored as their spinner positions 1, 2 and 3, and
		// the business type position 4 is last.
		assertEquals("Toko Maju|Jl. Merdeka 1|1|2|3|0211234567|toko@contoh.example|4",
				satu("select nm||'|'||alamat||'|'||negara||'|'||provinsi||'|'||kota||'|'||notlp||'|'||email||'|'||kodepos from m_perusahaan"));

		// back to no country empties the province list
		pilih(negara, 0);
		// Only the empty row is left.
		assertEquals(1, prov.getCount());
	}

	@Test
	public void loginAsAdminRemembersThePair() throws Exception {
		login screen = mulaiTrial();
		isi(screen, R.id.username, "admin");
		isi(screen, R.id.passwd_input, "admin");
		klik(screen, R.id.checkBoxRem);
		klik(screen, R.id.masuk);
		ikuti(cobaTab1.class);
		assertEquals("admin", login.uname);
		// Remember stores both the name and the password in m_remember.
		assertEquals("admin|admin", satu("select re_user||'|'||re_pass from m_remember"));

		login lagi = buka(login.class);
		// A new login screen fills both fields from m_remember and ticks the box.
		assertTrue(((CheckBox) lagi.findViewById(R.id.checkBoxRem)).isChecked());
		assertEquals("admin", ((EditText) lagi.findViewById(R.id.username)).getText().toString());
		assertEquals("admin", ((EditText) lagi.findViewById(R.id.passwd_input)).getText().toString());

		klik(lagi, R.id.checkBoxRem);
		klik(lagi, R.id.masuk);
		ikuti(cobaTab1.class);
		// Logging in with the box unticked clears both to empty text, so the joined value is just
		// "|".
		assertEquals("|", satu("select re_user||'|'||re_pass from m_remember"));
	}

	@Test
	public void wrongLoginIsRefusedAndTheEmergencyLoginOfTheDayWorks() throws Exception {
		login screen = mulaiTrial();
		isi(screen, R.id.username, "admin");
		isi(screen, R.id.passwd_input, "salah");
		klik(screen, R.id.masuk);
		// A wrong password shows a toast and opens no screen.
		assertEquals("User Name dan Password Anda masih SALAH", ShadowToast.getTextOfLatestToast());
		assertNull(berikutnya());

		// a name with an underscore is matched as itself, not as a pattern that also fits "anik1"
		db().execSQL("insert into m_user (pk, nm, pas) values (7, 'ani_1', '1234'), (8, 'anik1', '1234')");
		isi(screen, R.id.username, "ani_1");
		isi(screen, R.id.passwd_input, "1234");
		klik(screen, R.id.masuk);
		ikuti(cobaTab1.class);
		assertEquals("ani_1", login.uname);

		login.FileName = "tidak-ada.txt"; // a salesman file that cannot be read leaves the users as they are
		screen.importsales();
		// Three users: admin and the two inserted above.
		assertEquals("3", satu("select count(*) from m_user"));

		Calendar c = Calendar.getInstance();
		int d = c.get(Calendar.DAY_OF_MONTH), m = c.get(Calendar.MONTH) + 1;
		// The day and month build the name: on 5 June (d 5, m 6) it is "29" + "6" + "28", that is
		// "29628", used as name and password.
		String darurat = "" + (d + m + 18) + m + (d - m + d + m + 18);
		isi(screen, R.id.username, darurat);
		isi(screen, R.id.passwd_input, darurat);
		klik(screen, R.id.masuk);
		tekan(tungguDialog("Login Darurat Berhasil"), DialogInterface.BUTTON_POSITIVE);
		ikuti(cobaTab1.class);
		// The emergency login signs in as "darurat".
		assertEquals("darurat", login.uname);
	}

	@Test
	public void feedbackChecksItsFieldsAndSendsTheSms() throws Exception {
		login screen = mulaiTrial();
		isi(screen, R.id.username, "admin");
		isi(screen, R.id.passwd_input, "salah");
		klik(screen, R.id.masuk);
		ShadowToast.reset();
		klik(screen, R.id.bt_HalamanFeedback);
		// The wrong login above left a toast; ShadowToast.reset clears it first so any toast from
		// this tap is counted.
		assertEquals(0, ShadowToast.shownToastCount()); // no login check on the feedback button
		FeedBack fb = ikuti(FeedBack.class);
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		klik(fb, R.id.but_KirimSMS);
		// Both suggestion and device fields are needed; with none or one filled no SMS is sent.
		tekan(tungguDialog("Data Kosong"), DialogInterface.BUTTON_POSITIVE);
		isi(fb, R.id.box_Saran, "Tambah laporan stok");
		klik(fb, R.id.but_KirimSMS);
		tekan(tungguDialog("Data Kosong"), DialogInterface.BUTTON_POSITIVE);
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

		isi(fb, R.id.box_HP, "Android 14");
		klik(fb, R.id.but_KirimSMS);
		// Two sends; the count taken afterwards lets the test check that one result adds one
		// dialog.
		klik(fb, R.id.but_KirimSMS);
		int dialogs = ShadowDialog.getShownDialogs().size();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("+620000000000", sms.getDestinationAddress());
		// The text is "MobKasir", the suggestion and the device, joined by "#".
		assertEquals("MobKasir#Tambah laporan stok#Android 14", sms.getText());
		sms.getSentIntent().send(fb, Activity.RESULT_OK, null);
		AlertDialog laporan = tungguDialog("Laporan Pengiriman");
		assertEquals("SMS Terkirim", String.valueOf(shadowOf(laporan).getMessage()));
		assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size()); // one report for the result
	}

	@Test
	public void helpAboutAndContactScreensShowTheirText() throws Exception {
		TampilanAwal awal = buka(TampilanAwal.class, splash());
		klik(awal, R.id.but_HubKami);
		// The contact screen's texts, gathered by teks, mention the licence order.
		assertTrue(teks(ikuti(HubungiKami.class).getWindow().getDecorView()).contains("Order Lisensi"));

		klik(awal, R.id.but_CobaProg);
		tekan(tungguDialog("User Login"), DialogInterface.BUTTON_POSITIVE);
		login screen = ikuti(login.class);
		// Help and About are reached through views on the login screen found by their exact
		// labels.
		dengan(screen.getWindow().getDecorView(), "Bantuan").performClick();
		Bantuan bantuan = ikuti(Bantuan.class);
		assertTrue(((TextView) bantuan.findViewById(R.id.TEXT_STATUS_ID)).getText().toString().contains("Order Lisensi"));
		dengan(screen.getWindow().getDecorView(), "Tentang").performClick();
		assertTrue(teks(ikuti(aboutFrm.class).getWindow().getDecorView()).contains("aplikasi kasir"));
	}

	@Test
	public void mainTabsAndHomeShowTodaysSalesAndTheBusiness() throws Exception {
		cobaTab1 tabs = masukAdmin();
		// Tab tags as the tab host registers them, matched by index to titles and screen classes.
		String[] tag = { "one", "two", "tree", "four", "five" };
		String[] judul = { "Home", "Master", "P.O.S", "Report", "CSM" };
		Class<?>[] layar = { tab1.class, tab2.class, tab3.class, tab4.class, tab5.class };
		for (int i = 0; i < 5; i++) {
			ShadowTabHost.ShadowTabSpec spec = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tag[i]));
			assertEquals(judul[i], spec.getIndicatorLabel());
			assertNotNull(spec.getIndicatorIcon());
			assertEquals(layar[i].getName(), spec.getContentAsIntent().getComponent().getClassName());
		}
		tab1 home = (tab1) tab(tabs, 0);
		// On a fresh database Home shows the placeholder name "NAMA USAHA" and a total of 0.
		assertEquals("NAMA USAHA", teksDari(home, R.id.textNamaPerusahaan));
		assertEquals("0", teksDari(home, R.id.totaltxt));

		Calendar c = Calendar.getInstance();
		// Today in d/M/yyyy without leading zeros, the same form the sales dates use.
		String hariIni = c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
		String[] bulan = { "January", "February", "March", "April", "May", "June", "July", "August",
				"September", "October", "November", "December" };
		// The date line shows day, English month name and year.
		assertEquals(c.get(Calendar.DAY_OF_MONTH) + " " + bulan[c.get(Calendar.MONTH)] + " " + c.get(Calendar.YEAR),
				teksDari(home, R.id.tanggalTxt));
		// Two sales today worth 15,000 and 2,500, and one old sale that must not count.
		db().execSQL("insert into t_pos_hd (notrs, tgl, grandtotal) values (1, ?, 15000), (2, ?, 2500), (3, '1/1/2001', 999)",
				new Object[] { hariIni, hariIni });
		db().execSQL("update m_perusahaan set nm=?", new Object[] { "Toko Maju" });

		// Logging out clears login.uname; Home is opened again after logging back in to read the
		// new name and total.
		klik(home, R.id.bt_logout);
		login screen = ikuti(login.class);
		assertEquals("", login.uname);
		isi(screen, R.id.username, "admin");
		isi(screen, R.id.passwd_input, "admin");
		klik(screen, R.id.masuk);
		home = (tab1) tab(ikuti(cobaTab1.class), 0);
		assertEquals("Toko Maju", teksDari(home, R.id.textNamaPerusahaan));
		// Today's grand totals sum to 17,500, shown with a grouping comma; the 2001 sale is left
		// out.
		assertEquals("17,500", teksDari(home, R.id.totaltxt));

		// RoboMenu lets the test inflate Home's options menu without a real menu bar.
		Menu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		assertEquals("Tentang", menu.findItem(R.id.aboutBut).getTitle().toString());
		assertEquals("Keluar", menu.findItem(R.id.exitBut).getTitle().toString()); // exits: not clicked
		shadowOf(home).clickMenuItem(R.id.aboutBut);
		AlertDialog about = tungguDialog("Mobile POS");
		assertTrue(((TextView) about.findViewById(R.id.text)).getText().toString().contains("Example Studio"));
	}

	private static void simpanHarusMenolak(ProfileAktivasi p, String judul) throws Exception {
		klik(p, R.id.P_bt_AddSimpanToko);
		tekan(tungguDialog(judul), DialogInterface.BUTTON_POSITIVE);
		// After each refusal the name and address in m_perusahaan are still empty.
		assertEquals("|", satu("select nm||'|'||alamat from m_perusahaan"));
	}

	private static void pilih(Spinner s, int i) {
		s.setSelection(i);
		idle();
		// Checks that the selection took, so a missing row fails here rather than later.
		assertEquals(i, s.getSelectedItemPosition());
	}

	private static int hitungSql(String sql) {
		return Integer.parseInt(satu(sql));
	}

	private static String teksDari(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** All texts shown under a view. */
	private static String teks(View v) {
		// A TextView yields its text and a newline; groups join their children's texts in child
		// order.
		if (v instanceof TextView) return ((TextView) v).getText() + "\n";
		StringBuilder s = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(teks(((ViewGroup) v).getChildAt(i)));
		return s.toString();
	}

	/** The view showing exactly this text. */
	private static View dengan(View v, String label) {
		// Depth first; the first view whose text equals the label wins, otherwise null.
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = dengan(((ViewGroup) v).getChildAt(i), label);
				if (found != null) return found;
			}
		return null;
	}
}
