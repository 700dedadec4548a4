/*
 * Stand-in for cc.cloudist.acplibrary.ACProgressConstant (constants of the ACProgress library):
 * the spin direction given to ACProgressFlower.Builder.direction(int).
 */
package cc.cloudist.acplibrary;

public final class ACProgressConstant {
    public static final int DIRECT_CLOCKWISE = 100;

    private ACProgressConstant() {}
}
