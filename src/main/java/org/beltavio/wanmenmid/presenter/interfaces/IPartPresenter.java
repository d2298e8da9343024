package org.beltavio.wanmenmid.presenter.interfaces;

import java.util.List;

import org.beltavio.wanmenmid.bean.Part;

import rx.Observable;

/**
 * Declares requesting parts for a topic id and saving them. Stored parts can be read back either
 * directly or as an Observable.
 */
public interface IPartPresenter {

    void request4Parts(int topicId);

    boolean save2db(List<Part> parts);

    List<Part> loadPartsFromDB(int topicId);
    /**
     * The Observable variant of loadPartsFromDB, for callers that compose it into a reactive
     * chain.
     */
    Observable<List<Part>> rxloadPartsFromDB(int topicId);
}
