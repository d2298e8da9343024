// Stand-in for FishBun's com.sangcomz.fishbun.define.Define: the result key and request code of the album picker.
package com.sangcomz.fishbun.define;

public class Define {
    /** Result extra: ArrayList<String> of the picked image paths. */
    public static final String INTENT_PATH = "intent_path";
    /** The request code startAlbum() uses with startActivityForResult. */
    public static final int ALBUM_REQUEST_CODE = 27;
}
