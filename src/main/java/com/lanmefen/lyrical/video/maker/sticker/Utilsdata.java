package com.lanmefen.lyrical.video.maker.sticker;

public class Utilsdata {
    // a new sticker is drawn at 1/scalet of the photo's width: 3 for a text, 6 for a picture
    public static int scalet = 6;
}
