package com.lanmefen.lyrical.video.maker.sticker;

// the text of a sticker is typed in Edits_Activity's own dialog (sivraman_confirmation2)
public class BubbleInputDialog {
}
