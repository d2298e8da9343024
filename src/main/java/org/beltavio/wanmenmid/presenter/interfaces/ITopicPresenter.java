package org.beltavio.wanmenmid.presenter.interfaces;

import java.util.List;

import org.beltavio.wanmenmid.bean.Topic;

/**
 * Declares requesting topics for a course id, saving them, and loading them back by course id.
 */
public interface ITopicPresenter {

    void request4Topics(int courseId);

    boolean save2db(List<Topic> topics);

    List<Topic> loadTopicsFromDB(int courseId);
}
