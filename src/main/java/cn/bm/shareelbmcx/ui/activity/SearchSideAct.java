/*
 * Address search screen. As the text changes, it runs an AMap POI search in the city passed in,
 * and when that search returns it asks the presenter for matching sites. One results list is
 * handed to the adapter and filled by convertResults: POIs are appended, and up to three sites are
 * inserted at the front. The flow is text change, then clear results, then searchPoi, then
 * onPoiSearched, then requestSides, then showSides, then adapter.setSites. Tapping a row posts the
 * chosen entry on EventBus as one of two event types, chosen by the intent's search type, and
 * finishes the screen.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.bean.PoiOrSiteBean;
import cn.bm.shareelbmcx.bean.SearchSideBean;
import cn.bm.shareelbmcx.ui.adapter.SearchAddressAdapter;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

import unnamed.LocationEvent;
import unnamed.PoiPickEvent;
import unnamed.SearchSideContract;
import unnamed.SearchSidePresenter;

public class SearchSideAct extends BaseAct<SearchSideContract.Presenter> implements SearchSideContract.View2, PoiSearch.OnPoiSearchListener {
    @Bind(R.id.finish_tv)
    TextView finish_tv;
    @Bind(R.id.search_address)
    EditText searchAddress;
    @Bind(R.id.search_list)
    ListView searchList;
    @Bind(R.id.iv_search_delete)
    ImageView iv_search_delete;
    @Bind(R.id.current_position)
    TextView tv_current_position;
    @Bind(R.id.toolbar)
    LinearLayout toolbar;
    private List<PoiItem> poiItems;
    private String searchText;
    private PoiResult poiResult;
    /**
     * The most recent query. onPoiSearched ignores replies whose query differs from it, so results
     * for text that has since been retyped are dropped.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private int pageNum = 0;//页码
    private SearchAddressAdapter adapter;
    /**
     * Read from the intent extra "date", with 1014 as the default. 1014 sends a PoiPickEvent on
     * selection, and any other value sends a LocationEvent.
     */
    private int searchType;
    /**
     * Shared between this activity and the adapter. It is cleared on every text change and on
     * delete, so results from one query never mix with the next.
     */
    private List<PoiOrSiteBean> results = new ArrayList<>();
    private String currentAddress;//当前位置地址
    private String city;//当前位置城市
    private String lastSearchText = "";

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_search_add);
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (MyApp.analyticsEnabled) {
            MobclickAgent.onEvent(this, "Search_page");
        }
        // The presenter must exist before the subscriptions below, because a POI reply calls
        // presenter.requestSides.
        presenter = new SearchSidePresenter(this);
        currentAddress = getIntent().getStringExtra("ADD");
        city = getIntent().getStringExtra("CITY");
        searchType = getIntent().getIntExtra("date", 1014);
        tv_current_position.setText(getResourceString(R.string.read_my_location) + currentAddress);
        //输入过程中改变事件
        RxTextView.afterTextChangeEvents(searchAddress).compose(this.<TextViewAfterTextChangeEvent>bindToLifecycle())
                .subscribe(new Action1<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void call(TextViewAfterTextChangeEvent textViewTextChangeEvent) {
                        // Only the trimmed text decides visibility, so input made only of spaces
                        // hides the delete icon.
                        if (!searchAddress.getText().toString().trim().isEmpty()) {
                            iv_search_delete.setVisibility(View.VISIBLE);
                        } else {
                            iv_search_delete.setVisibility(View.GONE);
                        }
                        results.clear();
                        searchPoi();
                    }
                });
        //删除EditText内容
        RxView.clicks(iv_search_delete).compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Clearing the text also fires the text-change subscription above, which
                        // clears results and starts a new search.
                        searchAddress.setText("");
                        results.clear();
                        adapter.setSites(results);
                    }
                });
        //点击选择所需地址
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (searchType) {
                    case 1014:
                        // The tapped position indexes results directly. The list order, sites
                        // first and then POIs, is therefore the order the rows show.
                        EventBus.getDefault().post(new PoiPickEvent(true, results.get(i)));
                        break;
                    default:
                        EventBus.getDefault().post(new LocationEvent(true, results.get(i)));
                        break;
                }
                finish();
            }
        });
        //返回
        RxView.clicks(finish_tv).throttleFirst(500L, TimeUnit.MILLISECONDS).compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finishAct();
                    }
                });
        // The adapter is created after the click subscriptions. This is safe because those
        // callbacks run only after initData returns.
        adapter = new SearchAddressAdapter(this, results);
        searchList.setAdapter(adapter);
        //弹出键盘
        searchAddress.setFocusable(true);
        searchAddress.setFocusableInTouchMode(true);
        searchAddress.requestFocus();
        final InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Showing the keyboard is delayed 200 ms on a Timer thread so focus has settled first. Any
        // exception from showSoftInput is swallowed.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    inputManager.showSoftInput(searchAddress, 0);
                } catch (Exception e) {
                }
            }

        }, 200);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // Handles only replies that succeeded, carry a query and match the latest query. All other
        // replies change nothing.
        if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {
                if (query.equals(poiResult.getQuery())) {
                    this.poiResult = poiResult;
                    poiItems = this.poiResult.getPois();
                    // The text is re-read when the reply arrives, and the trimmed form is what
                    // gets sent for sites.
                    searchText = searchAddress.getText().toString().trim();
                    convertResults(poiItems, null);
                    //请求站点
                    if (searchText.length() > 0 && !searchText.equals(lastSearchText)) {
                        // Sites are requested only for non-empty text that differs from
                        // lastSearchText. The reply arrives in showSides.
                        presenter.requestSides(searchText);
                    }
                }
            }
        }
    }

    /**
     * Uses poiItems when it is non-null, and only otherwise uses resultList. It returns the same
     * shared list it modifies. POIs are appended, while each site i is inserted at index i. For
     * example, [P1,P2] with sites [S1,S2,S3,S4] becomes [S1,S2,S3,P1,P2].
     */
    public List<PoiOrSiteBean> convertResults(List<PoiItem> poiItems, List<SearchSideBean.Result> resultList) {
        if (poiItems != null) {
            if (poiItems.size() <= 0) {
                return results;
            }
            int count = poiItems.size();
            for (int i = 0; i < count; i++) {
                PoiItem item = poiItems.get(i);
                String snippet = item.getSnippet();
                String adName = item.getAdName();
                PoiOrSiteBean bean = new PoiOrSiteBean();
                bean.setType("poi");
                bean.setSiteName(item.toString());
                bean.setLatitude(item.getLatLonPoint().getLatitude());
                bean.setLongitude(item.getLatLonPoint().getLongitude());
                String address;
                // The district name is prefixed only if the snippet does not already contain it.
                // For example, adName "Xicheng" and snippet "1 Main St" give "Xicheng1 Main St".
                if (snippet.contains(adName)) {
                    address = snippet;
                } else {
                    address = adName + snippet;
                }
                bean.setAddress(address);
                results.add(bean);
            }
        } else if (resultList != null) {
            if (resultList.size() <= 0) {
                return results;
            }
            int count = resultList.size();
            //只取三个site
            if (count > 3) {
                count = 3;
            }
            for (int i = 0; i < count; i++) {
                SearchSideBean.Result result = resultList.get(i);
                PoiOrSiteBean bean = new PoiOrSiteBean();
                bean.setType("site");
                bean.setSiteName(result.siteName);
                bean.setLatitude(result.latitude);
                bean.setLongitude(result.longitude);
                results.add(i, bean);
            }
        }
        return results;
    }

    /**
     * 异步查询POI信息
     */
    protected void searchPoi() {
        if (MyApp.analyticsEnabled) {
            MobclickAgent.onEvent(this, "Search_success");
        }
        // Every search starts from the first page and asks for at most 10 POIs. The raw text, not
        // the trimmed text, is sent, and the search is limited to the city from the intent.
        pageNum = 0;
        query = new PoiSearch.Query(searchAddress.getText().toString(), "", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageNum);// 设置查询页码
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    /**
     * The parameter shadows the field, so this.results is what goes to the adapter after the sites
     * are merged in.
     */
    @Override
    public void showSides(List<SearchSideBean.Result> results) {
        convertResults(null, results);
        adapter.setSites(this.results);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.start2();
        hideInput();
    }
}
