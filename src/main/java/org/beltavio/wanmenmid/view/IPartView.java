/*
 * Callbacks for a view that receives parts and is told a part's selection by its id.
 */
package org.beltavio.wanmenmid.view;

import java.util.List;

import org.beltavio.wanmenmid.bean.Part;

public interface IPartView {

    void partDataIn(List<Part> parts);

    void onPartSelect(String partId, boolean isSelected);

}
