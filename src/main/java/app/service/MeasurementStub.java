/*
 * Decodes calls that arrive as a numeric code plus input and reply Parcels and dispatches each to
 * the matching abstract MeasurementService method. For every handled code it reads the arguments
 * in a fixed order and calls the method. It then writes an empty exception header to the reply,
 * followed by the result if there is one. Codes without a case make f return false.
 */
package app.service;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.p0_2;
import com.google.android.gms.internal.measurement.q0_2;
import com.google.android.gms.measurement.internal.d9;
import com.google.android.gms.measurement.internal.d_2;
import com.google.android.gms.measurement.internal.n9;
import com.google.android.gms.measurement.internal.v_2;

import java.util.List;

public abstract class MeasurementStub extends p0_2 implements MeasurementService {

  /**
   * Returns true once a case has run, and flags is not read. A Parcel has no field names, so each
   * case must read values in exactly the order the caller wrote them; reading out of order would
   * hand the wrong data to each argument.
   */
  @Override protected final boolean f(int code, Parcel in, Parcel out, int flags) {
    switch (code) {
      case 1: {
        v_2 logEvent = (v_2) q0_2.a(in, v_2.CREATOR);
        n9 data = (n9) q0_2.a(in, n9.CREATOR);
        // Every case makes this call after its last read and before calling the service method.
        q0_2.c(in);
        this.logEventToService(logEvent, data);
        // writeNoException goes first so the caller, which reads the exception header before
        // anything else, sees success. Void methods write nothing after it.
        out.writeNoException();
        break;
      }
      case 2: {
        d9 userAttribute = (d9) q0_2.a(in, d9.CREATOR);
        n9 data = (n9) q0_2.a(in, n9.CREATOR);
        q0_2.c(in);
        this.setUserAttribute(userAttribute, data);
        out.writeNoException();
        break;
      }
      case 4: {
        n9 data = (n9) q0_2.a(in, n9.CREATOR);
        q0_2.c(in);
        this.beginSession(data);
        out.writeNoException();
        break;
      }
      case 5: {
        v_2 logEvent = (v_2) q0_2.a(in, v_2.CREATOR);
        // The two strings are passed on as the appPackage and origin arguments of
        // logEventWithOrigin.
        String appPkg = in.readString();
        String appPkgSpec = in.readString();
        q0_2.c(in);
        this.logEventWithOrigin(logEvent, appPkg, appPkgSpec);
        out.writeNoException();
        break;
      }
      case 6: {
        n9 data = (n9) q0_2.a(in, n9.CREATOR);
        q0_2.c(in);
        this.endSession(data);
        out.writeNoException();
        break;
      }
      case 7: {
        n9 data = (n9) q0_2.a(in, n9.CREATOR);
        // The boolean is read after the n9 value, matching the parameter order of
        // getUserProperties.
        boolean private_ = q0_2.g(in);
        q0_2.c(in);
        Object object = this.getUserProperties(data, private_);
        out.writeNoException();
        // The result is held as Object, cast back to List and written as a typed list after the
        // header.
        out.writeTypedList((List) object);
        break;
      }
      case 9: {
        v_2 logEvent = (v_2) q0_2.a(in, v_2.CREATOR);
        String packageName = in.readString();
        q0_2.c(in);
        Object object = this.exportEvents(logEvent, packageName);
        out.writeNoException();
        // The byte array from exportEvents is written as a length-prefixed array.
        out.writeByteArray((byte[]) object);
        break;
      }
      case 10: {
        // The long timestamp is read first, then three strings, which is the order logTimedEvent
        // takes them in.
        long timestamp = in.readLong();
        String packageName = in.readString();
        String eventName = in.readString();
        String className = in.readString();
        q0_2.c(in);
        this.logTimedEvent(timestamp, packageName, eventName, className);
        out.writeNoException();
        break;
      }
      case 11: {
        n9 data = (n9) q0_2.a(in, n9.CREATOR);
        q0_2.c(in);
        Object object = this.getAppInstanceId(data);
        out.writeNoException();
        // The app instance id is returned as a single string after the header.
        out.writeString((String) object);
        break;
      }
      case 12: {
        d_2 conditionalEvent = (d_2) q0_2.a(in, d_2.CREATOR);
        n9 data = (n9) q0_2.a(in, n9.CREATOR);
        q0_2.c(in);
        this.storeConditionalUserProperty(conditionalEvent, data);
        out.writeNoException();
        break;
      }
      case 13: {
        d_2 conditionalEvent = (d_2) q0_2.a(in, d_2.CREATOR);
        q0_2.c(in);
        this.clearConditionalUserProperty(conditionalEvent);
        out.writeNoException();
        break;
      }
      // Here the flag comes between the two strings and the n9 value, whereas case 7 reads it
      // after the n9 value.
      case 14: {
        String appPkg = in.readString();
        String userId = in.readString();
        boolean flag = q0_2.g(in);
        n9 data = (n9) q0_2.a(in, n9.CREATOR);
        q0_2.c(in);
        Object object = this.getConditionalUserProperties(appPkg, userId, flag, data);
        out.writeNoException();
        out.writeTypedList((List) object);
        break;
      }
      // The flag is read last, after three strings, and the strings are passed on in the order
      // they are read.
      case 15: {
        String packageName = in.readString();
        String eventName = in.readString();
        String className = in.readString();
        boolean flag = q0_2.g(in);
        q0_2.c(in);
        Object object = this.getFilteredUserProperties(packageName, eventName, className, flag);
        out.writeNoException();
        out.writeTypedList((List) object);
        break;
      }
      case 16: {
        String packageName = in.readString();
        String className = in.readString();
        n9 data = (n9) q0_2.a(in, n9.CREATOR);
        q0_2.c(in);
        Object object = this.queryConditionalUserProperties(packageName, className, data);
        out.writeNoException();
        out.writeTypedList((List) object);
        break;
      }
      case 17: {
        // The strings are read as package, class and event and passed on in that same order.
        String packageName = in.readString();
        String className = in.readString();
        String eventName = in.readString();
        q0_2.c(in);
        Object object = this.getConditionalUserPropertiesForApp(packageName, className, eventName);
        out.writeNoException();
        out.writeTypedList((List) object);
        break;
      }
      case 18: {
        n9 data = (n9) q0_2.a(in, n9.CREATOR);
        q0_2.c(in);
        this.initialize(data);
        out.writeNoException();
        break;
      }
      case 19: {
        // The Bundle is read before the n9 value and becomes the default event parameters.
        Bundle bundle = (Bundle) q0_2.a(in, Bundle.CREATOR);
        n9 data = (n9) q0_2.a(in, n9.CREATOR);
        q0_2.c(in);
        this.setDefaultEventParameters(bundle, data);
        out.writeNoException();
        break;
      }
      case 20: {
        n9 data = (n9) q0_2.a(in, n9.CREATOR);
        q0_2.c(in);
        this.resetAnalyticsData(data);
        out.writeNoException();
        break;
      }
      // Codes without a case, such as 3 and 8, return false and write nothing to out.
      default: {
        return false;
      }
    }
    return true;
  }

  /**
   * Every subclass passes the superclass the same fixed measurement-service interface name.
   */
  public MeasurementStub() {
    super("com.google.android.gms.measurement.internal.IMeasurementService");
  }
}
