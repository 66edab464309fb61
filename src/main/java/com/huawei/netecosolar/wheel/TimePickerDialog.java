package com.huawei.netecosolar.wheel;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.ui.dialog.WheelView;

import java.util.Calendar;

/**
 * Bottom dialog picking a date on wheels: year, month and day, year and month, or the year only
 * (see Type). Confirm hands the chosen time to the OnDateSetListener; cancel only closes it.
 * Build it with TimePickerDialog.Builder and show it with show(FragmentManager, tag).
 */
public class TimePickerDialog extends DialogFragment {
    /** First year on the year wheel. */
    private static final int FIRST_YEAR = 1970;

    /** Years after the current one on the year wheel. */
    private static final int YEARS_AHEAD = 10;

    private OnDateSetListener callBack;

    private String yearText = "";

    private String monthText = "";

    private String dayText = "";

    private long currentMillseconds = System.currentTimeMillis();

    private Type type = Type.YEAR_MONTH_DAY;

    private WheelView yearWheel;

    private WheelView monthWheel;

    private WheelView dayWheel;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createView());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog theme narrows the window again when shown, so the width is set once more.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private View createView() {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout bar = new RelativeLayout(getActivity());
        bar.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        TextView cancel = createButton(getString(R.string.bt_cancel), Color.rgb(0x66, 0x66, 0x66));
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(cancel, cancelParams);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView sure = createButton(getString(R.string.confirm_yes_bt), getResources().getColor(R.color.register));
        RelativeLayout.LayoutParams sureParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sureParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(sure, sureParams);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureClicked();
            }
        });

        LinearLayout wheels = new LinearLayout(getActivity());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setPadding(0, dp(8), 0, dp(8));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Calendar calendar = Calendar.getInstance();
        int thisYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(currentMillseconds);
        int year = calendar.get(Calendar.YEAR);
        int lastYear = Math.max(thisYear + YEARS_AHEAD, year);
        int firstYear = Math.min(FIRST_YEAR, year);

        yearWheel = addWheel(wheels, firstYear, lastYear, yearText, year);
        if (type == Type.YEAR_MONTH_DAY || type == Type.YEAR_MONTH) {
            monthWheel = addWheel(wheels, 1, 12, monthText, calendar.get(Calendar.MONTH) + 1);
        }
        if (type == Type.YEAR_MONTH_DAY) {
            // Always 1..31; a day past the end of the chosen month becomes its last day.
            dayWheel = addWheel(wheels, 1, 31, dayText, calendar.get(Calendar.DAY_OF_MONTH));
        }
        return root;
    }

    private WheelView addWheel(LinearLayout parent, int from, int to, String unit, int selected) {
        WheelView wheel = new WheelView(getActivity());
        for (int i = from; i <= to; i++) {
            String text = i < 10 && from < 10 ? "0" + i : String.valueOf(i);
            wheel.addData(text + (unit == null ? "" : unit), Integer.valueOf(i));
        }
        wheel.setCenterItem(selected - from);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private TextView createButton(String text, int color) {
        TextView button = new TextView(getActivity());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        return button;
    }

    /**
     * Builds the chosen time on the starting one (its time of day is kept), tells the listener
     * and closes.
     */
    private void sureClicked() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentMillseconds);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Day 1 first, so moving the month never rolls over into the next one.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, (Integer) yearWheel.getCenterItem());
        if (monthWheel != null) {
            calendar.set(Calendar.MONTH, (Integer) monthWheel.getCenterItem() - 1);
        }
        if (dayWheel != null) {
            day = (Integer) dayWheel.getCenterItem();
        }
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (callBack != null) {
            callBack.onDateSet(this, calendar.getTimeInMillis());
        }
        dismiss();
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /**
     * Collects the picker settings; build() makes the dialog.
     */
    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        /** Unit shown after each year, e.g. "" or a localized "year". */
        public Builder setYearText(String text) {
            dialog.yearText = text;
            return this;
        }

        public Builder setMonthText(String text) {
            dialog.monthText = text;
            return this;
        }

        public Builder setDayText(String text) {
            dialog.dayText = text;
            return this;
        }

        /** The time the wheels start on. */
        public Builder setCurrentMillseconds(long millseconds) {
            dialog.currentMillseconds = millseconds;
            return this;
        }

        /**
         * Whether the wheels wrap around. These wheels stop at both ends, which is what every
         * caller asks for (false).
         */
        public Builder setCyclic(boolean cyclic) {
            return this;
        }

        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
