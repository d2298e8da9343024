package org.beltavio.wanmenmid.view;

import java.util.List;

import org.beltavio.wanmenmid.bean.Genre;

/**
 * Interface to operate GenreView.
 */
public interface IGenreView {

    /**
     * Delivers the genre list for the view to display.
     */
    void dataIn(List<Genre> genres);
}
