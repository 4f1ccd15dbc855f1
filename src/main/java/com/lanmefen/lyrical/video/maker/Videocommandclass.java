/*
 * Turns a folder of numbered JPEG frames into an mp4 with an ffmpeg binary kept in the app's files
 * directory. It then hands the result to MyMpegclass.BgMixer to be mixed with a song. The
 * constructor must run first, because it sets the static mContext that BgMixer uses for its
 * dialog, its toasts and the follow-on mixer. BgMixer clears that context when it finishes. The
 * static helpers find the binary and poll or end the external process.
 */
package com.lanmefen.lyrical.video.maker;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;
import android.widget.VideoView;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import java.io.File;
import java.io.IOException;

public class Videocommandclass {
    /**
     * Shared by every BgMixer. The constructor sets it and each run sets it to null at its end, so
     * a new Videocommandclass is needed before the next BgMixer.
     */
    static Context mContext;
    static String folder_path;

    long maxDur;

    static MediaMetadataRetriever mediaMetadataRetriever;


    static FFmpeg ffmpeg;
    public Videocommandclass(Context context){
        mContext=context;
        ffmpeg = FFmpeg.getInstance(context);


    }


    public static class BgMixer extends AsyncTask<Void, Void, Boolean> {
        String audioPathName,tmpPath;
        VideoView videoView;
        int duration,VideoEnd,auduiStart;
        ProgressDialog progressDialog;
        int startVideo;
        String outputPath;
        String inputFile;


        public BgMixer(int startVideo, String outputPath) {


            this.startVideo = startVideo;
            this.outputPath = outputPath;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Needs mContext from the constructor; the dialog cannot be cancelled, so it stays up
            // until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Processing...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.e("ss13333 ", "in Pre");
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            Log.e("UpdateAudioVideo ", "in Background");

            folder_path = Environment.getExternalStorageDirectory() + "/Lyricalvideostatus";
            File appFolder = new File(folder_path);
            if (!appFolder.exists()) {
                appFolder.mkdir();
            }
            File videoFolder = new File(folder_path + "/Video");
            videoFolder = videoFolder.getAbsoluteFile();
            if (!videoFolder.exists()) {
                videoFolder.mkdir();

            }

            // mkdirs also creates any missing parent, which the single-level mkdir calls above do
            // not.
            videoFolder.mkdirs();
            tmpPath=videoFolder+File.separator+"tm.mp4";

            File tmpFile=new File(tmpPath);
            if (tmpFile.exists()) {
                tmpFile.delete();
            }


            Process exec = null;
            try {
                // Encode the extracted frames into an mp4 with the bundled ffmpeg binary
                exec = Runtime.getRuntime().exec(new String[]{getFFmpeg(mContext), "-y", "-r", "8", "-i", Environment.getExternalStorageDirectory() + "/thumbi/d%d.jpg", "-vcodec", "libx264", "-pix_fmt", "yuv420p", "-preset", "ultrafast", tmpPath});

                // Polls isProcessCompleted without pausing until ffmpeg exits; the exit code is
                // not read.
                while (true) {


                    try {
                        if (isProcessCompleted(exec)) {
                            break;


                        }
                    } catch (Exception e) {
                    }
                }


            } catch (IOException e1) {
                Log.e("ERROR_", e1.toString());
                return false;
            } finally {
                // Runs on both the success and the IOException path; destroyProcess skips a null
                // process.
                destroyProcess(exec);
            }


            // Reached whenever the process started, whatever exit code ffmpeg returned.
            return true;
        }


        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // On failure the context is dropped and no mixing starts.
            if (!result) {
                Toast.makeText(mContext, "Video Creation Failed...!", Toast.LENGTH_LONG).show();
                mContext = null;
                return;
            }
            // Publishes the mp4 path through Utils for other code to read.
            Utils.tmpVideoPath=tmpPath;


            String framesPath = "/sdcard/thumbi";
            File framesFolder = new File(framesPath);
            if (framesFolder.exists()) {
                try {
                    // Deletes the frames folder by running rm -r through exec; an IOException from
                    // exec is ignored.
                    Runtime.getRuntime().exec("rm -r " + framesFolder);
                } catch (IOException e1) {
                }
            }
            // A time-stamped name keeps each output distinct; an existing file with that name is
            // still removed first.
            String filename = ("Temps_" + System.currentTimeMillis() + ".mkv");

            File mediaStorageDir1 = new File(Environment.getExternalStorageDirectory() + "/Lyricalvideostatus/Video");
            mediaStorageDir1.mkdirs();
            File newfile = new File(mediaStorageDir1, filename);
            if (newfile.exists()){
                newfile.delete();
            }


            // The song file is chosen by Utils.songIndex under the app folder, so index 3 gives
            // Lyricalvideostatus/3.mp3.
            new MyMpegclass.BgMixer(tmpPath,30,0,newfile.getPath(), Environment.getExternalStorageDirectory()+"/Lyricalvideostatus/" + Utils.songIndex + ".mp3", mContext).execute();
            // the mix has the screen now: this class keeps it no longer
            mContext = null;


        }



    }




    /**
     * Builds the path of the binary as the files directory plus "/ffmpeg"; it does not check that
     * the file exists.
     */
    public static String getFFmpeg(Context context) {
        return getFilesDirectory(context).getAbsolutePath() + File.separator + "ffmpeg";
    }


    public static void destroyProcess(Process pr) {
        if (pr != null) {
            pr.destroy();

        }
    }

    /**
     * exitValue throws while the process is still running, which maps to false; a null process
     * counts as completed.
     */
    public static boolean isProcessCompleted(Process process) {
        if (process == null) {
            return true;
        }

        try {
            process.exitValue();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static File getFilesDirectory(Context context) {
        return context.getFilesDir();

    }
}
