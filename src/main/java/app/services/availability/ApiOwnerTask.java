/*
 * When run, reports a SIGN_IN_REQUIRED connection result to the listener that
 * getConnectionListener returns for the owning connection.
 */
package app.services.availability;

final class ApiOwnerTask implements Runnable {
  final ClientConnection owner;

  ApiOwnerTask(ClientConnection owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    ClientConnection.getConnectionListener(owner).onConnectionResult(new com.google.android.gms.common.ConnectionResult(com.google.android.gms.common.ConnectionResult.SIGN_IN_REQUIRED));
  }
}
