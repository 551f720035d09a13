/*
 * Imports customer records from a semicolon-separated text file on external storage into the
 * m_konsumen table, replacing its contents. On go, check() requires the first line to contain
 * PELANGGAN, count() adds the line count to counter, and mulaiImport() shows a progress dialog,
 * starts the timer thread in jalan() and runs ReadText() on the calling thread. ReadText() clears
 * the table and sends each later line through delimeter() and convert() to SaveToDatabase(). The
 * bar follows a timer whose step and delays both grow with the file size, and when full the thread
 * returns to importdata.
 */
package net.weldevik.mobkasir;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class importdatakonsumen extends Activity implements View.OnClickListener {
    /**
     * Chosen file's path relative to the external storage root; static and shared by all
     * instances, and empty until a file is chosen.
     */
    static String FileName;
    private static final int REQUEST_SAVE = 0;
    Button browse, go;
    ProgressDialog dialog = null;
    AlertDialog dial;
    static EditText textfile;
    ListAdapter adapter;
    ListView List;
    Cursor cursor;
    mySqlHelper dbHelper;
    /**
     * Bar step per tick; onClick sets it to a tenth of maximum, at least 1, and jalan() also
     * scales its sleeps by it.
     */
    private int increment = 10;
    int maximum = 100;
    int counter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.importdatakonsumen);
		/*
         * "Browse" button
		 */
        browse = (Button) findViewById(R.id.button1);
        browse.setOnClickListener(this);
        go = (Button) findViewById(R.id.button2);
        go.setOnClickListener(this);
        textfile = (EditText) findViewById(R.id.editText1);
        textfile.setText("");
        FileName= "";
    }

    /**
     * Runs instead of recreation only for configuration changes the manifest declares as handled.
     * Setting the layout again inflates new views, and the listeners and the browse, go and
     * textfile references made in onCreate belong to the old ones.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.importdatakonsumen);
    }

    /**
     * Returns true only when the first line contains PELANGGAN; an empty or missing file, or a
     * read error, gives false after printing the exception.
     */
    public Boolean check() {
        Boolean status = false;
        try {
            File f = new File(Environment.getExternalStorageDirectory() + "/" + FileName);
            FileInputStream fIn = new FileInputStream(f);
            //Membuka stream untuk diolah
            DataInputStream in = new DataInputStream(fIn);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine;

            if ((strLine = br.readLine()) != null) {
                if ((strLine.indexOf("PELANGGAN")) >= 0) {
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
            if(!FileName.equals("")){
                if (check()) {
                    // counter starts at 1, so maximum is the line count plus one. mulaiImport() subtracts
                    // 2. For example, 21 lines gives maximum 22 and a bar maximum of 20, the
                    // number of data lines.
                    counter = 1;
                    count();
                    maximum = counter;
                    // Integer division: maximum 22 gives increment 2, maximum 105 gives 10, and
                    // any maximum below 10 gives 1.
                    if (maximum < 10) {
                        increment = 1;
                    } else {
                        increment = (maximum / 10);
                    }

                    System.out.println("ini penambahannya" + increment);
                    mulaiImport();
                } else {
                    new AlertDialog.Builder(this)
                            .setIcon(R.drawable.icon)
                            .setTitle("Anda harus mengimport data konsumen !!!")
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                        }
                                    })
                            .show();

                }
            } else {
                dial = new AlertDialog.Builder(this)
                        .setIcon(R.drawable.icon)
                        .setTitle("Anda belum memilih file")
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                })
                        .show();
            }


        } else if (v == browse) {
			/*
			 *  Pemanggilan File Explorer
			 */
            Bundle bundle = new Bundle();
            // Opens the Dialog activity with ClassName "importkons" and request code 0 to let the
            // user pick the file.
            bundle.putString("ClassName", "importkons");
            Intent myIntent = new Intent(this, Dialog.class);
            myIntent.putExtras(bundle);
            startActivityForResult(myIntent, 0);
        }
    }

    /**
     * Deletes every row of m_konsumen, as the where clause is null; a new helper replaces dbHelper
     * each time.
     */
    public void eraseData() {
        dbHelper = new mySqlHelper(this);

        //Gets the data repository in write mode

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("m_konsumen", null, null);
        db.close();

    }

    /**
     * Same split as the item import: limit -1 keeps trailing empty fields, so a line ending in ";"
     * still yields its last, empty field.
     */
    public String[] delimeter(String input) {
        String token[] = input.split("\\;", -1);
        return token;
    }

    /**
     * Always returns null. mulaiImport() uses this method only for its side effects. A line that convert
     * cannot read (a blank line, too few fields, a non-numeric pk) is skipped.
     */
    public String ReadText() {
        String data = null;

        try {
            File f = new File(Environment.getExternalStorageDirectory() + "/" + FileName);
            FileInputStream fIn = new FileInputStream(f);
            //Membuka stream untuk diolah
            DataInputStream in = new DataInputStream(fIn);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine;

            // The table is cleared only when this read also finds PELANGGAN in the first line.
            if ((strLine = br.readLine()) != null) {
                if ((strLine.indexOf("PELANGGAN")) >= 0) {
                    eraseData();
                    //Membaca data per baris
                    while ((strLine = br.readLine()) != null) {
                        //Membaca data per kolom
                        String kolom[] = delimeter(strLine);
                        // A RuntimeException from one line skips that line only.
                        try {
                            convert(kolom);
                        } catch (RuntimeException e) {
                        }

                    }
                }

            }
            fIn.close();
        } catch (IOException e) {
            e.printStackTrace(System.err);
        }
        return data;
    }

    /**
     * Adds one to counter per line returned by readLine, header included; onClick sets counter to
     * 1 first. An unreadable file leaves counter unchanged.
     */
    public void count() {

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
     * The timer thread starts before ReadText() so its first wait overlaps the import, which
     * finishes before this method returns. The bar maximum is maximum - 2, as traced in onClick.
     */
    public void mulaiImport() {
        Drawable d = getResources().getDrawable(R.drawable.greenprogress);
        dialog = new ProgressDialog(this);
        dialog.setCancelable(true);
        dialog.setMessage("Loading...");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setProgressDrawable(d);
        dialog.setProgress(0);
        dialog.setMax((maximum - 2));
        dialog.show();
        jalan();
        ReadText();
    }

    /**
     * On a new thread, waits increment seconds, then every increment × 200 ms adds increment to
     * the bar until it reaches the max, so bigger files wait longer. For increment 2 and max 20: 2
     * s, then 10 ticks of 0.4 s, about 6 s in all. When full it dismisses the dialog and starts
     * importdata with FLAG_ACTIVITY_CLEAR_TOP; an interrupt ends the thread silently.
     */
    public void jalan() {
        Thread background = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(increment * 1000);
                    // Dummy loop to mimic some progress...
                    while (dialog.getProgress() < dialog.getMax()) {
                        Thread.sleep(increment * 200);
                        dialog.incrementProgressBy(increment);
                        if (dialog.getProgress() >= dialog.getMax()) {
                            dialog.dismiss();
                            Intent myIntent = new Intent(importdatakonsumen.this, importdata.class);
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
     * Expects 17 fields. pk and addedbyfk are parsed as int (an empty addedbyfk is 0), and all
     * other fields are stored as text. Fewer fields, or a non-numeric pk or addedbyfk, throws
     * before any save.
     */
    public void convert(String[] input) {

        int pk = Integer.parseInt(input[0]);
        // Text fields are stored exactly as split, so an empty field is saved as an empty string
        // rather than left out.
        String kd = input[1];
        String nm = input[2];
        String tgllahir = input[3];
        String alamat = input[4];
        String kota = input[5];
        String provinsi = input[6];
        String kodepos = input[7];
        String negara = input[8];
        String notlp = input[9];
        String hp = input[10];
        String email = input[11];
        String website = input[12];
        String ctn = input[13];
        String status = input[14];
        String dateadded = input[15];
        int addedbyfk = 0;

        if (!input[16].equals("")) {
            addedbyfk = Integer.parseInt(input[16]);
        } else {
            addedbyfk = 0;
        }
        // stat is not in the file; every row is saved with 0.
        int stat = 0;
        // Any exception from saving is swallowed, so that line is simply not stored.
        try {
            SaveToDatabase(pk, kd, nm, tgllahir, alamat, kota, provinsi, kodepos, negara, notlp, hp, email, website, ctn, status, dateadded, addedbyfk, stat);
        } catch (Exception e) {
        }

    }

    /**
     * Opens a new helper and writable database per row and closes the database after the insert. A
     * failed insert returns -1 from SQLiteDatabase.insert and is not checked.
     */
    public void SaveToDatabase(int pk, String kd, String nm, String tgllahir, String alamat, String kota, String provinsi, String kodepos, String negara, String notlp, String hp, String email, String website, String ctn, String status, String dateadded, int addedbyfk, int stat) {
        dbHelper = new mySqlHelper(this);

        // Gets the data repository in write mode

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues newValues = new ContentValues();
        newValues.put("pk", pk);
        newValues.put("kd", kd);
        newValues.put("nm", nm);
        newValues.put("tgllahir", tgllahir);
        newValues.put("alamat", alamat);
        newValues.put("kota", kota);
        newValues.put("provinsi", provinsi);
        newValues.put("kodepos", kodepos);
        newValues.put("negara", negara);
        newValues.put("notlp", notlp);
        newValues.put("hp", hp);
        newValues.put("email", email);
        newValues.put("website", website);
        newValues.put("ctn", ctn);
        newValues.put("status", status);
        newValues.put("dateadded", dateadded);
        newValues.put("addedbyfk", addedbyfk);
        newValues.put("stat", stat);

        // Insert the new row
        db.insert("m_konsumen", null, newValues);

        db.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
