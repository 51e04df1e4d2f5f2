package com.dranodex.clsdk.base;

/**
 * 方法支持检查者
 */
public interface MethodSupportChecker {
    /**
     * 对CLSDK里的方法进行查询,是否可以调用
     */
    boolean isSupportMethod(String methodName);
}
