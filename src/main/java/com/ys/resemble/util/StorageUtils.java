/*
 * Turns byte counts into readable size text and reports used and free space on primary external
 * storage through StatFs. formatSize steps in powers of 1024. The two storage methods first check
 * that external storage is mounted and otherwise return the text "sdcard unable!".
 */
package com.ys.resemble.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;
import java.text.DecimalFormat;

public class StorageUtils {

  /** 将字节数格式化为B/KB/MB/GB */
  public static String formatSize(long sum) {
    DecimalFormat df = new DecimalFormat("#.00");
    // Zero is handled first because "#.00" would format it as ".00".
    if(sum==0){
      return "0B";
    }else if(sum < 1024) {
      return df.format((double) sum) + "B";
    } else if (sum < 1048576) {
      // Example: 1536 bytes is under 1048576, so it prints 1536 / 1024 = "1.50KB"; "#.00" always
      // keeps two decimals.
      return df.format((double) sum / 1024) + "KB";
    } else if (sum < 1073741824) {
      return df.format((double) sum / 1048576 ) + "MB";
    }else{
      return df.format((double) sum / 1073741824) + "GB";
    }
  }

  public static String getSdcardUsedSize(Context context) {

    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

      File sdcardDir = Environment.getExternalStorageDirectory();

      StatFs sf = new StatFs(sdcardDir.getPath());
      long blockSize = sf.getBlockSize();
      long allBlocks = sf.getBlockCount();
      // Used space is total blocks times block size minus available blocks times block size; the
      // int counts are multiplied by the long blockSize, so the products are computed as long.
      return Formatter.formatFileSize(context, allBlocks * blockSize-sf.getAvailableBlocks()*blockSize);

    }

    return "sdcard unable!";
  }

  public static String getSdcardFreeSize(Context context) {

    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

      File sdcardDir = Environment.getExternalStorageDirectory();

      StatFs sf = new StatFs(sdcardDir.getPath());
      // Uses the long StatFs variants, so free bytes are availableBlocks times blockSize,
      // formatted with the platform Formatter.
      long availableBlocks = sf.getAvailableBlocksLong();
      long blockSize = sf.getBlockSizeLong();
      return Formatter.formatFileSize(context, availableBlocks * blockSize);
    }
    return "sdcard unable!";
  }


}
