/*
 * Byte bit-mask constants: single bits 1, 2, 4, 8.
 */
package unnamed;

public class BitFlags {
    public static final byte FLAG_1=1;
    public static final byte FLAG_2=1<<1;
    public static final byte FLAG_4=1<<2;
    public static final byte FLAG_8=1<<3;
    /**
     * (1<<5)-1 gives 31, with all five low bits set.
     */
    public static final byte FLAG_31=(1<<5)-1;
}
