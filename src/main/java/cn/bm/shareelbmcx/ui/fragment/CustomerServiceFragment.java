/*
 * Builds a customer-service screen with three parts: a grid of shortcut entries, a banner of the
 * user's orders, and a grouped list of help questions. Taps on these open other activities or
 * online help. initView wires the header buttons, fills the shortcut grid, sets up the question
 * list and asks the presenter for questions. That call relies on createPresenter having already
 * set presenter. Each time the fragment becomes visible it asks for orders if a city code is set,
 * and the presenter answers through showQuestions and showOrders, which refill questionList and
 * orderList in place for the adapters and banner callbacks to read by position.
 */
package cn.bm.shareelbmcx.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.CustomerServiceOrderBean;
import cn.bm.shareelbmcx.bean.PersonCenterItemBean;
import cn.bm.shareelbmcx.bean.QuestionBean;
import cn.bm.shareelbmcx.ui.activity.ApplySiteAct;
import cn.bm.shareelbmcx.ui.activity.BikeFaultNewAct;
import cn.bm.shareelbmcx.ui.activity.BridgeWebAct;
import cn.bm.shareelbmcx.ui.activity.MyFeedBackActivity;
import cn.bm.shareelbmcx.ui.activity.PathAct;
import cn.bm.shareelbmcx.ui.adapter.CustomerServiceFuncationAdapter;
import cn.bm.shareelbmcx.ui.adapter.groundrecycleradapter.GroupItemDecoration;
import cn.bm.shareelbmcx.ui.adapter.groundrecycleradapter.GroupRecyclerAdapter;
import cn.bm.shareelbmcx.util.PhoneUtils;

import com.jakewharton.rxbinding2.view.RxView;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AccountUtils;
import unnamed.ActionListAdapter;
import unnamed.Analytics;
import unnamed.BannerPageTransformer;
import unnamed.CheckUtils;
import unnamed.CommonUtils;
import unnamed.CustomerServiceContract;
import unnamed.CustomerServicePresenter;
import unnamed.HelpUtils;
import unnamed.OnChildClickListener;
import unnamed.OnItemClickListener;
import unnamed.Nullable;
import unnamed.QuestionItemViewHolder;
import unnamed.QuestionTitleViewHolder;

public class CustomerServiceFragment extends BaseFragment implements CustomerServiceContract.View {

    /**
     * These view fields are filled by CustomerServiceFragment_ViewBinding's constructor and set
     * back to null by its unbind, so they are only usable between those two calls.
     */
    @BindView(R.id.bannerView)
    XBanner bannerViewPager;
    @BindView(R.id.recycleviewFunction)
    RecyclerView recycleviewFunction;
    @BindView(R.id.questionRecyclerView)
    RecyclerView questionRecyclerView;


    @BindView(R.id.ivOnLine)
    ImageView ivOnLine;
    @BindView(R.id.iv_title_menu)
    ImageView ivTitleMenu;
    @BindView(R.id.llBanner)
    LinearLayout llBanner;

    /**
     * Built once in initView. The click handler switches on each entry's name, so these labels
     * also act as dispatch keys.
     */
    private List<PersonCenterItemBean> functionItems = new ArrayList<>();
    /**
     * Cleared and refilled in place by showOrders. The banner loader and the fault-button handlers
     * read it by index, so positions always refer to its current contents.
     */
    private List<CustomerServiceOrderBean.Result> orderList = new ArrayList<>();
    private CustomerServiceFuncationAdapter functionAdapter;

    /**
     * Assigned in createPresenter and detached in onDestroy.
     */
    CustomerServiceContract.Presenter presenter;
    GroupRecyclerAdapter questionAdapter;
    /**
     * This same list object is handed to the question adapter at construction. showQuestions
     * mutates it in place, and the child click listener reads it by group and child position.
     */
    List<QuestionBean> questionList = new ArrayList<>();


    /**
     * Gives orderList to the banner with the item_banner_order layout and installs a loader that
     * fills each page from the order at that position. showOrders calls this again for every
     * non-empty result.
     */
    private void setupBanner() {
        bannerViewPager.setBannerData(R.layout.item_banner_order, orderList);
        bannerViewPager.setCustomPageTransformer(new BannerPageTransformer());
        bannerViewPager.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {

                TextView tvOrderDetail = (TextView) view.findViewById(R.id.tvOrderDetail);
                TextView tvDispatching = (TextView) view.findViewById(R.id.tvDispatching);
                TextView tv_PayMoney = view.findViewById(R.id.tv_PayMoney);
                TextView tvDistance = view.findViewById(R.id.tvDistance);
                TextView tv_useTime = view.findViewById(R.id.tv_useTime);
                TextView tvOrderTime = (TextView) view.findViewById(R.id.tvOrderTime);
                TextView tvReportingFailure = (TextView) view.findViewById(R.id.tvReportingFailure);

                // The page position indexes orderList directly, so the banner's data and orderList
                // must describe the same orders in the same order.
                CustomerServiceOrderBean.Result bean = orderList.get(position);
                if (bean != null) {
                    tvOrderTime.setText(bean.getEndTimeFormat());
                    // Amount, ride time and distance are shown as the getters return them, with a
                    // unit suffix appended.
                    tv_PayMoney.setText(bean.getPaymentAmount() + "元");
                    tv_useTime.setText(bean.getRideTime() + "分钟");
                    tvDistance.setText(bean.getDistance() + "公里");
                    // Return-location codes work as follows: 1 or any unrecognised code hides the
                    // dispatch-fee line, while 2, 3 and 4 show it with the transfer fee and a
                    // different fee wording each. An empty code skips the switch and leaves the
                    // line as the layout or a previous bind left it.
                    if (!TextUtils.isEmpty(bean.getReturnLocation())) {
                        switch (bean.getReturnLocation()) {
                            case "1":
                                tvDispatching.setVisibility(View.GONE);
                                break;
                            case "2":
                                tvDispatching.setVisibility(View.VISIBLE);
                                tvDispatching.setText("(含" + bean.getTransferFee() + "元站外调度费)");
                                break;
                            case "3":
                                tvDispatching.setVisibility(View.VISIBLE);
                                tvDispatching.setText("(含" + bean.getTransferFee() + "元服务区外调度费)");
                                break;
                            case "4":
                                tvDispatching.setVisibility(View.VISIBLE);
                                tvDispatching.setText("(含" + bean.getTransferFee() + "元禁停区调度费)");
                                break;
                            default:
                                tvDispatching.setVisibility(View.GONE);
                                break;
                        }
                    }

                }

                // Opens PathAct for this order, passing the order id under "tripNo". A null order
                // makes the tap do nothing.
                tvOrderDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean != null) {
                            Intent intent = new Intent(getContext(), PathAct.class);
                            intent.putExtra("tripNo", bean.getOrderId());
                            startActivity(intent);
                        }
                    }
                });

                RecyclerView recycleviewFuncation = (RecyclerView) view.findViewById(R.id.recycleviewFuncation);
                // The fault button's label and click target depend on this order's fault code.
                setupFaultButton(position, tvReportingFailure);
            }
        });
    }

    /**
     * Builds a two-level list in which each QuestionBean is a group header and each entry of its
     * sysQuestionTypeEntityList is a child row under it.
     */
    private void setupQuestionList() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        questionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is turned off so the list moves with its enclosing scroll container
        // rather than scrolling on its own.
        questionRecyclerView.setNestedScrollingEnabled(false);

        questionAdapter = new GroupRecyclerAdapter<QuestionBean, QuestionTitleViewHolder, QuestionItemViewHolder>(questionList) {
            @Override
            protected int getChildCount(QuestionBean item) {
                // The child count is the sub-list's size, so every QuestionBean needs a non-null
                // sub-list. A bean with an empty list shows only its header.
                return item.getSysQuestionTypeEntityList().size();
            }

            @Override
            protected void onBindChildViewHolder(QuestionItemViewHolder holder, int groupPosition, int childPosition) {
                holder.bind(getItem(groupPosition).getSysQuestionTypeEntityList().get(childPosition));
            }

            @Override
            protected void onBindGroupViewHolder(QuestionTitleViewHolder holder, int groupPosition) {
                holder.bind(getItem(groupPosition));
            }

            @Override
            protected QuestionItemViewHolder onCreateChildViewHolder(ViewGroup parent) {
                return new QuestionItemViewHolder(inflater.inflate(R.layout.item_question_group_content, parent, false));
            }

            @Override
            protected QuestionTitleViewHolder onCreateGroupViewHolder(ViewGroup parent) {
                return new QuestionTitleViewHolder(inflater.inflate(R.layout.item_question_group_title, parent, false));
            }
        };

        questionAdapter.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public void onChildClick(View view, int groupPosition, int childPosition) {

                // Only children with a non-empty redirect URL react to a tap. The URL goes to
                // BridgeWebAct under "URL", with "data" set to "ConfigureUrl".
                if (!TextUtils.isEmpty(questionList.get(groupPosition).getSysQuestionTypeEntityList().get(childPosition).getRedirectUrl())) {
                    Intent intent = new Intent(getContext(), BridgeWebAct.class);
                    intent.putExtra("data", "ConfigureUrl");
                    intent.putExtra("URL", questionList.get(groupPosition).getSysQuestionTypeEntityList().get(childPosition).getRedirectUrl());
                    startActivity(intent);
                }
            }
        });

        questionRecyclerView.setAdapter(questionAdapter);


        // The decoration takes the adapter so it can tell headers from children. Rows get a 1 px
        // divider and headers get a separate inset drawable, and no divider is drawn after the
        // last row.
        GroupItemDecoration groupItemDecoration = new GroupItemDecoration(questionAdapter);
        groupItemDecoration.setDivider(ContextCompat.getDrawable(getContext(), R.drawable.divider_color_ebebeb_height_1_px));
        groupItemDecoration.setShowLastDivider(false);
        groupItemDecoration.setHeaderDivider(ContextCompat.getDrawable(getContext(), R.drawable.item_divider_margeinleft32));
        questionRecyclerView.addItemDecoration(groupItemDecoration);

    }

    /**
     * Builds an action grid for the order at position. The first label depends on the fault code:
     * 0 gives the report label and anything else gives the status label. Two fixed labels follow.
     * For a null order the first label is skipped, so the fixed labels move to indices 0 and 1.
     */
    private void showOrderActions(final int position, RecyclerView list) {
        final List<String> labels = new ArrayList<>();
        if (orderList.get(position) != null) {
            if (orderList.get(position).getFaultCode() == 0) {
                labels.add("故障申报");
            } else {
                labels.add("申报状态");
            }
        }

        labels.add("不认可收费");
        labels.add("遗忘物品");

        ActionListAdapter mAdapter = new ActionListAdapter(getContext(), labels);
        mAdapter.setOnItemClickListener(new OnItemClickListener<Object>() {
            @Override
            public void onItemClick(Object item, int position_) {
                // Actions are dispatched by index. Index 0 compares its label text to pick the
                // fault screen or PathAct, and indices 1 and 2 both open online help.
                switch (position_) {
                    case 0:
                        if ("车辆故障".equals(labels.get(position_))) {
                            Intent intent = new Intent(getContext(), BikeFaultNewAct.class);
                            intent.putExtra("faultReportType", 1);
                            intent.putExtra("orderId", orderList.get(position).getOrderId());
                            intent.putExtra("deviceCode", orderList.get(position).getDeviceCode());
                            startActivity(intent);
                        } else if ("申报状态".equals(labels.get(position_))) {
                            Intent intent = new Intent(getContext(), PathAct.class);
                            intent.putExtra("tripNo", orderList.get(position).getOrderId());
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        openOnlineHelp();
                        break;
                    case 2:
                        openOnlineHelp();
                        break;
                }


            }
        });
        // The grid uses three columns, matching the three labels of a non-null order.
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        list.setAdapter(mAdapter);
    }

    /**
     * A fault code of 0 gives the new-report label and any other code gives the view-progress
     * label. A null order leaves the label unchanged.
     */
    private void setupFaultButton(final int position, final TextView tvReportingFailure) {
        if (orderList.get(position) != null) {
            if (orderList.get(position).getFaultCode() == 0) {
                tvReportingFailure.setText("故障申报 >");
            } else {
                tvReportingFailure.setText("故障已申报，查看进度 >");
            }
        }
        tvReportingFailure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler re-reads the button's current text rather than the fault code. A
                // label matching neither string, such as an unchanged layout default for a null
                // order, makes the click do nothing.
                if ("故障申报 >".equals(tvReportingFailure.getText().toString())) {
                    Analytics.onEvent(getContext(), "Service_MA");
                    Intent intent = new Intent(getContext(), BikeFaultNewAct.class);
                    // faultReportType 1 is passed together with the order id and device code of
                    // the order at this banner position.
                    intent.putExtra("faultReportType", 1);
                    intent.putExtra("orderId", orderList.get(position).getOrderId());
                    intent.putExtra("deviceCode", orderList.get(position).getDeviceCode());
                    startActivity(intent);
                } else if ("故障已申报，查看进度 >".equals(tvReportingFailure.getText().toString())) {
                    Intent intent = new Intent(getContext(), PathAct.class);
                    intent.putExtra("tripNo", orderList.get(position).getOrderId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Before wiring, clicks on each header icon are throttled to the first one per 500 ms and
     * bound to the fragment lifecycle. The online icon opens online help.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        //在线客服
        RxView.clicks(ivOnLine)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(o -> onOnlineClicked(o));
        // The menu icon uses the same throttling and only hides the soft keyboard.
        RxView.clicks(ivTitleMenu)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(o -> onMenuClicked(o));

        // The site-application entry is added only when AccountUtils.isSite() is false, so the
        // grid holds either two or three entries.
        functionItems.add(new PersonCenterItemBean("我要吐槽", R.mipmap.icon_feed_back));
        if (!AccountUtils.isSite()) {
            functionItems.add(new PersonCenterItemBean("站点申请", R.mipmap.icon_apply_site));
        }
        functionItems.add(new PersonCenterItemBean("用车须知", R.mipmap.icon_prohibit));

        functionAdapter = new CustomerServiceFuncationAdapter(getContext(), functionItems);
        functionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {

                // The name switch works because these cases match the labels added above. The
                // feedback and site entries do nothing unless the user is logged in, while the
                // guide entry opens BridgeWebAct without a login check.
                switch (functionItems.get(position).getName()) {
                    case "我要吐槽":
                        Analytics.onEvent(getContext(), "Service_suggestion");
                        if (CheckUtils.isLoggedIn(getContext())) {
                            startAct(MyFeedBackActivity.class, null);
                        }
                        break;
                    case "站点申请":
                        Analytics.onEvent(getContext(), "Service_siteapplication");
                        if (CheckUtils.isLoggedIn(getContext())) {
                            startAct(ApplySiteAct.class, null);
                        }
                        break;
                    case "用车须知":
                        Analytics.onEvent(getContext(), "Service_guide");
                        Intent intent = new Intent(getContext(), BridgeWebAct.class);
                        intent.putExtra("data", "baimi");
                        intent.putExtra("url", "carBible");
                        startActivity(intent);
                        break;
                }

            }
        });

        // The column count equals the entry count, so all shortcuts sit in one row: 3 entries give
        // 3 columns, and 2 entries give 2.
        recycleviewFunction.setLayoutManager(new GridLayoutManager(getContext(), functionItems.size()));
        recycleviewFunction.setAdapter(functionAdapter);
        recycleviewFunction.setNestedScrollingEnabled(false);

        setupQuestionList();

        // The question list and its adapter exist by this point, so showQuestions can update them
        // when the answer arrives.
        presenter.loadQuestions();
    }

    @Override
    protected void createPresenter() {
        presenter = new CustomerServicePresenter(getContext(), CustomerServiceFragment.this);
    }

    /**
     * Orders are requested each time the fragment becomes visible, but only when a city code is
     * set. Without one, the banner area is hidden and no request is made.
     */
    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        if (isVisibleToUser) {
            Analytics.onEvent(getContext(), "Service");

            if (!TextUtils.isEmpty(AccountUtils.getCityCode())) {
                presenter.loadOrders();
            } else {
                llBanner.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.detach();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_customer_service;
    }

    /**
     * A null or empty result is ignored and the questions already shown stay. Otherwise the shared
     * list is replaced in place and passed to the adapter.
     */
    @Override
    public void showQuestions(@Nullable List<? extends QuestionBean> questionsBeanList) {
        if (questionsBeanList != null && questionsBeanList.size() > 0) {
            if (questionList != null) {
                questionList.clear();
            }
            questionList.addAll(questionsBeanList);
            questionAdapter.update(questionList);
        }
    }

    /**
     * A non-empty result shows the banner area and rebuilds the banner from the new orders. A null
     * or empty result hides the area but leaves orderList and the banner's old data untouched.
     */
    @Override
    public void showOrders(List<? extends CustomerServiceOrderBean.Result> orderBean) {

        if (orderBean != null && orderBean.size() > 0) {
            llBanner.setVisibility(View.VISIBLE);
            if (orderList != null) {
                orderList.clear();
            }
            orderList.addAll(orderBean);
            setupBanner();
        } else {
            llBanner.setVisibility(View.GONE);
        }

    }

    /**
     * Called from the throttled click stream in initView. The emitted click value is ignored.
     */
    private void onOnlineClicked(Object o) throws Exception {
        openOnlineHelp();
    }


    private void onMenuClicked(Object o) throws Exception {
        PhoneUtils.hideKeyboard(getActivity());
    }

    /**
     * 启动在线帮助
     */
    private void openOnlineHelp() {
        // Without a network connection nothing happens: no event is logged and help is not opened.
        if (CommonUtils.isNetworkAvailable(getContext())) {
            Analytics.onEvent(getContext(), "Home_btn_help_online");
            HelpUtils.openOnline(getContext(), null);
        }
    }
}
