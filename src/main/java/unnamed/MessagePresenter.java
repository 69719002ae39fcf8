/*
 * Loads one page of messages from the wallet API off the main thread and delivers the outcome to
 * the view on the main thread.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.MessageBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息：未读消息与分页的历史消息
 */
public class MessagePresenter implements MessageContract.Presenter {

    private MessageContract.View view;

    public MessagePresenter(MessageContract.View view) {
        this.view = view;
    }

    @Override
    public void loadMessages(int status, int pageSize, int pageNumber) {
        ApiClient.getInstance().retrofit.create(ApiService.WalletApi.class)
                .messages(SharePrefs.getMobile(), SharePrefs.getSessionKey(), status, pageSize, pageNumber, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<MessageBean>() {
                    @Override
                    public void onNext(MessageBean bean) {
                        // Ends the loading state first on every answer, success or failure, so the
                        // view leaves it before it shows data or an error message.
                        view.onLoadComplete();
                        if (bean.isSuccess()) {
                            // Passes back the requested status so the view knows whether the page
                            // is unread or history messages.
                            view.onMessagesLoaded(status, bean.getResult());
                        } else {
                            view.showMsg(bean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading also ends on any error from the request, and the base
                        // subscriber's error handling then runs.
                        view.onLoadComplete();
                        super.onError(e);
                    }
                });
    }
}
