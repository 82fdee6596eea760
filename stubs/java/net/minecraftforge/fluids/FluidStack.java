// Stand-in for Forge's net.minecraftforge.fluids.FluidStack, not that class.
package net.minecraftforge.fluids;


/**
 * Holds no fluid or amount, unlike Forge's FluidStack.
 */
public class FluidStack {
    public FluidStack() {
    }
}
