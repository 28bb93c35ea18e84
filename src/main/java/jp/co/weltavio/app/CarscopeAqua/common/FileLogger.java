/*
 * Appends one line, a "yyyy/MM/dd HH:mm:ss" timestamp, a space and the message, to Carscope.log in
 * the CarscopeAQUA folder on external storage. The file is opened and closed on every call, and
 * any failure is swallowed, so logging can never throw to the caller.
 */
package jp.co.weltavio.app.CarscopeAqua.common;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class FileLogger {

    public static void writeLog(String log) {
        try {
            StringWriter fileName = new StringWriter();
            fileName.append(Environment.getExternalStorageDirectory().getPath());
            fileName.append("/").append("CarscopeAQUA").append("/");
            // The folder is created on first use, and the file itself is created by the
            // append-mode stream below.
            if (!new File(fileName.toString()).exists()) {
                new File(fileName.toString()).mkdirs();
            }
            fileName.append("Carscope.log");
            // true opens the file in append mode, so earlier lines are kept.
            FileOutputStream fileOutputStream = new FileOutputStream(fileName.toString(), true);
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fileOutputStream, "UTF-8"));
            try {
                writer.append(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Calendar.getInstance().getTime()));
                writer.append(" ");
                writer.append(log);
                writer.append("\n");
                writer.flush();
            } finally {
                writer.close();
            }
        } catch (Exception e) {

        }
    }
}
