package com.altevia.huanle.net;

/**
 * 请求回调
 */
public interface RequestCallback extends MessageCallback {
}
