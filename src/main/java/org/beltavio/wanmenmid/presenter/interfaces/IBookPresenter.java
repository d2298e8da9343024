/*
 * Declares a remote book request for a course id, plus a load of the books for that course.
 */
package org.beltavio.wanmenmid.presenter.interfaces;

import java.util.List;

import org.beltavio.wanmenmid.bean.Book;

public interface IBookPresenter {

    void request4books(int courseId);

    List<Book> load(int courseId);
}
