/*
 * Runs ShareLoginPresenter against a local server, with the screen replaced by a dynamic proxy
 * that records each call as its name plus its arguments. Each test requests a code, reads the code
 * the server kept for the number, submits a code and waits for the recorded result call. It then
 * checks both SharePrefs and the server's session table, and a wrong code must leave both without
 * a session.
 */
package unnamed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.OperatorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Logging in by SMS code through ShareLoginPresenter, its repository, ApiClient and the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareLoginPresenterTest {

    private static final String MOBILE = "13800001111";

    private OperatorServer server;
    private final List<String> calls = new ArrayList<>();
    private ShareLoginPresenter presenter;

    @Before
    public void setUp() {
        server = OperatorServer.start();
        // the screen: each call it gets is noted
        ShareLoginContract.ShareLoginView view = (ShareLoginContract.ShareLoginView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{ShareLoginContract.ShareLoginView.class}, (proxy, method, args) -> {
                    // Arguments are formatted by Arrays.toString, so a call reads, for example,
                    // setCodeResult[true] or showMsg[登录成功], which are the exact strings await and
                    // the checks look for.
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    // getResourceString is answered with the app's real string for the resource
                    // id, so messages the presenter builds from it match the texts checked; every
                    // other call returns null.
                    return method.getName().equals("getResourceString")
                            ? RuntimeEnvironment.getApplication().getString((Integer) args[0]) : null;
                });
        presenter = new ShareLoginPresenter(view);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits for the exact recorded call and idles the main looper between checks; on timeout after
     * ten seconds the failure message lists every call seen.
     */
    private void await(String call) {
        long end = System.currentTimeMillis() + 10_000;
        while (!calls.contains(call)) {
            if (System.currentTimeMillis() > end) {
                fail("no " + call + " in " + calls);
            }
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
    }

    @Test
    public void theCodeSentToThePhoneLogsItInAndKeepsTheSession() {
        presenter.requestLogin(MOBILE, "");
        await("setCodeResult[true]");
        String code = server.codeSentTo(MOBILE);
        assertNotNull(code);

        // the repository sends these as (invitation code, mobile, code, latitude, longitude)
        presenter.submitLogin("", MOBILE, code, "31.82", "117.227");
        await("setLoginResult[true]");
        assertTrue(calls.contains("showMsg[登录成功]"));
        assertEquals(MOBILE, SharePrefs.getMobile());
        // The server maps the key the app kept to this number, so the app and the server hold the
        // same session.
        assertEquals(MOBILE, server.state.sessions.get(SharePrefs.getSessionKey()));
        assertEquals("N", SharePrefs.getIsBond());
    }

    @Test
    public void aWrongCodeIsRefusedAndNoSessionIsKept() {
        presenter.requestLogin(MOBILE, "");
        await("setCodeResult[true]");

        presenter.submitLogin("", MOBILE, "0000", "31.82", "117.227");
        await("setLoginResult[false]");
        assertTrue(calls.contains("showMsg[验证码错误]"));
        // The empty string is what the test expects SharePrefs to give back when no session key is
        // kept.
        assertEquals("", SharePrefs.getSessionKey());
        assertTrue(server.state.sessions.isEmpty());
    }
}
