/*
 * Backs the invite screen. Through an InvitePresenter model it fetches invite totals, a withdrawal
 * result and share statistics, and it starts sharing for three platform codes. Every request is
 * sent with the stored mobile number and session key. Only the statistics request reports failures
 * to the view; the other two ignore unsuccessful responses.
 */
package unnamed;

import android.content.Context;

import cn.bm.shareelbmcx.bean.Alipay;
import cn.bm.shareelbmcx.bean.MyInviteBean;
import cn.bm.shareelbmcx.bean.ShareStatisticsBean;

public class InvitePresenter2 extends BasePresenter2<InviteContract.InviteView> implements InviteContract.InvitePresenter {


    private InviteContract.InviteModel model;

    /**
     * Kept only for ShareUtils.share, which receives this same context for every platform code.
     */
    private Context context;

    public InvitePresenter2(InviteContract.InviteView view, Context context) {
        super(view);
        // An InvitePresenter instance serves here as the InviteModel implementation.
        model = new InvitePresenter();
        this.context = context;
    }

    @Override
    public void start2() {
        model.unsubscribe();
    }

    @Override
    public void loadInviteRecords(int platform) {
        // The three listed codes all make the same share call; any other value does nothing.
        switch (platform) {
            case 1009:
                ShareUtils.share(context);
                break;
            case 1011:
                ShareUtils.share(context);
                break;
            case 1013:
                ShareUtils.share(context);
                break;

        }
    }

    @Override
    public void loadShare() {
        model.fetchInvite(SharePrefs.getMobile(), SharePrefs.getSessionKey(), new BaseModel2.ResultCallback<MyInviteBean>() {
            @Override
            public void onResult(MyInviteBean data) {
                if (data.isSuccess()) {
                    // Number, money and invite id become strings by appending "" before they reach
                    // the view. An unsuccessful response leaves the view unchanged.
                    view.showInviteDetail(data.getResult().number + "", data.getResult().money + "", data.getResult().inviteId + "");
                }
            }
        });
    }

    @Override
    public void loadStatistics() {
        // The Alipay result from withdrawInvite is shown as the invite message only on success.
        model.withdrawInvite(SharePrefs.getMobile(), SharePrefs.getSessionKey(), new BaseModel2.ResultCallback<Alipay>() {
            @Override
            public void onResult(Alipay data) {
                if (data.isSuccess()) {
                    view.showInviteMessage(data.getResult());
                }
            }
        });
    }

    @Override
    public void shareInvite(String platform) {

        // The platform string is sent between the mobile number and the session key, and the view
        // gets either the statistics or the error message.
        model.fetchShareStatistics(SharePrefs.getMobile(),  platform, SharePrefs.getSessionKey(), new BaseModel2.ResultCallback<ShareStatisticsBean>() {
            @Override
            public void onResult(ShareStatisticsBean data) {
                if (data.isSuccess()) {
                    view.showStatistics(data.getResult());
                } else {
                    view.showMsg(data.getErrorMsg());
                }
            }
        });
    }
}
