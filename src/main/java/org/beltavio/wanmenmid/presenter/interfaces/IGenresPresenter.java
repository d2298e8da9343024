package org.beltavio.wanmenmid.presenter.interfaces;

import java.util.List;

import org.beltavio.wanmenmid.bean.Genre;

/**
 * Declares fetching genres remotely, listing them, and loading the middle-school genre on its own.
 */
public interface IGenresPresenter {

    void getGenres();
    List<Genre> loadGenreList();
    Genre loadMiddleSchoolGenre();
}
