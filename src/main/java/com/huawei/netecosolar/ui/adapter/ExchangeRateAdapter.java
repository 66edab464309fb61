/*
 * Binds list rows that each hold a currency label, an editable exchange rate and a delete control.
 * getView records each row's widgets and plant id in textAll at the row's position. setData then
 * fills the texts, and seaView sets editability and delete visibility. A per-row MyTextWatcher
 * checks typed rates against the range 0 to 9999.9999 with at most four decimals, clearing the
 * field and showing a dialog on failure. The delete control clears the field. All helpers reach
 * widgets only through textAll by position, so an entry must be stored before they run.
 */
package com.huawei.netecosolar.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.ExchangeRate;
import com.huawei.netecosolar.store.ConvertUtil;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.base.MyBaseAdapter;
import com.huawei.netecosolar.ui.owndesin.MyOwnDialog;
import com.huawei.netecosolar.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ExchangeRateAdapter extends MyBaseAdapter<ExchangeRate> {
    private static final int RATE_COUNT = 4;
    private Context context;
    /**
     * Each entry is laid out as [0] label TextView, [1] rate EditText, [2] plant id, [3] delete
     * LinearLayout, and entry i belongs to list position i.
     */
    public List<List<Object>> textAll = new ArrayList<List<Object>>();

    public ExchangeRateAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        ExchangeRate exchangeRate = getItem(position);
        // A fresh list on each bind keeps a recycled row from sharing an entry with its previous
        // position.
        List<Object> metList = new ArrayList<Object>();
        metList.clear();
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.cxratesetting_item, null);
            viewHolder.psctype = (TextView) convertView
                    .findViewById(R.id.psctype);
            viewHolder.exchangeRate = (EditText) convertView
                    .findViewById(R.id.exchangeRate);
            viewHolder.deleteExchangeRate = (LinearLayout) convertView
                    .findViewById(R.id.delete_cra);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled row now belongs to this position, so its tags and watcher are replaced.
        viewHolder.exchangeRate.setTag(position);
        viewHolder.deleteExchangeRate.setTag(position);
        // The old watcher is removed before setData writes the rate, so filling the field in code
        // does not run validation for the old position.
        viewHolder.exchangeRate.removeTextChangedListener(viewHolder.textWatcher);
        metList.add(viewHolder.psctype);
        metList.add(viewHolder.exchangeRate);
        metList.add(exchangeRate.getPlantCid());
        metList.add(viewHolder.deleteExchangeRate);
        // Entry i is row i: a row bound again replaces its entry.
        if (position < textAll.size()) {
            textAll.set(position, metList);
        } else {
            textAll.add(metList);
        }
        // setData and seaView read the row back from textAll, so metList must be stored first.
        setData(exchangeRate, position);
        // With a single item, row 0 is editable and shows its delete control; with more items, row
        // 0 is read-only.
        if (mList.size() == 1) {
            seaView(position, true,exchangeRate);
        } else {
            seaView(position, false,exchangeRate);
        }
        // The new watcher is attached only after setData, so it reacts to user edits and not to
        // the initial fill.
        viewHolder.textWatcher = new MyTextWatcher(position);
        viewHolder.exchangeRate.addTextChangedListener(viewHolder.textWatcher);
        viewHolder.deleteExchangeRate.setOnClickListener(new MyOnClickListener());
        return convertView;
    }

    public class MyTextWatcher implements TextWatcher {
        private int position;

        public MyTextWatcher(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String editStr = s + "";
            // An emptied field shows the range hint and hides the delete control.
            if (StringUtils.isNullSting(editStr)) {
                ((EditText) textAll.get(position).get(1)).setHint(R.string.validate_range);
                ((LinearLayout) textAll.get(position).get(3)).setVisibility(View.GONE);
            } else {
                ((LinearLayout) textAll.get(position).get(3)).setVisibility(View.VISIBLE);
                // -1.0 is passed as the conversion fallback; when it is returned it is below zero
                // and the input is rejected. For "12345", 12345 > 9999.9999, so the field is
                // cleared and the dialog shows.
                if (0 > ConvertUtil.convertToDouble(s.toString(), -1.0)
                        || 9999.9999 < ConvertUtil.convertToDouble(s.toString(), -1.0)) {
                    ((EditText) textAll.get(position).get(1)).setText("");
                    showDialog(context.getString(R.string.validate_range));
                } else {
                    if (s.toString().contains(".")) {
                        // "1.23456" splits into "1" and "23456"; five decimals exceed four, so it
                        // is rejected, while "1.2345" passes. "1." splits into one part, which the
                        // length check skips.
                        String[] str = s.toString().split("\\.");
                        if (str.length >= 2 && str[1].length() > 4) {
                            showDialog(context.getString(R.string.validate_range));
                            ((EditText) textAll.get(position).get(1)).setText("");
                        }
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    /**
     * Row 0 is editable only when editable is true. Other rows are always editable, and their
     * delete button shows only when a rate is present.
     */
    private void seaView(int position, Boolean editable,ExchangeRate exchangeRate) {
        if (position == 0) {
            if (editable) {
                ((EditText) textAll.get(position).get(1)).setFocusableInTouchMode(true);
                ((LinearLayout) textAll.get(position).get(3)).setVisibility(View.VISIBLE);
            } else {
                ((EditText) textAll.get(position).get(1)).setFocusableInTouchMode(false);
                ((LinearLayout) textAll.get(position).get(3)).setVisibility(View.GONE);
            }
        } else {
            if (exchangeRate.getExchangeRate() == null || "".equals(exchangeRate.getExchangeRate())) {
                ((EditText) textAll.get(position).get(1)).setFocusableInTouchMode(true);
                ((EditText) textAll.get(position).get(1)).setHint(R.string.validate_range);
                ((LinearLayout) textAll.get(position).get(3)).setVisibility(View.GONE);
            } else {
                ((EditText) textAll.get(position).get(1)).setFocusableInTouchMode(true);
                ((LinearLayout) textAll.get(position).get(3)).setVisibility(View.VISIBLE);
            }

        }
    }

    // Deleted event
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The clear in dochage also runs the row's watcher with empty text.
            dochage(view);
        }
    }

    /**
     * The view tag is the row position set when the row was last bound.
     */
    private void dochage(View view) {
        ((EditText) textAll.get((Integer) view.getTag()).get(1)).setText("");
        ((EditText) textAll.get((Integer) view.getTag()).get(1)).setHint(
                context.getResources().getString(R.string.validate_range));
        ((LinearLayout) textAll.get((Integer) view.getTag()).get(3)).setVisibility(View.GONE);
    }

    /**
     * The watcher is kept in the holder so it can be detached when the row is bound to another
     * position.
     */
    public static class ViewHolder {
        public TextView psctype;
        public EditText exchangeRate;
        private LinearLayout deleteExchangeRate;
        private MyTextWatcher textWatcher;
    }

    private void setData(ExchangeRate exchangeRate, int position) {
        // A null label is shown as empty text.
        if (exchangeRate.getTextValue() == null) {
            ((TextView) textAll.get(position).get(0)).setText("");
        } else {
            ((TextView) textAll.get(position).get(0)).setText(exchangeRate.getTextValue());
        }

        String exChange = exchangeRate.getExchangeRate();
        // A present rate is displayed truncated to four decimals; a null or empty rate leaves the
        // field empty.
        if (!StringUtils.isNullSting(exChange)) {
            ((EditText) textAll.get(position).get(1)).setText(doFiveType(exChange));
        } else {
            ((EditText) textAll.get(position).get(1)).setText("");
        }

    }

    /**
     * Truncates to four decimal places.
     */
    private String doFiveType(String rate) {
        // ROUND_DOWN drops extra digits rather than rounding: "1.23456" gives "1.2345", and "2"
        // gives "2.0000".
        return new BigDecimal(rate).setScale(4, BigDecimal.ROUND_DOWN)
                .toString();
    }

    private void showDialog(String text) {
        // The dialog is built on the activity held in GlobalStore, not on the adapter's context.
        MyOwnDialog disc = new MyOwnDialog(GlobalStore.getCurrentActivity(),
                text) {
            @Override
            public void okClick() {
                super.okClick();
            }
        };
        // The dialog can be closed only through its button.
        disc.setCanceledOnTouchOutside(false);
        disc.setCancelable(false);
        disc.show();
    }
}
