/*
 * Stand-in for cc.cloudist.acplibrary.ACProgressConstant (constants of the ACProgress library):
 * the spin directions understood by ACProgressFlower.Builder.direction(int).
 */
package cc.cloudist.acplibrary;

public final class ACProgressConstant {
    public static final int DIRECT_CLOCKWISE = 100;
    public static final int DIRECT_ANTI_CLOCKWISE = 101;

    private ACProgressConstant() {}
}
