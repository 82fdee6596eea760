// Stand-in for Forge's net.minecraftforge.fml.event.IModBusEvent, not that class.
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}
