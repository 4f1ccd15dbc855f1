/*
 * Tests the photo decoration flow. It runs from MyCreation1's first picture through
 * CroppyActivity's crop into Edits_Activity, where text and picture stickers are added to the
 * addframe layout, and saving replaces the first entry of MyConstant.allselectedImage. Helpers
 * drive each step through real clicks and dialogs. cropFirstPicture returns the opened editor,
 * textDialog types into the text dialog and confirms, and addPictureSticker picks the first
 * sticker and sends its result back. Other tests check that empty text is refused, that a
 * sticker's corner removes it, and that the sticker picker's tabs trade colours.
 */
package com.lanmefen.lyrical.video.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMediaStoreImages.class)
public class Edits_ActivityTest {

    @Before
    public void setUp() throws Exception {
        Phone.storage();
        Phone.choosePictures();
    }

    // from MyCreation1's edit mark on the first picture, through CroppyActivity's crop
    static Edits_Activity cropFirstPicture(boolean rotate) {
        MyCreation1 creation = Robolectric.buildActivity(MyCreation1.class).setup().get();
        Phone.idle();
        ((GridView) creation.findViewById(R.id.selgrid)).getChildAt(0).findViewById(R.id.imageView1).performClick();
        CroppyActivity crop = Phone.open(creation, CroppyActivity.class);
        if (rotate) {
            // With this left turn, the first test expects a crop 120 wide and 80 high.
            crop.findViewById(R.id.btnleft).performClick();
        }
        crop.findViewById(R.id.btncrop).performClick();
        assertFalse(crop.isFinishing() && ShadowDialog.getLatestDialog().isShowing());
        Edits_Activity edits = Phone.open(crop, Edits_Activity.class);
        Phone.idle();
        // The crop screen is finishing only once the editor has opened.
        assertTrue(crop.isFinishing());
        return edits;
    }

    static Dialog textDialog(Edits_Activity edits, String text) {
        edits.findViewById(R.id.texts).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit1)).setText(text);
        dialog.findViewById(R.id.check).performClick();
        Phone.idle();
        return dialog;
    }

    static void addPictureSticker(Edits_Activity edits) {
        edits.findViewById(R.id.sticks).performClick();
        // The intent is peeked rather than consumed, and kept so the picker's result can be sent
        // back to it.
        Intent request = shadowOf(edits).peekNextStartedActivityForResult().intent;
        Stickergroup stickers = Phone.open(edits, Stickergroup.class);
        Phone.idle();
        ((GridView) stickers.findViewById(R.id.gridView1)).getChildAt(0).findViewById(R.id.img1).performClick();
        assertTrue(stickers.isFinishing());
        // The picked sticker travels in the static Utilsa.pickedSticker; its centre must be fully
        // opaque, so a transparent bitmap fails.
        Bitmap sticker = Utilsa.pickedSticker;
        assertEquals(255, Color.alpha(sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2)));
        shadowOf(edits).receiveResult(request, Activity.RESULT_OK, shadowOf(stickers).getResultIntent());
        Phone.idle();
    }

    @Test
    public void aCroppedPhotoIsDecoratedAndSaved() throws Exception {
        Edits_Activity edits = cropFirstPicture(true);
        assertEquals(120, Utilsa.croppy.getWidth());
        assertEquals(80, Utilsa.croppy.getHeight());

        FrameLayout photo = edits.findViewById(R.id.addframe);
        Dialog dialog = textDialog(edits, "Hello");
        TextView text = dialog.findViewById(R.id.bit_txt);
        Typeface font = text.getTypeface();
        dialog.findViewById(R.id.sbox).performClick();
        // The style list opens in a popup window, and picking its row 2 must swap the preview's
        // typeface.
        PopupWindow styles = shadowOf(edits.getApplication()).getLatestPopupWindow();
        assertTrue(styles.isShowing());
        shadowOf((ListView) styles.getContentView().findViewById(R.id.liststyle)).performItemClick(2);
        assertNotSame(font, text.getTypeface());
        dialog.findViewById(R.id.colorcodes).performClick();
        // Pressing the colour picker's positive button must leave the preview text black.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
        assertEquals(Color.BLACK, text.getCurrentTextColor());
        dialog.findViewById(R.id.yes).performClick();
        assertEquals(1, photo.getChildCount());
        addPictureSticker(edits);
        assertEquals(2, photo.getChildCount());

        // Saving writes an Img_ file under /sdcard/android and puts its path in slot 0 of
        // MyConstant.allselectedImage; the image is as wide as savelay.
        edits.findViewById(R.id.dones).performClick();
        File saved = new File(MyConstant.allselectedImage.get(0));
        assertTrue(saved.getPath().startsWith("/sdcard/android/Img_"));
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(edits.findViewById(R.id.savelay).getWidth(), bitmap.getWidth());
        // The editor may finish only after the save completes, so the test waits for it.
        Phone.waitFor(edits::isFinishing);
    }

    @Test
    public void aTextIsNeededAndAStickerCanBeDeleted() {
        Edits_Activity edits = cropFirstPicture(false);
        FrameLayout photo = edits.findViewById(R.id.addframe);
        Dialog dialog = textDialog(edits, "");
        // Yes with empty text shows a toast and adds no view.
        dialog.findViewById(R.id.yes).performClick();
        assertEquals("Please enter text to get sticker", ShadowToast.getTextOfLatestToast());
        assertEquals(0, photo.getChildCount());
        dialog.dismiss();

        addPictureSticker(edits);
        StickerView sticker = (StickerView) photo.getChildAt(0);
        // The side is a sixth of the view's width, matching Utilsdata.scalet for a picture. A
        // centred sticker's top-left corner is at ((w-side)/2, (h-side)/2): a 600x400 view gives a
        // side of 100 and a touch at (250,150). A touch there removes the sticker.
        float side = sticker.getWidth() / 6f;
        float left = (sticker.getWidth() - side) / 2, top = (sticker.getHeight() - side) / 2;
        long now = SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, left, top, 0));
        assertEquals(0, photo.getChildCount());
    }

    // the colour a view draws at its centre
    static int centre(View view) {
        // Draws into a bitmap of the view's own size, so the view must be laid out first; a zero
        // width throws IllegalArgumentException.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    // the sticker picker's tabs show which category is open
    @Test
    public void theStickerTabsShowTheOpenCategory() {
        Stickergroup stickers = Robolectric.buildActivity(Stickergroup.class).setup().get();
        Phone.idle();
        View classic = stickers.findViewById(R.id.classic), kids = stickers.findViewById(R.id.Kids);
        // Both tabs must be opaque and differ; after tapping Kids, their two colours trade places.
        int open = centre(classic), shut = centre(kids);
        assertEquals(255, Color.alpha(open));
        assertEquals(255, Color.alpha(shut));
        assertNotEquals(open, shut);
        kids.performClick();
        assertEquals(shut, centre(classic));
        assertEquals(open, centre(kids));
    }
}
