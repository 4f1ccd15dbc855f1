/*
 * Checks that the six chosen pictures become six saved frames, one picture per frame. Before each
 * test the storage is emptied and six JPEGs of different sizes and colours are put in
 * MyConstant.allselectedImage. Each test then builds MyCreation1, clicks done and waits for the
 * background work to start AnimationActivity, then reads the frames back from .andy/d0.jpg to
 * d5.jpg.
 */
package com.lanmefen.lyrical.video.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMediaStoreImages.class)
public class MyCreation1Test {

    @Before
    public void setUp() throws Exception {
        // Storage must be emptied first, since it deletes Lyricalvideostatus, the folder
        // choosePictures writes into.
        Phone.storage();
        Phone.choosePictures();
    }

    @Test
    public void theSixPicturesBecomeFrames() throws Exception {
        MyCreation1 creation = Robolectric.buildActivity(MyCreation1.class).setup().get();
        Phone.idle();
        GridView grid = creation.findViewById(R.id.selgrid);
        assertEquals(6, grid.getAdapter().getCount());

        grid.getChildAt(2).findViewById(R.id.imageView1).performClick();
        Phone.nextStarted(creation, CroppyActivity.class);
        assertEquals("file:///" + MyConstant.allselectedImage.get(2), Utilsa.seturi.toString());

        creation.findViewById(R.id.dones).performClick();
        // Peeks rather than takes, so nextStarted below still finds the started screen.
        Phone.waitFor(() -> shadowOf(creation).peekNextStartedActivity() != null);
        Phone.nextStarted(creation, AnimationActivity.class);
        View frame = creation.findViewById(R.id.savelaycap);
        Set<Integer> middles = new HashSet<>();
        for (int i = 0; i < 6; i++) {
            Bitmap saved = BitmapFactory.decodeFile(new File(Phone.SDCARD, ".andy/d" + i + ".jpg").getPath());
            assertEquals(frame.getWidth(), saved.getWidth());
            assertEquals(frame.getHeight(), saved.getHeight());
            // Picture i was filled with rgb(40i, 200 - 30i, 90), e.g. (0, 200, 90) for i = 0 and
            // (200, 50, 90) for i = 5, so six different pictures give six different centres.
            middles.add(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        }
        assertEquals("each frame shows its own picture", 6, middles.size());

        creation.findViewById(R.id.backy).performClick();
        Phone.nextStarted(creation, MyGallery.class);
    }

    // a picked photo that can no longer be read leaves its frame without a picture, not with the last one
    @Test
    public void aPictureThatCannotBeReadLeavesItsFrameEmpty() throws Exception {
        assertTrue(new File(MyConstant.allselectedImage.get(2)).delete());
        MyCreation1 creation = Robolectric.buildActivity(MyCreation1.class).setup().get();
        Phone.idle();
        creation.findViewById(R.id.dones).performClick();
        Phone.waitFor(() -> shadowOf(creation).peekNextStartedActivity() != null);
        Phone.nextStarted(creation, AnimationActivity.class);
        Bitmap before = BitmapFactory.decodeFile(new File(Phone.SDCARD, ".andy/d1.jpg").getPath());
        Bitmap empty = BitmapFactory.decodeFile(new File(Phone.SDCARD, ".andy/d2.jpg").getPath());
        int x = empty.getWidth() / 2, y = empty.getHeight() / 2;
        // d1 holds p1, coloured rgb(40, 170, 90); if the unreadable d2 had reused that picture,
        // the two centres would match.
        assertNotEquals(before.getPixel(x, y), empty.getPixel(x, y));
    }
}
