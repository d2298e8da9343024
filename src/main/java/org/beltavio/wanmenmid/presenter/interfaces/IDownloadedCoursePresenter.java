package org.beltavio.wanmenmid.presenter.interfaces;

import java.util.List;

import org.beltavio.wanmenmid.bean.DownloadedCourse;

/**
 * Declares saving a list of downloaded courses to the local database and reading them back.
 */
public interface IDownloadedCoursePresenter {

    void saveDownloadedCourse2db(List<DownloadedCourse> downloadedCourses);

    List<DownloadedCourse> loadFromDB();
}
