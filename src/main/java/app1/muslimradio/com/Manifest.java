/*
 * Holds permission names as string constants so code can cite them without literal strings.
 */
package app1.muslimradio.com;

public final class Manifest {

  /**
   * Each name starts with the package name.
   */
  public static final class permission {
    public static final String RECEIVE_ADM_MESSAGE = "app1.muslimradio.com.permission.RECEIVE_ADM_MESSAGE";
    public static final String C2D_MESSAGE = "app1.muslimradio.com.permission.C2D_MESSAGE";
  }
}
