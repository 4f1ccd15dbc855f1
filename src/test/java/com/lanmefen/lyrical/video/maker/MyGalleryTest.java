/*
 * Checks the picture picker against a media store of its own. MediaStoreProvider is registered
 * under the "media" authority and answers each query from the static images list, which picture()
 * fills with empty files on the sdcard. MyGallery loads folders and pictures in the background, so
 * openGallery and item run the main looper until the results are shown. The tests cover folder
 * totals, the limit of six chosen pictures, removing a choice, the next and music buttons, the
 * empty phone's message and the rounded picture views.
 */
package com.lanmefen.lyrical.video.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyGalleryTest {
    // the phone's pictures: bucket id, bucket name, path
    static final List<String[]> images = new ArrayList<>();

    // plays the phone's media store over the pictures in `images`
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Columns are built in the order the caller asks for them.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] image : images) {
                // A null selection lists every picture; otherwise only the first selection
                // argument is compared with the bucket id, so {"2"} returns the three Friends
                // pictures and the selection text itself is never read.
                if (selection == null || image[0].equals(selectionArgs[0])) {
                    Object[] row = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        // Each requested column maps to its place in the triple: BUCKET_ID to 0,
                        // BUCKET_DISPLAY_NAME to 1, DATA to 2; any other column gives index -1 and
                        // throws.
                        List<String> columns = Arrays.asList(MediaStore.Images.Media.BUCKET_ID,
                                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA);
                        row[i] = image[columns.indexOf(projection[i])];
                    }
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        /**
         * Type lookups and writes answer null or zero; the pictures change only through picture().
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        Phone.storage();
        // The static lists outlive a test, so both are emptied before the next test fills them.
        MyConstant.allselectedImage.clear();
        images.clear();
        // MediaStore uris use the "media" authority, so the gallery's queries reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    static void picture(String bucketId, String folder, String name) throws Exception {
        File file = new File(Phone.SDCARD, "Lyricalvideostatus/" + folder + "/" + name + ".jpg");
        file.getParentFile().mkdirs();
        // Creates an empty file at the path the store will report for this picture.
        new FileOutputStream(file).close();
        images.add(new String[]{bucketId, folder, file.getPath()});
    }

    static View item(RecyclerView list, int position) {
        Phone.idle();
        // Idling first binds the holder; a position not yet laid out has none, and this line would
        // throw.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static MyGallery openGallery() throws InterruptedException {
        MyGallery gallery = Robolectric.buildActivity(MyGallery.class).setup().get();
        // An empty store never sets ad_image, so the toast is the other way out of the wait.
        Phone.waitFor(() -> gallery.ad_image != null || ShadowToast.showedToast("No Image Found"));
        return gallery;
    }

    @Test
    public void sixPicturesArePickedFromTheFolders() throws Exception {
        for (int i = 0; i < 4; i++) {
            picture("1", "Camera", "c" + i);
        }
        for (int i = 0; i < 3; i++) {
            // Camera holds four pictures under bucket 1 and Friends three under bucket 2; the
            // picture list opens on Camera's four.
            picture("2", "Friends", "f" + i);
        }
        MyGallery gallery = openGallery();
        RecyclerView folders = gallery.findViewById(R.id.recyclefolder);
        RecyclerView pictures = gallery.findViewById(R.id.recycleImage);
        RecyclerView selected = gallery.findViewById(R.id.recycleselected);
        assertEquals(2, folders.getAdapter().getItemCount());
        assertEquals("Friends", ((TextView) item(folders, 1).findViewById(R.id.setfolder)).getText().toString());
        assertEquals("3", ((TextView) item(folders, 1).findViewById(R.id.settotals)).getText().toString());
        assertEquals(4, pictures.getAdapter().getItemCount());

        for (int i = 0; i < 4; i++) {
            item(pictures, i).performClick();
        }
        item(folders, 1).performClick();
        // The folder's pictures load in the background; the wait ends once the first path lies in
        // Friends.
        Phone.waitFor(() -> gallery.allImages.get(0).contains("Friends"));
        assertEquals(3, pictures.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            item(pictures, i).performClick();
        }
        // Four Camera picks and the first two Friends picks make six, so the third Friends pick is
        // refused with this toast.
        assertEquals("Select Only 6 Images", ShadowToast.getTextOfLatestToast());
        assertEquals(6, MyConstant.allselectedImage.size());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.selina).getVisibility());

        item(selected, 0).findViewById(R.id.close).performClick();
        assertEquals(5, MyConstant.allselectedImage.size());
        // Picture 2 is the refused Friends pick: with one choice removed it is taken, bringing the
        // count back to six so next is allowed.
        item(pictures, 2).performClick();
        gallery.findViewById(R.id.btnnext).performClick();
        Phone.waitFor(() -> shadowOf(gallery).peekNextStartedActivity() != null);
        Phone.nextStarted(gallery, MyCreation1.class);

        gallery.findViewById(R.id.btn_install).performClick();
        Phone.nextStarted(gallery, Addmusics.class);
    }

    @Test
    public void nextNeedsSixPicturesAndAnEmptyPhoneSaysSo() throws Exception {
        openGallery();
        assertTrue(ShadowToast.showedToast("No Image Found"));

        picture("1", "Camera", "c0");
        MyGallery gallery = openGallery();
        item(gallery.findViewById(R.id.recycleImage), 0).performClick();
        gallery.findViewById(R.id.btnnext).performClick();
        // One chosen picture is not enough to go on.
        assertEquals("You need to select 6 Images", ShadowToast.getTextOfLatestToast());
    }

    // the rounded picture views (a gallery picture, a sticker) keep their round corners once made smaller
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundedPicturesStayRoundWhenResized() {
        MyGallery gallery = Robolectric.buildActivity(MyGallery.class).setup().get();
        for (ImageView picture : new ImageView[]{new CircularImageView(gallery), new CircularImageView2(gallery)}) {
            picture.setImageDrawable(new ColorDrawable(Color.RED));
            // Each view is drawn at 40 and again at 20 pixels, so the rounding has to follow the
            // new size.
            for (int side : new int[]{40, 20}) {
                picture.layout(0, 0, side, side);
                Bitmap drawn = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
                picture.draw(new Canvas(drawn));
                assertEquals(Color.RED, drawn.getPixel(side / 2, side / 2));
                // The centre shows the red picture, while the bottom-right corner lies outside the
                // round corner and stays fully transparent (0).
                assertEquals(0, drawn.getPixel(side - 1, side - 1));
            }
        }
    }
}
