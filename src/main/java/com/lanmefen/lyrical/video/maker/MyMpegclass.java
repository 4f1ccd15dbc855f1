/*
 * Runs an ffmpeg binary from the app's files directory as a separate native process. It joins the
 * video of one file with the audio of another into a new output file, then reports the result and
 * opens VideoPreview. The static helpers build the binary path and poll or end a Process, and
 * BgMixer's background step uses them. A progress dialog is shown before the work and dismissed
 * after it. On success the output path is stored in Utils.savedVideoPath, and VideoPreview is
 * started 1000 ms later.
 */
package com.lanmefen.lyrical.video.maker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;
import android.widget.VideoView;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import java.io.File;
import java.io.IOException;

public class MyMpegclass {
    FFmpeg ffmpeg;
    ProgressDialog pdialog;
    static Context mContext;

    /**
     * mContext is static, so every new instance replaces the context held for all of them.
     */
    public MyMpegclass(Context context) {
        mContext = context;
        this.ffmpeg = FFmpeg.getInstance(context);

    }

    /**
     * Resolves to filesDir + "/ffmpeg"; if no executable file exists there, Runtime.exec throws
     * IOException and BgMixer reports failure.
     */
    public static String getFFmpeg(Context context) {
        return getFilesDirectory(context).getAbsolutePath() + File.separator + "ffmpeg";
    }

    public static void destroyProcess(Process process) {
        if (process != null) {
            process.destroy();
        }
    }

    /**
     * Process.exitValue throws IllegalThreadStateException while the process is still running, so
     * reaching the return means it has exited. A null process counts as completed so polling loops
     * end.
     */
    public static boolean isProcessCompleted(Process process) {
        if (process == null) {
            return true;
        }
        try {
            process.exitValue();
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    public static File getFilesDirectory(Context context) {
        return context.getFilesDir();
    }

    /**
     * AsyncTask whose pre and post steps run on the main thread and whose ffmpeg call runs on a
     * worker thread.
     */
    public static class BgMixer extends AsyncTask<Void, Void, Boolean> {
        int auduiStart;
        String audioPathName;
        int duration;
        int startVideo;
        Context mContext;
        String inputFile;
        String outputPath;
        ProgressDialog progressDialog;
        int VideoEnd;
        VideoView vVew;
        String paths;

        /**
         * Only these six fields are set; the other fields keep their defaults of 0 or null.
         */
        public BgMixer(String inputFile, int duration, int startVideo, String outputPath, String paths, Context context) {
            this.inputFile = inputFile;
            this.duration = duration;
            this.startVideo = startVideo;
            this.outputPath = outputPath;
            this.paths = paths;
            this.mContext = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            this.progressDialog = new ProgressDialog(this.mContext);
            this.progressDialog.setTitle("Wait...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            Log.e("UpdateAudioVideo ", "in Pre");
        }

        @Override
        public Boolean doInBackground(Void... voidArr) {
            Log.e("UpdateAudioVideo ", "in Background");
            Log.e("InputsV-->", this.inputFile);
            Log.e("AudioP-->", this.paths);
            Log.e("OutputV-->", this.outputPath);
            Process process = null;
            Utils.previewSource = 1;
            try {
                // The array size must match the highest index written, 26, plus one.
                String[] strArr = new String[27];
                strArr[0] = getFFmpeg(this.mContext);

                strArr[1] = "-y";

                //video input
                strArr[2] = "-ss";
                // Placing -ss 0 -t 30 before -i limits reading of the first input to its first 30
                // seconds.
                strArr[3] = "0";
                strArr[4] = "-t";
                strArr[5] = "30";
                strArr[6] = "-i";
                strArr[7] = this.inputFile;

                //audio
                strArr[8] = "-ss";
                strArr[9] = "0";
                strArr[10] = "-i";
                strArr[11] = "" + this.paths;

                //video from the first input, audio from the second
                strArr[12] = "-map";
                // Stream 0 of input 0 supplies the picture and stream 0 of input 1 the sound, so
                // each file's first stream must be of that kind.
                strArr[13] = "0:0";
                strArr[14] = "-map";
                strArr[15] = "1:0";

                //audio video stream
                strArr[16] = "-acodec";
                // With copy, both streams are passed through without re-encoding.
                strArr[17] = "copy";

                strArr[18] = "-vcodec";
                strArr[19] = "copy";
                strArr[20] = "-preset";
                strArr[21] = "ultrafast";

                strArr[22] = "-ss";
                // These options come after the inputs, so they apply to the output and cap it at
                // 30 seconds.
                strArr[23] = "0";
                strArr[24] = "-t";
                strArr[25] = "30";

                strArr[26] = this.outputPath;
                // Passing an array runs no shell; each element reaches ffmpeg as one argument, so
                // paths with spaces stay intact.
                process = Runtime.getRuntime().exec(strArr);
                while (!isProcessCompleted(process)) {
                }
            } catch (IOException e) {
                // Only an IOException from exec leads to false; any process that starts and ends
                // returns true.
                e.printStackTrace();
                Log.e("UpdateAudioVideo ", "Exception " + e.toString());
                return false;
            } finally {
                // Runs on both the success and failure paths, so the process handle is always
                // released.
                destroyProcess(process);
                Log.e("UpdateAudioVideo ", "Process Destroy");
            }

            return true;
        }

        @Override
        public void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            this.progressDialog.dismiss();
            // On failure only a toast is shown and no screen is opened.
            if (!bool) {
                Toast.makeText(this.mContext, "Video Creation Failed...!", Toast.LENGTH_LONG).show();
                return;
            }

            Utils.savedVideoPath=outputPath;
            Toast.makeText(this.mContext, "Video Created Successfully...!", Toast.LENGTH_LONG).show();

            // File.delete on this path removes it only if it is a file or an empty directory.
            final File fileOrDirectory = new File("/sdcard/thumbi");

            // The Handler is made on the main thread, where onPostExecute runs, so the runnable
            // fires there after 1000 ms.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    // AnimationActivity.loopCount is reset to 0 before VideoPreview starts.
                    AnimationActivity.loopCount=0;
                    fileOrDirectory.delete();

                    mContext.startActivity(new Intent(mContext, VideoPreview.class));

                }
            }, 1000);

        }
    }
}
