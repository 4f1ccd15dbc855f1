/*
 * Binds an Ad_selectedImage.Holder. The InnerUnbinder made by bind finds laymain, setImage and the
 * close button by id and stores them on the holder. unbind sets them to null and throws
 * IllegalStateException if called a second time.
 */
package com.lanmefen.lyrical.video.maker.AdapterFol;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanmefen.lyrical.video.maker.R;

public class Ad_selectedImage$Holder$$ViewBinder<T extends Ad_selectedImage.Holder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends Ad_selectedImage.Holder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;
      target.laymain = finder.findRequiredViewAsType(source, R.id.laymain, "field 'laymain'", RelativeLayout.class);
      target.setImage = finder.findRequiredViewAsType(source, R.id.setImage, "field 'setImage'", ImageView.class);
      // The view with id close fills the field btnclose.
      target.btnclose = finder.findRequiredViewAsType(source, R.id.close, "field 'btnclose'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.laymain = null;
      target.setImage = null;
      target.btnclose = null;
      this.target = null;
    }
  }
}
