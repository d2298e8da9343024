/*
 * Derives a video id from a title and manages .mp4 files in a CCDownload folder at the root of
 * external storage. Every file method builds the same path, CCDownload/<name>.mp4, and touches
 * storage only when it is mounted. Create and exists make the folder if it is missing; delete does
 * not.
 */
package org.beltavio.wanmenmid.utils;

import android.os.Environment;

import java.io.File;

public class FileUtil {

    public static String getVideoId(String title){
        String id = title;
        if(title != null){
            int dashIndex = title.indexOf('-');
            // Keeps the text before the first dash, so "abc-Intro" gives "abc". A title without a
            // dash, or a null title, is returned unchanged.
            if(-1 != dashIndex){
                id = title.substring(0, dashIndex);
            }
        }
        return id;
    }

    public static File createCCMediaFile(String fileName){
        File destFile = null;
        // Only builds the File object; the caller creates the file. Unmounted storage shows a
        // toast, which needs CommonUI registered first, and returns null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File sdDir = Environment.getExternalStorageDirectory();// get the sd path
            File dir = new File(sdDir + "/CCDownload");
            if (!dir.exists()) {
                dir.mkdir();
            }
            String path = dir + "/" + fileName + ".mp4";
            destFile = new File(path);
        } else {
            CommonUI.getInstance().showShortToast("未找到可用的SD卡");
            return null;
        }
        return destFile;
    }

    public static boolean isCCMediaFileExist(String fileName){
        File destFile = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File sdDir = Environment.getExternalStorageDirectory();// get the sd path
            File dir = new File(sdDir + "/CCDownload");
            if (!dir.exists()) {
                dir.mkdir();
            }
            String path = dir + "/" + fileName + ".mp4";
            destFile = new File(path);
        }
        // Unmounted storage leaves destFile null, so the result is false.
        if(destFile != null&&destFile.exists()){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 删除成功返回true，找不到文件返回false
     */
    public static boolean deleteCCMediaFile(String fileName){
        // Returns false when storage is unmounted, the folder is missing or the file does not
        // exist.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File sdDir = Environment.getExternalStorageDirectory();// get the sd path
            File dir = new File(sdDir + "/CCDownload");
            if (dir.exists()) {
                String path = dir + "/" + fileName + ".mp4";
                File file = new File(path);
                if(file.exists()){
                    file.delete();
                    return true;
                }
            }
        }
        return false;
    }
}
