package net.weldevik.mobkasir;

import android.app.Dialog;
import android.content.Context;

import java.util.Calendar;

/**
 * Stand-in for the outside DateSlider library's base dialog: only what penjualanbulanan and
 * Laporan_TunaiKredit call. The picking itself is in MonthYearDateSlider.
 */
public abstract class DateSlider extends Dialog {

	public interface OnDateSetListener {
		void onDateSet(DateSlider view, Calendar selectedDate);
	}

	protected DateSlider(Context context) {
		super(context);
	}
}
