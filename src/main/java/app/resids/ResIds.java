package app.resids;

import com.galnorio.paint.R;

/**
 * Resource ids exposed as fields.
 */
public final class ResIds {
  /**
   * Each field mirrors one generated R.id value under a fixed name.
   */
  public static final int ID_ONE = R.id.one;
  public static final int ID_TWO = R.id.two;
  public static final int ID_THREE = R.id.three;
}
