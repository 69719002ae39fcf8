/*
 * Drives BaseSubscribe.onError directly and reads the resulting toasts through ShadowToast. The
 * first test passes errors in a fixed order: a suffixed server error, then a plain one, then a
 * timeout. The second test makes a real request through ApiClient's Retrofit UserApi after the
 * OperatorServer is stopped, so the request cannot connect. It then polls the main looper until a
 * toast appears.
 */
package cn.bm.shareelbmcx.comm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.SocketTimeoutException;

import cn.bm.shareelbmcx.bean.CodeResult;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import server.OperatorServer;
import unnamed.ApiClient;
import unnamed.ApiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A failed request tells the rider why, once: a server error already shown (ending in SYS) is not shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseSubscribeTest {

    /**
     * Shared by the tests. Only onError is exercised, so onNext is empty.
     */
    private static final BaseSubscribe<Object> SUBSCRIBER = new BaseSubscribe<Object>() {
        @Override
        public void onNext(Object o) {
        }
    };

    @Test
    public void serverErrorsAreShownUnlessAlreadyShown() {
        SUBSCRIBER.onError(new MyError("余额不足SYS"));
        // Null means no toast has been shown at all in this test, so this call has to come first.
        assertNull(ShadowToast.getLatestToast());

        // The same message without the suffix is shown verbatim.
        SUBSCRIBER.onError(new MyError("余额不足"));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        SUBSCRIBER.onError(new SocketTimeoutException());
        assertEquals("网络连接超时，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aServerThatCannotBeReachedIsANetworkError() throws Exception {
        // Started and stopped at once, so nothing is listening any more where the server was, and
        // the request fails to connect instead of waiting for an answer.
        OperatorServer server = OperatorServer.start();
        server.stop();
        // The error is observed on the main thread, so onError only runs once the main looper is
        // idled below.
        ApiClient.getInstance().retrofit.create(ApiService.UserApi.class)
                .sendCode("13800001111", "", "0.0", "0.0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<CodeResult>() {
                    @Override
                    public void onNext(CodeResult result) {
                    }
                });
        // Polls for up to ten seconds in 5 ms steps; on timeout the assertion reports whatever the
        // latest toast is, or null.
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
