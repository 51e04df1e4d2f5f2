/*
 * Checks, under Robolectric, the real-name dialog: its field checks and clear buttons, the offline
 * path for adult and minor ids, age from an id number, and the online check against a local HTTP
 * server. The dialog reports through RealNameCallback with name, id, online and force flags, which
 * the tests flatten into strings. Its protocol link reports through CancelCallback. Each show
 * replaces the dialog field with the latest dialog, so the helpers act on the newest one.
 */
package com.dranodex.clsdk.dialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dranodex.clsdk.utils.ResourceUtil;
import com.dranodex.clsdk.utils.TimeUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealNameDialogTest {
    private static final String ADULT_ID = "110101199003071234";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> results = new ArrayList<>();
    private boolean protocolClicked;
    private RealNameDialog dialog;

    private void show(boolean needNetworkCheck) {
        RealNameDialog.showDialog(activity, needNetworkCheck, new RealNameCallback() {
            @Override
            public void onVerifyResult(String realname, String idCard, boolean isOnline, boolean isForce) {
                // Flattening the four values into one string lets a single assert check them all.
                results.add(realname + " " + idCard + " " + isOnline + " " + isForce);
            }
        }, new CancelCallback() {
            @Override
            public void onAction() {
                protocolClicked = true;
            }
        });
        dialog = (RealNameDialog) ShadowDialog.getLatestDialog();
    }

    private <T extends View> T view(String name) {
        // The generic return type lets callers assign to any View subtype without a cast; a wrong
        // type fails at the assignment.
        return dialog.findViewById(ResourceUtil.getId(activity, name));
    }

    private String submit(String name, String idCard) {
        ((EditText) view("cl_single_et_real_name")).setText(name);
        ((EditText) view("cl_single_et_id_card")).setText(idCard);
        view("cl_single_btn_submit").performClick();
        // Returns the latest toast, which may be left over from an earlier submit if this one
        // showed none.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void formChecksFieldsInOrderAndClearButtonsAndProtocolLinkWork() {
        show(false);
        // A name of only a space counts as empty, so the name is checked after trimming.
        assertEquals("姓名不能为空", submit(" ", ""));
        assertEquals("姓名不合法", submit("Tom", ""));
        assertEquals("身份证不能为空", submit("张三", ""));
        // This id has 17 digits, one short of ADULT_ID, and fails the format check.
        assertEquals("身份证不合法", submit("张三", "11010119900307123"));
        // With both fields valid, the unchecked protocol box is the last check.
        assertEquals("请阅读并同意\"认证服务协议\"", submit("张三", ADULT_ID));

        View nameClear = view("cl_single_iv_real_name_clear");
        View idClear = view("cl_single_iv_id_card_clear");
        // The clear icons are visible because the earlier submits left text in both fields.
        assertEquals(View.VISIBLE, nameClear.getVisibility());
        nameClear.performClick();
        assertEquals("", ((EditText) view("cl_single_et_real_name")).getText().toString());
        assertEquals(View.GONE, nameClear.getVisibility());
        idClear.performClick();
        assertEquals(View.GONE, idClear.getVisibility());

        view("cl_single_tv_protocol").performClick();
        // The protocol link runs the cancel callback but leaves the dialog open.
        assertTrue(protocolClicked);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void offlineAdultPassesAtOnceMinorAfterThePolicyTip() {
        show(false);
        ((CheckBox) view("cl_single_cb_protocol")).setChecked(true);
        submit("张三", ADULT_ID);
        // Offline, an adult passes at once with the online and force flags both false, and the
        // dialog closes.
        assertEquals("张三 " + ADULT_ID + " false false", results.remove(0));
        assertFalse(dialog.isShowing());

        show(false);
        ((CheckBox) view("cl_single_cb_protocol")).setChecked(true);
        // The birth year follows the six-digit prefix; a year ten years back gives an age of about
        // 10, so the holder is a minor.
        String minorId = "110101" + (Calendar.getInstance().get(Calendar.YEAR) - 10) + "01011234";
        submit("李四", minorId);
        assertFalse(dialog.isShowing());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof UnderageDialog);
        // The minor's result is held back until the tip is confirmed.
        assertTrue(results.isEmpty());
        tip.findViewById(ResourceUtil.getId(activity, "cl_single_tv_confirm")).performClick();
        assertEquals("李四 " + minorId + " false false", results.remove(0));
    }

    @Test
    public void ageFromIdCardCountsFromTheBirthday() {
        long dayBefore18 = 1718366400L; // 2024-06-14 12:00 UTC
        // The birthday 2006-06-15 falls a day after the reference date, so the 18th birthday has
        // not come and the age is 17; 2006-06-14 gives 18.
        assertEquals(17, TimeUtil.getAgeFromIdCard("110101200606151234", dayBefore18));
        assertEquals(18, TimeUtil.getAgeFromIdCard("110101200606141234", dayBefore18));
    }

    @Test
    public void onlineCheckPostsToTheServerAndHandlesEachReply() throws Exception {
        final LinkedList<String> replies = new LinkedList<>();
        final List<String> requests = new ArrayList<>();
        // Port 0 lets the system pick a free port on the loopback address; the port is read back
        // below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/verify", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) {
                body.write(b);
            }
            // Method, content type and URL-decoded body are recorded so the first request can be
            // checked against the form the task sends.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
            // Each request takes the next queued reply, so the queue must hold one reply per
            // submit that reaches the server.
            byte[] reply = replies.removeFirst().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        });
        server.start();
        String savedUrl = RealNameVerifyTask.verifyUrl;
        // verifyUrl is a static field, so it is saved here and restored in finally to keep other
        // tests on the real address.
        RealNameVerifyTask.verifyUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/verify";
        try {
            show(true);
            ((CheckBox) view("cl_single_cb_protocol")).setChecked(true);
            ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            // With no active network the submit fails before any request is made. The saved
            // network info is put back afterwards.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            assertEquals("网络连接失败，请检查您的网络后重试！", submit("张三", ADULT_ID));
            assertTrue(requests.isEmpty());
            shadowOf(connectivity).setActiveNetworkInfo(network);

            replies.add("not json");
            replies.add("{\"code\":1,\"msg\":\"busy\"}");
            replies.add("{\"code\":0,\"data\":{\"valid\":0,\"anti_addiction\":1,\"holiday\":0}}");
            replies.add("{\"code\":0,\"data\":{\"valid\":1,\"anti_addiction\":1,\"holiday\":0}}");
            // Replies are used in queue order: unparsable text, an error code, a mismatch, then a
            // match.
            assertEquals("JSON解析异常\nresult=not json", verify());
            assertEquals("POST application/x-www-form-urlencoded; charset=UTF-8 realname=张三&idcard=" + ADULT_ID, requests.get(0));
            assertEquals("抱歉，出错了！\nmsg=busy\ncode=1", verify());
            // Reply valid 0 gives the mismatch toast, keeps the dialog open and produces no
            // result.
            assertEquals("姓名和身份证不匹配，请重新输入", verify());
            assertTrue(dialog.isShowing());
            assertTrue(results.isEmpty());
            // The matching reply shows no new toast, and the callback gets online true.
            assertNull(verify());
            assertEquals("张三 " + ADULT_ID + " true false", results.remove(0));
            assertFalse(dialog.isShowing());
            // Four requests for four queued replies show that the offline attempt sent nothing.
            assertEquals(4, requests.size());
        } finally {
            RealNameVerifyTask.verifyUrl = savedUrl;
            server.stop(0);
        }
    }

    /** Submits, checks the progress dialog shows while the task runs, and returns the toast after it. */
    private String verify() throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        view("cl_single_btn_submit").performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog must be the latest dialog right after the click, which shows the
        // task has started.
        assertTrue(progress instanceof SingleProgressDialog);
        // Polls up to 500 times at 20 ms, about 10 s, idling the main looper so the task's result
        // can close the progress dialog.
        for (int i = 0; i < 500 && progress.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
        // Comparing toast counts tells a new toast apart from one left over from an earlier step.
        return ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : null;
    }
}
