package com.beldetec.util;

import java.io.ByteArrayInputStream;
import java.util.Base64;

import org.bukkit.util.io.BukkitObjectInputStream;

/**
 * Reads objects stored as Base64 text of a BukkitObjectOutputStream.
 */
public class BukkitObjectSerializerUtils {

    /**
     * Returns null when the text is missing or can't be read as a clazz.
     */
    public static <T> T singleObjectFromString(String data, Class<T> clazz) {
        // The Exception catch covers null data, bad Base64 and an object of another class alike;
        // all of them give null.
        try (BukkitObjectInputStream in = new BukkitObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data)))) {
            return clazz.cast(in.readObject());
        } catch (Exception e) {
            return null;
        }
    }

}
