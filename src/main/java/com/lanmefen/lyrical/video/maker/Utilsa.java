/*
 * Static fields shared between screens; Stickergroup puts the decoded sticker in pickedSticker
 * before it finishes.
 */
package com.lanmefen.lyrical.video.maker;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

public class Utilsa {
 public static int myeff,vid_ty,mystic;
 public static File fns;
 public static Uri seturi;

 public static String foldy;
 public static boolean isReady;
 public static Bitmap tmp, bitss, bittus, croppy,bitmap,pickedSticker;
 public static Bitmap gangs;
 public static Bitmap rem_bit,finalbit,bitCrop;
}
