/*
 * Binds a topic row's image, title, name and card views onto a MyViewHolder through ButterKnife,
 * and clears them again on unbind. Each lookup is required, so a layout lacking any of these ids
 * fails at bind with an error naming the field.
 */
package org.beltavio.wanmenmid.adapter;

import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenmid.R;

public class TopicRVAdapter$MyViewHolder$$ViewBinder<T extends TopicRVAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView converts each found view to the field's declared type and names the field if
        // the types do not match.
        View view;
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
        view = finder.findRequiredView(source, R.id.topic_title, "field 'topicTitle'");
        target.topicTitle = finder.castView(view, R.id.topic_title, "field 'topicTitle'");
        view = finder.findRequiredView(source, R.id.topic_name, "field 'topicName'");
        target.topicName = finder.castView(view, R.id.topic_name, "field 'topicName'");
        view = finder.findRequiredView(source, R.id.cardview, "field 'cardview'");
        target.cardview = finder.castView(view, R.id.cardview, "field 'cardview'");
    }

    @Override public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row's views once it is unbound.
        target.image = null;
        target.topicTitle = null;
        target.topicName = null;
        target.cardview = null;
    }
}
