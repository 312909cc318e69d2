/*
 * Abstract source that subclasses implement to supply a Throwable.
 */
package error;

public abstract class ThrowableSource {
    public abstract Throwable getThrowable();
}
