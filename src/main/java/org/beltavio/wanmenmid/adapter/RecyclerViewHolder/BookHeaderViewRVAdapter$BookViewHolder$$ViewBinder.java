/*
 * Fills the six annotated fields of BookHeaderViewRVAdapter.BookViewHolder from its inflated item
 * view, and clears them again on unbind. ButterKnife.bind on the holder reaches this class.
 */
package org.beltavio.wanmenmid.adapter.RecyclerViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenmid.R;

public class BookHeaderViewRVAdapter$BookViewHolder$$ViewBinder<T extends BookHeaderViewRVAdapter.BookViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView looks the id up under source and fails with an
   * exception naming the field if it is missing, and castView converts the result to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.book_name, "field 'bookName'");
    target.bookName = finder.castView(view, R.id.book_name, "field 'bookName'");
    view = finder.findRequiredView(source, R.id.book_description, "field 'bookDescription'");
    target.bookDescription = finder.castView(view, R.id.book_description, "field 'bookDescription'");
    view = finder.findRequiredView(source, R.id.author, "field 'author'");
    target.author = finder.castView(view, R.id.author, "field 'author'");
    view = finder.findRequiredView(source, R.id.isNecessary, "field 'isNecessary'");
    target.isNecessary = finder.castView(view, R.id.isNecessary, "field 'isNecessary'");
    view = finder.findRequiredView(source, R.id.list_item, "field 'listItem'");
    target.listItem = finder.castView(view, R.id.list_item, "field 'listItem'");
  }

  /**
   * Nulls every bound field so the holder no longer refers to the views of its layout.
   */
  @Override public void unbind(T target) {
    target.img = null;
    target.bookName = null;
    target.bookDescription = null;
    target.author = null;
    target.isNecessary = null;
    target.listItem = null;
  }
}
