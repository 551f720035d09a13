package net.weldevik.mobkasir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Test helper: drives the app as a user does, through its own screens.
 */
public final class Aplikasi {
	private Aplikasi() {
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static <T extends Activity> T buka(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	static <T extends Activity> T buka(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The next activity the app started, or null. */
	static Intent berikutnya() {
		idle();
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Asserts that the app started the given screen next, and opens it with the app's intent. */
	static <T extends Activity> T ikuti(Class<T> screen) {
		Intent next = berikutnya();
		assertNotNull("no screen started, expected " + screen.getSimpleName(), next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return buka(screen, next);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (background tasks, threads), or fails. */
	static void tunggu(Callable<Boolean> syarat) throws Exception {
		long akhir = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < akhir) {
			idle();
			if (syarat.call()) return;
			Thread.sleep(20);
		}
		fail("timed out waiting");
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Waits for a shown alert dialog with this title and returns it. */
	static AlertDialog tungguDialog(final String judul) throws Exception {
		tunggu(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = dialog();
				return d != null && d.isShowing() && judul.equals(String.valueOf(shadowOf(d).getTitle()));
			}
		});
		return dialog();
	}

	static void tekan(AlertDialog d, int tombol) {
		d.getButton(tombol).performClick();
		idle();
	}

	static void klik(Activity screen, int id) {
		View v = screen.findViewById(id);
		assertNotNull("no view " + id, v);
		v.performClick();
		idle();
	}

	static void isi(Activity screen, int id, String teks) {
		((EditText) screen.findViewById(id)).setText(teks);
	}

	static String teks(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static SQLiteDatabase db() {
		return new mySqlHelper(app()).getWritableDatabase();
	}

	/** The first column of the first row of a query, or null when it has no row. */
	static String satu(String sql, String... args) {
		Cursor c = db().rawQuery(sql, args);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	static int hitung(String tabel) {
		return Integer.parseInt(satu("select count(*) from " + tabel));
	}

	/**
	 * Saves one sale as bayar.SimpanTransaksi writes it, without invoice discount or tax: a t_pos_hd
	 * row (tgl d/M/yyyy; paying less than the total is credit: statuspending 1, no change) and a
	 * t_pos_dt row per (item pk, quantity) pair at the item's sale price.
	 */
	static void jual(long notrs, String tgl, int konsumen, int user, double bayar, int... itemQty) {
		SQLiteDatabase db = db();
		double sub = 0;
		int jml = 0;
		for (int i = 0; i < itemQty.length; i += 2) {
			Cursor c = db.rawQuery("select hargajl, hargapokok from m_item where pk=?", new String[] { "" + itemQty[i] });
			c.moveToFirst();
			double total = c.getDouble(0) * itemQty[i + 1];
			db.execSQL("insert into t_pos_dt(notrs,nobaris,itemfk,jml,disitem,jmldisitem,total,komisi,hargajl,hargapokok)"
					+ " values(?,?,?,?,0.0,0.0,?,0,?,?)", new Object[] { notrs, i / 2 + 1, itemQty[i], itemQty[i + 1],
					total, c.getDouble(0), c.getDouble(1) });
			c.close();
			sub += total;
			jml += itemQty[i + 1];
		}
		boolean kredit = sub > bayar;
		db.execSQL("insert into t_pos_hd(notrs,tgl,jam,konsumenfk,totaljml,subtotal,disfaktur,jmldisfaktur,pajak,"
				+ "jmlpajak,grandtotal,bayar,kembali,ctn,dateadded,addedbyfk,statuspending,salesmanfk,persediaan,konsinyasi)"
				+ " values(?,?,'10:5:7',?,?,?,0.0,0.0,0.0,0.0,?,?,?,'',?,?,?,?,'0','0')", new Object[] { notrs, tgl,
				konsumen, jml, sub, sub, bayar, kredit ? 0.0 : bayar - sub, tgl, user, kredit ? 1 : 0, user });
	}

	/** Starts the launcher and ends its splash wait early; returns the screen it routes to. */
	static Intent splash() throws Exception {
		POS1Activity splash = buka(POS1Activity.class);
		Field f = POS1Activity.class.getDeclaredField("mThread");
		f.setAccessible(true);
		Thread t = (Thread) f.get(splash);
		t.interrupt();
		t.join(10000);
		return berikutnya();
	}

	/** First run of a trial user: splash, TampilanAwal, "Coba Program", OK; returns login. */
	static login mulaiTrial() throws Exception {
		Intent awal = splash();
		assertEquals(TampilanAwal.class.getName(), awal.getComponent().getClassName());
		TampilanAwal screen = buka(TampilanAwal.class, awal);
		klik(screen, R.id.but_CobaProg);
		tekan(tungguDialog("User Login"), DialogInterface.BUTTON_POSITIVE);
		return ikuti(login.class);
	}

	/** Trial start, then login as admin/admin; returns the main tabs. */
	static cobaTab1 masukAdmin() throws Exception {
		login screen = mulaiTrial();
		isi(screen, R.id.username, "admin");
		isi(screen, R.id.passwd_input, "admin");
		klik(screen, R.id.masuk);
		return ikuti(cobaTab1.class);
	}

	/**
	 * Shows tab number i (0 Home to 4 CSM) of the main tabs and opens the screen its content
	 * intent names (Robolectric's tab host starts no tab screens itself).
	 */
	static Activity tab(cobaTab1 tabs, int i) throws Exception {
		TabHost host = tabs.getTabHost();
		host.setCurrentTab(i);
		Intent content = shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
		return buka(Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class), content);
	}
}
