/*
 * Draws one sticker picture over the view and lets the user drag it. In edit mode it also shows a
 * white frame and a round delete mark. SetStickBitmap must be called before the view is laid out,
 * because onSizeChanged needs the bitmap to size the sticker rectangle, and onDraw and
 * onTouchEvent use that rectangle. Touches report delete, bring-to-top and edit events to the
 * OperationListener.
 */
package com.lanmefen.lyrical.video.maker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.lanmefen.lyrical.video.maker.sticker.Utilsdata;

// A sticker laid over the photo: its picture can be dragged; in edit it shows a frame and a delete mark
public class StickerView extends View {
    private Bitmap bitmap;
    private RectF stickerRect;
    private final RectF deleteRect = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean inEdit, dragging;
    private float lastX, lastY;
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3);
    }

    public void SetStickBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    // a new sticker is centred, 1/scalet of the view's width wide
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Example: a view 1080 wide and 1920 high with scalet 6 and a 400x200 bitmap gives a
        // 180x90 sticker with its top left at (450, 915).
        float stickerWidth = (float) width / Utilsdata.scalet;
        float stickerHeight = stickerWidth * bitmap.getHeight() / bitmap.getWidth();
        float left = (width - stickerWidth) / 2, top = (height - stickerHeight) / 2;
        stickerRect = new RectF(left, top, left + stickerWidth, top + stickerHeight);
        // A zero move only places the delete mark on the new rectangle.
        moveBy(0, 0);
    }

    // the delete mark sits on the sticker's top left corner
    private void moveBy(float dx, float dy) {
        stickerRect.offset(dx, dy);
        // The mark reaches 12 dp on each side of the corner, so at density 2 it is a 48 px square
        // centred on the corner.
        float mark = getResources().getDisplayMetrics().density * 12;
        deleteRect.set(stickerRect.left - mark, stickerRect.top - mark, stickerRect.left + mark, stickerRect.top + mark);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, stickerRect, null);
        if (inEdit) {
            framePaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(stickerRect, framePaint);
            framePaint.setStyle(Paint.Style.FILL);
            canvas.drawOval(deleteRect, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The mark is tested before the sticker rectangle, so a tap where the two overlap
                // deletes instead of dragging. The mark only counts in edit mode.
                if (inEdit && deleteRect.contains(x, y)) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (!stickerRect.contains(x, y)) {
                    // Returning false lets a touch outside the sticker reach the views beneath it.
                    return false;
                }
                if (operationListener != null) {
                    // The listener hears onTop before onEdit.
                    operationListener.onTop(this);
                    operationListener.onEdit(this);
                }
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveBy(x - lastX, y - lastY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Every event stores its position, so the first move's delta is measured from the down
        // point.
        lastX = x;
        lastY = y;
        // Returning true for the down event keeps the later move and up events coming to this
        // view.
        return true;
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }
}
