package com.calvira.sdk.util;

import android.content.Context;
import android.os.Environment;

import com.calvira.sdk.constant.FileConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {

    /**
     * SDK 在存储卡上的子目录（FileConstants.YL_FOLDER_PATH 下），没有时创建
     */
    public static File getSdkFolder(String child) {
        File dir = new File(Environment.getExternalStorageDirectory(),
                FileConstants.YL_FOLDER_PATH + File.separator + child);
        dir.mkdirs();
        return dir;
    }

    /**
     * 把 assets 里的文件复制到 destPath，缺少的目录一并创建
     */
    public static void assetFile2sd(Context context, String assetName, String destPath) throws Exception {
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new Exception("can't create " + parent);
        }
        InputStream in = context.getAssets().open(assetName);
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * 日志追加写入 Log 目录下的 name.txt；出任何错都只丢弃这条日志
     */
    public static void writeCharToLogFile(String name, String msg) {
        try {
            File file = new File(getSdkFolder(FileConstants.YL_LOG_PATH), name + ".txt");
            FileWriter writer = new FileWriter(file, true);
            try {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
                writer.write(time + "  " + msg + "\n");
            } finally {
                writer.close();
            }
        } catch (Throwable e) {
            // 日志写不进去不影响业务
        }
    }
}
