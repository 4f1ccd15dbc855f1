package com.lanmefen.lyrical.video.maker;

public class Utils {
    public static String maropath,savedpath,sMusic,outget;
    public static int fileFlag;
    public static int fl2;
    public static int curP,curP2,myCurrentPos,toss,posa,posa2;

}
