package org.beltavio.wanmenmid.view;

import java.util.List;

import org.beltavio.wanmenmid.bean.Book;

/**
 * Interface for book view.
 */
public interface IBookView {

    /**
     * Delivers the list of books for the view to show.
     */
    void dataIn(List<Book> books);

}
