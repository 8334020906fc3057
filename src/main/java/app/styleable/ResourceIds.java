/*
 * Holds only public static final constants: small int values named by role and five int arrays,
 * with no methods. Code elsewhere can then use these numbers by name instead of as literals.
 */
package app.styleable;

@SuppressWarnings("all")
public final class ResourceIds {
	/**
	 * Several names share a value: COUNT_2, SLOT_2, MODE_2 and STYLE_2 are all 2. The name carries
	 * the meaning, and the value alone cannot tell them apart.
	 */
	public static final int COUNT_2 = 2;
	public static final int SLOT_0 = 0;
	public static final int SLOT_1 = 1;
	public static final int SLOT_2 = 2;
	public static final int SLOT_3 = 3;
	public static final int SLOT_4 = 4;
	public static final int SLOT_5 = 5;
	public static final int SLOT_6 = 6;
	public static final int SLOT_7 = 7;
	public static final int SLOT_8 = 8;
	public static final int SLOT_9 = 9;
	public static final int SLOT_10 = 10;
	public static final int MODE_0 = 0;
	public static final int MODE_1 = 1;
	public static final int MODE_2 = 2;
	public static final int MODE_3 = 3;
	public static final int STYLE_1 = 1;
	public static final int STYLE_2 = 2;
	public static final int STYLE_3 = 3;
	public static final int ALIGN_0 = 0;
	public static final int FLAG_0 = 0;
	public static final int FLAG_1 = 1;

	/**
	 * Eleven entries, the same count as the SLOT_0 to SLOT_10 constants.
	 */
	public static final int[] STYLEABLE_TOOLBAR = new int[] {
			 0x010101d0, 0x7f030134, 0x7f030161, 0x7f030169,
			 0x7f030202, 0x7f0302e9, 0x7f0302ea, 0x7f0302eb,
			 0x7f0302ec, 0x7f0302ed, 0x7f03030e
	};

	public static final int[] STYLEABLE_BUTTON = new int[] {
			 0x01010003, 0x010101ed, 0x7f030039, 0x7f0302bf
	};

	public static final int[] STYLEABLE_FAB = new int[] {
			 0x010104ee, 0x7f030002, 0x7f03028b, 0x7f030403
	};

	public static final int[] STYLEABLE_DIVIDER = new int[] {
			 0x7f030353
	};

	public static final int[] STYLEABLE_TAB = new int[] {
			 0x01010001, 0x010101d0, 0x7f030314
	};
}
