/*
 * Describes the measurement service's operations as an IInterface. MeasurementStub decodes each
 * incoming call by numeric code and invokes one of these methods, which a subclass implements.
 * List and byte[] results are written back to the caller, and void methods only report success.
 */
package app.service;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.measurement.internal.d9;
import com.google.android.gms.measurement.internal.d_2;
import com.google.android.gms.measurement.internal.n9;
import com.google.android.gms.measurement.internal.v_2;

import java.util.List;

public interface MeasurementService extends IInterface {
  /**
   * Reached through code 7; the returned list is written back as a typed list.
   */
  List getUserProperties(n9 appInfo, boolean flag);

  /**
   * Reached through code 9; the bytes are written back as a byte array.
   */
  byte[] exportEvents(v_2 event, String packageName);

  void resetAnalyticsData(n9 appInfo);

  List getConditionalUserProperties(String appPackage, String userId, boolean flag, n9 appInfo);

  String getAppInstanceId(n9 appInfo);

  List getConditionalUserPropertiesForApp(String packageName, String className, String eventName);

  void initialize(n9 appInfo);

  void storeConditionalUserProperty(d_2 property, n9 appInfo);

  /**
   * Reached through code 1, with the event read before the n9 value.
   */
  void logEventToService(v_2 event, n9 appInfo);

  void beginSession(n9 appInfo);

  List queryConditionalUserProperties(String packageName, String className, n9 appInfo);

  /**
   * Reached through code 10, the only call that carries a long argument.
   */
  void logTimedEvent(long timestamp, String packageName, String eventName, String className);

  void logEventWithOrigin(v_2 event, String appPackage, String origin);

  void endSession(n9 appInfo);

  void setUserAttribute(d9 userAttribute, n9 appInfo);

  void setDefaultEventParameters(Bundle parameters, n9 appInfo);

  List getFilteredUserProperties(String packageName, String eventName, String className, boolean flag);

  void clearConditionalUserProperty(d_2 property);
}
