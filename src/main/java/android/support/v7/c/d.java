/*
 * Holds integer resource identifiers for card view styles, one of them assigned in a static
 * initializer.
 */
package android.support.v7.c;

public final class d {
    public static final int Base_CardView = 2131296407;
    public static final int CardView;
    public static final int CardView_Dark = 2131296449;
    public static final int CardView_Light = 2131296450;

    static {
        CardView = 2131296394;
    }
}
