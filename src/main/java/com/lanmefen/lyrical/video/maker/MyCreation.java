/*
 * Lists saved videos. On creation it scans the Lyricalvideostatus/Video folder under external
 * storage, keeps the paths MyUtils reports with an mkv extension, and hands them to
 * Adapter_Module_List. The back image and the system back key both lead to MainActivity.
 */
package com.lanmefen.lyrical.video.maker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

// the videos the app saved
public class MyCreation extends Activity {
    ListView list;
    ImageView back;
    ArrayList<String> videos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        list = findViewById(R.id.list);
        back = findViewById(R.id.backy);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The list is built once in onCreate, so a video saved while this screen is open shows
        // only after it is opened again. The extension is compared exactly with lowercase mkv.
        File folder = new File(Environment.getExternalStorageDirectory() + "/Lyricalvideostatus/Video");
        for (File file : MyUtils.getListFiles(folder)) {
            if (MyUtils.getFileExtension(file.getPath()).equals("mkv")) {
                videos.add(file.getPath());
            }
        }
        list.setAdapter(new Adapter_Module_List(this, R.layout.grid_ad, videos));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // back to the main screen below, not a second one on top of it
        startActivity(new Intent(MyCreation.this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
