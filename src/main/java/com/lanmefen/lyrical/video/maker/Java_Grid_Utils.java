/*
 * Static flags and string lists shared app-wide; they start false or null until assigned.
 */
package com.lanmefen.lyrical.video.maker;

import java.util.ArrayList;

public class Java_Grid_Utils {
    public static boolean load;
    public static boolean packageisLoad;
    public static boolean packageisLoad2;
    public static ArrayList<String> packArr;
    public static ArrayList<String> packArr2;
}
