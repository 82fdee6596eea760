// Stand-in for Minecraft's net.minecraft.world.InteractionResultHolder, not that class.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    public final T object;

    /**
     * Unlike the game, the result is discarded and only the object is kept.
     */
    public InteractionResultHolder(InteractionResult result, T object) {
        this.object = object;
    }

    public static <T> InteractionResultHolder<T> m_19098_(T object) {
        return new InteractionResultHolder<>(InteractionResult.PASS, object);
    }

    public static <T> InteractionResultHolder<T> m_19100_(T object) {
        return new InteractionResultHolder<>(InteractionResult.FAIL, object);
    }

    public static <T> InteractionResultHolder<T> m_19092_(T object, boolean clientSide) {
        return new InteractionResultHolder<>(clientSide ? InteractionResult.SUCCESS : InteractionResult.CONSUME, object);
    }
}
