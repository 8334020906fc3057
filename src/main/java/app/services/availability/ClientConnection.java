/*
 * Pairs a connection with the single listener that receives its ConnectionResult values. The
 * static accessor lets code in this package read that listener from a given connection.
 */
package app.services.availability;

import com.google.android.gms.common.ConnectionResult;

/**
 * A client's connection, which reports its connection results to one listener.
 */
final class ClientConnection {

  interface ConnectionListener {
    void onConnectionResult(ConnectionResult result);
  }

  private final ConnectionListener listener;

  ClientConnection(ConnectionListener listener) {
    this.listener = listener;
  }

  static ConnectionListener getConnectionListener(ClientConnection connection) {
    return connection.listener;
  }
}
