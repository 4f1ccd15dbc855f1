/*
 * Lists a fixed set of song titles through Adapter. Tapping a row stores the row index in the
 * static pos and opens MusicActivity.
 */
package com.lanmefen.lyrical.video.maker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class ListActivity extends AppCompatActivity {
    private ListView listview;
    /**
     * The index of each title here is the value stored in pos when that row is tapped.
     */
    String[] song = {
            "chelaji",
            "duniya amari",
            "hath vma che ",
            "kehvu ghanu ghanu",
            "khute bhlae ",
            "roke na ruke",
            "tari vato",
            "tu rup[iya vala",
            "tuti ne hu vikharavu"
    };
    /**
     * Static, so the last tapped index is still readable after this screen is gone.
     */
    public static int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        listview = findViewById(R.id.listview);
        Adapter adapter = new Adapter(ListActivity.this, song);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Every branch, the default included, sets pos to the tapped index i and starts
                // MusicActivity the same way, so the outcome is the same for any row. Tapping row
                // 4 sets pos to 4.
                switch (i) {
                    case 0:
                        pos = 0;
                        Intent intent = new Intent(ListActivity.this, MusicActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        pos = 1;
                        Intent intent1 = new Intent(ListActivity.this, MusicActivity.class);
                        startActivity(intent1);
                        break;
                    case 2:
                        pos = 2;
                        Intent intent2 = new Intent(ListActivity.this, MusicActivity.class);
                        startActivity(intent2);
                        break;
                    default:
                        pos = i;
                        startActivity(new Intent(ListActivity.this, MusicActivity.class));
                        break;

                }
            }
        });

    }
}
