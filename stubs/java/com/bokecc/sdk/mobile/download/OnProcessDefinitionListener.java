// Stand-in for the CC video SDK's com.bokecc.sdk.mobile.download.OnProcessDefinitionListener:
// the answer of Downloader.getDefinitionMap() (definition int -> label), on a worker thread.
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.DreamwinException;

import java.util.HashMap;

public interface OnProcessDefinitionListener {
    void onProcessDefinition(HashMap<Integer, String> definitions);

    void onProcessException(DreamwinException e);
}
