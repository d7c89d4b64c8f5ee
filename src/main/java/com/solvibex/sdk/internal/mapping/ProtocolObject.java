/*
 * Serves as the base for objects that serialize to bytes, with helpers that join arrays.
 */
package com.solvibex.sdk.internal.mapping;

import java.lang.reflect.Array;

public abstract class ProtocolObject {

    public abstract byte[] toBytes();
    public abstract int size();

    /**
     * Returns a new array of a followed by b, leaving both inputs unchanged; a null array throws
     * NullPointerException.
     */
    protected byte[] concat(byte[] a, byte[] b) {
        int aLen = a.length;
        int bLen = b.length;
        byte[] c = new byte[aLen + bLen];
        System.arraycopy(a, 0, c, 0, aLen);
        System.arraycopy(b, 0, c, aLen, bLen);
        return c;
    }

    /**
     * Joins two arrays of any type via reflection, using the wider component type: String[] plus
     * Object[] gives Object[]. Non-arrays or unrelated types, such as int[] with long[], throw
     * IllegalArgumentException.
     */
    public static <T> T concatenate(T a, T b) {
        if (!a.getClass().isArray() || !b.getClass().isArray()) {
            throw new IllegalArgumentException();
        }

        Class<?> resCompType;
        Class<?> aCompType = a.getClass().getComponentType();
        Class<?> bCompType = b.getClass().getComponentType();

        if (aCompType.isAssignableFrom(bCompType)) {
            resCompType = aCompType;
        } else if (bCompType.isAssignableFrom(aCompType)) {
            resCompType = bCompType;
        } else {
            throw new IllegalArgumentException();
        }

        int aLen = Array.getLength(a);
        int bLen = Array.getLength(b);

        @SuppressWarnings("unchecked")
        T result = (T) Array.newInstance(resCompType, aLen + bLen);
        System.arraycopy(a, 0, result, 0, aLen);
        System.arraycopy(b, 0, result, aLen, bLen);

        return result;
    }
}
