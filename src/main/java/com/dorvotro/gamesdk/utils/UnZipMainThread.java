/*
 * Extracts a zip archive, read from a stream, into one directory on a background thread and
 * reports to a UnZipUtils.ZipListener. run calls zipStart, creates the target directory if it is
 * absent, and then walks the entries with a ZipInputStream. Each non-directory entry is written to
 * a file named by the last segment of its path, so folders inside the archive are flattened. A
 * running byte count across all entries, divided by the length the caller gives, drives the
 * percentage callbacks, and updateProgress passes these on only when they rise. zipSuccess follows
 * the last entry, while any exception in run ends with zipFail instead.
 */
package com.dorvotro.gamesdk.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class UnZipMainThread extends Thread {

    InputStream inputStream;
    String outputDirectory;
    /**
     * Expected total of uncompressed bytes, used as the progress divisor; a zero value makes the
     * division throw ArithmeticException, which run reports as zipFail.
     */
    long ziplength;
    UnZipUtils.ZipListener listener;
    /**
     * Highest percentage reported so far; starting at 0 means the first callback fires only at 1
     * percent or more.
     */
    int lastProgress =0;

    public UnZipMainThread(long  zipLength,InputStream inputStream,String outputDirectory,UnZipUtils.ZipListener  listener){
        this.ziplength = zipLength;
        this.inputStream = inputStream;
        this.outputDirectory = outputDirectory;
        this.listener =listener;
    }

    @Override
    public void run() {
        super.run();
        try {
            listener.zipStart();

            Util.LogD("解压的目标路径："+outputDirectory);
            File  file = new File(outputDirectory);
            // 如果文件夹不存在就创建文件夹
            if(!file.exists()){
                Util.LogI("创建目标路径："+file);
                file.mkdirs();
            }

            BufferedInputStream  buffer = new BufferedInputStream(inputStream);
            try (ZipInputStream  zipinputStream= new ZipInputStream(buffer)) {
                long tempLength =0;
                //在zip 中输入数据
                ZipEntry zipEntry=null;

                //读取下 一个 zip中的文件
                zipEntry=zipinputStream.getNextEntry();

                while(zipEntry!= null){
                    Util.LogI("解压文件 入口 1： "+zipEntry );

                    //判断 是否是文件 还是 文件夹
                    if(!zipEntry.isDirectory()){
                        //如果 是 文件就进行解压
                        //往 目标文件位置解压
                        String   name = zipEntry.getName();
                        Util.LogI("解压文件 原来 文件的位置： " +name );

                        // Keeps only the text after the last '/', so "assets/data/a.bin" becomes
                        // "a.bin"; two entries with the same file name in different folders write to
                        // one file, and the later one replaces the earlier.
                        name =name.substring(name.lastIndexOf("/")+1);
                        Util.LogI("解压文件 的名字： "+name );

                        //创建文件
                        File subFile =new File(outputDirectory+File.separator+name);
                        subFile.createNewFile();
                        //向文件内写入数据
                        try (FileOutputStream  outputStream = new FileOutputStream(subFile)) {
                            //定义一个字节数组
                            byte[] buff = new byte[1024*1024];

                            int length;
                            // read returns the bytes of the current entry only and returns -1 at
                            // its end, which ends this loop before getNextEntry moves on.
                            while((length=zipinputStream.read(buff))>0){
                                tempLength+=length;
                                // Multiplying in long before dividing keeps precision: with ziplength
                                // 2000000 and 500000 bytes read so far, 50000000 / 2000000 gives 25.
                                int progress = (int)((tempLength*100)/ziplength);
                                updateProgress(progress,listener);
                                outputStream.write(buff,0,length);
                                outputStream.flush();
                            }
                        }


                    }

                    //读取下一个文件
                    zipEntry=zipinputStream.getNextEntry();
                    Util.LogI("解压文件 入口 2： "+zipEntry );
                }
                // The listener hears of success before the stream is closed.
                listener.zipSuccess();
            }
            Util.LogI("解压完成");
        }
        catch (Exception e) {
            Log.d("bbt", "unZipObb error : Exception");
            listener.zipFail();
            e.printStackTrace();
        }

    }


    /**
     * 返回压缩文件大小
     *
     * @param filePath 压缩文件路径
     * @return 压缩文件大小
     */
    public long getZipTrueSize(String filePath) {
        // Sums the uncompressed size of each entry, which matches what run counts; an entry whose
        // size is unknown adds -1, and an IOException returns whatever was summed before it.
        long size = 0;
        try (ZipFile f = new ZipFile(filePath)) {
            Enumeration<? extends ZipEntry> entries = f.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                size += entry.getSize();

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return size;
    }


    //只在进度增加时才回调
    private void updateProgress(int progress, UnZipUtils.ZipListener listener) {
        // Filters out repeats and decreases, so each percentage is passed to the listener at most
        // once.
        if(progress>lastProgress){
            lastProgress=progress;
            listener.zipProgress(progress);
        }

    }


}
