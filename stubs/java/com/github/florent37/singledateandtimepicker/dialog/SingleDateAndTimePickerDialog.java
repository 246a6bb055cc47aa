/*
 * Stand-in for SingleDateAndTimePicker's
 * com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog (no registry here
 * serves it), used by ProfileController to pick a birthday. A plain DatePicker in a dialog: OK hands
 * the picked date to the listener. The layout options (bottom sheet, curved, which columns show,
 * locale) are taken but the DatePicker always shows year, month and day.
 */
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SingleDateAndTimePickerDialog {

    /** Told the date the user picked. */
    public interface Listener {
        void onDateSelected(Date date);
    }

    private final Builder builder;
    private AlertDialog dialog;

    private SingleDateAndTimePickerDialog(Builder builder) {
        this.builder = builder;
    }

    /** Shows the picker, set to the default date (today if none was given). */
    public void display() {
        Context context = builder.context;
        final Calendar calendar = Calendar.getInstance();
        if (builder.defaultDate != null) {
            calendar.setTime(builder.defaultDate);
        }
        final DatePicker picker = new DatePicker(context);
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context).setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Only the year, month and day are set here, so the date given to the
                        // listener keeps the time of day of the default date, or of the moment
                        // display ran if no default date was given.
                        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        if (builder.listener != null) {
                            builder.listener.onDateSelected(calendar.getTime());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextColor(builder.titleTextColor);
            dialogBuilder.setCustomTitle(title);
        }
        dialog = dialogBuilder.create();
        dialog.show();
        if (builder.mainColor != null) {
            Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            ok.setTextColor(builder.mainColor);
            cancel.setTextColor(builder.mainColor);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static class Builder {
        private final Context context;
        private Date defaultDate;
        private String title;
        private int titleTextColor;
        private Integer mainColor;
        private Listener listener;

        public Builder(FragmentActivity activity) {
            this.context = activity;
        }

        public Builder setDefaultDate(Date date) {
            this.defaultDate = date;
            return this;
        }

        public Builder bottomSheet() {
            return this;
        }

        public Builder curved() {
            return this;
        }

        public Builder displayMinutes(boolean display) {
            return this;
        }

        public Builder displayHours(boolean display) {
            return this;
        }

        public Builder displayDays(boolean display) {
            return this;
        }

        public Builder displayMonth(boolean display) {
            return this;
        }

        public Builder displayYears(boolean display) {
            return this;
        }

        public Builder displayDaysOfMonth(boolean display) {
            return this;
        }

        public Builder customLocale(Locale locale) {
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleTextColor(int color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder mainColor(int color) {
            this.mainColor = color;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public SingleDateAndTimePickerDialog build() {
            return new SingleDateAndTimePickerDialog(this);
        }
    }
}
