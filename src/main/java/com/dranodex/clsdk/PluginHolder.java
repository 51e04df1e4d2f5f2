/*
 * Holds the one shared PluginHandler, created when this class is first initialized.
 */
package com.dranodex.clsdk;

// PluginHandler单例持有者
final class PluginHolder {
    static final PluginHandler pluginHandler = new PluginHandler();
}
