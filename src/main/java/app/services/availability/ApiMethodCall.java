/*
 * Abstract call built from an int method code; subclasses decide, given a client, whether it can
 * run and which features it requires.
 */
package app.services.availability;

public abstract class ApiMethodCall extends com.google.android.gms.common.api.internal.zai {
  public ApiMethodCall(int method) {
    super(method);
  }

  public abstract boolean canRun(com.google.android.gms.common.api.internal.zabq client);

  public abstract com.google.android.gms.common.Feature[] getRequiredFeatures(
      com.google.android.gms.common.api.internal.zabq client);
}
