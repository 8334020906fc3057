/*
 * Handles the outcome of binding for BoundServiceClient. On success it reports RESULT_SUCCESS to
 * the owner's reportCallbacks. On failure it either posts API_UNAVAILABLE through the local
 * fallback, or reports the result and calls onConnectionFailed.
 */
package o3;

import android.os.Bundle;

public final class a1_2
        extends ConnectionAnswer
{
	final BoundServiceClient owner;

	public a1_2(BoundServiceClient caller, int statusCode, Bundle bundle)
	{
		// The bundle argument is not forwarded; null is passed in its place.
		super(caller, statusCode, null);
		owner = caller;
	}
	
	
	@Override
	protected final boolean onSuccess()
	{
		owner.reportCallbacks.onReportServiceBinding(com.google.android.gms.common.ConnectionResult.RESULT_SUCCESS);
		return true;
	}
	
	
	@Override
	protected final void onFailure(com.google.android.gms.common.ConnectionResult result)
	{
		// When both checks hold, the result is not passed to reportCallbacks or onConnectionFailed.
		if (owner.enableLocalFallback() && BoundServiceClient.isLocalFallbackAvailable(owner))
		{
			BoundServiceClient.postFailureStatus(owner, com.google.android.gms.common.ConnectionResult.API_UNAVAILABLE);
			return;
		}
		// The report comes before onConnectionFailed.
		owner.reportCallbacks.onReportServiceBinding(result);
		owner.onConnectionFailed(result);
	}
}
