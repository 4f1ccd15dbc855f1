/*
 * Binds the three views of an Ad_Image.Holder. The InnerUnbinder returned by bind looks up
 * laymain, setImage and checkbox by id in the source and stores them on the holder. unbind sets
 * them back to null, drops the holder and throws if it is called again.
 */
package com.lanmefen.lyrical.video.maker.AdapterFol;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanmefen.lyrical.video.maker.CircularImageView;
import com.lanmefen.lyrical.video.maker.R;

public class Ad_Image$Holder$$ViewBinder<T extends Ad_Image.Holder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends Ad_Image.Holder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;
      target.laymain = finder.findRequiredViewAsType(source, R.id.laymain, "field 'laymain'", LinearLayout.class);
      // setImage is looked up as a CircularImageView, so the layout's view with this id must be of
      // that type.
      target.setImage = finder.findRequiredViewAsType(source, R.id.setImage, "field 'setImage'", CircularImageView.class);
      target.checkbox = finder.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.laymain = null;
      target.setImage = null;
      target.checkbox = null;
      this.target = null;
    }
  }
}
