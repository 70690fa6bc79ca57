/*
 * Keeps one process-wide instance holding a map of age codes to labels and a separate params map.
 * getFilterView inflates the filter popup and shows one radio button per map value, while
 * MemberUtils.getAgeStr reads the same map by key; both need setMaps to have run first.
 */
package com.dramerio.model.membermanage.util;

import android.app.Activity;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.dramerio.model.membermanage.R;

import java.util.ArrayList;
import java.util.Map;

public class CustomerUtil {
    private ArrayMap<String, String> maps;

    public static CustomerUtil getInstance() {
        return CustomerUtilHolder.customerUtil;
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and class
     * initialization makes it a single instance without locking.
     */
    private static class CustomerUtilHolder {
        private final static CustomerUtil customerUtil = new CustomerUtil();
    }

    private CustomerUtil() {
    }

    public ArrayMap<String, String> getMaps() {
        return maps;
    }

    public void setMaps(ArrayMap<String, String> maps) {
        this.maps = maps;
    }

    public View getFilterView(Activity context) {
        LayoutInflater inflater = context.getLayoutInflater();
        View view = inflater.inflate(R.layout.filter_pup_select_list, null);

        // With a null or empty map the layout comes back exactly as inflated.
        if (maps != null && !maps.isEmpty()) {
            RadioButton age_2 = view.findViewById(R.id.age_2);
            RadioButton age_3 = view.findViewById(R.id.age_3);
            RadioButton age_4 = view.findViewById(R.id.age_4);
            RadioButton age_5 = view.findViewById(R.id.age_5);
            RadioButton age_6 = view.findViewById(R.id.age_6);
            RadioButton age_7 = view.findViewById(R.id.age_7);
            RadioButton age_8 = view.findViewById(R.id.age_8);
            RadioButton age_9 = view.findViewById(R.id.age_9);
            RadioButton age_10 = view.findViewById(R.id.age_10);
            RadioButton age_11 = view.findViewById(R.id.age_11);
            RadioButton age_12 = view.findViewById(R.id.age_12);
            RadioButton age_13 = view.findViewById(R.id.age_13);

            ArrayList<RadioButton> radios = new ArrayList<>();
            radios.add(age_2);
            radios.add(age_3);
            radios.add(age_4);
            radios.add(age_5);
            radios.add(age_6);
            radios.add(age_7);
            radios.add(age_8);
            radios.add(age_9);
            radios.add(age_10);
            radios.add(age_11);
            radios.add(age_12);
            radios.add(age_13);

            // All twelve buttons are hidden first so only those filled below show; entries fill
            // them in the map's iteration order, so the map may hold at most twelve entries.
            for (RadioButton radioButton : radios) {
                radioButton.setVisibility(View.GONE);
            }

            int position = 0;

            for (Map.Entry<String, String> entry : maps.entrySet()) {
                String age = entry.getValue();
                radios.get(position).setVisibility(View.VISIBLE);
                radios.get(position).setText(age);
                // Text and tag both get the label (the value, not the key), so a checked button's
                // tag gives back its label text.
                radios.get(position).setTag(age);
                position++;
            }
        }

        return view;
    }

    /**
     * Stored and returned as given; nothing in this class reads it.
     */
    private Map<String, String> mParams;

    public Map<String, String> getParams() {
        return mParams;
    }

    public void setParams(Map<String, String> params) {
        mParams = params;
    }
}
