/*
 * Loads two asset files into singleton state: a properties file into the string params map that
 * other modules read, and an XML file that maps integer plugin types to class names. getPlugin
 * then builds the class for a type by reflection through its one-argument Activity constructor.
 * initConfig must run before getParams or getPlugin return anything useful; CLSingleSdk calls it
 * during attachBaseContext.
 */
package com.dranodex.clsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Xml;

import com.dranodex.clsdk.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.xmlpull.v1.XmlPullParser;

public class PluginHandler {

    public static boolean sIsDebug = false;
    /**
     * Handed out by reference through getParams.
     */
    private Map<String, String> mParams = new HashMap<>();
    private Map<Integer, String> mSupportPlugins = new HashMap<>();

    PluginHandler() {
    }

    public static PluginHandler getInstance() {
        return PluginHolder.pluginHandler;
    }

    private String getPluginName(int type) {
        if (isSupportPlugin(type)) {
            return mSupportPlugins.get(type);
        }
        return null;
    }

    private boolean isSupportPlugin(int type) {
        return mSupportPlugins.containsKey(type);
    }

    /**
     * The file is read as UTF-8 and keys and values are trimmed; keys already in the map are not
     * overwritten, so a second initConfig keeps the first values. A missing or unreadable file
     * only prints a stack trace and leaves the map unchanged.
     */
    private void parseParamsFromAssets(Context context) {
        try {
            Properties properties = new Properties();
            InputStream inputStream = context.getAssets().open("cl_single_params_config.properties");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            try {
                properties.load(inputStreamReader);
            } finally {
                inputStreamReader.close();
            }
            for (Map.Entry<Object, Object> entry : properties.entrySet()) {
                String key = entry.getKey().toString().trim();
                String value = entry.getValue().toString().trim();
                if (!mParams.containsKey(key)) {
                    mParams.put(key, value);
                }
                if ("is_debug".equals(key)) {
                    // Parsed from the stored value, which is the first value loaded for is_debug.
                    PluginHandler.sIsDebug = Boolean.parseBoolean(mParams.get(key));
                    LogUtil.i("is_debug=" + PluginHandler.sIsDebug);
                }
            }
            LogUtil.i("the params from properties file is : " + mParams.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parsePluginsFromAssets(Context context) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(context.getAssets().open("cl_single_plugin_config.xml"));
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStreamReader);
            int eventType = parser.getEventType();
            while (XmlPullParser.END_DOCUMENT != eventType) {
                if (XmlPullParser.START_TAG == eventType) {
                    if ("plugin".equals(parser.getName())) {
                        // Attributes are taken by position: the first must be the class name and
                        // the second the type. A non-numeric type throws, which ends parsing in
                        // the catch below with the entries read so far kept. A later plugin with
                        // the same type replaces the earlier one.
                        String clsName = parser.getAttributeValue(0);
                        int type = Integer.parseInt(parser.getAttributeValue(1));
                        mSupportPlugins.put(type, clsName);
                    }
                }
                eventType = parser.next();
            }
            LogUtil.i("the plugins of support is : " + mSupportPlugins.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public Object getPlugin(int type, Activity activity) {
        Object plugin = null;
        if (!isSupportPlugin(type)) {
            LogUtil.e("the config of plugin is not support type : " + type);
            return null;
        }
        String pluginName = this.getPluginName(type);
        try {
            // Returns null when the type is unmapped, the class cannot be found, or it has no
            // constructor taking an Activity.
            plugin = Class.forName(pluginName).getDeclaredConstructor(Activity.class).newInstance(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plugin;
    }

    public void initConfig(Context context) {
        parseParamsFromAssets(context);
        parsePluginsFromAssets(context);
    }
}
