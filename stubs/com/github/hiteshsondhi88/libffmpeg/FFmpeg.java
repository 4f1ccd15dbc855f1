// Replacement for FFmpegAndroid (com.writingminds:FFmpegAndroid), whose ffmpeg binaries are Android
// executables that cannot run here: the work is handed to the machine's own ffmpeg, found on PATH.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

public class FFmpeg {
    private final File binary;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FFmpeg(Context context) {
        binary = new File(context.getFilesDir(), "ffmpeg");
    }

    public static FFmpeg getInstance(Context context) {
        // Every call builds a new instance here, whereas the FFmpegAndroid library returns one
        // shared instance.
        return new FFmpeg(context);
    }

    // makes <filesDir>/ffmpeg the machine's ffmpeg
    public void loadBinary(LoadBinaryResponseHandler handler) {
        handler.onStart();
        File found = null;
        // This stub links the first executable ffmpeg found on PATH, while the library installs
        // the ffmpeg binary it ships with.
        for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
            File candidate = new File(dir, "ffmpeg");
            if (found == null && candidate.canExecute()) {
                found = candidate;
            }
        }
        try {
            if (found == null) {
                throw new IOException("no ffmpeg on PATH");
            }
            binary.getParentFile().mkdirs();
            Files.deleteIfExists(binary.toPath());
            Files.createSymbolicLink(binary.toPath(), found.toPath());
            handler.onSuccess();
        } catch (IOException e) {
            handler.onFailure();
        }
        handler.onFinish();
    }

    // runs the loaded ffmpeg with these arguments off the main thread; the handler hears on the main thread
    public void execute(final String[] cmd, final FFmpegExecuteResponseHandler handler) {
        post(handler::onStart);
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder output = new StringBuilder();
                boolean success;
                try {
                    ArrayList<String> command = new ArrayList<>();
                    command.add(binary.getPath());
                    command.addAll(Arrays.asList(cmd));
                    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                    process.getOutputStream().close();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        final String progress = line;
                        output.append(line).append('\n');
                        post(() -> handler.onProgress(progress));
                    }
                    // Success means an exit code of 0. All output, with errors merged in, goes to
                    // onSuccess or onFailure.
                    success = process.waitFor() == 0;
                } catch (IOException | InterruptedException e) {
                    output.append(e);
                    success = false;
                }
                final String message = output.toString();
                if (success) {
                    post(() -> handler.onSuccess(message));
                } else {
                    post(() -> handler.onFailure(message));
                }
                post(handler::onFinish);
            }
        }).start();
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
