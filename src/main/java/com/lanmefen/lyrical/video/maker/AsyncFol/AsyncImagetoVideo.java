/*
 * Runs a caller-built ffmpeg argument array through the FFmpeg library and reports the outcome
 * through OnExecuteFinish. commandexe passes a FfmpegResponseHandler whose onSuccess calls finish
 * and whose onFailure calls onError; its other callbacks only log. If execute throws, onError is
 * called directly from the background thread rather than through the handler.
 */
package com.lanmefen.lyrical.video.maker.AsyncFol;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;

public class AsyncImagetoVideo extends AsyncTask<Void, Void, Void> {

    Context cn;
    String[] command;
    OnExecuteFinish onExecuteFinish;

    public AsyncImagetoVideo(Context cn, String[] command, OnExecuteFinish onExecuteFinish) {
        this.cn = cn;
        this.command = command;
        this.onExecuteFinish = onExecuteFinish;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        commandexe();
        return null;
    }


    void commandexe() {
        try {

            FFmpeg.getInstance(cn).execute(command, new FfmpegResponseHandler());

        } catch (Exception e) {
            Log.e("AAA", "ff issue : " + e.toString());
            onExecuteFinish.onError();
        }
    }


    /**
     * Progress lines are only logged here, not turned into a percentage.
     */
    class FfmpegResponseHandler implements FFmpegExecuteResponseHandler {


        @Override
        public void onSuccess(String message) {
            Log.e("AAA", "Success : " + message);
            onExecuteFinish.finish();
        }

        @Override
        public void onProgress(String message) {

            Log.e("Progress", "Progess : " + message);
        }

        @Override
        public void onFailure(String message) {

            Log.e("AAA", "Filaure : " + message);
            onExecuteFinish.onError();
        }

        @Override
        public void onStart() {

            Log.e("AAA", "Start");
        }

        @Override
        public void onFinish() {
            Log.e("AAA", "Finish");

        }
    }


    /**
     * finish follows a successful ffmpeg run; onError follows a reported failure or an exception
     * from execute.
     */
    public interface OnExecuteFinish {
        void finish();
        void onError();


    }

}
