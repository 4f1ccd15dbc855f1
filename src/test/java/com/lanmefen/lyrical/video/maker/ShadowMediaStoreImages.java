package com.lanmefen.lyrical.video.maker;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

// Robolectric's own shadow answers getBitmap with a blank made-up bitmap: this one decodes the picture, as the phone does
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaStoreImages {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver contentResolver, Uri uri) throws IOException {
        // A missing file throws FileNotFoundException here. A stream that does not decode gives
        // null.
        try (InputStream in = contentResolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
