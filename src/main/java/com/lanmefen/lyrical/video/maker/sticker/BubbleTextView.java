package com.lanmefen.lyrical.video.maker.sticker;

import android.content.Context;

import com.lanmefen.lyrical.video.maker.StickerView;

// a text sticker: a sticker whose picture is the drawn text
public class BubbleTextView extends StickerView {

    public BubbleTextView(Context context) {
        super(context);
    }
}
