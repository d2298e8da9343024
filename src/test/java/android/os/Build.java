package android.os;

/**
 * Test class path only. RxJava and Conscrypt look android.os.Build up through the system class
 * loader, outside Robolectric's sandbox, where android-all's Build can't initialise (its natives
 * are bound only inside the sandbox). This empty one answers "not Android" there; the sandbox
 * still loads the real class from android-all.
 */
public class Build {
    public static class VERSION {
    }
}
