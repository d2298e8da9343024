package org.beltavio.wanmenmid.presenter.interfaces;

/**
 * Declares posting a comment body against a part id.
 */
public interface ICommentPresenter {

    void sendComment(int partId, String body);
}
