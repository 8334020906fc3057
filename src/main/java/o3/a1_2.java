package o3;

import android.os.Bundle;

public final class a1_2
        extends ConnectionAnswer
{
	final BoundServiceClient g;

	public a1_2(BoundServiceClient caller, int i, Bundle bundle)
	{
		super(caller, i, null);
		g = caller;
	}
	
	
	@Override
	protected final boolean g()
	{
		g.p.b(com.google.android.gms.common.ConnectionResult.RESULT_SUCCESS);
		return true;
	}
	
	
	@Override
	protected final void f(com.google.android.gms.common.ConnectionResult result)
	{
		// When both checks hold, the result is not passed to p or L.
		if (g.t() && BoundServiceClient.h0(g))
		{
			BoundServiceClient.d0(g, com.google.android.gms.common.ConnectionResult.API_UNAVAILABLE);
			return;
		}
		g.p.b(result);
		g.L(result);
	}
}
