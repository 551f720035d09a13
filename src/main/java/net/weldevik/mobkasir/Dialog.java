/*
 * Lists a folder of external storage as rows the user can tap, going down into folders and back
 * up, starting at the storage root. bukaFolder fills isiFolder and the adapter's labels side by
 * side, so a row position indexes the File it shows. onListItemClick opens a folder, or hands a
 * file to pilihFile, which writes the path into the screen named by the "ClassName" extra and
 * closes.
 */
package net.weldevik.mobkasir;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File chooser over external storage. The screen that starts it names itself in the extra
 * "ClassName"; choosing a file sets that screen's static FileName (path relative to
 * Environment.getExternalStorageDirectory()) and its textfile, then closes.
 */
public class Dialog extends ListActivity {
	File folder;
	/**
	 * Entry i is the File behind row i, including the parent behind the "../" row.
	 */
	List<File> isiFolder = new ArrayList<File>();
	TextView textPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(tampilan());
		textPath = (TextView) findViewById(R.id.path);
		bukaFolder(Environment.getExternalStorageDirectory());
	}

	/**
	 * Read once in onCreate; Dialogeks overrides it with a layout that also holds a name field and
	 * a save button.
	 */
	int tampilan() {
		return R.layout.filedialog;
	}

	void bukaFolder(File dir) {
		folder = dir;
		textPath.setText(dir.getPath());
		isiFolder.clear();
		List<String> nama = new ArrayList<String>();
		// At the storage root no "../" row is added, so browsing never climbs above it.
		if (!dir.equals(Environment.getExternalStorageDirectory())) {
			isiFolder.add(dir.getParentFile());
			nama.add("../");
		}
		// listFiles gives null for a folder it cannot read; the list then keeps only the "../"
		// row.
		File[] files = dir.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File f : files) {
				isiFolder.add(f);
				nama.add(f.isDirectory() ? f.getName() + "/" : f.getName());
			}
		}
		setListAdapter(new ArrayAdapter<String>(this, R.layout.row, R.id.rowtext, nama));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File f = isiFolder.get(position);
		if (f.isDirectory()) bukaFolder(f);
		else pilihFile(f);
	}

	void pilihFile(File f) {
		// Drops the root path and its separator: root /sdcard with /sdcard/data/a.txt gives
		// "data/a.txt".
		String nama = f.getAbsolutePath().substring(
				Environment.getExternalStorageDirectory().getAbsolutePath().length() + 1);
		String dari = getIntent().getExtras().getString("ClassName");
		if (dari.equals("import")) {
			importdataitem.FileName = nama;
			importdataitem.textfile.setText(nama);
		} else if (dari.equals("importkons")) {
			importdatakonsumen.FileName = nama;
			importdatakonsumen.textfile.setText(nama);
		} else if (dari.startsWith("importsales")) {
			importdatasalesman.FileName = nama;
			importdatasalesman.textfile.setText(nama);
		} else if (dari.equals("restore")) {
			RestoreDatabase.FileName = nama;
			RestoreDatabase.textfile.setText(nama);
		} else if (dari.equals("eksport")) {
			eksportdataitem.FileName = nama;
			eksportdataitem.textfile.setText(nama);
		} else if (dari.equals("eksporttrans")) {
			eksportdatatransaksi.FileName = nama;
			eksportdatatransaksi.textfile.setText(nama);
		}
		finish();
	}
}
