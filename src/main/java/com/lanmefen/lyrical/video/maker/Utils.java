/*
 * Static fields shared between screens; VideoPreview reads previewSource and savedVideoPath from
 * here.
 */
package com.lanmefen.lyrical.video.maker;

public class Utils {
    public static String tmpVideoPath,savedpath,sMusic,savedVideoPath;
    public static int fileFlag;
    public static int fl2;
    public static int curP,curP2,myCurrentPos,previewSource,songIndex,songIndex2;

}
