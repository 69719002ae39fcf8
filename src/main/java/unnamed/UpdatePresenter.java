/*
 * Checks for a newer app version and then downloads and installs it. refresh compares the server's
 * version with the installed one and asks the view to offer the update. requestUpdate downloads
 * from the given URL and installs the file MyApp.apkName in MyApp.downloadDir.
 */
package unnamed;

import android.content.Context;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.bean.UpDataBean;

import java.io.File;

public class UpdatePresenter extends BasePresenter2<UpdateContract.View2> implements UpdateContract.Presenter {
    @Override
    public void start2() {

    }

    private UpdateContract.Model model=new UpdateRepository();
    private Context context;
    public UpdatePresenter(UpdateContract.View2 view) {
        super(view);
    }

    @Override
    public void refresh() {
        String mMobile = SharePrefs.getMobile();
        String mSessionKey = SharePrefs.getSessionKey();
        // A mobile or session key of one character or less is sent as an empty string; a null
        // value would throw on length().
        model.fetchUpdate(
                mMobile.length() > 1 ? mMobile : "",
                mSessionKey.length() > 1 ? mSessionKey : "",
                new BaseModel2.ResultCallback<UpDataBean>() {
                    @Override
                    public void onResult(UpDataBean bean) {
                        if (bean.isSuccess()) {
                            // The update is offered only when VersionUtil.compare reports the
                            // server version as greater. isForce must equal "YES" exactly to make
                            // it mandatory, and a null isForce throws. An equal or older version
                            // shows the toast_update_hint string, and a failed request shows
                            // nothing.
                            if (VersionUtil.compare(bean.getResult().appVersion, new AppVersionUtil().getVersionName(MyApp.appContext)) > 0) {
                                boolean isForce = bean.getResult().isForce.equals("YES");
                                view.showUpdate(isForce,bean.getResult());
                            } else
                                view.showMsg(view.getResourceString(R.string.toast_update_hint));
                        }
                    }
                });
    }

    @Override
    public void requestUpdate(String updateUrl) {
        view.showMsg(view.getResourceString(R.string.start_download));
        // The install runs only when the callback reports true; a false result shows nothing after
        // the start message.
        model.checkUpdate(updateUrl, aBoolean -> {
                if (aBoolean){
                    CommonUtils.installApk(new File(MyApp.downloadDir, MyApp.apkName), MyApp.appContext);
                    view.showMsg(view.getResourceString(R.string.download_finish));
                }
        });
    }
}
