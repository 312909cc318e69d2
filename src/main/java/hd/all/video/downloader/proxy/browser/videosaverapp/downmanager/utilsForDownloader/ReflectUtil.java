/*
 * Creates an object through its class's declared no-argument constructor, even a private one, by
 * reflection.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.utilsForDownloader;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ReflectUtil {

    /**
     * A missing constructor or an instantiation or access failure is printed and yields null,
     * while an exception thrown by the constructor itself is rethrown as a RuntimeException.
     */
    public static <T> T newInstance(Class<T> clazz) {
        T object = null;
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new RuntimeException("Do not do strange operation in the constructor.");
        }
        return object;
    }
}
