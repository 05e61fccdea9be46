/*
 * Drives the SDK's pay flows end to end under Robolectric against a local server subclass. A demo
 * activity logs in and taps its pay button; each test then follows the screens the SDK opens,
 * feeds them results by hand, and checks the requests the server received, the toasts and the
 * analytics log lines. The paid flag switches the server's purchase and order-status answers from
 * the base behaviour to a paid result, so one test can watch a payment fail and then succeed. A
 * screen started for a result is built from the caller's recorded intent, and its result is handed
 * back through receiveResult before the main looper is idled.
 */
package com.renletro.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.PurchaseScreenActivity;
import com.renletro.ServerTest;
import com.renletro.game.YNSDK;
import com.renletro.game.bean.YNSDKPayInfo;
import com.renletro.sdk.AppConfig;
import com.renletro.sdk.view.GooglePayCallbackActivity;
import com.renletro.sdk.view.LoginActivity;
import com.renletro.sdk.view.PayActivity;
import com.renletro.sdk.view.PaymentOptionActivity;
import com.renletro.sdk.view.WebPayActivity;
import com.renletro.sdk.view.WebViewActivity;
import com.renletro.sdk.utils.google.BillingManagerTest;

import standin.StandInServer;

import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayJobsTest extends ServerTest {
    /**
     * Set by logInAndPay; later steps of a test tap its buttons again and read its userId.
     */
    private DemoActivity demo;
    /** Test code alone makes the stand-in's payments paid. */
    private boolean paid;

    /**
     * Both overrides answer result 1 with a paid message while paid is true and otherwise defer to
     * the base server, so flipping the flag mid-test changes the next answer without building a
     * new server.
     */
    @Override
    protected StandInServer newServer() {
        return new StandInServer() {
            @Override
            protected JSONObject purchase(JSONObject request) throws JSONException {
                return paid ? new JSONObject().put("result", 1).put("msg", "已支付") : super.purchase(request);
            }

            @Override
            protected JSONObject orderStatus(JSONObject request) throws JSONException {
                return paid ? new JSONObject().put("result", 1).put("msg", "已支付") : super.orderStatus(request);
            }
        };
    }

    /**
     * Order matters: the account must exist before the login screen submits it, and the pay button
     * is tapped only after the pump condition on demo.userId holds, once the login round trip has
     * reached the activity.
     */
    private void logInAndPay() throws Exception {
        server.addAccount("player01", "secret01");
        demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        logInOnScreen("player01", "secret01");
        pump(() -> demo.userId != null);
        tap(demo, "支付");
    }

    /**
     * A ListView has no child views until it is measured and laid out; the 320 by 2000 box is tall
     * enough for the few rows used here, so getChildAt(position) returns a row and
     * performItemClick reaches the item click listener with that position as both position and id.
     */
    private static void pick(ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Feeds the web pay page's result page to its client and returns what the page answers. */
    private static void webPayEnds(Activity caller, String status) {
        // Takes the WebPayActivity intent the caller started for a result and builds the page from
        // it, so the page sees the same extras the SDK passed.
        ShadowActivity.IntentForResult forResult = shadowOf(caller).getNextStartedActivityForResult();
        WebPayActivity page = Robolectric.buildActivity(WebPayActivity.class, forResult.intent).setup().get();
        WebView web = (WebView) view(page.getWindow().getDecorView(), "gbga_webView");
        refusesBadCertificate(web);
        // Hands the page's own WebViewClient the result URL: status 200 in the success case, 400
        // in the failure case, and pay_price_usd=1.0, which comes back as revenue 1.0 in the
        // Adjust log checked after the success case.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://sdk.payhost.example/GameWindow/payment?status=" + status + "&pay_price_usd=1.0");
        // Delivers the result code and intent the page set back to the caller's onActivityResult,
        // then idles the main looper so work the caller posted runs before the assertions.
        shadowOf(caller).receiveResult(forResult.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void cashCardPaymentShowsItsResultAndTellsTheGame() throws Exception {
        logInAndPay();
        // received takes a path and an action code; requests at / are matched by action, here
        // 10018, which must have arrived before the order's pid is read.
        pump(() -> !server.received("/", 10018).isEmpty());
        assertEquals("1", server.received("/Pay", 0).get(0).getString("pid"));
        PayActivity pay = started(PayActivity.class);
        ListView list = (ListView) view(pay.getWindow().getDecorView(), "gbga_paytype_listView");
        // The server offers three pay types by default; the Google Play test narrows the list to
        // one.
        assertEquals(3, list.getAdapter().getCount());

        // The first row leads straight to a web pay page, whose status 200 must set PayActivity's
        // title to the recharge-success text and log an Adjust revenue event of 1.0 USD.
        pick(list, 0);
        webPayEnds(pay, "200");
        assertTrue(ShadowLog.getLogsForTag("Adjust").stream().anyMatch(log -> log.msg.startsWith("trackEvent bpcc01 revenue=1.0 USD")));
        assertEquals("充值成功", ((TextView) view(pay.getWindow().getDecorView(), "gbga_tv_paytitle")).getText().toString());
        // Leaving through the back-to-game button reports success to the game, seen as the latest
        // toast.
        click(pay.getWindow().getDecorView(), "gbga_btn_backgame");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // Continues with the same logged-in demo activity, so the second payment needs no new
        // login.
        logInAgainAndPickSmsPriceThatFails();
    }

    private void logInAgainAndPickSmsPriceThatFails() throws Exception {
        // The second row does not open the web page directly. It starts PaymentOptionActivity for
        // a result, which lists two prices, and the chosen price starts the web page from that
        // options activity.
        tap(demo, "支付");
        PayActivity pay = started(PayActivity.class);
        pick((ListView) view(pay.getWindow().getDecorView(), "gbga_paytype_listView"), 1);
        ShadowActivity.IntentForResult options = shadowOf(pay).getNextStartedActivityForResult();
        PaymentOptionActivity prices = Robolectric.buildActivity(PaymentOptionActivity.class, options.intent).setup().get();
        ListView priceList = (ListView) view(prices.getWindow().getDecorView(), "gbga_pay_option_listView");
        assertEquals(2, priceList.getAdapter().getCount());
        pick(priceList, 1);
        // The web page answers to the options activity, not to PayActivity, so its result is
        // relayed one level further up before PayActivity shows the failure title for status 400.
        webPayEnds(prices, "400");
        shadowOf(pay).receiveResult(options.intent, shadowOf(prices).getResultCode(), shadowOf(prices).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("充值失败", ((TextView) view(pay.getWindow().getDecorView(), "gbga_tv_paytitle")).getText().toString());
        // Closing through gbga_ll_black after a failure reports the pay-failure toast to the game.
        click(pay.getWindow().getDecorView(), "gbga_ll_black");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void googlePlayOnlyOrderEndsUnpaidOrIsUploadedWhenPaid() throws Exception {
        // Only the googlepay entry stays in the server's list; the flow then opens
        // GooglePayCallbackActivity.
        server.payTypes.retainAll(Arrays.asList("googlepay"));
        logInAndPay();
        GooglePayCallbackActivity google = started(GooglePayCallbackActivity.class);
        // The first attempt passes back the purchase screen's own result unchanged. With paid
        // still false, this must finish the callback activity and toast a failure.
        ShadowActivity.IntentForResult buy = BillingManagerTest.purchaseScreen(google);
        PurchaseScreenActivity screen = Robolectric.buildActivity(PurchaseScreenActivity.class, buy.intent).setup().get();
        shadowOf(google).receiveResult(buy.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(google.isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // From here both server overrides report payment. The purchase below is signed with the
        // key pair whose public half the server now holds, Base64 without line wrapping.
        paid = true;
        KeyPair keys = BillingManagerTest.keys();
        server.googlePublicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        BillingManagerTest.openPaidStore(demo);
        tap(demo, "支付");
        GooglePayCallbackActivity paying = started(GooglePayCallbackActivity.class);
        buy = BillingManagerTest.purchaseScreen(paying);
        String purchase = "{\"productId\":\"1\",\"purchaseToken\":\"token-9\"}";
        // Builds the billing result by hand: RESULT_OK, RESPONSE_CODE 0, and the purchase JSON
        // with its signature in the INAPP_PURCHASE_DATA and INAPP_DATA_SIGNATURE extras used by
        // Play in-app billing.
        shadowOf(paying).receiveResult(buy.intent, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", purchase).putExtra("INAPP_DATA_SIGNATURE", BillingManagerTest.sign(keys, purchase)));
        // Both conditions must hold: the activity finishing and the server receiving action 10033,
        // whose inapp_purchase_data must equal the purchase JSON exactly.
        pump(() -> paying.isFinishing() && !server.received("/", 10033).isEmpty());
        assertEquals(purchase, server.received("/", 10033).get(0).getString("inapp_purchase_data"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPayPageReportsTheResultTheScriptGivesOrCancelOnClose() throws Exception {
        // With webPay set, the SDK opens WebViewActivity, whose page URL carries an order id
        // starting with YN.
        server.webPay = true;
        logInAndPay();
        WebViewActivity page = started(WebViewActivity.class);
        assertTrue(shadowOf((WebView) view(page.getWindow().getDecorView(), "gbga_webView")).getLastLoadedUrl()
                .startsWith("http://sdk.payhost.example/GameWindow/webpay?orderid=YN"));
        refusesBadCertificate((WebView) view(page.getWindow().getDecorView(), "gbga_webView"));
        // Gets the object the page registered under the JavaScript name payResult. Its class is
        // only known at runtime, so onPayResult is looked up and called by reflection, with
        // setAccessible in case that class is not public.
        Object script = shadowOf((WebView) view(page.getWindow().getDecorView(), "gbga_webView")).getJavascriptInterface("payResult");
        java.lang.reflect.Method onPayResult = script.getClass().getMethod("onPayResult", String.class);
        onPayResult.setAccessible(true);
        onPayResult.invoke(script, "200");
        // Result 200 from the script finishes the page with the success toast, and unlike the
        // PayActivity path no action 10018 request is sent.
        pump(page::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("/", 10018).isEmpty());

        // A second web pay page closed through gbga_ll_black reports a cancel rather than a
        // failure.
        tap(demo, "支付");
        page = started(WebViewActivity.class);
        click(page.getWindow().getDecorView(), "gbga_ll_black");
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gamePayAfterItsRoleReportOpensThePayTypesAndToastsTheResult() throws Exception {
        // Goes through the game-side bridge instead of the demo: TGActivity's private Init and
        // Login run in that order by reflection before the login screen is filled in.
        server.addAccount("player01", "secret01");
        com.renletro.game.example.TGActivity game = Robolectric.buildActivity(com.renletro.game.example.TGActivity.class).setup().get();
        for (String call : new String[]{"Init", "Login"}) {
            java.lang.reflect.Method m = com.renletro.game.example.TGActivity.class.getDeclaredMethod(call);
            m.setAccessible(true);
            m.invoke(game);
        }
        logInOnScreen("player01", "secret01");
        // Waits for the /Login request and for AppConfig to hold the user, then reports a role
        // before Pay is called.
        pump(() -> !server.received("/Login", 0).isEmpty() && AppConfig.getUser() != null);
        java.lang.reflect.Method event = com.renletro.game.example.TGActivity.class.getDeclaredMethod("PostEvent", String.class, String.class);
        event.setAccessible(true);
        event.invoke(game, "onLoginRole", "{\"playerName\":\"云中君\",\"playerZone\":\"3\",\"playerID\":\"30001\"}");
        java.lang.reflect.Method payMethod = com.renletro.game.example.TGActivity.class.getDeclaredMethod("Pay",
                String.class, String.class, String.class, String.class, String.class, String.class);
        payMethod.setAccessible(true);
        // Pay takes six strings; the last, gem_60, is what reaches the server as pid.
        payMethod.invoke(game, "6", "钻石", "1001", "个", "3", "gem_60");
        pump(() -> !server.received("/", 10018).isEmpty());

        assertEquals("gem_60", server.received("/Pay", 0).get(0).getString("pid"));
        PayActivity pay = started(PayActivity.class);
        // Closing PayActivity without picking a type is reported to the game as a failure.
        click(pay.getWindow().getDecorView(), "gbga_ll_black");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingPayFieldsFailAtOnceAndAPlatformPayNeedsALogin() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YNSDK.getInstance().setYNGameListener(new SdkListener(null) {
            @Override
            public void onPayFail() {
                told.append("onPayFail ");
            }
        });
        // Only orderId is filled in, so the pay info is rejected at once: the toast ends with the
        // format-error text, the listener gets onPayFail exactly once, and no request reaches the
        // server.
        YNSDKPayInfo info = new YNSDKPayInfo();
        info.orderId = "1";
        YNSDK.getInstance().pay(host, info);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("]参数格式不正确"));
        assertEquals("onPayFail ", told.toString());
        assertTrue(server.requests.isEmpty());

        // GBGA's own pay with a full argument list still stops at the login check, since nothing
        // in this test logged in.
        com.renletro.sdk.GBGA.getInstance().setGBGAListener(listener);
        com.renletro.sdk.GBGA.getInstance().pay(host, "1", "1", "s", "r", "n", "1", "p", "0", "gem", "d", "10", "1.0", "e", "gem_60");
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownResultAsksTheOrderCheckWhichReportsUnpaid() throws Exception {
        logInAndPay();
        pump(() -> !server.received("/", 10018).isEmpty());
        // onPayUnKnow on a fresh GbgaSdkListener, after the order exists, makes the SDK ask
        // /OrderStatus/getPayOrder about the YN order id.
        new com.renletro.game.GbgaSdkListener(YNSDK.getInstance(), demo).onPayUnKnow();
        pump(() -> !server.received("/OrderStatus/getPayOrder", 0).isEmpty() && "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(server.received("/Pay", 0).get(0).optString("cporderid").length() > 0, true);
        assertTrue(server.received("/OrderStatus/getPayOrder", 0).get(0).getString("orderid").startsWith("YN"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // An unpaid answer sends no Reyun payment event.
        assertTrue(ShadowLog.getLogsForTag("Reyun").stream().noneMatch(log -> log.msg.startsWith("payment")));

        // The second check of the same order now gets result 1, which shows success and logs a
        // Reyun payment line for the YN order.
        paid = true;
        new com.renletro.game.GbgaSdkListener(YNSDK.getInstance(), demo).onPayUnKnow();
        pump(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("Reyun").stream().anyMatch(log -> log.msg.startsWith("payment YN")));
    }
}
