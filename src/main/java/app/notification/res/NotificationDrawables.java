/*
 * Holds integer drawable resource ids as static constants that other code reads by name; the final
 * class has no instance state.
 */
package app.notification.res;

/** Drawable resource ids. */
public final class NotificationDrawables
{
    public static final int notification_bg = 2131230991;
    public static final int notification_bg_low = 2131230992;
    /**
     * Without an initializer here, this and the next field are not compile-time constants, so
     * other classes read their values at run time instead of inlining them.
     */
    public static final int above_shadow;
    public static final int below_shadow;
    public static final int notification_bg_normal = 2131230995;
    public static final int notification_bg_normal_pressed = 2131230996;
    public static final int notification_bg_low_pressed = 2131230994;
    public static final int notification_bg_low_normal = 2131230993;
    public static final int notification_icon_background = 2131230997;
    public static final int notification_action_background = 2131230990;
    public static final int notify_panel_notification_icon_bg = 2131231001;
    public static final int notification_template_icon_bg = 2131230998;
    public static final int notification_template_icon_low_bg = 2131230999;
    public static final int notification_tile_bg = 2131231000;

    /**
     * This block must assign each of the two uninitialized finals exactly once, or the class will
     * not compile.
     */
    static
    {
        above_shadow = 2131230810;
        below_shadow = 2131230816;
    }
}
