/*
 * Payment tests against the local order server, driven through SDKManager, PayManager and the
 * activity's own pay method. notifyPaid plays the platform server reporting a paid order.
 * UCGameSdk's static "paid" predicate decides whether the SDK reports a payment as paid, and it is
 * reset to unpaid after each test. Results are checked from the messages sent to the game and from
 * OrderManager.mOrderList.
 */
package com.dorvotro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvotro.gamesdk.PayManager;
import com.dorvotro.gamesdk.SDKManager;
import com.dorvotro.gamesdk.pay.OrderManager;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.Predicate;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

public class PayTest extends AppTestBase {

    /** The payment platform's server telling the order server that the order was paid. */
    private static void notifyPaid(String orderId) {
        try {
            // setDoOutput plus writing the body makes this a POST of the form body
            // cpOrderNumber=<id>.
            HttpURLConnection connection = (HttpURLConnection) new URL(OrderManager.NOTIFY_CALLBACK_URL).openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("cpOrderNumber=" + orderId).getBytes(StandardCharsets.UTF_8));
            }
            // A non-200 status or any I/O error becomes an AssertionError, so lambdas can call
            // this without handling checked exceptions.
            assertEquals(200, connection.getResponseCode());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The user pays in the SDK: the platform notifies the order server, then the SDK reports paid. */
    private static void payInTheSdk() {
        // Notifies the server before returning true, so the order is already marked paid when the
        // SDK reports success.
        ReflectionHelpers.setStaticField(UCGameSdk.class, "paid", (Predicate<SDKParams>) params -> {
            notifyPaid((String) params.get("cp_order_id"));
            return true;
        });
    }

    @After
    public void unpaid() {
        // Resets the predicate so the next test starts with payments that come back unpaid.
        ReflectionHelpers.setStaticField(UCGameSdk.class, "paid", (Predicate<SDKParams>) params -> false);
    }

    @Test
    public void loginDeliversPaidUndeliveredOrdersOnce() throws Exception {
        launch();
        String orderId = OrderManager.getOrderId("player9", 3600, "100gold");
        notifyPaid(orderId);

        SDKManager.Login("player9");
        // One second of app time is let pass, and then await keeps running the main looper while
        // background work posts the delivery.
        idle(Duration.ofSeconds(1));
        await(() -> count("IAPSMANAGER.IAPS_Buy(100gold)") == 1);
        assertFalse(OrderManager.mOrderList.contains(orderId));
        // The delivered order has left the stored list, and finishing it again returns false, so
        // delivery happens once.
        assertFalse(OrderManager.FinishOrder(orderId));
    }

    @Test
    public void unpaidPayStoresTheOrderDeliversNothingAndLetsTheNextPayStart() throws Exception {
        launch();
        SDKManager.Login("player2");
        SDKManager.Pay(new String[]{"player2", "50gold"});
        PayManager.Pay("50gold");
        // A second pay started while the first one is pending shows the waiting toast.
        assertTrue(ShadowToast.showedToast("支付中, 请等待!!!"));
        await(() -> count("SDKTools.AndroidPayCallback()") == 1);
        // The unpaid order stays stored, and the empty callback lets a new pay start.
        assertEquals(1, OrderManager.mOrderList.size());

        // The next pay stores a second order, and nothing is delivered for either one.
        PayManager.Pay("50gold");
        await(() -> count("SDKTools.AndroidPayCallback()") == 2);
        assertEquals(2, OrderManager.mOrderList.size());
        assertEquals(0, count("IAPSMANAGER.IAPS_Buy(50gold)"));
    }

    @Test
    public void paidPayDeliversTheProductAndFinishesTheOrder() throws Exception {
        launch();
        payInTheSdk();
        SDKManager.Login("player3");
        SDKManager.Pay(new String[]{"player3", "50gold"});
        await(() -> count("IAPSMANAGER.IAPS_Buy(50gold)") == 1);
        assertTrue(count("SDKTools.AndroidPayCallback(true)") >= 1);
        assertTrue(OrderManager.mOrderList.isEmpty());
    }

    @Test
    public void payBeforeLoginOnlyAsksToLogIn() {
        launch();
        // With the SDKManager singleton cleared, the test expects only the login prompt and no
        // stored order.
        ReflectionHelpers.setStaticField(SDKManager.class, "instance", null);
        SDKManager.Pay(new String[]{"player4", "50gold"});
        assertTrue(ShadowToast.showedToast("请先登陆,再支付!"));
        assertTrue(OrderManager.mOrderList.isEmpty());
    }

    @Test
    public void activityUcPayReportsPaidOrNot() {
        launch();
        // Under the unpaid predicate the test expects one empty pay callback; once paid is set,
        // the empty count stays at 1 and a true callback appears.
        activity.ucPay(new String[]{"18.00", "ord1", "sign", "acc"});
        assertEquals(1, count("SDKTools.AndroidPayCallback()"));

        payInTheSdk();
        activity.ucPay(new String[]{"18.00", "ord2", "sign", "acc"});
        assertTrue(count("SDKTools.AndroidPayCallback(true)") >= 1);
        assertEquals(1, count("SDKTools.AndroidPayCallback()"));
    }

    @Test
    public void exitEndsTheAppAndTellsTheGame() {
        launch();
        SDKManager.ExitGame();
        assertTrue(activity.isFinishing());

        // A fresh activity is launched and the messages cleared, so only OnGameExit's messages are
        // counted.
        launch();
        UnityPlayer.messages.clear();
        activity.OnGameExit();
        assertTrue(count("SDKTools.GameExitCallback(1)") >= 1);
        assertTrue(activity.isFinishing());
    }
}
