/*
 * Builds an AlertDialog around a date picker and a 24-hour time picker, both seeded from one
 * Calendar. This object listens to both pickers: every change copies both of them into the
 * Calendar and retitles the dialog, and OK passes that same Calendar to OnSetDate. onChanged reads
 * the pickers that dateTimePicKDialog creates, so that method must run first.
 */
package com.pelralor.datetimepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date and time dialog (common_datetime: a DatePicker and a TimePicker). It starts at the time
 * given as "yyyy年MM月dd日 HH:mm" text, its title follows the picked time, and OK hands the picked
 * time to OnSetDate.
 */
public class DateTimePickDialogUtil implements OnDateChangedListener, OnTimeChangedListener {

	public interface OnSetDate {
		void OnSet(Calendar c);
	}

	private final Activity activity;
	private final String initDateTime;
	/**
	 * OnSet receives this instance, not a copy, so a later dialog from the same object changes the
	 * Calendar handed out before.
	 */
	private final Calendar calendar = Calendar.getInstance();
	/**
	 * Created without a locale, so it uses the default locale and time zone; the parse and the
	 * title both use this pattern.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog ad;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	/**
	 * setCurrentHour, setCurrentMinute, getCurrentHour and getCurrentMinute are deprecated in
	 * later Android versions, hence the SuppressWarnings here and on onChanged.
	 */
	@SuppressWarnings("deprecation")
	public void dateTimePicKDialog(final OnSetDate onSetDate) {
		View view = activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
		datePicker = (DatePicker) view.findViewById(R.id.datepicker);
		timePicker = (TimePicker) view.findViewById(R.id.timepicker);
		// A text that does not parse leaves the pickers at the current time.
		try {
			calendar.setTime(format.parse(initDateTime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Calendar months count from 0, like DatePicker's, so they pass through unchanged.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		timePicker.setOnTimeChangedListener(this);

		ad = new AlertDialog.Builder(activity)
				.setTitle(format.format(calendar.getTime()))
				.setView(view)
				.setPositiveButton(com.brimetix.xc.R.string.btn_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Hands over the Calendar as onChanged last set it, or the
								// starting time if nothing was changed.
								onSetDate.OnSet(calendar);
							}
						})
				.setNegativeButton(com.brimetix.xc.R.string.btn_cancel, null)
				.show();
	}

	@SuppressWarnings("deprecation")
	void onChanged() {
		// Seconds and milliseconds are left as they were: 0 when the text parsed, those of the
		// current time when it did not.
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
				timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		// Guards against a change that arrives before the dialog exists.
		if (ad != null) {
			ad.setTitle(format.format(calendar.getTime()));
		}
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		onChanged();
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		onChanged();
	}
}
