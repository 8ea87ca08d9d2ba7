/*
 * Starts background zip extraction. UnZipFile hands its arguments to a new UnZipMainThread, starts
 * it and returns at once, while ZipListener carries the start, progress, success and failure
 * callbacks back to the caller.
 */
package com.dorvotro.gamesdk.utils;

import java.io.InputStream;

public class UnZipUtils {
    /**
     * obb  解压
     * @param zipLength  zip 的大小  单位字节
     * @param inputStream  解压的 输入位置
     * @param outputDirectory 解压的 输出位置
     * @param listener 解压的 监听 回调
     */
    public static void UnZipFile(long  zipLength, InputStream inputStream, String outputDirectory, ZipListener listener) {
        UnZipMainThread thread = new UnZipMainThread(zipLength,inputStream,outputDirectory,listener);
        thread.start();
    }



    /**
     * Every callback runs on the extraction thread rather than on the caller's thread.
     */
    public interface ZipListener {
        /**
         * 开始解压
         */
        void zipStart();

        /**
         * 解压进度
         *
         * @param progress
         */
        void zipProgress(int progress);

        /**
         * 解压完成
         */
        void zipSuccess();

        /**
         * 解压失败
         */
        void zipFail();


    }

}
