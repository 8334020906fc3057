/*
 * Holds a call, an int id and the GoogleApi it targets together in public final fields, set once
 * in the constructor.
 */
package app.services.availability;

public final class ApiRequestHolder {
   public final com.google.android.gms.common.api.internal.zai call;
   public final int id;
   public final com.google.android.gms.common.api.GoogleApi<?> api;

   public ApiRequestHolder(com.google.android.gms.common.api.internal.zai call, int id,
       com.google.android.gms.common.api.GoogleApi<?> api) {
      this.call = call;
      this.id = id;
      this.api = api;
   }
}
