// Stand-in for the type lookup Forge's event bus does on a listener lambda, not Forge's code.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;

import net.minecraftforge.eventbus.api.Event;
import org.objectweb.asm.Type;

final class LambdaTypes {
    private LambdaTypes() {
    }

    // Reads the lambda class's constant pool (java.lang and jdk.internal.reflect are opened by the host's
    // agent) and takes the Event parameter of the method the lambda calls.
    static Class<?> eventType(Object lambda) {
        Class<?> clazz = lambda.getClass();
        try {
            Method getPool = Class.class.getDeclaredMethod("getConstantPool");
            getPool.setAccessible(true);
            Object pool = getPool.invoke(clazz);
            Class<?> poolClass = pool.getClass();
            Method size = poolClass.getDeclaredMethod("getSize");
            Method info = poolClass.getDeclaredMethod("getMemberRefInfoAt", int.class);
            size.setAccessible(true);
            info.setAccessible(true);
            int n = (Integer) size.invoke(pool);
            ClassLoader loader = clazz.getClassLoader() != null ? clazz.getClassLoader() : LambdaTypes.class.getClassLoader();
            for (int i = n - 1; i > 0; i--) {
                String[] ref;
                try {
                    ref = (String[]) info.invoke(pool, i);
                } catch (ReflectiveOperationException e) {
                    continue;
                }
                if (ref == null || ref.length < 3 || !ref[2].startsWith("(")) {
                    continue;
                }
                Type[] args = Type.getArgumentTypes(ref[2]);
                for (int a = args.length - 1; a >= 0; a--) {
                    if (args[a].getSort() != Type.OBJECT) {
                        continue;
                    }
                    try {
                        Class<?> type = Class.forName(args[a].getClassName(), false, loader);
                        if (Event.class.isAssignableFrom(type)) {
                            return type;
                        }
                    } catch (ClassNotFoundException ignored) {
                        // not a class this loader sees
                    }
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IllegalStateException("Cannot find the event type of listener " + clazz.getName()
                    + " (run with the host's -javaagent)", e);
        }
        throw new IllegalStateException("Cannot find the event type of listener " + clazz.getName());
    }
}
