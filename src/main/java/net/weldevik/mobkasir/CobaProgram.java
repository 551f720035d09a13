/*
 * Fills the local SQLite store with sample data the first time this activity starts while the item
 * table is empty. onCreate opens the database through the helper field and runs a select on
 * m_item. Only when that query returns no row does it insert 25 items into m_item, 7 categories
 * into m_kategori and 6 customers into m_konsumen, using writable handles from the same helper.
 * The probe cursor and the read handle are closed before onCreate returns, and onDestroy closes
 * the helper itself. The helper is the only state the two lifecycle methods share, so it must be
 * assigned in onCreate before any database work and released only at teardown.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

/**
 * Activity whose whole job is to seed the database once on creation and to release the helper when
 * the activity is destroyed.
 */
public class CobaProgram extends Activity {
	
	/**
	 * Assigned in onCreate and kept for the activity's lifetime so that onDestroy can close it;
	 * every database handle used in this class is obtained from this one helper.
	 */
	mySqlHelper dbHelper;

    /**
     * Runs the seed check on every creation of the activity, including a re-creation after a
     * configuration change. Inserts happen only on the pass that finds m_item empty, so every
     * later pass just opens, probes and closes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Activity requires the superclass call before the subclass does its own setup; it stays
        // first.
        super.onCreate(savedInstanceState);
        
        // A new helper is built on each onCreate and stored in the field, replacing nothing,
        // because each activity instance has its own field.
        dbHelper = new mySqlHelper(this);
		// This handle is used only for the probe query below; the inserts ask the helper for
		// writable handles separately.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		/* MENGECEK DATA DUMMY (ITEM) */
		/*
		 * JIKA JUMLAH BARIS DUMMY (ITEM) == 0 -> TAMBAH DATA DUMMY (ITEM)
		 * JIKA JUMLAH BARIS DUMMY (ITEM) != 0 -> JANGAN LAKUKAN TAMBAH DATA (IGNORE)
		 * 
		 * */
		Cursor CekDataDummy = db.rawQuery("select * from m_item", null); 
		// The activity manages this cursor until it is released with db at the end of onCreate.
		startManagingCursor(CekDataDummy);
		// moveToFirst returns false exactly when the query produced no rows, so an empty m_item is
		// the one trigger for seeding, and a single existing item row of any kind suppresses all
		// of it. The test looks only at m_item: categories and customers are inserted under the
		// same condition, with no check of their own tables.
		if(CekDataDummy.moveToFirst()==false)
		{
			// TAMBAHKAN DATA DUMMY
			

			/* TAMBAHKAN DATA DUMMY (ITEM) */
			
			/* Tabel Barang Dummy */
			/*
			 * KETERANGAN:
			 * 
			 * pk = primary kunci
			 * kd = kode barang
			 * bd = barcode (null / nol)
			 * nm = nama barang
			 * jenis = jenis barang
			 * kategori = kategori barang
			 * id_sat = id satuan
			 * satuan = nama satuan barang
			 * hargabl = harga beli barang
			 * hargajl = harga jual barang
			 * profit = profit barang (dalam persen)
			 * jmlprofit = jumlah profit
			 * hargapokok = harga pokok barang
			 * metodehpp = metode HPP barang
			 * stock = stock barang
			 * nmgambar = nama gambar barang
			 * ctn = keterangan tambahan
			 * aktif = status barang
			 * qty = quantity barang (jumlah barang)
			 * totalplh = total pilih barang
			 * diskonItem = diskon barang
			 * stat = status barang
			 * 
			 */
			
			
			/* Barang No.1 */
			SQLiteDatabase dbWriteAddItem = dbHelper.getWritableDatabase();
			// One ContentValues object per row. Keys are the m_item column names and every value
			// is passed as a string, so how each value is finally stored depends on the column
			// types of the table.
			ContentValues newDataItem1 = new ContentValues();
			// pk is set explicitly, running 1 to 25 across the items instead of being left to the
			// database, and kd follows it as ITM- plus a five-digit zero-padded number, so pk 1
			// gives ITM-00001 and pk 25 gives ITM-00025.
			newDataItem1.put("pk", "1");
			newDataItem1.put("kd", "ITM-00001");
			newDataItem1.put("bd", "0");
			newDataItem1.put("nm", "LED TV LG 32");
			// jenis is the id_kategori of the matching m_kategori row inserted further down, and
			// kategori repeats that row's nm_kategori, here 1 and Televisi. The pair is written by
			// hand in every item, so changing a category name means changing it in each item that
			// uses it as well.
			newDataItem1.put("jenis", "1");
			newDataItem1.put("kategori", "Televisi");
			// id_sat and satuan travel together: 1 with Pcs here and in most items, 2 with Unit in
			// the notebook rows.
			newDataItem1.put("id_sat", "1");
			newDataItem1.put("satuan", "Pcs");
			// hargabl is the buying price and hargajl the selling price, both whole amounts with
			// no decimal part; hargajl is above hargabl in every seeded item, so every jmlprofit
			// and profit below is positive.
			newDataItem1.put("hargabl", "2100000");
			newDataItem1.put("hargajl", "2500000");
			// Both profit fields are derived from the two prices above: jmlprofit = hargajl -
			// hargabl = 2500000 - 2100000 = 400000, and profit = jmlprofit / hargabl * 100 =
			// 400000 / 2100000 * 100 = 19.047619047619047, written out with all its decimals. The
			// same two formulas hold for all 25 items, so changing a price means recomputing both
			// fields by hand.
			newDataItem1.put("profit", "19.047619047619047");
			newDataItem1.put("jmlprofit", "400000");
			// hargapokok equals hargabl in every seeded item, so the cost base of each item starts
			// at its buying price.
			newDataItem1.put("hargapokok", "2100000");
			newDataItem1.put("metodehpp", "1");
			// stock, qty and totalplh all start at 0 in every item, so each seeded item begins
			// with nothing on hand and nothing selected.
			newDataItem1.put("stock", "0");
			newDataItem1.put("nmgambar", "");
			newDataItem1.put("ctn", "");
			// aktif is 1 while stat is 0 in every seeded item; the two columns are set
			// independently and are not the same flag.
			newDataItem1.put("aktif", "1");
			newDataItem1.put("qty", "0");
			newDataItem1.put("totalplh", "0");
			newDataItem1.put("diskonItem", "0");
            newDataItem1.put("stat", "0");
			
			// insert returns the new row id, or -1 when SQLite rejects the row, rather than
			// throwing. The result is not read here, so one rejected item does not stop the
			// following inserts from being tried.
			dbWriteAddItem.insert("m_item", null, newDataItem1);
			
			
			/* Barang No.2 */
			ContentValues newDataItem2 = new ContentValues();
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
			// 4150000 - 3500000 = 650000, and 650000 / 3500000 * 100 gives the repeating value
			// 18.571428571428573.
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
			
			
			/* Barang No.3 */
			ContentValues newDataItem3 = new ContentValues();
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
			// 850000 / 4250000 is exactly 0.2, so the percent is the whole number 20, written
			// without decimals; the long fractional values in other rows come only from divisions
			// that do not end.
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
			
			
			
			/* Barang No.4 */
			ContentValues newDataItem4 = new ContentValues();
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
			// Same jmlprofit, 700000, as items 5 and 9 but over a lower buying price of 1800000,
			// so the percent is larger: 700000 / 1800000 * 100 = 38.88888888888889.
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
			
			
			
			/* Barang No.5 */
			ContentValues newDataItem5 = new ContentValues();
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
			// 700000 / 3150000 * 100 = 22.22222222222222. The same absolute profit as items 4 and
			// 9 gives three different percents because the base of the division is hargabl, not
			// hargajl.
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
			
			
			
			/* Barang No.6 */
			ContentValues newDataItem6 = new ContentValues();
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
			// hargabl 4500000 is the same as in item 8, so the two percents differ only through
			// hargajl: 1400000 / 4500000 * 100 = 31.11111111111111 here.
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
			
			
			
			/* Barang No.7 */
			ContentValues newDataItem7 = new ContentValues();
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
			// 7550000 - 6200000 = 1350000, and 1350000 / 6200000 * 100 = 21.774193548387096.
			// 6200000 is the highest buying price among the items, yet this row's percent is not
			// the highest.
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
			
			
			
			/* Barang No.8 */
			ContentValues newDataItem8 = new ContentValues();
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
			// 5600000 - 4500000 = 1100000 over the same hargabl as item 6, giving 1100000 /
			// 4500000 * 100 = 24.444444444444443.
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
			
			
			
			/* Barang No.9 */
			ContentValues newDataItem9 = new ContentValues();
			newDataItem9.put("pk", "9");
			newDataItem9.put("kd", "ITM-00009");
			newDataItem9.put("bd", "0");
			newDataItem9.put("nm", "Kulkas LG Tipe A4");
			// From here the items move to category 5, whose name Lemari Es is repeated in kategori
			// for items 9 to 12.
			newDataItem9.put("jenis", "5");
			newDataItem9.put("kategori", "Lemari Es");
			newDataItem9.put("id_sat", "1");
			newDataItem9.put("satuan", "Pcs");
			newDataItem9.put("hargabl", "1900000");
			newDataItem9.put("hargajl", "2600000");
			// 2600000 - 1900000 = 700000, and 700000 / 1900000 * 100 = 36.84210526315789.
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
			
			
			
			/* Barang No.10 */
			ContentValues newDataItem10 = new ContentValues();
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
			// 1200000 / 3000000 is exactly 0.4, which gives the whole number 40.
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
			
			
			
			/* Barang No.11 */
			ContentValues newDataItem11 = new ContentValues();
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
			// 4600000 - 3100000 = 1500000, the largest jmlprofit of all 25 items, and 1500000 /
			// 3100000 * 100 = 48.38709677419355.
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
			
			
			
			/* Barang No.12 */
			ContentValues newDataItem12 = new ContentValues();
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
			// The lowest buying price in category 5: 1225000 - 850000 = 375000, and 375000 /
			// 850000 * 100 = 44.11764705882353.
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
			
			
			
			/* Barang No.13 */
			ContentValues newDataItem13 = new ContentValues();
			newDataItem13.put("pk", "13");
			newDataItem13.put("kd", "ITM-00013");
			newDataItem13.put("bd", "0");
			newDataItem13.put("nm", "Mesin Cuci Samsung 14E6");
			// Items 13 and 14 use category 6, whose name Mesin Cuci is carried in kategori.
			newDataItem13.put("jenis", "6");
			newDataItem13.put("kategori", "Mesin Cuci");
			newDataItem13.put("id_sat", "1");
			newDataItem13.put("satuan", "Pcs");
			newDataItem13.put("hargabl", "1700000");
			newDataItem13.put("hargajl", "2240000");
			// 2240000 - 1700000 = 540000, and 540000 / 1700000 * 100 = 31.76470588235294.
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
			
			
			
			/* Barang No.14 */
			ContentValues newDataItem14 = new ContentValues();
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
			// 450000 / 1200000 is 0.375, so the stored percent ends cleanly at 37.5.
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
			
			
			
			/* Barang No.15 */
			ContentValues newDataItem15 = new ContentValues();
			newDataItem15.put("pk", "15");
			newDataItem15.put("kd", "ITM-00015");
			newDataItem15.put("bd", "0");
			newDataItem15.put("nm", "Rice Cooker LG Tipe S4");
			// Items 15 and 16 use category 7, Rice Cooker, the last id inserted into m_kategori.
			newDataItem15.put("jenis", "7");
			newDataItem15.put("kategori", "Rice Cooker");
			newDataItem15.put("id_sat", "1");
			newDataItem15.put("satuan", "Pcs");
			newDataItem15.put("hargabl", "310000");
			newDataItem15.put("hargajl", "550000");
			// 550000 - 310000 = 240000, and 240000 / 310000 * 100 = 77.41935483870968, the highest
			// percent among the seeded items even though the amount itself is small.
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
			
			
			
			
			/* Barang No.16 */
			ContentValues newDataItem16 = new ContentValues();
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
			// 375000 - 250000 = 125000, and 125000 / 250000 = 0.5 gives exactly 50, the same
			// percent as item 20 from very different prices.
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
			
			
			
			/* Barang No.17 */
			ContentValues newDataItem17 = new ContentValues();
			newDataItem17.put("pk", "17");
			newDataItem17.put("kd", "ITM-00017");
			newDataItem17.put("bd", "0");
			newDataItem17.put("nm", "Notebook Asus A231");
			newDataItem17.put("jenis", "2");
			newDataItem17.put("kategori", "Komputer");
			// Items 17 to 19 are the only rows with id_sat 2 and satuan Unit; all other items use
			// 1 and Pcs, and the two fields are kept in step by hand.
			newDataItem17.put("id_sat", "2");
			newDataItem17.put("satuan", "Unit");
			newDataItem17.put("hargabl", "3500000");
			newDataItem17.put("hargajl", "4100000");
			// 4100000 - 3500000 = 600000, and 600000 / 3500000 * 100 = 17.142857142857142, the
			// lowest percent of the seeded items.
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
			
			
			
			/* Barang No.18 */
			ContentValues newDataItem18 = new ContentValues();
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
			// 5050000 - 4100000 = 950000, and 950000 / 4100000 * 100 = 23.170731707317074.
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
			
			
			
			/* Barang No.19 */
			ContentValues newDataItem19 = new ContentValues();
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
			// 6800000 - 5500000 = 1300000, and 1300000 / 5500000 * 100 = 23.636363636363637, close
			// to item 18 despite the higher price.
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
			
			
			
			/* Barang No.20 */
			ContentValues newDataItem20 = new ContentValues();
			newDataItem20.put("pk", "20");
			newDataItem20.put("kd", "ITM-00020");
			newDataItem20.put("bd", "0");
			newDataItem20.put("nm", "Kingston FlashD 8 Gb");
			// Category 3, Accessoris Digital, covers items 20, 21 and 23.
			newDataItem20.put("jenis", "3");
			newDataItem20.put("kategori", "Accessoris Digital");
			newDataItem20.put("id_sat", "1");
			newDataItem20.put("satuan", "Pcs");
			newDataItem20.put("hargabl", "50000");
			newDataItem20.put("hargajl", "75000");
			// 75000 - 50000 = 25000, and 25000 / 50000 = 0.5 gives 50.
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
			
			
			
			/* Barang No.21 */
			ContentValues newDataItem21 = new ContentValues();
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
			// 125000 - 80000 = 45000, and 45000 / 80000 = 0.5625, so 56.25 is exact rather than
			// rounded.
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
			
			
			
			
			/* Barang No.22 */
			ContentValues newDataItem22 = new ContentValues();
			newDataItem22.put("pk", "22");
			newDataItem22.put("kd", "ITM-00022");
			newDataItem22.put("bd", "0");
			newDataItem22.put("nm", "Creative Headphone K6439");
			// jenis 1 ties this row to category 1, and kategori carries that category's name,
			// Televisi, as in items 1 to 8.
			newDataItem22.put("jenis", "1");
			newDataItem22.put("kategori", "Televisi");
			newDataItem22.put("id_sat", "1");
			newDataItem22.put("satuan", "Pcs");
			newDataItem22.put("hargabl", "155000");
			newDataItem22.put("hargajl", "215000");
			// 215000 - 155000 = 60000, and 60000 / 155000 * 100 = 38.70967741935484.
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
			
			
			
			/* Barang No.23 */
			ContentValues newDataItem23 = new ContentValues();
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
			// 145000 - 98000 = 47000, and 47000 / 98000 * 100 = 47.95918367346938.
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
			
			
			
			/* Barang No.24 */
			ContentValues newDataItem24 = new ContentValues();
			newDataItem24.put("pk", "24");
			newDataItem24.put("kd", "ITM-00024");
			newDataItem24.put("bd", "0");
			newDataItem24.put("nm", "Konverter Socket D287");
			// Category 4, Listrik, is used only by the last two items.
			newDataItem24.put("jenis", "4");
			newDataItem24.put("kategori", "Listrik");
			newDataItem24.put("id_sat", "1");
			newDataItem24.put("satuan", "Pcs");
			newDataItem24.put("hargabl", "50000");
			newDataItem24.put("hargajl", "80000");
			// 80000 - 50000 = 30000, and 30000 / 50000 = 0.6 gives 60.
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
			
			
			
			/* Barang No.25 */
			ContentValues newDataItem25 = new ContentValues();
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
			// 45000 - 32000 = 13000, the smallest jmlprofit of all items, and 13000 / 32000 =
			// 0.40625, stored as 40.625.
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
			
			// Last item row; seeding then moves on to m_kategori, still inside the same
			// empty-m_item branch.
			dbWriteAddItem.insert("m_item", null, newDataItem25);
			
			
			
			/* TAMBAHKAN DATA KATEGORI DUMMY */
			
			/* Tabel Kategori Dummy */
			/*
			 * KETERANGAN:
			 * 
			 * id_kategori = ID kategori
			 * nm_kategori = nama kategori
			 * ket_kategori = keterangan tambahan dari kategori
			 * 
			 */
			
			/* Kategori No.1 */
			SQLiteDatabase dbWriteAddKategori = dbHelper.getWritableDatabase();
			// Seven categories with id_kategori 1 to 7. The items above use each of these ids as
			// jenis and repeat the matching name as kategori, so every jenis value in the items
			// has a row here.
			ContentValues newKategori1 = new ContentValues();
			// Ids are given explicitly in order, 1 to 7, and ket_kategori is always the word
			// Kategori followed by the category name.
			newKategori1.put("id_kategori", "1");
			newKategori1.put("nm_kategori", "Televisi");
			newKategori1.put("ket_kategori", "Kategori Televisi");
			
			// As with the items, a rejected category row yields -1 from insert and does not stop
			// the next one.
			dbWriteAddKategori.insert("m_kategori", null, newKategori1);
			
			
			
			/* Kategori No.2 */
			ContentValues newKategori2 = new ContentValues();
			newKategori2.put("id_kategori", "2");
			newKategori2.put("nm_kategori", "Komputer");
			newKategori2.put("ket_kategori", "Kategori Komputer");
			
			dbWriteAddKategori.insert("m_kategori", null, newKategori2);
			
			
			
			/* Kategori No.3 */
			ContentValues newKategori3 = new ContentValues();
			newKategori3.put("id_kategori", "3");
			newKategori3.put("nm_kategori", "Accessoris Digital");
			newKategori3.put("ket_kategori", "Kategori Accessoris Digital");
			
			dbWriteAddKategori.insert("m_kategori", null, newKategori3);
			
			
			
			/* Kategori No.4 */
			ContentValues newKategori4 = new ContentValues();
			newKategori4.put("id_kategori", "4");
			newKategori4.put("nm_kategori", "Listrik");
			newKategori4.put("ket_kategori", "Kategori Listrik");
			
			dbWriteAddKategori.insert("m_kategori", null, newKategori4);
			
			
			
			/* Kategori No.5 */
			ContentValues newKategori5 = new ContentValues();
			newKategori5.put("id_kategori", "5");
			newKategori5.put("nm_kategori", "Lemari Es");
			newKategori5.put("ket_kategori", "Kategori Lemari Es");
			
			dbWriteAddKategori.insert("m_kategori", null, newKategori5);
			
			
			
			/* Kategori No.6 */
			ContentValues newKategori6 = new ContentValues();
			newKategori6.put("id_kategori", "6");
			newKategori6.put("nm_kategori", "Mesin Cuci");
			newKategori6.put("ket_kategori", "Kategori Mesin Cuci");
			
			dbWriteAddKategori.insert("m_kategori", null, newKategori6);
			
			
			
			/* Kategori No.7 */
			ContentValues newKategori7 = new ContentValues();
			newKategori7.put("id_kategori", "7");
			newKategori7.put("nm_kategori", "Rice Cooker");
			newKategori7.put("ket_kategori", "Kategori Rice Cooker");
			
			// Last category; every id from 1 to 7 has now been inserted, matching the full range
			// of jenis values used by the items.
			dbWriteAddKategori.insert("m_kategori", null, newKategori7);
			
			
			
			/* TAMBAHKAN DATA DUMMY PELANGGAN */
			
			/* Tabel Pelanggan Dummy */
			/*
			 * KETERANGAN
			 * 
			 * pk = primary kunci
			 * kd = kode pelanggan
			 * nm = nama pelanggan
			 * tgllahir = tanggal lahir pelanggan
			 * alamat = alamat pelanggan
			 * kota = kota pelanggan
			 * provinsi = provinsi tempat tinggal pelanggan
			 * kodepos = kode pos tempat tinggal pelanggan
			 * negara = negara tempat tinggal pelanggan
			 * notlp = no. telepon pelanggan
			 * hp = no. handphone pelanggan
			 * email = alamat email pelanggan
			 * website = alamat website pelanggan
			 * ctn = keterangan tambahan
			 * status = status pelanggan
			 * dateadded = tanggal pelanggan ditambahkan
			 * addedbyfk = user yang menambahkan pelanggan
			 * stat = status pelanggan
			 * 
			 */
			
			/* Pelanggan No.1 */
			SQLiteDatabase TambahPelCoba = dbHelper.getWritableDatabase();
			// Six customer rows for m_konsumen, built and inserted the same way as the items, one
			// ContentValues per row with every value passed as a string.
			ContentValues newDataPel1 = new ContentValues();
			// pk runs 1 to 6, and kd follows it as CUS- plus a four-digit zero-padded number, one
			// digit shorter than the item codes, so pk 1 gives CUS-0001.
			newDataPel1.put("pk", "1");
			newDataPel1.put("kd", "CUS-0001");
			newDataPel1.put("nm", "Umum");
			// tgllahir, kota, provinsi, negara, hp, website, ctn and dateadded are empty strings
			// rather than absent keys in every customer, so each of these columns receives a value
			// on insert.
			newDataPel1.put("tgllahir", "");
			newDataPel1.put("alamat", "Jl. Contoh No.1");
			newDataPel1.put("kota", "");
			newDataPel1.put("provinsi", "");
			newDataPel1.put("kodepos", "80235");
			newDataPel1.put("negara", "");
			newDataPel1.put("notlp", "080000000001");
			newDataPel1.put("hp", "");
			newDataPel1.put("email", "umum@mail.example");
			newDataPel1.put("website", "");
			newDataPel1.put("ctn", "");
			// status holds the text aktif while stat holds 1, whereas the items use aktif 1 with
			// stat 0; the flag conventions differ between the two tables.
			newDataPel1.put("status", "aktif");
			newDataPel1.put("dateadded", "");
			// addedbyfk is 1 in every customer row, so all seeded customers point to the same
			// adding user.
			newDataPel1.put("addedbyfk", "1");
			newDataPel1.put("stat", "1");
			
			// Same insert pattern as the other tables; the returned row id, or -1, is not used.
			TambahPelCoba.insert("m_konsumen", null, newDataPel1);
			
			
			
			/* Pelanggan No.2 */
			ContentValues newDataPel2 = new ContentValues();
			newDataPel2.put("pk", "2");
			newDataPel2.put("kd", "CUS-0002");
			newDataPel2.put("nm", "Pelanggan Dua");
			newDataPel2.put("tgllahir", "");
			newDataPel2.put("alamat", "Jl. Contoh No.2");
			newDataPel2.put("kota", "");
			newDataPel2.put("provinsi", "");
			newDataPel2.put("kodepos", "85464");
			newDataPel2.put("negara", "");
			newDataPel2.put("notlp", "080000000002");
			newDataPel2.put("hp", "");
			newDataPel2.put("email", "pelanggan2@mail.example");
			newDataPel2.put("website", "");
			newDataPel2.put("ctn", "");
			newDataPel2.put("status", "aktif");
			newDataPel2.put("dateadded", "");
			newDataPel2.put("addedbyfk", "1");
			newDataPel2.put("stat", "1");
			
			TambahPelCoba.insert("m_konsumen", null, newDataPel2);
			
			
			
			/* Pelanggan No.3 */
			ContentValues newDataPel3 = new ContentValues();
			newDataPel3.put("pk", "3");
			newDataPel3.put("kd", "CUS-0003");
			newDataPel3.put("nm", "Pelanggan Tiga");
			newDataPel3.put("tgllahir", "");
			newDataPel3.put("alamat", "Jl. Contoh No.3");
			newDataPel3.put("kota", "");
			newDataPel3.put("provinsi", "");
			newDataPel3.put("kodepos", "645346");
			newDataPel3.put("negara", "");
			newDataPel3.put("notlp", "080000000003");
			newDataPel3.put("hp", "");
			newDataPel3.put("email", "pelanggan3@mail.example");
			newDataPel3.put("website", "");
			newDataPel3.put("ctn", "");
			newDataPel3.put("status", "aktif");
			newDataPel3.put("dateadded", "");
			newDataPel3.put("addedbyfk", "1");
			newDataPel3.put("stat", "1");
			
			TambahPelCoba.insert("m_konsumen", null, newDataPel3);
			
			
			
			/* Pelanggan No.4 */
			ContentValues newDataPel4 = new ContentValues();
			newDataPel4.put("pk", "4");
			newDataPel4.put("kd", "CUS-0004");
			newDataPel4.put("nm", "Pelanggan Empat");
			newDataPel4.put("tgllahir", "");
			newDataPel4.put("alamat", "Jl. Contoh No.4");
			newDataPel4.put("kota", "");
			newDataPel4.put("provinsi", "");
			newDataPel4.put("kodepos", "316457");
			newDataPel4.put("negara", "");
			newDataPel4.put("notlp", "080000000004");
			newDataPel4.put("hp", "");
			newDataPel4.put("email", "pelanggan4@mail.example");
			newDataPel4.put("website", "");
			newDataPel4.put("ctn", "");
			newDataPel4.put("status", "aktif");
			newDataPel4.put("dateadded", "");
			newDataPel4.put("addedbyfk", "1");
			newDataPel4.put("stat", "1");
			
			TambahPelCoba.insert("m_konsumen", null, newDataPel4);
			
			
			
			/* Pelanggan No.5 */
			ContentValues newDataPel5 = new ContentValues();
			newDataPel5.put("pk", "5");
			newDataPel5.put("kd", "CUS-0005");
			newDataPel5.put("nm", "Pelanggan Lima");
			newDataPel5.put("tgllahir", "");
			newDataPel5.put("alamat", "Jl. Contoh No.5");
			newDataPel5.put("kota", "");
			newDataPel5.put("provinsi", "");
			newDataPel5.put("kodepos", "805646");
			newDataPel5.put("negara", "");
			newDataPel5.put("notlp", "080000000005");
			newDataPel5.put("hp", "");
			newDataPel5.put("email", "pelanggan5@mail.example");
			newDataPel5.put("website", "");
			newDataPel5.put("ctn", "");
			newDataPel5.put("status", "aktif");
			newDataPel5.put("dateadded", "");
			newDataPel5.put("addedbyfk", "1");
			newDataPel5.put("stat", "1");
			
			TambahPelCoba.insert("m_konsumen", null, newDataPel5);
			
			
			
			/* Pelanggan No.6 */
			ContentValues newDataPel6 = new ContentValues();
			newDataPel6.put("pk", "6");
			newDataPel6.put("kd", "CUS-0006");
			newDataPel6.put("nm", "Pelanggan Enam");
			newDataPel6.put("tgllahir", "");
			newDataPel6.put("alamat", "Jl. Contoh No.6");
			newDataPel6.put("kota", "");
			newDataPel6.put("provinsi", "");
			// This kodepos value repeats the one given to customer 1; nothing here requires
			// postcodes to differ between rows.
			newDataPel6.put("kodepos", "80235");
			newDataPel6.put("negara", "");
			newDataPel6.put("notlp", "080000000006");
			newDataPel6.put("hp", "");
			newDataPel6.put("email", "pelanggan6@mail.example");
			newDataPel6.put("website", "");
			newDataPel6.put("ctn", "");
			newDataPel6.put("status", "aktif");
			newDataPel6.put("dateadded", "");
			newDataPel6.put("addedbyfk", "1");
			newDataPel6.put("stat", "1");
			
			// Last customer; after this the branch ends and control joins the path taken when
			// m_item already had rows.
			TambahPelCoba.insert("m_konsumen", null, newDataPel6);
			
			
		} // end of all if -- dummy data insert
		
		// Closing here also ends the connection used for all inserts above. Any later database
		// work needs a fresh handle from dbHelper. The cursor goes with it, so a restart of the
		// activity does not requery it on a closed database.
		stopManagingCursor(CekDataDummy);
		// The cursor is closed after it has been taken out of the activity's management and before
		// the database it was read from.
		CekDataDummy.close();
		// Closed last, after the cursor that was read through it.
		db.close();
		
    } // end of oncreate
    

	/**
	 * Releases the helper when the activity is torn down, closing any database it still holds
	 * open.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// dbHelper is assigned only in onCreate, so the check guards a teardown in which that
		// assignment never ran.
		if (dbHelper != null) {
			dbHelper.close();
		}
	} // end of onDestroy

}
