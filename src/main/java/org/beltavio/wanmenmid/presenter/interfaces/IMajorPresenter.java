package org.beltavio.wanmenmid.presenter.interfaces;

import java.util.List;

import org.beltavio.wanmenmid.bean.Major;

/**
 * Declares requesting majors for a genre id, saving them, and loading them back by that genre id.
 */
public interface IMajorPresenter {

    void request4MajorList(int genreId);

    boolean save2db(List<Major> majors);

    List<Major> loadMajorFromDB(int genreId);
}
