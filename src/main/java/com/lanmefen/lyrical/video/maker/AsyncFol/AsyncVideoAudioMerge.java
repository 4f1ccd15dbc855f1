/*
 * Adds an audio track to an existing video with ffmpeg, reporting a progress percentage and then
 * the output path. The handler's onStart measures the input video with MediaPlayer into
 * videoLengthInSec, and getProgress divides by that value, so progress parsing depends on onStart
 * having run first. OnVideoMake receives outputPath on success and null on failure or when execute
 * throws.
 */
package com.lanmefen.lyrical.video.maker.AsyncFol;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AsyncVideoAudioMerge extends AsyncTask<Void, Void, Void> {

    Context cn;
    String inputFile, audiostart = "0", audioPath, outputPath;
    long videoDuration;
    OnAudioMerge onAudioMerge;
    String[] command;
    FFmpeg fFmpeg;
    Long videoLengthInSec;

    /**
     * audiostart is passed verbatim as ffmpeg's -ss value for the audio input.
     */
    public AsyncVideoAudioMerge(Context cn, String inputFile, String audiostart, String audioPath, long videoDuration, String outputPath, OnAudioMerge onAudioMerge) {
        this.cn = cn;
        this.inputFile = inputFile;
        this.audiostart = audiostart;
        this.audioPath = audioPath;
        this.videoDuration = videoDuration;
        this.outputPath = outputPath;
        this.onAudioMerge = onAudioMerge;


    }

    @Override
    protected Void doInBackground(Void... voids) {


        // Because -ss sits before the second -i, the seek applies only to the audio file. -c:v
        // copy keeps the video stream unencoded, the audio is encoded to AAC, and -t caps the
        // output at videoDuration, which ffmpeg reads as seconds when it is a bare number.
        command = new String[]{"-i", inputFile, "-ss", audiostart + "", "-i", audioPath, "-c:v", "copy", "-c:a", "aac", "-strict", "experimental", "-t", videoDuration + "", outputPath};
        fFmpeg = FFmpeg.getInstance(cn);
        try {
            fFmpeg.execute(command, new AudioMergeResponseHandler());

        } catch (Exception e) {
            Log.e("AAA", "ffmpeg Error");
            onAudioMerge.OnVideoMake(null);
        }

        return null;
    }


    class AudioMergeResponseHandler implements FFmpegExecuteResponseHandler {
        @Override
        public void onSuccess(String message) {

            Log.e("AAA", "Audie Merge Success");
            onAudioMerge.OnVideoMake(outputPath);
        }

        @Override
        public void onProgress(String message) {

            // Each progress line is converted to a percentage; lines without timing data report 0.
            onAudioMerge.progressUpdate(getProgress(message));

        }

        @Override
        public void onFailure(String message) {

            Log.e("AAA", "Audie Merge Fail");
            onAudioMerge.OnVideoMake(null);
        }

        @Override
        public void onStart() {

            Log.e("AAA", "Audie Merge Start");
            // Sets the divisor for getProgress before any progress lines are parsed.
            getVideoLength();
        }

        @Override
        public void onFinish() {

            Log.e("AAA", "Audie Merge Finish");
        }
    }


    public interface OnAudioMerge {

        void OnVideoMake(String outputPath);

        void progressUpdate(long percent);
    }

    // parses the "time=hh:mm:ss" part of an ffmpeg progress line into a percentage of the video length
    private long getProgress(String message) {

        String currentTime;

        // Only ffmpeg status lines, which contain "speed", carry a time= field; any other line
        // yields 0.
        if (message.contains("speed")) {
            Pattern p = Pattern.compile("time=([\\d\\w:]+)");
            Matcher m = p.matcher(message);
            m.find();
            currentTime = String.valueOf(m.group(1));
            Log.d("AAA", "getProgress: tempTime " + currentTime);
            String formattedProgress[] = currentTime.split(":");

            // The capture class excludes '.', so "time=00:01:30.50" yields "00:01:30", which gives
            // 0*3600 + 1*60 + 30 = 90 s.
            long time = TimeUnit.HOURS.toSeconds(Long.parseLong(formattedProgress[0])) + TimeUnit.MINUTES.toSeconds(Long.parseLong(formattedProgress[1])) +
                    Long.parseLong(formattedProgress[2]);

            // Integer division truncates the result, so 90 s of a 120 s video gives 100*90/120 =
            // 75.
            long percent = (100 * time) / videoLengthInSec;
            Log.d("AAA", "currentTime -> " + time + "s % -> " + percent);

            return percent;
        } else
            return 0L;


    }


    private void getVideoLength() {

        MediaPlayer mp = MediaPlayer.create(cn, Uri.parse(inputFile));
        // The millisecond duration is truncated to whole seconds, so 125700 ms becomes 125.
        videoLengthInSec = TimeUnit.MILLISECONDS.toSeconds(mp.getDuration());
        mp.release();
        Log.d("Constraints", "onStart: VideoLeng -> " + videoLengthInSec);


    }

}
