package net.weldevik.mobkasir;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;

/**
 * File chooser of the export screens: the user opens a folder and names the file to write
 * there (a listed file's name can be taken over); Simpan hands the name on as Dialog does.
 */
public class Dialogeks extends Dialog {
	EditText namaFile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		namaFile = (EditText) findViewById(R.id.namaFile);
		Button simpan = (Button) findViewById(R.id.simpanFile);
		simpan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!namaFile.getText().toString().equals(""))
					pilihFile(new File(folder, namaFile.getText().toString()));
			}
		});
	}

	@Override
	int tampilan() {
		return R.layout.filedialogeks;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File f = isiFolder.get(position);
		if (f.isDirectory()) bukaFolder(f);
		else namaFile.setText(f.getName());
	}
}
