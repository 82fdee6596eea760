// Stand-in for Forge's net.minecraftforge.fml.IExtensionPoint, not that class.
package net.minecraftforge.fml;

public interface IExtensionPoint<T extends Record> {
}
