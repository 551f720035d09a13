/*
 * Start screen of the cashier app with four buttons. Three of them open other screens, and the
 * fourth fills the local database with sample items, categories and customers, then leads to the
 * login screen. onCreate has to run first, because it creates the shared database helper and looks
 * up the buttons and progress header that the background seeding task later changes. The seeding
 * runs off the main thread in an AsyncTask that calls BuatISIDB, which inserts rows only while
 * m_item is empty. The back and home key handlers launch POS1Activity and the home screen, then
 * end the whole process, while onDestroy closes the helper when the activity is torn down
 * normally.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Keeps the helper and view references in fields so that the click handlers and the anonymous
 * AsyncTask can reach them long after onCreate has returned. All of them are null until onCreate
 * assigns them.
 */
public class TampilanAwal extends Activity {

    /**
     * Created once per activity instance in onCreate, used by BuatISIDB for every read and write,
     * and closed in onDestroy.
     */
    mySqlHelper dbHelper;
    /**
     * Looked up in onCreate. The seeding task changes their enabled or focusable state before it
     * starts and restores only HubKami when it ends.
     */
    Button HubKami, OrderLis, Aktivasi, CobaProg;
    /**
     * Shown while the sample data is being written and hidden again in onPostExecute, so it stays
     * visible if the task never reaches onPostExecute.
     */
    LinearLayout tampAwalHeaderProgress;
    /**
     * Kept in a field rather than a local so the OK listener, an anonymous class built before
     * show(), can dismiss the same dialog. Each finished seeding task replaces it with a new
     * dialog.
     */
    AlertDialog alertLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViewById, otherwise every lookup below returns null
        // and the first use of a button throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tampilanawal);

        // Built with this activity as context. BuatISIDB asks it for every database handle, so the
        // trial button depends on this line having run.
        dbHelper = new mySqlHelper(this);
        // The casts assume the ids in tampilanawal are Buttons and a LinearLayout; a different
        // widget type under any of these ids throws ClassCastException at startup.
        HubKami = (Button) findViewById(R.id.but_HubKami);
        OrderLis = (Button) findViewById(R.id.but_OrderLis);
        Aktivasi = (Button) findViewById(R.id.but_Aktivasi);
        CobaProg = (Button) findViewById(R.id.but_CobaProg);
        tampAwalHeaderProgress = (LinearLayout) findViewById(R.id.tampAwalHeaderProgress);
    }

    /**
     * Has the public void (View) shape that an android:onClick attribute in a layout requires;
     * nothing in this class registers it as a listener.
     */
    public void bt_HubKamiClick(View v) {
        //Berpindah Tampilan Ke Halaman Hubungi Kami
        Intent myIntent = new Intent(TampilanAwal.this, HubungiKami.class);
        // Request code 0 is never checked, because this class does not override onActivityResult,
        // so any result the opened screen sets has no effect here.
        startActivityForResult(myIntent, 0);
    }

    /**
     * Same pattern as bt_HubKamiClick, opening the OrderLisensi screen with request code 0 and no
     * result handling.
     */
    public void bt_OrderLisClick(View v) {
        Intent myIntent = new Intent(TampilanAwal.this, OrderLisensi.class);
        startActivityForResult(myIntent, 0);
    }   

    /**
     * Opens the Aktivasi screen.
     */
    public void bt_AktivasiClick(View v) {
        //Berpindah Tampilan Ke Halaman Aktivasi 
        Intent myIntent = new Intent(TampilanAwal.this, Aktivasi.class);
        // In a class literal the name is read as a type, so this is the Aktivasi activity class
        // and not the button field of the same name.
        startActivityForResult(myIntent, 0);
    }

    /**
     * Runs the sample-data seeding on a worker thread and shows the login hint only afterwards, so
     * the login screen opens once the rows exist. The callbacks run in the order onPreExecute,
     * doInBackground, onPostExecute, and only doInBackground is off the main thread. Each click
     * creates and starts a new task.
     */
    public void bt_CobaProgClick(View v) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Done here because onPreExecute runs on the main thread, where views may be
                // changed, before the background work begins.
                tampAwalHeaderProgress.setVisibility(View.VISIBLE);
                // HubKami is disabled outright, while the other three buttons are only made
                // non-focusable. onPostExecute re-enables HubKami but does not reset the focusable
                // state of the others.
                HubKami.setEnabled(false);
                OrderLis.setFocusable(false);
                Aktivasi.setFocusable(false);
                CobaProg.setFocusable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Runs on the worker thread, so the many inserts in BuatISIDB do not hold up the
                // UI. Nothing here may touch views.
                BuatISIDB();  // Isi Database Contoh di BuatISIDB();
                // Void is the declared result type, and null is the only value it allows;
                // onPostExecute receives it and does not use it.
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Back on the main thread after BuatISIDB has returned, whether or not it inserted
                // anything, since BuatISIDB makes that choice itself from the m_item check.
                tampAwalHeaderProgress.setVisibility(View.GONE);
                HubKami.setEnabled(true);
                // A new dialog is built every time a task completes. create() comes before the
                // title, message and button are set, which is allowed as long as they are set
                // before show().
                alertLogin = new AlertDialog.Builder(TampilanAwal.this).create();
                alertLogin.setTitle("User Login");
                // The message states the initial login for the sample data as plain text; nothing
                // here checks it against any table.
                alertLogin.setMessage("Untuk login awal gunakan User=admin dan Password=admin");
                // The OK button is the only button this code gives the dialog, and pressing it
                // carries the user on to the login screen.
                alertLogin.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setClass(TampilanAwal.this, login.class);
                        // The login screen is started before the dialog is dismissed.
                        // startActivity returns at once, so the dismiss still runs on this
                        // activity's dialog.
                        startActivity(intent);
                        alertLogin.dismiss();
                    }
                });
                alertLogin.show();
            }
        }.execute();
    }

    /**
     * Replaces the default back behaviour, which would only finish this activity. Instead it jumps
     * to POS1Activity, then to the home screen, and then ends the process.
     */
    @Override
    public void onBackPressed() {
        Intent myIntent = new Intent(TampilanAwal.this, POS1Activity.class);
        // With CLEAR_TOP, if a POS1Activity instance is already in the task, the activities above
        // it, including this one, are finished and that instance is brought forward instead of a
        // new one being stacked on top.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(myIntent, 0);

        // A MAIN intent with the HOME category brings up the device launcher.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK lets the launcher come up in its own task rather than on top of this app's
        // stack.
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);

        // Ends the process at once, so the two starts above are only requests already handed to
        // the system. onDestroy, and with it dbHelper.close, is not reached on this path.
        System.exit(0);
        finish();
    }

    /**
     * Called from doInBackground, so it runs on a worker thread. It opens a handle and checks
     * whether m_item has any row. If it has none, it inserts 25 items, 7 categories and 6
     * customers with fixed keys, then always releases and closes the cursor and the handle.
     */
    public void BuatISIDB() {
        //Ini adalah Isi Database Pertama.. Customer, Item, Kategori
        //Hanya diisi jika tabel m_item masih kosong
        SQLiteDatabase db = dbHelper.getReadableDatabase();            
        // Selects every column of every item only to learn whether any row exists; moveToFirst is
        // the only read of this cursor.
        Cursor CekDataDummy = db.rawQuery("select * from m_item", null);
        // Ties the cursor to the activity's lifecycle; it is released again with
        // stopManagingCursor before it is closed at the end.
        startManagingCursor(CekDataDummy);
        // moveToFirst returns false on an empty result, so the inserts run only while m_item has
        // no rows. Only m_item is tested: categories and customers are added under the same
        // condition, so once any item exists none of the three tables is filled again. The inserts
        // are not wrapped in a transaction, so each row is written on its own; if the work stops
        // partway, m_item already has rows and a later run skips the whole block.
        if (CekDataDummy.moveToFirst() != true) {

            //Isi Item 1 ========================================================================================================            
            SQLiteDatabase dbWriteAddItem = dbHelper.getWritableDatabase();

            // Every item row follows the same pattern. jmlprofit is hargajl minus hargabl, and
            // profit is jmlprofit divided by hargabl times 100, which is the markup on the buying
            // price. Here 2500000 − 2100000 = 400000, and 400000 / 2100000 × 100 = 19.047619….
            // hargapokok repeats hargabl, and jenis holds the id_kategori whose name kategori
            // repeats (1 is Televisi below). id_sat 1 pairs with satuan Pcs, while stock, qty,
            // totalplh and diskonItem all start at 0 and aktif at 1.
            ContentValues newDataItem1 = new ContentValues();
            newDataItem1.put("pk", "1");
            newDataItem1.put("kd", "ITM-00001");
            newDataItem1.put("bd", "0");
            newDataItem1.put("nm", "LED TV LG 32");
            newDataItem1.put("jenis", "1");
            newDataItem1.put("kategori", "Televisi");
            newDataItem1.put("id_sat", "1");
            newDataItem1.put("satuan", "Pcs");
            newDataItem1.put("hargabl", "2100000");
            newDataItem1.put("hargajl", "2500000");
            newDataItem1.put("profit", "19.047619047619047");
            newDataItem1.put("jmlprofit", "400000");
            newDataItem1.put("hargapokok", "2100000");
            newDataItem1.put("metodehpp", "1");
            newDataItem1.put("stock", "0");
            // nmgambar and ctn are stored as empty strings, not NULL, so a query that tests IS
            // NULL will not match them.
            newDataItem1.put("nmgambar", "");
            newDataItem1.put("ctn", "");
            newDataItem1.put("aktif", "1");
            newDataItem1.put("qty", "0");
            newDataItem1.put("totalplh", "0");
            newDataItem1.put("diskonItem", "0");
            newDataItem1.put("stat", "0");
            // insert returns the new row id, or -1 when the row cannot be written. The value is
            // discarded here and in every insert that follows.
            dbWriteAddItem.insert("m_item", null, newDataItem1);
            //Isi Item 1 ====================================================================================================================================

            //Isi Item 2 ============================================================================================================ 
            ContentValues newDataItem2 = new ContentValues();
            // For ITM-00002, 4150000 − 3500000 = 650000, and 650000 / 3500000 × 100 = 18.571428….
            // pk and the number in kd rise together, so pk 2 goes with ITM-00002.
            newDataItem2.put("pk", "2");
            newDataItem2.put("kd", "ITM-00002");
            newDataItem2.put("bd", "0");
            newDataItem2.put("nm", "LED TV LG 42");
            newDataItem2.put("jenis", "1");
            newDataItem2.put("kategori", "Televisi");
            newDataItem2.put("id_sat", "1");
            newDataItem2.put("satuan", "Pcs");
            newDataItem2.put("hargabl", "3500000");
            newDataItem2.put("hargajl", "4150000");
            newDataItem2.put("profit", "18.571428571428573");
            newDataItem2.put("jmlprofit", "650000");
            newDataItem2.put("hargapokok", "3500000");
            newDataItem2.put("metodehpp", "1");
            newDataItem2.put("stock", "0");
            newDataItem2.put("nmgambar", "");
            newDataItem2.put("ctn", "");
            newDataItem2.put("aktif", "1");
            newDataItem2.put("qty", "0");
            newDataItem2.put("totalplh", "0");
            newDataItem2.put("diskonItem", "0");
            newDataItem2.put("stat", "0");
            dbWriteAddItem.insert("m_item", null, newDataItem2);
            //Isi Item 2 ====================================================================================================================================

            //Isi Item 3 ============================================================================================================ 
            ContentValues newDataItem3 = new ContentValues();
            // For ITM-00003, 5100000 − 4250000 = 850000, which is exactly 20 percent of 4250000,
            // so profit is the whole number "20".
            newDataItem3.put("pk", "3");
            newDataItem3.put("kd", "ITM-00003");
            newDataItem3.put("bd", "0");
            newDataItem3.put("nm", "LED TV LG 52");
            newDataItem3.put("jenis", "1");
            newDataItem3.put("kategori", "Televisi");
            newDataItem3.put("id_sat", "1");
            newDataItem3.put("satuan", "Pcs");
            newDataItem3.put("hargabl", "4250000");
            newDataItem3.put("hargajl", "5100000");
            newDataItem3.put("profit", "20");
            newDataItem3.put("jmlprofit", "850000");
            newDataItem3.put("hargapokok", "4250000");
            newDataItem3.put("metodehpp", "1");
            newDataItem3.put("stock", "0");
            newDataItem3.put("nmgambar", "");
            newDataItem3.put("ctn", "");
            newDataItem3.put("aktif", "1");
            newDataItem3.put("qty", "0");
            newDataItem3.put("totalplh", "0");
            newDataItem3.put("diskonItem", "0");
            newDataItem3.put("stat", "0");
            dbWriteAddItem.insert("m_item", null, newDataItem3);
            //Isi Item 3 ====================================================================================================================================

            //Isi Item 4 ============================================================================================================ 
            ContentValues newDataItem4 = new ContentValues();
            // For ITM-00004, 2500000 − 1800000 = 700000, and 700000 / 1800000 × 100 = 38.888…. It
            // sells at the same price as item 1 but has a lower buying price, hence the higher
            // markup.
            newDataItem4.put("pk", "4");
            newDataItem4.put("kd", "ITM-00004");
            newDataItem4.put("bd", "0");
            newDataItem4.put("nm", "TV Toshiba 30 in");
            newDataItem4.put("jenis", "1");
            newDataItem4.put("kategori", "Televisi");
            newDataItem4.put("id_sat", "1");
            newDataItem4.put("satuan", "Pcs");
            newDataItem4.put("hargabl", "1800000");
            newDataItem4.put("hargajl", "2500000");
            newDataItem4.put("profit", "38.88888888888889");
            newDataItem4.put("jmlprofit", "700000");
            newDataItem4.put("hargapokok", "1800000");
            newDataItem4.put("metodehpp", "1");
            newDataItem4.put("stock", "0");
            newDataItem4.put("nmgambar", "");
            newDataItem4.put("ctn", "");
            newDataItem4.put("aktif", "1");
            newDataItem4.put("qty", "0");
            newDataItem4.put("totalplh", "0");
            newDataItem4.put("diskonItem", "0");
            newDataItem4.put("stat", "0");
            dbWriteAddItem.insert("m_item", null, newDataItem4);
            //Isi Item 4 ====================================================================================================================================

            //Isi Item 5 ============================================================================================================ 
            ContentValues newDataItem5 = new ContentValues();
            // For ITM-00005, 3850000 − 3150000 = 700000, and 700000 / 3150000 × 100 = 22.222….
            // This is the same jmlprofit as item 4, but the larger buying price gives a smaller
            // percentage.
            newDataItem5.put("pk", "5");
            newDataItem5.put("kd", "ITM-00005");
            newDataItem5.put("bd", "0");
            newDataItem5.put("nm", "TV Toshiba 42 in");
            newDataItem5.put("jenis", "1");
            newDataItem5.put("kategori", "Televisi");
            newDataItem5.put("id_sat", "1");
            newDataItem5.put("satuan", "Pcs");
            newDataItem5.put("hargabl", "3150000");
            newDataItem5.put("hargajl", "3850000");
            newDataItem5.put("profit", "22.22222222222222");
            newDataItem5.put("jmlprofit", "700000");
            newDataItem5.put("hargapokok", "3150000");
            newDataItem5.put("metodehpp", "1");
            newDataItem5.put("stock", "0");
            newDataItem5.put("nmgambar", "");
            newDataItem5.put("ctn", "");
            newDataItem5.put("aktif", "1");
            newDataItem5.put("qty", "0");
            newDataItem5.put("totalplh", "0");
            newDataItem5.put("diskonItem", "0");
            newDataItem5.put("stat", "0");
            dbWriteAddItem.insert("m_item", null, newDataItem5);
            //Isi Item 5 ====================================================================================================================================

            //Isi Item 6 ============================================================================================================ 
            ContentValues newDataItem6 = new ContentValues();
            // For ITM-00006, 5900000 − 4500000 = 1400000, and 1400000 / 4500000 × 100 = 31.111….
            // hargapokok again equals hargabl at 4500000.
            newDataItem6.put("pk", "6");
            newDataItem6.put("kd", "ITM-00006");
            newDataItem6.put("bd", "0");
            newDataItem6.put("nm", "TV Toshiba 50 in");
            newDataItem6.put("jenis", "1");
            newDataItem6.put("kategori", "Televisi");
            newDataItem6.put("id_sat", "1");
            newDataItem6.put("satuan", "Pcs");
            newDataItem6.put("hargabl", "4500000");
            newDataItem6.put("hargajl", "5900000");
            newDataItem6.put("profit", "31.11111111111111");
            newDataItem6.put("jmlprofit", "1400000");
            newDataItem6.put("hargapokok", "4500000");
            newDataItem6.put("metodehpp", "1");
            newDataItem6.put("stock", "0");
            newDataItem6.put("nmgambar", "");
            newDataItem6.put("ctn", "");
            newDataItem6.put("aktif", "1");
            newDataItem6.put("qty", "0");
            newDataItem6.put("totalplh", "0");
            newDataItem6.put("diskonItem", "0");
            newDataItem6.put("stat", "0");
            dbWriteAddItem.insert("m_item", null, newDataItem6);
            //Isi Item 6 ====================================================================================================================================

            //Isi Item 7 ============================================================================================================ 
            ContentValues newDataItem7 = new ContentValues();
            // For ITM-00007, 7550000 − 6200000 = 1350000, and 1350000 / 6200000 × 100 =
            // 21.774193…. Its 6200000 is the highest buying price among the 25 sample items.
            newDataItem7.put("pk", "7");
            newDataItem7.put("kd", "ITM-00007");
            newDataItem7.put("bd", "0");
            newDataItem7.put("nm", "LED Samsung 55");
            newDataItem7.put("jenis", "1");
            newDataItem7.put("kategori", "Televisi");
            newDataItem7.put("id_sat", "1");
            newDataItem7.put("satuan", "Pcs");
            newDataItem7.put("hargabl", "6200000");
            newDataItem7.put("hargajl", "7550000");
            newDataItem7.put("profit", "21.774193548387096");
            newDataItem7.put("jmlprofit", "1350000");
            newDataItem7.put("hargapokok", "6200000");
            newDataItem7.put("metodehpp", "1");
            newDataItem7.put("stock", "0");
            newDataItem7.put("nmgambar", "");
            newDataItem7.put("ctn", "");
            newDataItem7.put("aktif", "1");
            newDataItem7.put("qty", "0");
            newDataItem7.put("totalplh", "0");
            newDataItem7.put("diskonItem", "0");
            newDataItem7.put("stat", "0");
            dbWriteAddItem.insert("m_item", null, newDataItem7);
            //Isi Item 7 ====================================================================================================================================

            //Isi Item 8 ============================================================================================================ 
            ContentValues newDataItem8 = new ContentValues();
            // For ITM-00008, 5600000 − 4500000 = 1100000, and 1100000 / 4500000 × 100 = 24.444….
            // It has the same buying price as item 6 but a lower selling price, so a lower markup.
            newDataItem8.put("pk", "8");
            newDataItem8.put("kd", "ITM-00008");
            newDataItem8.put("bd", "0");
            newDataItem8.put("nm", "LED Samsung 42");
            newDataItem8.put("jenis", "1");
            newDataItem8.put("kategori", "Televisi");
            newDataItem8.put("id_sat", "1");
            newDataItem8.put("satuan", "Pcs");
            newDataItem8.put("hargabl", "4500000");
            newDataItem8.put("hargajl", "5600000");
            newDataItem8.put("profit", "24.444444444444443");
            newDataItem8.put("jmlprofit", "1100000");
            newDataItem8.put("hargapokok", "4500000");
            newDataItem8.put("metodehpp", "1");
            newDataItem8.put("stock", "0");
            newDataItem8.put("nmgambar", "");
            newDataItem8.put("ctn", "");
            newDataItem8.put("aktif", "1");
            newDataItem8.put("qty", "0");
            newDataItem8.put("totalplh", "0");
            newDataItem8.put("diskonItem", "0");
            newDataItem8.put("stat", "0");
            dbWriteAddItem.insert("m_item", null, newDataItem8);
            //Isi Item 8 ====================================================================================================================================

            //Isi Item 9 ============================================================================================================ 
            ContentValues newDataItem9 = new ContentValues();
            // ITM-00009 starts the jenis 5 rows, which match category 5, Lemari Es, inserted
            // below. Here 2600000 − 1900000 = 700000, and 700000 / 1900000 × 100 = 36.842105….
            newDataItem9.put("pk", "9");
            newDataItem9.put("kd", "ITM-00009");
            newDataItem9.put("bd", "0");
            newDataItem9.put("nm", "Kulkas LG Tipe A4");
            newDataItem9.put("jenis", "5");
            newDataItem9.put("kategori", "Lemari Es");
            newDataItem9.put("id_sat", "1");
            newDataItem9.put("satuan", "Pcs");
            newDataItem9.put("hargabl", "1900000");
            newDataItem9.put("hargajl", "2600000");
            newDataItem9.put("profit", "36.84210526315789");
            newDataItem9.put("jmlprofit", "700000");
            newDataItem9.put("hargapokok", "1900000");
            newDataItem9.put("metodehpp", "1");
            newDataItem9.put("stock", "0");
            newDataItem9.put("nmgambar", "");
            newDataItem9.put("ctn", "");
            newDataItem9.put("aktif", "1");
            newDataItem9.put("qty", "0");
            newDataItem9.put("totalplh", "0");
            newDataItem9.put("diskonItem", "0");
            newDataItem9.put("stat", "0");
            dbWriteAddItem.insert("m_item", null, newDataItem9);
            //Isi Item 9 ====================================================================================================================================

            //Isi Item 10 ============================================================================================================ 
            ContentValues newDataItem10 = new ContentValues();
            // For ITM-00010, 4200000 − 3000000 = 1200000, which is exactly 40 percent of 3000000,
            // so profit is the whole number "40".
            newDataItem10.put("pk", "10");
            newDataItem10.put("kd", "ITM-00010");
            newDataItem10.put("bd", "0");
            newDataItem10.put("nm", "Kulkas LG Tipe B3");
            newDataItem10.put("jenis", "5");
            newDataItem10.put("kategori", "Lemari Es");
            newDataItem10.put("id_sat", "1");
            newDataItem10.put("satuan", "Pcs");
            newDataItem10.put("hargabl", "3000000");
            newDataItem10.put("hargajl", "4200000");
            newDataItem10.put("profit", "40");
            newDataItem10.put("jmlprofit", "1200000");
            newDataItem10.put("hargapokok", "3000000");
            newDataItem10.put("metodehpp", "1");
            newDataItem10.put("stock", "0");
            newDataItem10.put("nmgambar", "");
            newDataItem10.put("ctn", "");
            newDataItem10.put("aktif", "1");
            newDataItem10.put("qty", "0");
            newDataItem10.put("totalplh", "0");
            newDataItem10.put("diskonItem", "0");
            newDataItem10.put("stat", "0");
            dbWriteAddItem.insert("m_item", null, newDataItem10);
            //Isi Item 10 ====================================================================================================================================

            //Isi Item 11 ============================================================================================================ 
            ContentValues newDataItem11 = new ContentValues();
            // For ITM-00011, 4600000 − 3100000 = 1500000, and 1500000 / 3100000 × 100 =
            // 48.387096…, the largest markup among the four jenis 5 rows.
            newDataItem11.put("pk", "11");
            newDataItem11.put("kd", "ITM-00011");
            newDataItem11.put("bd", "0");
            newDataItem11.put("nm", "Kulkas Samsung D14 - 2 Pintu");
            newDataItem11.put("jenis", "5");
            newDataItem11.put("kategori", "Lemari Es");
            newDataItem11.put("id_sat", "1");
            newDataItem11.put("satuan", "Pcs");
            newDataItem11.put("hargabl", "3100000");
            newDataItem11.put("hargajl", "4600000");
            newDataItem11.put("profit", "48.38709677419355");
            newDataItem11.put("jmlprofit", "1500000");
            newDataItem11.put("hargapokok", "3100000");
            newDataItem11.put("metodehpp", "1");
            newDataItem11.put("stock", "0");
            newDataItem11.put("nmgambar", "");
            newDataItem11.put("ctn", "");
            newDataItem11.put("aktif", "1");
            newDataItem11.put("qty", "0");
            newDataItem11.put("totalplh", "0");
            newDataItem11.put("diskonItem", "0");
            newDataItem11.put("stat", "0");
            dbWriteAddItem.insert("m_item", null, newDataItem11);
            //Isi Item 11 ====================================================================================================================================

            //Isi Item 12 ============================================================================================================ 
            ContentValues newDataItem12 = new ContentValues();
            // For ITM-00012, 1225000 − 850000 = 375000, and 375000 / 850000 × 100 = 44.117647…. It
            // is the last of the jenis 5 rows.
            newDataItem12.put("pk", "12");
            newDataItem12.put("kd", "ITM-00012");
            newDataItem12.put("bd", "0");
            newDataItem12.put("nm", "Kulkas SANKEN S42 Lite 1 Pintu Mini");
            newDataItem12.put("jenis", "5");
            newDataItem12.put("kategori", "Lemari Es");
            newDataItem12.put("id_sat", "1");
            newDataItem12.put("satuan", "Pcs");
            newDataItem12.put("hargabl", "850000");
            newDataItem12.put("hargajl", "1225000");
            newDataItem12.put("profit", "44.11764705882353");
            newDataItem12.put("jmlprofit", "375000");
            newDataItem12.put("hargapokok", "850000");
            newDataItem12.put("metodehpp", "1");
            newDataItem12.put("stock", "0");
            newDataItem12.put("nmgambar", "");
            newDataItem12.put("ctn", "");
            newDataItem12.put("aktif", "1");
            newDataItem12.put("qty", "0");
            newDataItem12.put("totalplh", "0");
            newDataItem12.put("diskonItem", "0");
            newDataItem12.put("stat", "0");
            dbWriteAddItem.insert("m_item", null, newDataItem12);
            //Isi Item 12 ====================================================================================================================================

            //Isi Item 13 ============================================================================================================ 
            ContentValues newDataItem13 = new ContentValues();
            // ITM-00013 begins jenis 6, Mesin Cuci. Here 2240000 − 1700000 = 540000, and 540000 /
            // 1700000 × 100 = 31.764705….
            newDataItem13.put("pk", "13");
            newDataItem13.put("kd", "ITM-00013");
            newDataItem13.put("bd", "0");
            newDataItem13.put("nm", "Mesin Cuci Samsung 14E6");
            newDataItem13.put("jenis", "6");
            newDataItem13.put("kategori", "Mesin Cuci");
            newDataItem13.put("id_sat", "1");
            newDataItem13.put("satuan", "Pcs");
            newDataItem13.put("hargabl", "1700000");
            newDataItem13.put("hargajl", "2240000");
            newDataItem13.put("profit", "31.76470588235294");
            newDataItem13.put("jmlprofit", "540000");
            newDataItem13.put("hargapokok", "1700000");
            newDataItem13.put("metodehpp", "1");
            newDataItem13.put("stock", "0");
            newDataItem13.put("nmgambar", "");
            newDataItem13.put("ctn", "");
            newDataItem13.put("aktif", "1");
            newDataItem13.put("qty", "0");
            newDataItem13.put("totalplh", "0");
            newDataItem13.put("diskonItem", "0");
            newDataItem13.put("stat", "0");
            dbWriteAddItem.insert("m_item", null, newDataItem13);
            //Isi Item 13 ====================================================================================================================================

            //Isi Item 14 ============================================================================================================ 
            ContentValues newDataItem14 = new ContentValues();
            // For ITM-00014, 1650000 − 1200000 = 450000, which is exactly 37.5 percent of 1200000,
            // so profit has a single decimal place.
            newDataItem14.put("pk", "14");
            newDataItem14.put("kd", "ITM-00014");
            newDataItem14.put("bd", "0");
            newDataItem14.put("nm", "Mesin Cuci Sanken T433");
            newDataItem14.put("jenis", "6");
            newDataItem14.put("kategori", "Mesin Cuci");
            newDataItem14.put("id_sat", "1");
            newDataItem14.put("satuan", "Pcs");
            newDataItem14.put("hargabl", "1200000");
            newDataItem14.put("hargajl", "1650000");
            newDataItem14.put("profit", "37.5");
            newDataItem14.put("jmlprofit", "450000");
            newDataItem14.put("hargapokok", "1200000");
            newDataItem14.put("metodehpp", "1");
            newDataItem14.put("stock", "0");
            newDataItem14.put("nmgambar", "");
            newDataItem14.put("ctn", "");
            newDataItem14.put("aktif", "1");
            newDataItem14.put("qty", "0");
            newDataItem14.put("totalplh", "0");
            newDataItem14.put("diskonItem", "0");
            newDataItem14.put("stat", "0");
            dbWriteAddItem.insert("m_item", null, newDataItem14);
            //Isi Item 14 ====================================================================================================================================

            //Isi Item 15 ============================================================================================================ 
            ContentValues newDataItem15 = new ContentValues();
            // ITM-00015 begins jenis 7, Rice Cooker. Here 550000 − 310000 = 240000, and 240000 /
            // 310000 × 100 = 77.419354…, the highest markup of all 25 items.
            newDataItem15.put("pk", "15");
            newDataItem15.put("kd", "ITM-00015");
            newDataItem15.put("bd", "0");
            newDataItem15.put("nm", "Rice Cooker LG Tipe S4");
            newDataItem15.put("jenis", "7");
            newDataItem15.put("kategori", "Rice Cooker");
            newDataItem15.put("id_sat", "1");
            newDataItem15.put("satuan", "Pcs");
            newDataItem15.put("hargabl", "310000");
            newDataItem15.put("hargajl", "550000");
            newDataItem15.put("profit", "77.41935483870968");
            newDataItem15.put("jmlprofit", "240000");
            newDataItem15.put("hargapokok", "310000");
            newDataItem15.put("metodehpp", "1");
            newDataItem15.put("stock", "0");
            newDataItem15.put("nmgambar", "");
            newDataItem15.put("ctn", "");
            newDataItem15.put("aktif", "1");
            newDataItem15.put("qty", "0");
            newDataItem15.put("totalplh", "0");
            newDataItem15.put("diskonItem", "0");
            newDataItem15.put("stat", "0");
            dbWriteAddItem.insert("m_item", null, newDataItem15);
            //Isi Item 15 ====================================================================================================================================

            //Isi Item 16 ============================================================================================================ 
            ContentValues newDataItem16 = new ContentValues();
            // For ITM-00016, 375000 − 250000 = 125000, which is exactly half of 250000, so profit
            // is "50".
            newDataItem16.put("pk", "16");
            newDataItem16.put("kd", "ITM-00016");
            newDataItem16.put("bd", "0");
            newDataItem16.put("nm", "Rice Cooker Maspion S4G65");
            newDataItem16.put("jenis", "7");
            newDataItem16.put("kategori", "Rice Cooker");
            newDataItem16.put("id_sat", "1");
            newDataItem16.put("satuan", "Pcs");
            newDataItem16.put("hargabl", "250000");
            newDataItem16.put("hargajl", "375000");
            newDataItem16.put("profit", "50");
            newDataItem16.put("jmlprofit", "125000");
            newDataItem16.put("hargapokok", "250000");
            newDataItem16.put("metodehpp", "1");
            newDataItem16.put("stock", "0");
            newDataItem16.put("nmgambar", "");
            newDataItem16.put("ctn", "");
            newDataItem16.put("aktif", "1");
            newDataItem16.put("qty", "0");
            newDataItem16.put("totalplh", "0");
            newDataItem16.put("diskonItem", "0");
            newDataItem16.put("stat", "0");
            dbWriteAddItem.insert("m_item", null, newDataItem16);
            //Isi Item 16 ====================================================================================================================================

            //Isi Item 17 ============================================================================================================ 
            ContentValues newDataItem17 = new ContentValues();
            // ITM-00017 begins jenis 2, Komputer, and is the first row with id_sat 2 paired with
            // satuan Unit. Here 4100000 − 3500000 = 600000, and 600000 / 3500000 × 100 =
            // 17.142857…, the lowest markup of the 25.
            newDataItem17.put("pk", "17");
            newDataItem17.put("kd", "ITM-00017");
            newDataItem17.put("bd", "0");
            newDataItem17.put("nm", "Notebook Asus A231");
            newDataItem17.put("jenis", "2");
            newDataItem17.put("kategori", "Komputer");
            newDataItem17.put("id_sat", "2");
            newDataItem17.put("satuan", "Unit");
            newDataItem17.put("hargabl", "3500000");
            newDataItem17.put("hargajl", "4100000");
            newDataItem17.put("profit", "17.142857142857142");
            newDataItem17.put("jmlprofit", "600000");
            newDataItem17.put("hargapokok", "3500000");
            newDataItem17.put("metodehpp", "1");
            newDataItem17.put("stock", "0");
            newDataItem17.put("nmgambar", "");
            newDataItem17.put("ctn", "");
            newDataItem17.put("aktif", "1");
            newDataItem17.put("qty", "0");
            newDataItem17.put("totalplh", "0");
            newDataItem17.put("diskonItem", "0");
            newDataItem17.put("stat", "0");
            dbWriteAddItem.insert("m_item", null, newDataItem17);
            //Isi Item 17 ====================================================================================================================================

            //Isi Item 18 ============================================================================================================ 
            ContentValues newDataItem18 = new ContentValues();
            // For ITM-00018, 5050000 − 4100000 = 950000, and 950000 / 4100000 × 100 = 23.170731….
            // It is also counted in Unit with id_sat 2.
            newDataItem18.put("pk", "18");
            newDataItem18.put("kd", "ITM-00018");
            newDataItem18.put("bd", "0");
            newDataItem18.put("nm", "Notebook Acer D855");
            newDataItem18.put("jenis", "2");
            newDataItem18.put("kategori", "Komputer");
            newDataItem18.put("id_sat", "2");
            newDataItem18.put("satuan", "Unit");
            newDataItem18.put("hargabl", "4100000");
            newDataItem18.put("hargajl", "5050000");
            newDataItem18.put("profit", "23.170731707317074");
            newDataItem18.put("jmlprofit", "950000");
            newDataItem18.put("hargapokok", "4100000");
            newDataItem18.put("metodehpp", "1");
            newDataItem18.put("stock", "0");
            newDataItem18.put("nmgambar", "");
            newDataItem18.put("ctn", "");
            newDataItem18.put("aktif", "1");
            newDataItem18.put("qty", "0");
            newDataItem18.put("totalplh", "0");
            newDataItem18.put("diskonItem", "0");
            newDataItem18.put("stat", "0");
            dbWriteAddItem.insert("m_item", null, newDataItem18);
            //Isi Item 18 ====================================================================================================================================

            //Isi Item 19 ============================================================================================================ 
            ContentValues newDataItem19 = new ContentValues();
            // For ITM-00019, 6800000 − 5500000 = 1300000, and 1300000 / 5500000 × 100 =
            // 23.636363…. It is the last of the three Unit rows, after which id_sat returns to 1.
            newDataItem19.put("pk", "19");
            newDataItem19.put("kd", "ITM-00019");
            newDataItem19.put("bd", "0");
            newDataItem19.put("nm", "Notebook Toshiba S25");
            newDataItem19.put("jenis", "2");
            newDataItem19.put("kategori", "Komputer");
            newDataItem19.put("id_sat", "2");
            newDataItem19.put("satuan", "Unit");
            newDataItem19.put("hargabl", "5500000");
            newDataItem19.put("hargajl", "6800000");
            newDataItem19.put("profit", "23.636363636363637");
            newDataItem19.put("jmlprofit", "1300000");
            newDataItem19.put("hargapokok", "5500000");
            newDataItem19.put("metodehpp", "1");
            newDataItem19.put("stock", "0");
            newDataItem19.put("nmgambar", "");
            newDataItem19.put("ctn", "");
            newDataItem19.put("aktif", "1");
            newDataItem19.put("qty", "0");
            newDataItem19.put("totalplh", "0");
            newDataItem19.put("diskonItem", "0");
            newDataItem19.put("stat", "0");
            dbWriteAddItem.insert("m_item", null, newDataItem19);
            //Isi Item 19 ====================================================================================================================================

            //Isi Item 20 ============================================================================================================ 
            ContentValues newDataItem20 = new ContentValues();
            // ITM-00020 begins jenis 3, Accessoris Digital. Here 75000 − 50000 = 25000, which is
            // half of 50000, so profit is "50".
            newDataItem20.put("pk", "20");
            newDataItem20.put("kd", "ITM-00020");
            newDataItem20.put("bd", "0");
            newDataItem20.put("nm", "Kingston FlashD 8 Gb");
            newDataItem20.put("jenis", "3");
            newDataItem20.put("kategori", "Accessoris Digital");
            newDataItem20.put("id_sat", "1");
            newDataItem20.put("satuan", "Pcs");            
            newDataItem20.put("hargabl", "50000");
            newDataItem20.put("hargajl", "75000");
            newDataItem20.put("profit", "50");
            newDataItem20.put("jmlprofit", "25000");
            newDataItem20.put("hargapokok", "50000");
            newDataItem20.put("metodehpp", "1");
            newDataItem20.put("stock", "0");
            newDataItem20.put("nmgambar", "");
            newDataItem20.put("ctn", "");
            newDataItem20.put("aktif", "1");
            newDataItem20.put("qty", "0");
            newDataItem20.put("totalplh", "0");
            newDataItem20.put("diskonItem", "0");
            newDataItem20.put("stat", "0");
            dbWriteAddItem.insert("m_item", null, newDataItem20);
            //Isi Item 20 ====================================================================================================================================

            //Isi Item 21 ============================================================================================================ 
            ContentValues newDataItem21 = new ContentValues();
            // For ITM-00021, 125000 − 80000 = 45000, and 45000 / 80000 × 100 = 56.25 exactly.
            newDataItem21.put("pk", "21");
            newDataItem21.put("kd", "ITM-00021");
            newDataItem21.put("bd", "0");
            newDataItem21.put("nm", "Kingstone FlashD 32 Gb");
            newDataItem21.put("jenis", "3");
            newDataItem21.put("kategori", "Accessoris Digital");
            newDataItem21.put("id_sat", "1");
            newDataItem21.put("satuan", "Pcs");
            newDataItem21.put("hargabl", "80000");
            newDataItem21.put("hargajl", "125000");
            newDataItem21.put("profit", "56.25");
            newDataItem21.put("jmlprofit", "45000");
            newDataItem21.put("hargapokok", "80000");
            newDataItem21.put("metodehpp", "1");
            newDataItem21.put("stock", "0");
            newDataItem21.put("nmgambar", "");
            newDataItem21.put("ctn", "");
            newDataItem21.put("aktif", "1");
            newDataItem21.put("qty", "0");
            newDataItem21.put("totalplh", "0");
            newDataItem21.put("diskonItem", "0");
            newDataItem21.put("stat", "0");
            dbWriteAddItem.insert("m_item", null, newDataItem21);
            //Isi Item 21 ====================================================================================================================================

            //Isi Item 22 ============================================================================================================ 
            ContentValues newDataItem22 = new ContentValues();
            // ITM-00022 carries jenis 1 and kategori Televisi, the same pair as items 1 to 8. Here
            // 215000 − 155000 = 60000, and 60000 / 155000 × 100 = 38.709677….
            newDataItem22.put("pk", "22");
            newDataItem22.put("kd", "ITM-00022");
            newDataItem22.put("bd", "0");
            newDataItem22.put("nm", "Creative Headphone K6439");
            newDataItem22.put("jenis", "1");
            newDataItem22.put("kategori", "Televisi");
            newDataItem22.put("id_sat", "1");
            newDataItem22.put("satuan", "Pcs");
            newDataItem22.put("hargabl", "155000");
            newDataItem22.put("hargajl", "215000");
            newDataItem22.put("profit", "38.70967741935484");
            newDataItem22.put("jmlprofit", "60000");
            newDataItem22.put("hargapokok", "155000");
            newDataItem22.put("metodehpp", "1");
            newDataItem22.put("stock", "0");
            newDataItem22.put("nmgambar", "");
            newDataItem22.put("ctn", "");
            newDataItem22.put("aktif", "1");
            newDataItem22.put("qty", "0");
            newDataItem22.put("totalplh", "0");
            newDataItem22.put("diskonItem", "0");
            newDataItem22.put("stat", "0");
            dbWriteAddItem.insert("m_item", null, newDataItem22);
            //Isi Item 22 ====================================================================================================================================

            //Isi Item 23 ============================================================================================================ 
            ContentValues newDataItem23 = new ContentValues();
            // ITM-00023 returns to jenis 3. Here 145000 − 98000 = 47000, and 47000 / 98000 × 100 =
            // 47.959183….
            newDataItem23.put("pk", "23");
            newDataItem23.put("kd", "ITM-00023");
            newDataItem23.put("bd", "0");
            newDataItem23.put("nm", "NEC PowerBank S775");
            newDataItem23.put("jenis", "3");
            newDataItem23.put("kategori", "Accessoris Digital");
            newDataItem23.put("id_sat", "1");
            newDataItem23.put("satuan", "Pcs");
            newDataItem23.put("hargabl", "98000");
            newDataItem23.put("hargajl", "145000");
            newDataItem23.put("profit", "47.95918367346938");
            newDataItem23.put("jmlprofit", "47000");
            newDataItem23.put("hargapokok", "98000");
            newDataItem23.put("metodehpp", "1");
            newDataItem23.put("stock", "0");
            newDataItem23.put("nmgambar", "");
            newDataItem23.put("ctn", "");
            newDataItem23.put("aktif", "1");
            newDataItem23.put("qty", "0");
            newDataItem23.put("totalplh", "0");
            newDataItem23.put("diskonItem", "0");
            newDataItem23.put("stat", "0");
            dbWriteAddItem.insert("m_item", null, newDataItem23);
            //Isi Item 23 ====================================================================================================================================

            //Isi Item 24 ============================================================================================================ 
            ContentValues newDataItem24 = new ContentValues();
            // ITM-00024 begins jenis 4, Listrik. Here 80000 − 50000 = 30000, which is exactly 60
            // percent of 50000.
            newDataItem24.put("pk", "24");
            newDataItem24.put("kd", "ITM-00024");
            newDataItem24.put("bd", "0");
            newDataItem24.put("nm", "Konverter Socket D287");
            newDataItem24.put("jenis", "4");
            newDataItem24.put("kategori", "Listrik");
            newDataItem24.put("id_sat", "1");
            newDataItem24.put("satuan", "Pcs");
            newDataItem24.put("hargabl", "50000");
            newDataItem24.put("hargajl", "80000");
            newDataItem24.put("profit", "60");
            newDataItem24.put("jmlprofit", "30000");
            newDataItem24.put("hargapokok", "50000");
            newDataItem24.put("metodehpp", "1");
            newDataItem24.put("stock", "0");
            newDataItem24.put("nmgambar", "");
            newDataItem24.put("ctn", "");
            newDataItem24.put("aktif", "1");
            newDataItem24.put("qty", "0");
            newDataItem24.put("totalplh", "0");
            newDataItem24.put("diskonItem", "0");
            newDataItem24.put("stat", "0");
            dbWriteAddItem.insert("m_item", null, newDataItem24);
            //Isi Item 24 ====================================================================================================================================

            //Isi Item 25 ============================================================================================================ 
            ContentValues newDataItem25 = new ContentValues();
            // For ITM-00025, the last item, 45000 − 32000 = 13000, and 13000 / 32000 × 100 =
            // 40.625 exactly.
            newDataItem25.put("pk", "25");
            newDataItem25.put("kd", "ITM-00025");
            newDataItem25.put("bd", "0");
            newDataItem25.put("nm", "Roll Extention 25m");
            newDataItem25.put("jenis", "4");
            newDataItem25.put("kategori", "Listrik");
            newDataItem25.put("id_sat", "1");
            newDataItem25.put("satuan", "Pcs");
            newDataItem25.put("hargabl", "32000");
            newDataItem25.put("hargajl", "45000");
            newDataItem25.put("profit", "40.625");
            newDataItem25.put("jmlprofit", "13000");
            newDataItem25.put("hargapokok", "32000");
            newDataItem25.put("metodehpp", "1");
            newDataItem25.put("stock", "0");
            newDataItem25.put("nmgambar", "");
            newDataItem25.put("ctn", "");
            newDataItem25.put("aktif", "1");
            newDataItem25.put("qty", "0");
            newDataItem25.put("totalplh", "0");
            newDataItem25.put("diskonItem", "0");
            newDataItem25.put("stat", "0");
            // After this insert m_item holds rows with pk 1 to 25, and those rows are what the
            // emptiness check at the top of BuatISIDB finds on any later run.
            dbWriteAddItem.insert("m_item", null, newDataItem25);
            //Isi Item 25 ====================================================================================================================================

            //ISI KATEGORI
            //Isi Kategori 1
            SQLiteDatabase dbWriteAddKategori = dbHelper.getWritableDatabase();

            // Categories are written through their own handle from dbHelper. id_kategori 1 to 7
            // are the numbers the items above store in jenis, and nm_kategori matches each item's
            // kategori text. For example, id 1 Televisi goes with items 1 to 8 and 22, and
            // ket_kategori is always "Kategori " followed by the name.
            ContentValues newKategori1 = new ContentValues();
            newKategori1.put("id_kategori", "1");
            newKategori1.put("nm_kategori", "Televisi");
            newKategori1.put("ket_kategori", "Kategori Televisi");
            dbWriteAddKategori.insert("m_kategori", null, newKategori1);

            //Isi Kategori 2
            ContentValues newKategori2 = new ContentValues();
            // id 2 Komputer is the category of items 17 to 19, the three counted in Unit.
            newKategori2.put("id_kategori", "2");
            newKategori2.put("nm_kategori", "Komputer");
            newKategori2.put("ket_kategori", "Kategori Komputer");
            dbWriteAddKategori.insert("m_kategori", null, newKategori2);


            //Isi Kategori 3
            ContentValues newKategori3 = new ContentValues();
            // id 3 Accessoris Digital covers items 20, 21 and 23.
            newKategori3.put("id_kategori", "3");
            newKategori3.put("nm_kategori", "Accessoris Digital");
            newKategori3.put("ket_kategori", "Kategori Accessoris Digital");
            dbWriteAddKategori.insert("m_kategori", null, newKategori3);
            
            //Isi Kategori 4
            ContentValues newKategori4 = new ContentValues();
            // id 4 Listrik covers items 24 and 25.
            newKategori4.put("id_kategori", "4");
            newKategori4.put("nm_kategori", "Listrik");
            newKategori4.put("ket_kategori", "Kategori Listrik");
            dbWriteAddKategori.insert("m_kategori", null, newKategori4);

            //Isi Kategori 5
            ContentValues newKategori5 = new ContentValues();
            // id 5 Lemari Es covers items 9 to 12.
            newKategori5.put("id_kategori", "5");
            newKategori5.put("nm_kategori", "Lemari Es");
            newKategori5.put("ket_kategori", "Kategori Lemari Es");
            dbWriteAddKategori.insert("m_kategori", null, newKategori5);

            //Isi Kategori 6
            ContentValues newKategori6 = new ContentValues();
            // id 6 Mesin Cuci covers items 13 and 14.
            newKategori6.put("id_kategori", "6");
            newKategori6.put("nm_kategori", "Mesin Cuci");
            newKategori6.put("ket_kategori", "Kategori Mesin Cuci");
            dbWriteAddKategori.insert("m_kategori", null, newKategori6);

            //Isi Kategori 7
            ContentValues newKategori7 = new ContentValues();
            // id 7 Rice Cooker covers items 15 and 16. With this row, every jenis value used
            // above, 1 to 7, has a matching category row.
            newKategori7.put("id_kategori", "7");
            newKategori7.put("nm_kategori", "Rice Cooker");
            newKategori7.put("ket_kategori", "Kategori Rice Cooker");
            dbWriteAddKategori.insert("m_kategori", null, newKategori7);
            //ISI KATEGORI =============================================================================================================================

            //Customer ============================================================================================================================
            SQLiteDatabase TambahPelCoba = dbHelper.getWritableDatabase();
//Umum
            ContentValues newDataPel1 = new ContentValues();
            // Customer rows follow one pattern. pk and the number in kd rise together (pk 1 with
            // CUS-0001), and so do the numbers in alamat and notlp. Every row has status aktif,
            // stat 1 and addedbyfk 1, and this first row, named Umum, is the general customer.
            newDataPel1.put("pk", "1");
            newDataPel1.put("kd", "CUS-0001");
            newDataPel1.put("nm", "Umum");
            // Fields with no value, such as tgllahir, kota, provinsi, negara, hp, website, ctn and
            // dateadded, are stored as empty strings rather than NULL in every customer row.
            newDataPel1.put("tgllahir", "");
            newDataPel1.put("alamat", "Jl. Contoh No.1");
            newDataPel1.put("kota", "");
            newDataPel1.put("provinsi", "");
            newDataPel1.put("kodepos", "80235");
            newDataPel1.put("negara", "");
            newDataPel1.put("notlp", "08000000001");
            newDataPel1.put("hp", "");
            newDataPel1.put("email", "umum@mail.example");
            newDataPel1.put("website", "");
            newDataPel1.put("ctn", "");
            newDataPel1.put("status", "aktif");
            newDataPel1.put("dateadded", "");
            newDataPel1.put("addedbyfk", "1");
            newDataPel1.put("stat", "1");
            TambahPelCoba.insert("m_konsumen", null, newDataPel1);

//Pelanggan 1
            ContentValues newDataPel2 = new ContentValues();
            // This is pk 2, CUS-0002, named Pelanggan A. The label comment above it counts from 1,
            // so each such label is one lower than the row's pk.
            newDataPel2.put("pk", "2");
            newDataPel2.put("kd", "CUS-0002");
            newDataPel2.put("nm", "Pelanggan A");
            newDataPel2.put("tgllahir", "");
            newDataPel2.put("alamat", "Jl. Contoh No.2");
            newDataPel2.put("kota", "");
            newDataPel2.put("provinsi", "");
            // kodepos is stored as text, and its length varies between five and six digits across
            // the rows, for example 85464 here and 645346 in the next row.
            newDataPel2.put("kodepos", "85464");
            newDataPel2.put("negara", "");
            newDataPel2.put("notlp", "08000000002");
            newDataPel2.put("hp", "");
            newDataPel2.put("email", "pelanggan.a@mail.example");
            newDataPel2.put("website", "");
            newDataPel2.put("ctn", "");
            newDataPel2.put("status", "aktif");
            newDataPel2.put("dateadded", "");
            newDataPel2.put("addedbyfk", "1");
            newDataPel2.put("stat", "1");
            TambahPelCoba.insert("m_konsumen", null, newDataPel2);

//Pelanggan 2
            ContentValues newDataPel3 = new ContentValues();
            // This is pk 3, CUS-0003, named Pelanggan B, with alamat number, notlp ending and
            // email name following the same running number.
            newDataPel3.put("pk", "3");
            newDataPel3.put("kd", "CUS-0003");
            newDataPel3.put("nm", "Pelanggan B");
            newDataPel3.put("tgllahir", "");
            newDataPel3.put("alamat", "Jl. Contoh No.3");
            newDataPel3.put("kota", "");
            newDataPel3.put("provinsi", "");
            newDataPel3.put("kodepos", "645346");
            newDataPel3.put("negara", "");
            newDataPel3.put("notlp", "08000000003");
            newDataPel3.put("hp", "");
            newDataPel3.put("email", "pelanggan.b@mail.example");
            newDataPel3.put("website", "");
            newDataPel3.put("ctn", "");
            newDataPel3.put("status", "aktif");
            newDataPel3.put("dateadded", "");
            newDataPel3.put("addedbyfk", "1");
            newDataPel3.put("stat", "1");
            TambahPelCoba.insert("m_konsumen", null, newDataPel3);

//Pelanggan 3
            ContentValues newDataPel4 = new ContentValues();
            // This is pk 4, CUS-0004, named Pelanggan C.
            newDataPel4.put("pk", "4");
            newDataPel4.put("kd", "CUS-0004");
            newDataPel4.put("nm", "Pelanggan C");
            newDataPel4.put("tgllahir", "");
            newDataPel4.put("alamat", "Jl. Contoh No.4");
            newDataPel4.put("kota", "");
            newDataPel4.put("provinsi", "");
            newDataPel4.put("kodepos", "316457");
            newDataPel4.put("negara", "");
            newDataPel4.put("notlp", "08000000004");
            newDataPel4.put("hp", "");
            newDataPel4.put("email", "pelanggan.c@mail.example");
            newDataPel4.put("website", "");
            newDataPel4.put("ctn", "");
            newDataPel4.put("status", "aktif");
            newDataPel4.put("dateadded", "");
            newDataPel4.put("addedbyfk", "1");
            newDataPel4.put("stat", "1");
            TambahPelCoba.insert("m_konsumen", null, newDataPel4);

//Pelanggan 4
            ContentValues newDataPel5 = new ContentValues();
            // This is pk 5, CUS-0005, named Pelanggan D, with a six-digit kodepos.
            newDataPel5.put("pk", "5");
            newDataPel5.put("kd", "CUS-0005");
            newDataPel5.put("nm", "Pelanggan D");
            newDataPel5.put("tgllahir", "");
            newDataPel5.put("alamat", "Jl. Contoh No.5");
            newDataPel5.put("kota", "");
            newDataPel5.put("provinsi", "");
            newDataPel5.put("kodepos", "805646");
            newDataPel5.put("negara", "");
            newDataPel5.put("notlp", "08000000005");
            newDataPel5.put("hp", "");
            newDataPel5.put("email", "pelanggan.d@mail.example");
            newDataPel5.put("website", "");
            newDataPel5.put("ctn", "");
            newDataPel5.put("status", "aktif");
            newDataPel5.put("dateadded", "");
            newDataPel5.put("addedbyfk", "1");
            newDataPel5.put("stat", "1");
            TambahPelCoba.insert("m_konsumen", null, newDataPel5);

//Pelanggan 5
            ContentValues newDataPel6 = new ContentValues();
            // This is pk 6, CUS-0006, the last of the six customers. Its kodepos 80235 repeats the
            // one in the Umum row, so kodepos values are not unique in this data.
            newDataPel6.put("pk", "6");
            newDataPel6.put("kd", "CUS-0006");
            newDataPel6.put("nm", "Pelanggan E");
            newDataPel6.put("tgllahir", "");
            newDataPel6.put("alamat", "Jl. Contoh No.6");
            newDataPel6.put("kota", "");
            newDataPel6.put("provinsi", "");
            newDataPel6.put("kodepos", "80235");
            newDataPel6.put("negara", "");
            newDataPel6.put("notlp", "08000000006");
            newDataPel6.put("hp", "");
            newDataPel6.put("email", "pelanggan.e@mail.example");
            newDataPel6.put("website", "");
            newDataPel6.put("ctn", "");
            newDataPel6.put("status", "aktif");
            newDataPel6.put("dateadded", "");
            newDataPel6.put("addedbyfk", "1");
            newDataPel6.put("stat", "1");
            TambahPelCoba.insert("m_konsumen", null, newDataPel6);
        }
        // Reached whether or not anything was inserted. The cursor goes with the database, so a
        // restart of the activity does not requery it on a closed database.
        stopManagingCursor(CekDataDummy);
        // The cursor is closed only after it has been released from lifecycle management on the
        // line above.
        CekDataDummy.close();
        // Closes the handle opened at the top. The three write handles also came from dbHelper and
        // are not closed one by one.
        db.close();
    }

    /**
     * Runs when the activity is torn down by the system or by finish. The exit paths in
     * onBackPressed and onKeyDown end the process first, so they never get here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where onCreate did not get as far as creating the helper.
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    /**
     * Handles the back and home keys itself and returns true for them, so the system takes no
     * further default action on those presses. Every other key falls through to the default
     * Activity handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //BERPINDAH MENU jika DI KLIK BARU SISTEM OPERASI dimatikan
            Intent myIntent = new Intent(TampilanAwal.this, POS1Activity.class);

            // This is the same relaunch as in onBackPressed: CLEAR_TOP reuses an existing
            // POS1Activity and finishes the activities above it.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(myIntent, 0);

            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Brings the launcher forward in its own task before the process is ended on the next
            // step.
            startActivity(startMain);

            // Ends the process at once, so nothing after this call in the branch runs, and
            // dbHelper.close in onDestroy is skipped as well.
            System.exit(0);

        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            // Writes HOME to standard output before anything else in this branch.
            System.out.println("HOME");
            // Sets the static login.uname to an empty string; the back branch exits without
            // touching it.
            login.uname = "";
            Intent myIntent = new Intent(TampilanAwal.this, POS1Activity.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(myIntent, 0);

            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);

            // Same process exit as in the back branch, after the same POS1Activity and launcher
            // starts.
            System.exit(0);
        } else {
            // Any key other than back or home gets the default handling, and its boolean result is
            // returned as it is.
            return super.onKeyDown(keyCode, event);
        }
        // True tells the framework that the key event was consumed here.
        return true;
    }
}
