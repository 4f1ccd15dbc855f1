/*
 * Static helpers used across the app. They scale sizes from a 1080x1920 reference to the screen,
 * read media duration and content-URI paths, and create folders or write and copy files on
 * external storage. They also list files recursively and format or parse times. No helper keeps
 * state; each works only on its arguments and the device.
 */
package com.lanmefen.lyrical.video.maker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MyUtils {

    /**
     * x and y are in 1080x1920 reference units. For example, on a 720-pixel-wide screen x=540
     * gives 720*540/1080 = 360; integer division drops any fraction.
     */
    public static RelativeLayout.LayoutParams getParams(int x, int y, Context context) {

        int W = (context.getResources().getDisplayMetrics().widthPixels) * x / 1080;
        int H = (context.getResources().getDisplayMetrics().heightPixels) * y / 1920;
        return new RelativeLayout.LayoutParams(W, H);
    }

    /**
     * str is parsed as a URI and the duration comes back in milliseconds. If the key is absent,
     * extractMetadata gives null and parseLong throws NumberFormatException; release still runs in
     * finally.
     */
    public static long getduration(Context context, String str) throws IOException {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(context, Uri.parse(str));
            return Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            mediaMetadataRetriever.release();
        }
    }

    public static String getBaseFolderPath(Context context) {
        // mkdirs runs on every call and its result is ignored, so an existing folder is simply
        // returned.
        String path = Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name);
        new File(path).mkdirs();
        return path;
    }

    /**
     * Returns null when the resolver gives no cursor or the cursor has no rows.
     * getColumnIndexOrThrow throws IllegalArgumentException if the DATA column is missing.
     */
    public static String getPath(Context context, Uri uri) {
        Cursor query = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (query == null) {
            return null;
        }
        int columnIndexOrThrow = query.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        String path = query.moveToFirst() ? query.getString(columnIndexOrThrow) : null;
        query.close();
        return path;
    }

    /**
     * fpath is the folder and txt the file name. FileWriter without an append flag replaces any
     * existing content, and an IOException turns into false.
     */
    public static boolean generatetxt(Context context, String fpath, String txt, String text) {
        try {
            File file = new File(fpath);
            if (!file.exists()) {
                file.mkdirs();
            }
            FileWriter writer = new FileWriter(new File(file, txt));
            writer.append(text);
            writer.flush();
            writer.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void copyFileUsingStream(File source, String folder, String filename) throws IOException {
        OutputStream os = null;
        InputStream is = null;
        try {
            // The destination is <external storage>/MyStatus/<folder>/<filename>, and any existing
            // file of that name is overwritten.
            String STICKER_FOLDER = Environment.getExternalStorageDirectory() + "/MyStatus/" + folder;
            File file = new File(STICKER_FOLDER);

            if (!file.exists()) {
                file.mkdirs();
            }

            File dest = new File(STICKER_FOLDER + "/" + filename);
            is = new FileInputStream(source);
            os = new FileOutputStream(dest);

            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the copy; each chunk is at most 1024
            // bytes.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        } finally {
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }

        }
    }

    /**
     * Depth-first: the result holds only files, never folders, and a folder that does not exist
     * gives an empty list.
     */
    public static ArrayList<File> getListFiles(File directory) {
        ArrayList<File> textFiles = new ArrayList<File>();

        if (directory.exists()) {
            File[] files = directory.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    textFiles.addAll(getListFiles(file));
                } else {
                    textFiles.add(file);
                }
            }
        }
        return textFiles;
    }

    /**
     * Only the last path segment is checked, so dots in folder names are ignored. For example
     * "a/b.tar.gz" gives "gz", "notes" gives "", and "x." gives "".
     */
    public static String getFileExtension(String path) {
        String name = new File(path).getName();
        try {
            return name.contains(".") ? name.substring(name.lastIndexOf(".") + 1) : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean checkPermission(Context context, String permission) {
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void Toast(Context context, String strmsg) {
        Toast.makeText(context, strmsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The argument is added as minutes, not hours, and seconds are then zeroed while milliseconds
     * stay. For example, 10:15:42.500 with 30 gives 10:45:00.500.
     */
    public static long gettimeskip(int sethours) {
        Calendar calendarday = Calendar.getInstance();
        calendarday.getTimeInMillis();
        calendarday.add(Calendar.MINUTE, sethours);
        calendarday.set(Calendar.SECOND, 0);
        return calendarday.getTimeInMillis();

    }

    public static String gettimestring(long timestamp, String strdateformat) {
        // Uses the default locale and time zone.
        return new SimpleDateFormat(strdateformat).format(Long.valueOf(timestamp));
    }

    public static long getdatefromstring(String strdateformat, String datestring) throws ParseException {
        // Throws ParseException when the start of datestring does not match the pattern.
        return new SimpleDateFormat(strdateformat).parse(datestring).getTime();
    }
}
