/*
 * Home screen. On creation it asks for both external-storage permissions whenever MyUtils reports
 * either one missing. It then wires three buttons, each of which starts another screen: start
 * opens Addmusics, mycreation opens MyCreation and privacy opens PolicyAct. No result is awaited
 * from any of them, and this screen stays beneath them.
 */
package com.lanmefen.lyrical.video.maker;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Both permissions are requested together even when only one is missing, and the request
        // is made again on every creation while either is still absent. Request code 1 identifies
        // this request.
        if (!MyUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || !MyUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Addmusics.class));
            }
        });
        findViewById(R.id.mycreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MyCreation.class));
            }
        });
        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PolicyAct.class));
            }
        });
    }
}
