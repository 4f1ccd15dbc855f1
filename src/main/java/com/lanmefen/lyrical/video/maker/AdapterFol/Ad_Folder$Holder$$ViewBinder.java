/*
 * Binds the views of an Ad_Folder.Holder. bind wraps the holder in an InnerUnbinder whose
 * constructor looks up each required view in the source by id and writes it into the holder's
 * field. unbind clears those fields again. The holder's setfolder field is not set here; the
 * holder looks it up itself.
 */
package com.lanmefen.lyrical.video.maker.AdapterFol;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanmefen.lyrical.video.maker.R;

public class Ad_Folder$Holder$$ViewBinder<T extends Ad_Folder.Holder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends Ad_Folder.Holder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;
      target.laymain = finder.findRequiredViewAsType(source, R.id.laymain, "field 'laymain'", RelativeLayout.class);
      target.setImage = finder.findRequiredViewAsType(source, R.id.setImage, "field 'setImage'", ImageView.class);
      target.setImage2 = finder.findRequiredViewAsType(source, R.id.setImage2, "field 'setImage2'", ImageView.class);
      // The view with id settotals fills the field settotal; findRequiredViewAsType fails if that
      // view is missing or of another type.
      target.settotal = finder.findRequiredViewAsType(source, R.id.settotals, "field 'settotal'", TextView.class);

    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.laymain = null;
      target.setImage = null;
      target.setImage2 = null;
      target.settotal = null;

      this.target = null;
    }
  }
}
