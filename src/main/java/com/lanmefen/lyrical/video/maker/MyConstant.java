package com.lanmefen.lyrical.video.maker;

import java.util.ArrayList;

public class MyConstant {
    // paths of the six pictures chosen in MyGallery
    public static ArrayList<String> allselectedImage = new ArrayList<>();
}
