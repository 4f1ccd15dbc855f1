/*
 * Connects the btn_install view to the target's btnback field and sends its clicks to
 * target.back(). bind() creates an InnerUnbinder, whose constructor does the binding. unbind()
 * undoes it by clearing the field, the listener and both held references, and it can run only
 * once.
 */
package com.lanmefen.lyrical.video.maker;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MyGallery$$ViewBinder<T extends MyGallery> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyGallery> implements Unbinder {
    protected T target;

    private View viewBtnInstall;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;
      // The description string goes into the error raised when the layout has no btn_install view.
      View view = finder.findRequiredView(source, R.id.btn_install, "field 'btnback' and method 'back'");
      target.btnback = finder.castView(view, R.id.btn_install, "field 'btnback'");
      viewBtnInstall = view;
      // DebouncingOnClickListener drops a click that follows too soon after the one before, so a
      // double tap calls back() only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind() already ran, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.btnback = null;
      viewBtnInstall.setOnClickListener(null);
      viewBtnInstall = null;
      this.target = null;
    }
  }
}
