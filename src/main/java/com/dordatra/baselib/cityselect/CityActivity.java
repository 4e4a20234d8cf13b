/*
 * Shows a searchable city picker with cities grouped by first letter. On create it adds two
 * non-selectable header views, a located-city button and a grid of hot cities, then reads a
 * bundled city JSON asset in a task; when that finishes it builds the list adapter and the
 * alphabet bar from the lists the loader filled. Typing collapses the headers and filters the
 * adapter, touching the bar scrolls the list to a precomputed position, and tapping a city posts
 * it as a sticky event and closes the screen. Location events refresh the header button.
 */
package com.dordatra.baselib.cityselect;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordatra.baselib.abs.AbsFragmentActivity;
import com.dordatra.baselib.abs.AbsThreadListener;
import com.dordatra.baselib.comm.MessageEvent;
import com.dordatra.baselib.utils.AMapLocationUtils;
import com.dordatra.baselib.utils.json.JSON;
import com.dordatra.baselib.view.RecyclerViewCommLayout;
import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate;
import com.dordatra.baselib.view.recyclerviewadapter.ViewHolder;
import com.owu.owu.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CityActivity extends AbsFragmentActivity implements OnTouchingLetterChangedListener, TextWatcher, AbsListView.OnScrollListener, CityListAdapter.OnCityItemListener {
    public static final String OPEN_ACTIVITY_ROUTE = "/cityselect/CityActivity";

    public static final String CITY_CODE = "CITY_CODE";
    public static final String CITY_NAME = "CITY_NAME";
    public static final String LNG = "LNG";
    public static final String LAT = "LAT";

    private CityListAdapter mAdapter;
    private ListView base_list;
    private EditText etSearch;
    private QuickAlphabeticBar alpha_bar;
    private TextView nocity;
    private QMUIRoundButton qrb_location_city;
    private RecyclerViewCommLayout rv_city_list;

    private View headerView, headerHotCityView;
    /**
     * Bar labels, in the same order as alphaBarIndexList: entry i of one belongs with entry i of
     * the other.
     */
    private final List<String> alphasList = new ArrayList<>();
    /**
     * ListView position to scroll to for each bar label. Positions count the two header views, so
     * 0 and 1 land on the headers.
     */
    private final List<Integer> alphaBarIndexList = new ArrayList<>();
    /**
     * Adapter rows: String titles mixed with City items, each letter title followed by the cities
     * in its group.
     */
    private final List<Object> dataList = new ArrayList<>();
    private final List<City> cityHotList = new ArrayList<>();
    /**
     * Every parsed city, sorted by pinyin; the adapter's search runs over this list, not over
     * dataList.
     */
    private final List<City> cityList = new ArrayList<>();
    private final List<City> cityUseredList = new ArrayList<>();
    private int alphaBarIndex;
    /**
     * True while the list is being dragged or flung, so onScroll hides the keyboard only during
     * such scrolling.
     */
    private boolean isHideSoftInput = false;
    /**
     * Last positive measured heights of the two headers, used as negative bottom padding to
     * collapse them; they stay 0 until the first layout.
     */
    private int hotCityHeaderHight, locationHeaderHight;
    /**
     * Whether the headers are currently collapsed by padding.
     */
    private boolean isHideHeaderView;

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarMode(true);
        setContentView(R.layout.activity_city_list_layout);
        ViewGroup topContent = findViewById(R.id.home_top_content);
        // Top padding equal to the status bar height keeps the top content below the status bar.
        topContent.setPadding(0, QMUIDisplayHelper.getStatusBarHeight(this), 0, 0);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        base_list = findViewById(R.id.base_list);
        base_list.setFastScrollEnabled(false);
        alpha_bar = findViewById(R.id.citylist_alpha_bar);
        etSearch = findViewById(R.id.citylist_search);
        etSearch.clearFocus();
        nocity = findViewById(R.id.nocity);
        base_list.setOnScrollListener(this);
        etSearch.addTextChangedListener(this);

        headerView = LayoutInflater.from(this).inflate(R.layout.city_location_header, null);
        qrb_location_city = headerView.findViewById(R.id.qrb_location_city);
        // Records the header height after each layout pass, ignoring zero heights so a real value
        // is never replaced by 0.
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if(headerView.getHeight() > 0) {
                locationHeaderHight = headerView.getHeight();//定位城市头部view高度
            }
        });
        // Added first, this header takes ListView position 0, which alphaBarIndexList relies on.
        base_list.addHeaderView(headerView,null,false);

        headerHotCityView = LayoutInflater.from(this).inflate(R.layout.city_hot_list_header, null);
        rv_city_list = headerHotCityView.findViewById(R.id.rv_city_list);
        // Binds cityHotList, which is still empty here; loadCityData fills it and onSucceed
        // refreshes the grid.
        rv_city_list.setAdapter(5, cityHotList, new ItemViewDelegate<City>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_hot_city_layout;
            }

            @Override
            public boolean isForViewType(City item, int position) {
                return true;
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, City city, final int position) {
                holder.<QMUIRoundButton>getView(R.id.qrb_city).setText(city.name);
            }
        });
        headerHotCityView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if(headerHotCityView.getHeight() > 0) {
                hotCityHeaderHight = headerHotCityView.getHeight();//热门城市头部view高度
            }
        });
        // Added second, this header takes ListView position 1.
        base_list.addHeaderView(headerHotCityView,null,false);

        initData();
    }

    private void initData() {
        // loadCityData fills the shared lists inside run(); only onSucceed touches the views,
        // after those lists are complete.
        onRxLifeThreadTask(new AbsThreadListener<String>() {

            @Override
            public String run() {
                loadCityData();
                return "";
            }

            @Override
            public void onSucceed(String s) {
                // The hot city grid was bound while cityHotList was empty, so it has to be redrawn
                // now.
                rv_city_list.refreshDataView();

                // The adapter holds these very list objects, so it sees the rows loadCityData has
                // just built.
                mAdapter = new CityListAdapter(CityActivity.this, dataList, cityList);
                mAdapter.setOnCityItemListener(CityActivity.this);
                base_list.setAdapter(mAdapter);
                // One observer toggles the "no city" view on filter results.
                mAdapter.registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public final void onInvalidated() {
                        super.onInvalidated();
                        // Reached when a search matches no city, because the adapter invalidates
                        // on an empty result.
                        nocity.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public final void onChanged() {
                        super.onChanged();
                        nocity.setVisibility(View.GONE);
                    }
                });
                // Text typed while the cities loaded is applied now.
                if (etSearch.length() > 0) {
                    mAdapter.mFilter.filter(etSearch.getText());
                }
                // The bar draws nothing and ignores touches until its labels are set here.
                alpha_bar.setAlphas(alphasList.toArray(new String[alphasList.size()]));
                alpha_bar.setOnTouchingLetterChangedListener(CityActivity.this);
                // Fills the located-city button if a location is already known.
                onLocation();
            }
        });
    }

    /**
     * Rebuilds every list from the asset. Clearing first keeps a repeated call from duplicating
     * entries; an exception is printed and leaves the lists as far as they got.
     */
    private void loadCityData() {
        try {
            cityUseredList.clear();
            cityHotList.clear();
            cityList.clear();
            alphasList.clear();
            alphaBarIndexList.clear();
            dataList.clear();

            StringBuilder sb = new StringBuilder();
            // The asset is read as UTF-8 and its lines are joined without separators, which the
            // JSON parser does not need.
            try (InputStreamReader inputReader = new InputStreamReader(getAssets().open("cities.json"), "UTF-8");
                 BufferedReader bufReader = new BufferedReader(inputReader)) {
                String line = null;
                while ((line = bufReader.readLine()) != null) {
                    sb.append(line);
                }
            }
            JSONObject jsonObject = new JSONObject(sb.toString());
            // The city array sits under the top-level "data" key; getString yields its JSON text
            // for JSON.parseArray.
            String data = jsonObject.getString("data");
            cityList.addAll(JSON.parseArray(data, City.class));

            //首先对cityList进行排序
            Collections.sort(cityList, new Comparator<City>() {
                @Override
                public int compare(City o1, City o2) {
                    // A city without pinyin sorts first, as an empty one does.
                    String pinyin1 = o1.pinyin == null ? "" : o1.pinyin;
                    String pinyin2 = o2.pinyin == null ? "" : o2.pinyin;
                    return pinyin1.toUpperCase().compareTo(pinyin2.toUpperCase());
                }
            });

            // The first three bar labels map to positions 0, 1 and 2: the two headers and the
            // all-cities title row that opens dataList.
            alphaBarIndex = 0;

            alphaBarIndexList.add(alphaBarIndex);
            alphasList.add("定位");
            alphaBarIndex ++;
            alphaBarIndexList.add(alphaBarIndex);
            alphasList.add("热门");
            alphaBarIndex ++;
            alphaBarIndexList.add(alphaBarIndex);
            alphasList.add("全部");
            dataList.add("全部城市");//title
            //ListView 根据列表中的第一个字符来分组 处理分组标题
            LinkedHashMap<String, List<City>> letterGroupListMap = new LinkedHashMap<>();

            for (int i = 0; i < cityList.size(); i++) {
                City city = cityList.get(i);
                // Cities whose locationId is one of these nine values also go to the hot list, in
                // pinyin order.
                if(TextUtils.equals(city.locationId, "110000") || TextUtils.equals(city.locationId, "310000") || TextUtils.equals(city.locationId, "440100") ||
                        TextUtils.equals(city.locationId, "440300") || TextUtils.equals(city.locationId, "330100") || TextUtils.equals(city.locationId, "320100") ||
                        TextUtils.equals(city.locationId, "510100") || TextUtils.equals(city.locationId, "420100") || TextUtils.equals(city.locationId, "500000")) {
                    cityHotList.add(city);//热门城市
                }

                // Cities with empty or missing pinyin share a one-space key; they sort first, so
                // their group comes first.
                char alpha = ' ';// 存放空值
                if (!TextUtils.isEmpty(city.pinyin)) {
                    alpha = city.pinyin.toUpperCase().charAt(0);
                }

                List<City> letterGroupList = letterGroupListMap.get(String.valueOf(alpha));
                if (letterGroupList == null) {
                    letterGroupList = new ArrayList<City>();
                    letterGroupList.add(city);
                    letterGroupListMap.put(String.valueOf(alpha), letterGroupList);
                } else {
                    letterGroupList.add(city);
                }
            }

            // Each title's position is the previous one plus the previous group's size plus one
            // for its title row. Example: the first title lands at 2 + 1 = 3; if that group has 4
            // cities, index becomes 5 and the next title is at 8.
            int index = 1;
            Iterator<Map.Entry<String, List<City>>> iterater = letterGroupListMap.entrySet().iterator();
            while (iterater.hasNext()) {
                Map.Entry<String, List<City>> entry = iterater.next();
                String key = entry.getKey();
                alphaBarIndex += index;
                alphaBarIndexList.add(alphaBarIndex);
                index = entry.getValue().size() + 1;
                alphasList.add(key);
                dataList.add(key);//title
                dataList.addAll(entry.getValue());//list
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 更新定位城市
     */
   public void onLocation(){
       // With no known location the button keeps its current text.
       if (AMapLocationUtils.getUserLocationInfo() != null) {
           qrb_location_city.setText(AMapLocationUtils.getUserLocationInfo().city);
       }
   }

    /**
     * 定位回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTaskData(MessageEvent event) {
        switch (event.eventType) {
            case MessageEvent.APP_LOCATION_EVENT:
                onLocation();
                break;
        }
    }

    @Override
    public void OnCityItem(City city) {
        // Sticky, so a subscriber that registers after this activity has finished still receives
        // the chosen city.
        EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.APP_SELECT_CITY_EVENT, city));
        finish();
    }

    @Override
    public void setSelection(int index) {
        // The keyboard is hidden before the jump, then the bar label index is turned into its
        // ListView position.
        hideSoftInput();
        base_list.setSelection(alphaBarIndexList.get(index));
    }

    /**
     * 隐藏输入法
     */
    private void hideSoftInput() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
    }

    @Override
    public void onTouchEnd() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Headers collapse as soon as there is any text and come back when it is cleared.
        if (TextUtils.isEmpty(s)) {
            hideHeaderView(false);
        } else {
            hideHeaderView(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The bar is hidden while searching because filtered rows have no titles, so its positions
        // no longer fit; the location header is also set GONE, on top of the padding collapse.
        if (TextUtils.isEmpty(s)) {
            alpha_bar.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.VISIBLE);
        } else {
            alpha_bar.setVisibility(View.GONE);
            headerView.setVisibility(View.GONE);
        }
        // Until the cities have loaded there is no adapter; onSucceed filters by the text then.
        if (mAdapter != null) {
            mAdapter.mFilter.filter(s);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (isHideSoftInput) {
            hideSoftInput();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any state other than idle, that is a touch scroll or a fling, lets onScroll hide the
        // keyboard.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            isHideSoftInput = false;
        } else {
            isHideSoftInput = true;
        }
    }

    private void hideHeaderView(boolean hide) {
        setHeaderViewPadding(hide, headerView, locationHeaderHight);
        setHeaderViewPadding(hide, headerHotCityView, hotCityHeaderHight);
        // Recorded after both headers are handled, so each setHeaderViewPadding call sees the
        // state from before this change.
        isHideHeaderView = hide;
    }

    /**
     * Negative bottom padding equal to the header's height collapses it. It is applied only when
     * going from shown to hidden, so later keystrokes don't apply it again; showing always resets
     * the padding to zero. The parameter hides the field of the same name.
     */
    private void setHeaderViewPadding(boolean hide, View headerView, int headerHight) {
        if (!hide) {
            headerView.setPadding(0, 0, 0, 0);
        } else if (!isHideHeaderView) {
            headerView.setPadding(0, 0, 0, -headerHight);
        }
    }
}
