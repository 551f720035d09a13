/*
 * Imports product records from a semicolon-separated text file on external storage into the m_item
 * table, replacing what the table held. On go, check() requires the first line to contain
 * SINKRONPRODUK, count() counts every line into counter, and mulaiImport() shows a progress
 * dialog, starts the timer thread in jalan() and then runs ReadText() on the calling thread.
 * ReadText() clears the table and passes each later line through delimeter() and convert() to
 * SaveToDatabase(). Each of check(), count() and ReadText() opens the file anew. The bar advances
 * on a timer, not per saved row, and when full the thread returns to importdata.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class importdataitem extends Activity implements View.OnClickListener {
    /**
     * Path of the chosen file relative to the external storage directory; static, so it is shared
     * by all instances of this class. An empty value means no file is chosen, and go then shows an
     * alert.
     */
    static String FileName;
    private static final int REQUEST_SAVE = 0;
    Button browse, go;
    ProgressDialog dialog = null;
    static EditText textfile;
    ListAdapter adapter;
    ListView List;
    Cursor cursor;
    mySqlHelper dbHelper;
    private final Handler uiHandler = new Handler();
    private boolean isUpdateRequired = false;
    /**
     * Amount the bar moves per timer tick; onClick sets it to 1 before each import.
     */
    private int increment = 10;
    /**
     * Total line count taken from counter; mulaiImport() uses one less as the bar maximum.
     */
    int maximum = 100;
    /**
     * count() only adds to this, so it has to be reset before each count.
     */
    int counter = 0;

	/*
     * Widgets on the View
	 */

    private LinearLayout linProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.importdataitem);
		/*
		 * "Browse" button
		 */
        browse = (Button) findViewById(R.id.button1);
        browse.setOnClickListener(this);
        go = (Button) findViewById(R.id.button2);
        go.setOnClickListener(this);
        textfile = (EditText) findViewById(R.id.editTextim);

        /*
         * Field File Name
		 */
        textfile.setText("");
        // Each new screen starts with no file chosen, so go shows the alert until FileName is set
        // again.
        FileName = "";
    }


    /**
     * Returns true only if the file's first line contains SINKRONPRODUK anywhere in it. An empty
     * file, a missing file or a read error gives false, and the exception is printed.
     */
    public Boolean check() {
        isUpdateRequired = true;
        Boolean status = false;
        try {
            // The path joins the external storage root, a slash and FileName, the same as in
            // count() and ReadText().
            File f = new File(Environment.getExternalStorageDirectory() + "/" + FileName);
            FileInputStream fIn = new FileInputStream(f);
            //Membuka stream untuk diolah
            DataInputStream in = new DataInputStream(fIn);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine;

            if ((strLine = br.readLine()) != null) {
                if ((strLine.indexOf("SINKRONPRODUK")) >= 0) {
                    status = true;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return status;

    }

    public void onClick(View v) {
        if (v == go) {
            if (!FileName.equals("")) {
                // The lines must be counted before mulaiImport() runs, because the progress dialog's
                // maximum is set from the count.
                if (check()) {
                    // counter starts at 0, so maximum is the line count including the header. A
                    // 101-line file gives maximum 101, and mulaiImport() sets the bar to 100, one per
                    // data line.
                    counter = 0;
                    count();
                    maximum = counter;
                    increment = 1;
                    System.out.println("ini penambahannya" + increment);
                    mulaiImport();
                } else {
                    new AlertDialog.Builder(this)
                            .setIcon(R.drawable.icon)
                            .setTitle("Anda harus mengimport data item !!!")
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                            .show();

                }
            } else {
                new AlertDialog.Builder(this)
                        .setIcon(R.drawable.icon)
                        .setTitle("Anda belum memilih file")
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                        .show();

            }
        } else if (v == browse) {
			/*
			 *  Pemanggilan File Explorer
			 */
            Bundle bundle = new Bundle();
            bundle.putString("ClassName", "import");
            // Opens the Dialog activity with ClassName "import" and request code 0 to let the user
            // pick the file.
            Intent myIntent = new Intent(this, Dialog.class);
            myIntent.putExtras(bundle);
            startActivityForResult(myIntent, 0);
        }
    }

    /**
     * Adds one to counter for each line readLine returns, header included; a last line without a
     * line break also counts. If the file cannot be opened, counter keeps its previous value.
     */
    public void count() {
        isUpdateRequired = true;
        try {
            File f = new File(Environment.getExternalStorageDirectory() + "/" + FileName);
            FileInputStream fIn = new FileInputStream(f);
            //Membuka stream untuk diolah
            DataInputStream in = new DataInputStream(fIn);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine;

            //Membaca data per baris
            while ((strLine = br.readLine()) != null) {
                counter++;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * The timer thread starts before ReadText() so its 3 second wait runs alongside the import,
     * which itself runs to completion before this method returns.
     */
    public void mulaiImport() {
        Drawable d = getResources().getDrawable(R.drawable.greenprogress);
        dialog = new ProgressDialog(this);
        dialog.setCancelable(true);
        dialog.setMessage("Loading...");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setProgressDrawable(d);
        dialog.setProgress(0);
        dialog.setMax((maximum - 1));
        dialog.show();
        jalan();
        ReadText();
    }

    /**
     * Runs on a new thread: waits 3 seconds, then every 200 ms adds increment to the bar until it
     * reaches its maximum. With increment 1 and a maximum of 100 this takes about 3 + 100 × 0.2 =
     * 23 seconds. When full it dismisses the dialog and starts importdata with
     * FLAG_ACTIVITY_CLEAR_TOP, so an importdata already in the task is brought back with the
     * activities above it removed. An interrupt ends the thread silently.
     */
    public void jalan() {
        Thread background = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(3 * 1000);
                    // Dummy loop to mimic some progress...
                    while (dialog.getProgress() < dialog.getMax()) {
                        Thread.sleep(1 * 200);
                        dialog.incrementProgressBy(increment);
                        if (dialog.getProgress() >= dialog.getMax()) {
                            dialog.dismiss();
                            Intent myIntent = new Intent(importdataitem.this, importdata.class);
                            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivityForResult(myIntent, 0);
                        }
                    }
                } catch (InterruptedException e) {
                }
            }
        });
        background.start();

    }


    /**
     * Deletes every row of m_item, since the where clause is null. It replaces dbHelper with a new
     * helper and closes the database when done.
     */
    public void eraseData() {
        dbHelper = new mySqlHelper(this);

        //Gets the data repository in write mode

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("m_item", null, null);
        db.close();
    }

    /**
     * Checks the header again, then clears the table and inserts one row per later line. A line
     * that convert cannot read is skipped; any other exception ends the import without a message.
     */
    public void ReadText() {

        isUpdateRequired = true;
        try {
            File f = new File(Environment.getExternalStorageDirectory() + "/" + FileName);
            FileInputStream fIn = new FileInputStream(f);
            //Membuka stream untuk diolah
            DataInputStream in = new DataInputStream(fIn);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine;

            // m_item is cleared only when this read also finds the header, so a file without it
            // leaves the table as it was.
            if ((strLine = br.readLine()) != null) {
                if ((strLine.indexOf("SINKRONPRODUK")) >= 0) {
                    eraseData();
                    //Membaca data per baris
                    while ((strLine = br.readLine()) != null) {
                        //Membaca data per kolom
                        String kolom[] = delimeter(strLine);
                        // Catching per line lets the rest of the file import when one line fails.
                        try {
                            convert(kolom);
                        } catch (RuntimeException e) {
                        }

                    }
                }

            }
            // Skipped if an exception is thrown earlier in the block.
            fIn.close();
        } catch (Exception e) {
        }

    }

    /**
     * split with limit -1 keeps trailing empty fields, so "a;;b;" gives four fields: a, an empty
     * one, b and an empty one. A line with 16 semicolons gives the 17 fields convert expects, and
     * a blank line gives one empty field.
     */
    public String[] delimeter(String input) {
        String token[] = input.split("\\;", -1);
        return token;
    }


    /**
     * Maps the 17 fields of one line onto one m_item row. Fewer than 17 fields throws
     * ArrayIndexOutOfBoundsException. An empty or non-numeric number field throws
     * NumberFormatException. Both reach the catch around each line in ReadText.
     */
    public void convert(String[] input) {
		/* isi dari token
			0) long pk = primary key
			1) String kd = kode item
			2) String bd = barcode
			3) String nm = nama item
			4) int jenis = jenis item
			5) String kategori = kategori item
			6) String satuan = satuan
			7) double hargabl = harga beli item
			8) double hargajl = harga jual item
			9) double profit = profit item
			10) double jmlprofit = jumlah profit item
			11) double hargapokok = harga pokok item
	        12) int metodehpp = metode harga pokok penjualan
			13) int stok = stock item
			14) String nmgambar = gambar item
			15) String ctn = catatan
			16) Boolean aktif
		*/
        Boolean aktif = false;
        // stat, qty and totalplh are not read from the file; every row is saved with 0 in those
        // columns.
        int stat = 0;

        long pk = 0L;
        String kd = "";
        String bd = "";
        String nm = "";
        int jenis = 0;
        String kategori = "";
        String satuan = "";
        Double hargabl = 0.0;
        Double hargajl = 0.0;
        Double profit = 0.0;
        Double jmlprofit = 0.0;
        Double hargapokok = 0.0;
        int metodehpp = 0;
        int qty = 0;
        int totalplh = 0;
        int stok = 0;
        String nmgambar = "";
        String ctn = "";

        if (!input[0].equals(null)) {
            pk = Long.parseLong(input[0]);
        }
        if (!input[1].equals(null)) {
            kd = input[1];
        }
        if (!input[2].equals(null)) {
            bd = input[2];
        }
        if (!input[3].equals(null)) {
            nm = input[3];
        }
        if (!input[4].equals(null)) {
            jenis = Integer.parseInt(input[4]);
        }
        if (!input[5].equals(null)) {
            kategori = input[5];
        }
        if (!input[6].equals(null)) {
            satuan = input[6];
        }
        if (!input[7].equals(null)) {
            hargabl = Double.parseDouble(input[7]);
        }
        if (!input[8].equals(null)) {
            hargajl = Double.parseDouble(input[8]);
        }
        if (!input[9].equals(null)) {
            profit = Double.parseDouble(input[9]);
        }
        if (!input[10].equals(null)) {
            jmlprofit = Double.parseDouble(input[10]);
        }
        if (!input[11].equals(null)) {
            hargapokok = Double.parseDouble(input[11]);
        }
        if (!input[12].equals(null)) {
            metodehpp = Integer.parseInt(input[12]);
        }
        if (!input[13].equals(null)) {
            stok = Integer.parseInt(input[13]);
        }
        if (!input[14].equals(null)) {
            nmgambar = input[14];
        }
        if (input[15] != null) {
            ctn = input[15];
        } else {
            ctn = "";
        }
        // Only the exact, case-sensitive text Aktif marks the item active; any other value,
        // including an empty one, saves false. Fields after index 16 are ignored.
        if (input[16].equals("Aktif")) {
            aktif = true;
        } else {
            aktif = false;
        }
        // Exceptions from saving are swallowed, so the line is simply not stored and the loop goes
        // on.
        try {
            SaveToDatabase(pk, kd, bd, nm, jenis, kategori, satuan, hargabl, hargajl, profit, jmlprofit, hargapokok, metodehpp, stok, nmgambar, ctn, aktif, qty, totalplh, stat);
        } catch (Exception e) {
        }

    }

    /**
     * Opens a new helper and a writable database for this one row and closes the database after
     * the insert, so an import of n data lines opens the database n times. The stok value goes
     * into the column named stock. SQLiteDatabase.insert reports a failed insert by returning -1,
     * which is ignored here.
     */
    public void SaveToDatabase(long pk, String kd, String bd, String nm, int jenis, String kategori, String satuan, double hargabl, double hargajl, double profit,
                               double jmlprofit, double hargapokok, int metodehpp, int stok, String nmgambar, String ctn, Boolean aktif, int qty, int totalplh, int stat) {
        dbHelper = new mySqlHelper(this);

        // Gets the data repository in write mode

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues newValues = new ContentValues();
        newValues.put("pk", pk);
        newValues.put("kd", kd);
        newValues.put("bd", bd);
        newValues.put("nm", nm);
        newValues.put("jenis", jenis);
        newValues.put("kategori", kategori);
        newValues.put("satuan", satuan);
        newValues.put("hargabl", hargabl);
        newValues.put("hargajl", hargajl);
        newValues.put("profit", profit);
        newValues.put("jmlprofit", jmlprofit);
        newValues.put("hargapokok", hargapokok);
        newValues.put("metodehpp", metodehpp);
        newValues.put("stock", stok);
        newValues.put("nmgambar", nmgambar);
        newValues.put("ctn", ctn);
        newValues.put("aktif", aktif);
        newValues.put("qty", qty);
        newValues.put("totalplh", totalplh);
        newValues.put("stat", stat);

        // Insert the new row
        db.insert("m_item", null, newValues);

        db.close();
    }


    /**
     * Closes only the helper currently held in dbHelper, which is the one from the last
     * eraseData() or SaveToDatabase() call; it is null if no import ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dbHelper != null) {
            dbHelper.close();
        }

    }

    Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            dialog.incrementProgressBy(increment);

            if (dialog.getProgress() >= dialog.getMax()) {
                dialog.dismiss();
            }
        }
    };

}
