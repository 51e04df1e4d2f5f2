/*
 * Holds the lazily created CLSingleSdk instance returned by getInstance.
 */
package com.dranodex.clsdk;

// CLSingleSdk单例持有者
final class SdkHolder {
    static final CLSingleSdk INSTANCE = new CLSingleSdk();
}
