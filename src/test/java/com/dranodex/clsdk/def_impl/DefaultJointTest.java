/*
 * Checks, under Robolectric, the default platform joint used without a channel plugin: login, pay
 * with its validation and repeat-click guard, and extra-data validation. Results reach the test
 * through the init listener, which records login user ids and paid orders in one list. Validation
 * failures show up as toasts.
 */
package com.dranodex.clsdk.def_impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.dranodex.clsdk.CLSingleSdk;
import com.dranodex.clsdk.bean.Advertise;
import com.dranodex.clsdk.bean.LoginResult;
import com.dranodex.clsdk.bean.Order;
import com.dranodex.clsdk.bean.UserExtraData;
import com.dranodex.clsdk.listener.CLInitListener;
import com.dranodex.clsdk.plugin.CLSingleJoint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DefaultJointTest {
    /**
     * The listener fills this in call order, and the test removes each entry as it checks it.
     */
    private final List<Object> results = new ArrayList<>();

    private final CLInitListener listener = new CLInitListener() {
        public void onInitSuccess() {}
        public void onLoginSuccess(LoginResult result) { results.add(result.getUserId()); }
        public void onLogout() {}
        public void onSwitchAccount(LoginResult result) {}
        public void onPaySuccess(Order order) { results.add(order); }
        public void onAdLoaded(Advertise advertise) {}
        public void onAdLoadFail(Advertise advertise) {}
        public void onAdShowFail(Advertise advertise) {}
        public void onAdShow(Advertise advertise) {}
        public void onAdReward(Advertise advertise) {}
        public void onAdClick(Advertise advertise) {}
        public void onGameExit() {}
    };

    /**
     * Builds an order that passes validation when orderNo is non-empty; the bad case below breaks
     * three of its fields.
     */
    private static Order order(String orderNo) {
        Order order = new Order();
        order.setProductId("p1");
        order.setProductName("gems");
        order.setProductDesc("60 gems");
        order.setOrderNo(orderNo);
        order.setOrderName("gems");
        order.setAmount(600);
        order.setRoleId("r1");
        order.setRoleName("hero");
        order.setRoleLevel(3);
        return order;
    }

    @Test
    public void defaultPlatformLogsInPaysWithThreeSecondGuardAndChecksData() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // init must come before the joint calls so that the listener receives their results.
        CLSingleSdk.getInstance().init(activity, listener);
        CLSingleJoint joint = CLSingleJoint.getInstance();

        joint.login(activity);
        // The default login reports the fixed user id test12345.
        assertEquals("test12345", results.remove(0));

        Order bad = order("");
        bad.setAmount(0);
        bad.setVipLevel(-1);
        joint.pay(activity, bad);
        // The joint stores the order even though it fails validation.
        assertSame(bad, joint.getOrder());
        // One toast lists all three faults in field order, each followed by --.
        assertEquals("Order:[orderNo不能为空--amount值不合法--vipLevel值不合法--]", ShadowToast.getTextOfLatestToast());
        // a second click within 3 s is dropped, a click after 3 s pays
        joint.pay(activity, order("o1"));
        // The rejected pay still started the 3 s guard. This valid order, sent right after, is
        // dropped and the listener sees nothing.
        assertEquals(0, results.size());
        // Sleeping 3.1 s clears the guard with 100 ms of margin.
        Thread.sleep(3_100);
        Order good = order("o2");
        joint.pay(activity, good);
        // The listener receives the same Order instance that was passed in.
        assertSame(good, results.remove(0));

        UserExtraData data = new UserExtraData();
        data.setRoleId("r1");
        data.setRoleName("hero");
        data.setServerId("s1");
        joint.submitExtraData(activity, data);
        // Role id, role name and server id are set, so the toast names only the three unset
        // fields.
        assertEquals("UserExtraData:[dataType不能为空--roleLevel值不合法--serverName不能为空--]", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        data.setDataType(1);
        data.setRoleLevel(3);
        data.setServerName("one");
        joint.submitExtraData(activity, data);
        // The toast count does not change, which shows that complete data passes without a
        // message.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
