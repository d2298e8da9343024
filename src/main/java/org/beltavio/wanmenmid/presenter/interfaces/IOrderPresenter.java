package org.beltavio.wanmenmid.presenter.interfaces;

/**
 * Declares two remote requests, one for ordered courses and one for ordered majors.
 */
public interface IOrderPresenter {

    void request4OrderCourses();
    void request4OrderMajors();
}
