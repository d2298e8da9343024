/*
 * Binds the five views of a topic row into CCMediaTopicNestPartAdapter.MyViewHolder by id;
 * unbind() sets the same five fields back to null, so the holder keeps no references to those
 * views.
 */
package org.beltavio.wanmenmid.adapter;

import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenmid.R;

public class CCMediaTopicNestPartAdapter$MyViewHolder$$ViewBinder<T extends org.beltavio.wanmenmid.adapter.CCMediaTopicNestPartAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_line_upside, "field 'lineUpside'");
    // The two divider lines are plain View fields, so the found view is assigned directly with no
    // castView step.
    target.lineUpside = view;
    view = finder.findRequiredView(source, R.id.topic_num, "field 'topicNum'");
    target.topicNum = finder.castView(view, R.id.topic_num, "field 'topicNum'");
    view = finder.findRequiredView(source, R.id.topic_name, "field 'topicName'");
    target.topicName = finder.castView(view, R.id.topic_name, "field 'topicName'");
    view = finder.findRequiredView(source, R.id.topic_line_downside, "field 'lineDownside'");
    target.lineDownside = view;
    // llContainerPartList is the container the adapter fills with one inflated item per part.
    view = finder.findRequiredView(source, R.id.ll_container_part_list, "field 'llContainerPartList'");
    target.llContainerPartList = finder.castView(view, R.id.ll_container_part_list, "field 'llContainerPartList'");
  }

  @Override public void unbind(T target) {
    target.lineUpside = null;
    target.topicNum = null;
    target.topicName = null;
    target.lineDownside = null;
    target.llContainerPartList = null;
  }
}
