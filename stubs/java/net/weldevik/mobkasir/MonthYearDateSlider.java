package net.weldevik.mobkasir;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Stand-in for the outside DateSlider library's month/year picker: a dialog with a month and a
 * year picker; OK hands the chosen month (first day) to the listener and closes.
 */
public class MonthYearDateSlider extends DateSlider {

	public MonthYearDateSlider(Context context, final OnDateSetListener listener, Calendar calendar) {
		super(context);
		setTitle("Pilih Bulan dan Tahun");
		final NumberPicker bulan = new NumberPicker(context);
		bulan.setMinValue(0);
		bulan.setMaxValue(11);
		bulan.setDisplayedValues(new DateFormatSymbols().getMonths());
		bulan.setValue(calendar.get(Calendar.MONTH));
		final NumberPicker tahun = new NumberPicker(context);
		tahun.setMinValue(1900);
		tahun.setMaxValue(2100);
		tahun.setValue(calendar.get(Calendar.YEAR));
		Button ok = new Button(context);
		ok.setText("OK");
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Calendar dipilih = Calendar.getInstance();
				dipilih.clear();
				dipilih.set(tahun.getValue(), bulan.getValue(), 1);
				listener.onDateSet(MonthYearDateSlider.this, dipilih);
				dismiss();
			}
		});
		LinearLayout pickers = new LinearLayout(context);
		pickers.addView(bulan);
		pickers.addView(tahun);
		LinearLayout isi = new LinearLayout(context);
		isi.setOrientation(LinearLayout.VERTICAL);
		isi.addView(pickers);
		isi.addView(ok);
		setContentView(isi);
	}
}
