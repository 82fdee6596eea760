// Stand-in for JEI's mezz.jei.api.registration.ISubtypeRegistration, not that class.
package mezz.jei.api.registration;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.world.item.Item;

/**
 * JEI's interface also has registerSubtypeInterpreter; this stub offers only useNbtForSubtypes.
 */
public interface ISubtypeRegistration {
    void useNbtForSubtypes(Item... items);

    // Keeps what plugins register.
    final class Recording implements ISubtypeRegistration {
        public final Set<Item> nbtSubtypeItems = new LinkedHashSet<>();

        @Override
        public void useNbtForSubtypes(Item... items) {
            for (Item item : items) nbtSubtypeItems.add(item);
        }
    }
}
