package github.nisrulz.stackedhorizontalprogressbar;

/**
 * Resource identifiers for this library.
 */
public final class R {

  private R() {}

  /**
   * Drawable resources
   */
  public static final class drawable {

    public static final int stacked_horizontal_progress = 0x7f0800ee;

    private drawable() {}
  }

  /**
   * Color resources
   */
  public static final class color {

    public static final int colorAccent = 0x7f060033;

    public static final int colorPrimary = 0x7f060034;
    public static final int colorPrimaryDark = 0x7f060035;

    public static final int shpbr_background = 0x7f0600bc;
    public static final int shpbr_primary_progress = 0x7f0600bd;
    public static final int shpbr_secondary_progress = 0x7f0600be;

    private color() {}
  }
}
