package com.pelrimex.common.util;

import java.lang.reflect.Method;

/**
 * 反射工具
 */
public class ReflectUtil {

    /**
     * 调用对象的方法（包括非公开的和父类中的）。
     * 
     * @param target
     *            对象
     * @param name
     *            方法名
     * @param args
     *            参数，null表示无参数
     * @param types
     *            参数类型，null时按参数的实际类型
     * @return 方法的返回值
     */
    public static Object invokeMethod(Object target, String name, Object[] args, Class<?>[] types) throws Exception {
        return findMethod(target.getClass(), name, args, types).invoke(target, args);
    }

    /**
     * 调用类的静态方法。
     * 
     * @param className
     *            类的全名
     */
    public static Object invokeStaticMethod(String className, String name, Object[] args, Class<?>[] types) throws Exception {
        return findMethod(Class.forName(className), name, args, types).invoke(null, args);
    }

    /**
     * 是否有为null的对象
     */
    public static boolean hasNull(Object... objects) {
        for (Object o : objects) {
            if (o == null) {
                return true;
            }
        }
        return false;
    }

    private static Method findMethod(Class<?> cls, String name, Object[] args, Class<?>[] types) throws NoSuchMethodException {
        if (types == null) {
            types = new Class<?>[args == null ? 0 : args.length];
            for (int i = 0; i < types.length; i++) {
                types[i] = args[i].getClass();
            }
        }
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, types);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
                // 继续在父类中查找
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }
}
