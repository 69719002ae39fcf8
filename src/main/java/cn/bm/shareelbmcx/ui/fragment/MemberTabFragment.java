/*
 * Shows one membership level's benefits in a three-column grid. initView reads the level back from
 * the arguments and builds one VipEquityBean per benefit that level includes. Whether the rider
 * owns them is not stored but worked out again on every bind from the user's current level, so
 * refresh only has to re-bind.
 */
package cn.bm.shareelbmcx.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.VipEquityBean;
import cn.bm.shareelbmcx.util.UserLevelHelper;

/**
 * 会员中心的一个等级: 该等级的权益, 用户已达到该等级时为已拥有
 */
public class MemberTabFragment extends BaseFragment {

    // 第 n 项权益自第 n 级起享有
    private static final String[] EQUITIES = {"骑行折扣", "生日礼包", "专属客服", "免押骑行", "优先体验", "成长加速"};

    /**
     * This tab's level, set only in initView from the arguments, so it is 0 until then.
     */
    private int tabType;
    private final List<VipEquityBean> equities = new ArrayList<>();
    private RecyclerView.Adapter<EquityHolder> adapter;

    // 等级存入参数, 页面重建时由此取回
    public void setTabType(int tabType) {
        Bundle args = new Bundle();
        args.putInt("tabType", tabType);
        setArguments(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_member_tab;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Needs the arguments written by setTabType. The level sets both how many benefits are
        // listed and the level needed to own them.
        tabType = getArguments().getInt("tabType");
        // Cleared first so that a repeated initView does not append a second copy of the list.
        equities.clear();
        // A level-n tab lists the first n names, capped at the table's six. Level 3 gives 骑行折扣,
        // 生日礼包 and 专属客服, level 8 gives all six, and level 0 gives an empty grid.
        for (int i = 0; i < tabType && i < EQUITIES.length; i++) {
            VipEquityBean equity = new VipEquityBean();
            equity.setName(EQUITIES[i]);
            equity.setPicResource(R.mipmap.icon_vip_equity);
            equities.add(equity);
        }
        adapter = new RecyclerView.Adapter<EquityHolder>() {
            @Override
            public EquityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new EquityHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_vip_equity, parent, false));
            }

            @Override
            public void onBindViewHolder(EquityHolder holder, int position) {
                VipEquityBean equity = equities.get(position);
                // Owned when the user's level is at least this tab's. A level-2 user owns tab 2's
                // items but none of tab 3's. The level is read on every bind, so it follows later
                // changes.
                equity.setHaveVipEquity(UserLevelHelper.getInstance().getLevel(getContext()) >= tabType);
                holder.icon.setImageResource(equity.getPicResource());
                holder.name.setText(equity.getName());
                holder.itemView.setSelected(equity.isHaveVipEquity());
            }

            @Override
            public int getItemCount() {
                return equities.size();
            }
        };
        RecyclerView list = (RecyclerView) getView().findViewById(R.id.rvEquity);
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        list.setAdapter(adapter);
    }

    // 用户等级变化后重画权益
    public void refresh() {
        // Before initView there is no adapter yet, and the call does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    static class EquityHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        EquityHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.ivEquity);
            name = (TextView) itemView.findViewById(R.id.tvEquity);
        }
    }
}
