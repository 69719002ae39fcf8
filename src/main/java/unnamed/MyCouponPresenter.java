/*
 * Loads the user's coupons with the stored mobile number and session key, and binds them to the
 * view through a CouponAdapter2 built on the item_paycoupon layout.
 */
package unnamed;

import android.content.Context;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.ui.adapter.CouponAdapter2;

public class MyCouponPresenter extends BasePresenter2<CouponContract2.View2> implements CouponContract2.Presenter {
    CouponContract2.Model model = new CouponPresenter();
    private Context context;
    private CouponAdapter2 adapter;

    public MyCouponPresenter(Context context, CouponContract2.View2 view) {
        super(view);
        this.context = context;
    }

    @Override
    public void start2() {
        model.unsubscribe();
    }

    @Override
    public void refresh() {
        // The loading indicator is shown only when the response arrives, and it is hidden at the
        // end of the same callback on success or failure.
        model.fetchCoupons(SharePrefs.getMobile(), SharePrefs.getSessionKey(), result -> {
            view.showLoading(true);
            if(result.isSuccess()){
                // An empty list leaves whatever adapter is already bound; a non-empty list always
                // gets a fresh adapter bound to the view.
                if (result.getResult().size() > 0){
                    if (adapter == null){
                        adapter = new CouponAdapter2(context,R.layout.item_paycoupon,result.getResult());
                        view.bindAdapter(adapter);
                    }else{
                        adapter = new CouponAdapter2(context,R.layout.item_paycoupon,result.getResult());
                        view.bindAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            view.hideLoading();
        });
    }
}
