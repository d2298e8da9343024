/*
 * Callbacks to receive a list of topics and toggle a refresh indicator.
 */
package org.beltavio.wanmenmid.view;

import java.util.List;

import org.beltavio.wanmenmid.bean.Topic;

public interface ITopicView {
    void topicDataIn(List<Topic> topics);

    void setRefreshing(boolean isRefreshing);

}
