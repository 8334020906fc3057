package o3;

import android.os.Bundle;

public final class a1_2
        extends m0_2
{
	final c_2 g;

	public a1_2(c_2 caller, int i, Bundle bundle)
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
		if (g.t() && c_2.h0(g))
		{
			c_2.d0(g, com.google.android.gms.common.ConnectionResult.API_UNAVAILABLE);
			return;
		}
		g.p.b(result);
		g.L(result);
	}
}
