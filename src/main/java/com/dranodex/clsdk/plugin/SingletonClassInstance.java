/*
 * Holds the single CLSingleJoint, created when this holder class loads.
 */
package com.dranodex.clsdk.plugin;

class SingletonClassInstance {
    static final CLSingleJoint sInstance = new CLSingleJoint();
    private SingletonClassInstance(){}
}
