/*
 * Reports a verification outcome: a result string, or an error code and message.
 */
package com.dorvotro.gamesdk;

public interface IVerifyCallback {
    /**
     * 验证成功调用
     */
    void onCompleted(String str);

    /**
     * 验证失败调用
     */
    void onFailed(String errorCode, String errorMessage);
}
