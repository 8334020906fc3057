package o3;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import p3.a_2;

public final class b1_2 extends a_2 {

	public b1_2() {
	}

	@Override
	public final void writeToParcel(Parcel out, int flags) {
		// Ids 1 to 4 pair with m, n, o and p in that order. The value from the opening call goes
		// to the closing call.
		int i = p3.b_2.a(out);
		p3.b_2.e(out, 1, this.m, false);
		p3.b_2.p(out, 2, this.n, flags, false);
		p3.b_2.i(out, 3, this.o);
		p3.b_2.m(out, 4, this.p, flags, false);
		p3.b_2.b(out, i);
	}

	Bundle m;
	l3.d_2[] n;
	int o;
	e_2 p;

	b1_2(Bundle m, l3.d_2[] n, int o, e_2 p) {
		this.m = m;
		this.n = n;
		this.o = o;
		this.p = p;
	}

	public static final Parcelable.Creator<b1_2> CREATOR = new c1_2();
}
