package com.dranodex.clsdk.adapter;

import com.dranodex.clsdk.base.VideoAdProvider;

/**
 * Base of the ad plugins that PluginHandler loads as type 2; CLSingleAd uses them as a
 * VideoAdProvider, and each plugin needs a public constructor taking an Activity.
 */
public abstract class CLAdAdapter implements VideoAdProvider {
}
