package app.services.availability;

/**
 * Immutable grouping of one call with its id and the api it targets.
 */
public final class ApiRequestHolder {
   public final com.google.android.gms.common.api.internal.y_2 call;
   public final int id;
   public final com.google.android.gms.common.api.b_2<?> api;

   public ApiRequestHolder(com.google.android.gms.common.api.internal.y_2 call, int id,
       com.google.android.gms.common.api.b_2<?> api) {
      this.call = call;
      this.id = id;
      this.api = api;
   }
}
