package unnamed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import device.BlueBoxLock;
import device.InReach;
import server.OperatorServer;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Renting a bike that is off the network: BikeUnlockPresenter2 unlocks it through its Bluetooth box,
 * reads the battery from the box's status frame and reports both to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BikeUnlockPresenter2Test {

    private static final String MOBILE = "13800003333";

    private OperatorServer server;
    private State.Bike bike;
    private BlueBoxLock box;
    private final List<String> calls = new ArrayList<>();
    private BikeUnlockPresenter2 presenter;

    @Before
    public void setUp() {
        server = OperatorServer.start();
        // A bike that is not online can only be rented through its Bluetooth box.
        bike = server.state.data.bikes.get(1);
        bike.online = false;
        SharePrefs.setMobile(MOBILE);
        SharePrefs.setSessionKey(server.signIn(MOBILE));
        SharePrefs.setNewCar(true);
        // The box is put in reach before the presenter exists, so the first connection already
        // finds it.
        box = InReach.box(bike.sn);
        // the unlocking screen: each call it gets is noted
        BikeLockContract.View2 view = (BikeLockContract.View2) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{BikeLockContract.View2.class}, (proxy, method, args) -> {
                    // Calls are kept as name plus arguments, for example "setLocked[true]", which
                    // is what the tests look for.
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                });
        presenter = new BikeUnlockPresenter2(view, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void rent() {
        // as the unlocking screen hands them: position, bike, Bluetooth SN, the battery's range of voltage
        presenter.sendLocation("31.82", "117.227", bike.code, bike.sn, "0", "", "", 42f, 54f);
    }

    @Test
    public void theBoxUnlocksTheBikeAndItsStatusFrameGivesTheBattery() {
        box.voltage = 51000;  // 9 V above the lower limit of 42 V, of 12: 75 %
        rent();
        InReach.await("setLocked", () -> calls.contains("setLocked[true]"));
        assertFalse(box.locked);
        // The voltage is stored raw, in millivolts, as the status frame gives it.
        assertEquals("51000", SharePrefs.getVoltage());
        assertEquals(75, bike.voltage);
        assertEquals(MOBILE, bike.rider);
    }

    @Test
    public void aBoxThatDoesNotAnswerLeavesTheBikeLockedAndUnrented() {
        // With no answer from the box the unlock fails. Nothing is sent to the server: no rider is
        // set and no ride is opened.
        box.answers = false;
        rent();
        InReach.await("setLocked", () -> calls.contains("setLocked[false]"));
        assertTrue(calls.contains("showMsg[开锁失败，请重试]"));
        assertTrue(box.locked);
        assertEquals("", bike.rider);
        assertTrue(server.state.rides.isEmpty());
    }
}
