/*
 * Tests how ManufacturerOaidTask picks an OAID source from Build's manufacturer and two system
 * properties, and how OaidFetcher.loadFromCall reads a provider's call reply. RouteFetcher
 * overrides each loadFrom method to write a route string into oaid instead of contacting a vendor
 * service. The task's callback then shows which route was taken. Provider is a real
 * ContentProvider registered under a vendor authority, so loadFromCall runs against it unchanged.
 */
package com.reyun.tracking.oaid;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class OaidFetcherTest {

    /** Vendor-style OAID provider: query answers a "value" row for the "oaid" argument, call answers reply. */
    public static class Provider extends ContentProvider {
        /**
         * Both are static so a test can set the answer before the framework-created provider is
         * asked.
         */
        public static String value;
        public static Bundle reply;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] args, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"value"});
            // Only a query whose first argument is "oaid" gets a row; any other query gets an
            // empty cursor.
            if (args != null && "oaid".equals(args[0])) c.addRow(new Object[]{value});
            return c;
        }
        @Override public Bundle call(String method, String arg, Bundle extras) {
            // Only the "getOAID" method answers; other method names get null.
            return "getOAID".equals(method) ? reply : null;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Records the route taken instead of contacting a vendor service; the route is the OAID found. */
    static class RouteFetcher extends OaidFetcher {
        String result;
        boolean mention;

        RouteFetcher(Context c) {
            super(null, c);
            // The callback is replaced so the result and the mention flag stay in fields the test
            // can read.
            callback = new OaidCallback() {
                public void onResult(String oaid, boolean isMention) { result = oaid; mention = isMention; }
            };
        }
        /**
         * The route text becomes the fetched OAID, so the task reports it through the callback
         * like a real value.
         */
        private void route(String r) { oaid = r; }
        @Override public void loadFromComponent(String p, String a, String cp, String c, String d, int code) { route("component:" + p + ":" + code); }
        @Override public void loadFromIntentPackage(String p, String c, String cp, String d, int code) { route("intent:" + p + ":" + code); }
        @Override public void loadFromService(String p, String c, String d, int code) { route("service:" + p + ":" + code); }
        @Override public void loadFromProvider(String p, String uri, String key) { route("provider:" + uri + ":" + key); }
        @Override public void loadFromCall(String uri, String key, String q) { route("call:" + uri); }
        @Override public void loadFromComponentPackage(String p, String c, String cp, String cc, String s, String d, String a, int code) { route("componentPackage:" + p + ":" + a); }
        @Override public void loadFromReflection(String c, String m, Object arg) { route("reflection:" + c + "." + m); }
        @Override public void loadFromIntentExtra(String p, String cp, String c, String a, String k, String d, int code) { route("extra:" + p + ":" + k + ":" + code); }
    }

    private String routeFor(String manufacturer) {
        // The manufacturer is set before the task runs, and the task runs on this thread, so the
        // result is ready when run returns.
        ShadowBuild.setManufacturer(manufacturer);
        RouteFetcher f = new RouteFetcher(RuntimeEnvironment.getApplication());
        new ManufacturerOaidTask(f).run();
        // The mention flag must be true whenever a route was found and false for "unknown".
        assertEquals(!"unknown".equals(f.result), f.mention);
        return f.result;
    }

    @Test
    public void brandPicksItsRoute() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        assertEquals("component:com.asus.msa.SupplementaryDID:3", routeFor("asus"));
        assertEquals("intent:com.huawei.hwid:1", routeFor("HUAWEI"));
        // Lenovo and motorola share one service route, and OnePlus and realme share one package
        // route.
        assertEquals("service:com.zui.deviceidservice:1", routeFor("Lenovo"));
        assertEquals("service:com.zui.deviceidservice:1", routeFor("motorola"));
        assertEquals("provider:content://com.meizu.flyme.openidsdk/:oaid", routeFor("Meizu"));
        assertEquals("call:content://cn.nubia.identity/identity", routeFor("nubia"));
        assertEquals("componentPackage:com.heytap.openid:OUID", routeFor("OnePlus"));
        assertEquals("componentPackage:com.heytap.openid:OUID", routeFor("realme"));
        assertEquals("service:com.samsung.android.deviceidservice:1", routeFor("samsung"));
        assertEquals("provider:content://com.vivo.vms.IdProvider/IdentifierId/OAID:", routeFor("vivo"));
        assertEquals("reflection:com.android.id.impl.IdProviderImpl.getOAID", routeFor("Blackshark"));
        // The extra's key is this app's own package name, with code 3.
        assertEquals("extra:com.mdid.msa:" + pkg + ":3", routeFor("zte"));
        assertEquals("intent:com.android.vending:1", routeFor("Google"));
        // A manufacturer that matches no brand and no property gives "unknown".
        assertEquals("unknown", routeFor("Acme"));
    }

    @Test
    public void freemeOrSsuiPropertyTakesTheMsaRoute() {
        String msa = "extra:com.mdid.msa:" + RuntimeEnvironment.getApplication().getPackageName() + ":3";
        // A FreemeOS label sends an unknown brand to the MSA route.
        ShadowSystemProperties.override("ro.build.freeme.label", "FreemeOS");
        assertEquals(msa, routeFor("Acme"));
        // With the label no longer FreemeOS, the ssui product property alone sends it to the same
        // route.
        ShadowSystemProperties.override("ro.build.freeme.label", "other");
        ShadowSystemProperties.override("ro.ssui.product", "ssui-1");
        assertEquals(msa, routeFor("Acme"));
    }

    @Test
    public void loadFromCallTakesTheIdOnlyForCodeZero() {
        // The provider is registered under the nubia authority, so OaidConstants.NUBIA[0] reaches
        // it.
        Robolectric.setupContentProvider(Provider.class, "cn.nubia.identity");
        OaidFetcher f = new OaidFetcher(null, RuntimeEnvironment.getApplication());
        String uri = OaidConstants.NUBIA[0];

        Provider.reply = bundle(0, "id-0");
        // A reply with code 0 gives the id under the "id" key.
        f.loadFromCall(uri, "getOAID", "id");
        assertEquals("id-0", f.oaid);

        // Code 1, a missing code and a null reply all leave oaid at the earlier "id-0".
        Provider.reply = bundle(1, "id-1");
        f.loadFromCall(uri, "getOAID", "id");
        Provider.reply = bundle(null, "id-2");
        f.loadFromCall(uri, "getOAID", "id");
        Provider.reply = null;
        f.loadFromCall(uri, "getOAID", "id");
        assertEquals("id-0", f.oaid);
    }

    private static Bundle bundle(Integer code, String id) {
        Bundle b = new Bundle();
        // A null code leaves "code" out of the bundle, which tests the missing-code case.
        if (code != null) b.putInt("code", code);
        b.putString("id", id);
        return b;
    }
}
