/*
 * Serves city rows to the ListView from either the full grouped list or a filtered list.
 * filterDataList is what getCount, getItem and getView read: it starts as the full list, and
 * mFilter replaces it with the matching cities, or with the full list again for empty text. Rows
 * are String titles or City items, told apart by type, and a tap on a city row calls the listener.
 */
package com.dordatra.baselib.cityselect;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.owu.owu.R;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Object> dataList;
    /**
     * Rows currently shown; it is the dataList object itself whenever no filter is active.
     */
    private List<Object> filterDataList;
    private List<City> cityList;
    /**
     * Set by the filter; while it is true, setDataList leaves the filtered rows showing.
     */
    private boolean isFilterData;
    private OnCityItemListener mListener;

    public CityListAdapter(Context mContext, List<Object> dataList, List<City> cityList) {
        this.inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dataList = dataList;
        this.cityList = cityList;
        this.filterDataList = this.dataList;
    }

    public final void setDataList(List<Object> list) {
        this.dataList = list;
        if(!isFilterData)
            this.filterDataList = this.dataList;
        this.notifyDataSetChanged();
    }

    final Filter mFilter = new Filter() {
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A count of 0 sends an invalidated notice and any other count a changed notice, so
            // observers can show or hide an empty state.
            filterDataList = (List<Object>)results.values; // has the filtered values
            if (results.count > 0) {
                notifyDataSetChanged(); // notifies the data with new filtered values
            } else {
                notifyDataSetInvalidated(); // invalidates the data
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Empty text returns the full grouped list with titles; any other text returns only
            // City objects, without titles, in cityList's order.
            List<Object> filteredArrayNames = dataList;
            String filterString = constraint.toString();
            if (TextUtils.isEmpty(filterString)) {
                isFilterData = false;
                filteredArrayNames = dataList;
            } else {
                isFilterData = true;
                filteredArrayNames = new ArrayList<Object>();
                for(City city : cityList) {
                    // Names are matched as typed, while the text is lowercased before the pinyin
                    // check, so "BE" matches a pinyin starting with "be" but not one starting with
                    // "Be".
                    if (city.name.startsWith(filterString) || (city.pinyin != null && city.pinyin.startsWith(filterString.toLowerCase())))
                        filteredArrayNames.add(city);
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredArrayNames;
            results.count = filteredArrayNames.size();
            return results;
        }
    };

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final int getItemViewType(int position) {
        Object item = getItem(position);
        // Titles are Strings and every other row is a City; the 2 from getViewTypeCount covers
        // these two values.
        if (item instanceof String) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if(getItemViewType(position) == 0) {
            String letter = (String) getItem(position);
            if(!TextUtils.isEmpty(letter)) {
                // One-character titles are letter group titles; longer ones, such as the
                // all-cities title, use the title layout.
                if (letter.length() == 1) {
                    convertView = inflater.inflate(R.layout.citylist_letter_title_item, parent, false);
                    TextView textView = convertView
                            .findViewById(R.id.citylist_letter_textview);
                    textView.setText((String) getItem(position));
                } else {
                    convertView = inflater.inflate(R.layout.citylist_title_item, parent, false);
                    TextView textView = convertView
                            .findViewById(R.id.citylist_title);
                    textView.setText((String) getItem(position));
                }
            }
        } else {
            // ListView recycles views by type, so a view passed in here was built for a city row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.citylist_item, parent, false);
            }

            final City city = (City) getItem(position);
            TextView textView = convertView.findViewById(R.id.citylist_textview);
            textView.setText(city.name);
            // The listener is bound again on each bind, so a recycled row reports its current
            // city; mListener must be set before any row is tapped.
            textView.setOnClickListener(v -> mListener.OnCityItem(city));
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return filterDataList == null ? 0 : filterDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return filterDataList.get(position);
    }

    public interface OnCityItemListener {
        void OnCityItem(City city);
    }

    public void setOnCityItemListener(OnCityItemListener listener) {
        this.mListener = listener;
    }
}
